/*
 * Holds an error as an integer code plus text content, with an XML mapping descriptor that puts
 * the code in a 'code' attribute and the content in the element's text. Identity rests on the code
 * alone: equals and hashCode both ignore the content, so two errors with the same code but
 * different text are equal. Copies are made through the copy constructor, which clone also uses.
 */
package com.rennovio.cct.dataaccess.domain.common;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class CCTError implements Mappable, Cloneable
{
    private Integer code;

    private String content;

    //////////////////////////////////////////////////////////////////////////
    // DUMMY constructor for frameworks
    //////////////////////////////////////////////////////////////////////////
    public CCTError() { }

    //////////////////////////////////////////////////////////////////////////
    // Copy constructor
    //////////////////////////////////////////////////////////////////////////
    public CCTError(final CCTError input)
    {
        // The input must not be null, since it is read at once; both fields take the same Integer
        // and String references as the source.
        setCode(input.getCode());
        setContent(input.getContent());
    }

    //////////////////////////////////////////////////////////////////////////
    // Convenience constructor
    //////////////////////////////////////////////////////////////////////////
    public CCTError(final Integer code, final String content)
    {
        setCode(code);
        setContent(content);
    }

    //////////////////////////////////////////////////////////////////////////
    // MAPPING - START
    //////////////////////////////////////////////////////////////////////////
    public static final String CLASS_MAPPING_DESC = " <class name='" + CCTError.class.getName() + "'>"
        + " <field name='code' type='java.lang.Integer'> "
        + " <bind-xml name='code' node='attribute' /> "
        + " </field> "
        + "  <field name='content' type='java.lang.String'> "
        + " <bind-xml node='text' /> "
        + "  </field>"
        + " </class> ";
    //////////////////////////////////////////////////////////////////////////
    // MAPPING - STOP
    //////////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////
    // Supported functions
    ////////////////////////////////////////
    @Override
    public Object clone()
    {
        // Builds the copy with the copy constructor rather than super.clone, so the result is
        // always a plain CCTError and no CloneNotSupportedException can arise.
        return new CCTError(this);
    }

    ////////////////////////////////////////
    // Object functions
    ////////////////////////////////////////
    /**
     * Gets the mapping string to use for this object type.
     */
    @Override
    public String getMappingString()
    {
        return CLASS_MAPPING_DESC;
    }

    @Override
    public int hashCode()
    {
        // The hash is the class-name hash plus the hash of the non-null code, the only field equals
        // compares. A null code adds 0.
        int hashCode = CCTError.class.getName().hashCode();

        if (getCode() != null)
        {
            hashCode += getCode().hashCode();
        }

        return hashCode;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj instanceof CCTError)
        {
            CCTError other = (CCTError)obj;
            
            // Only the code is compared, null-safely; for example, code 4 with content 'a' equals
            // code 4 with content 'b'.
            return (equals(getCode(), other.getCode()));
        }

        return false;
    }

    //////////////////////////////////////////////////////////////////////////
    // Properties
    //////////////////////////////////////////////////////////////////////////
    public Integer getCode() 
    {
        return code;
    }

    public String getContent() 
    {
        return content;
    }

    public void setCode(final Integer code) 
    {
        this.code = code;
    }

    public void setContent(final String content) 
    {
        this.content = content;
    }

    @Override
    public String toString() 
    {
        // A null field prints as the word null; code 5 with content 'x' gives CCTError code = '5'
        // content = 'x'.
        return new StringBuilder("CCTError code = '").append(getCode())
                                   .append("' content = '").
                                   append(getContent()).append("'.").toString(); 
    }

    /**
     * Two nulls count as equal; otherwise the first argument's equals decides.
     */
    private boolean equals(Object obj1, Object obj2)
    {
       return (obj1 == null ? obj2 == null : obj1.equals( obj2));
    }
}
