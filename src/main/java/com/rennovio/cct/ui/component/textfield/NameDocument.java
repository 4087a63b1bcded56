package com.rennovio.cct.ui.component.textfield;

import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.dictionary.ObjectType;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A PlainDocument that limits the total number of characters held by the
 * document.  The default is the user name size taken from the view properties,
 * or 400 if that property is not available; it can be changed with
 * {@link #setMaxLength(int)}.  A negative length means no limit.
 */
public class NameDocument extends PlainDocument
{
    private static int userNameLength;

    private int maxLength;

    static
    {
	ViewProperty prop = StaticInfoCache.getProperty(String.valueOf(ObjectType.STD_CLASS), 2390);

	userNameLength = 400;
	// The limit is read once, when the class loads, and shared by every instance made with the
	// no-argument constructor.
	if (prop != null)
	{
	    userNameLength = prop.getUniqueProp().getStringProp().getSize();
	}
    }

    /**
     * Creates a new NameDocument.  The default for <code>maxLength</code>
     * is {@link #userNameLength}
     */
    public NameDocument()
    {
        maxLength = userNameLength;
    }

    public NameDocument(int length)
    {
	maxLength = length;
    }

    public int getMaxLength()
    {
	return maxLength;
    }

    public void setMaxLength(int length)
    {
	// Text already held is not trimmed; only later insertions are checked against the new limit.
	maxLength = length;
    }

    /**
     * Overrides PlainDocument to not let the overall length of the document
     * exceed <code>maxLength</code> characters.  An insertion that would exceed
     * the limit is ignored entirely.
     */
    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {

	// The whole insertion is dropped, not cut down: with limit 400 and 398 characters held,
	// inserting "abc" adds nothing.
	if (maxLength >= 0 && getLength() + str.length() > maxLength)
	{
	    return;
	}

	super.insertString(offs, str, a);
    }
}
