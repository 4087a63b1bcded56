package com.rennovio.cct.dataaccess.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the text of chosen elements, matched by qName. Elements not set through
 * setElementsToParse are ignored.
 */
public class SingleSAXElementHandler extends DefaultHandler 
{
	private String currentElement;
	private final Map<String, String> elements = new HashMap<String, String>();

	/**
	 * Set the elements that should be parsed.
	 * 
	 * @param elementsToParse a collection of element names
	 */
	public void setElementsToParse( Collection<String> elementsToParse )
	{
		elements.clear();
		
		for( String elementName : elementsToParse )
		{
			// A null value means the element is wanted but no text has been seen yet; characters()
			// tests membership with containsKey, not with the value.
			elements.put( elementName, null );
		}
	}
	
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
    	// This is not cleared at an end tag. Text between a closing tag and the next opening tag
    	// is therefore added to the last element started, and trim() later drops that whitespace.
    	this.currentElement = qName;
    }
    
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
	    // Check whether we are in an element we want to parse
	    if ( elements.containsKey( currentElement ) )
	    {
	    	String value = String.copyValueOf( ch, start, length );
	    	
	    	// SAX may split one text node across several characters() calls, so chunks are
	    	// appended rather than replaced.
	    	String existing = elements.get( currentElement );
	    	if (existing == null )
	    	{
	    		existing = "";
	    	}
	    	elements.put( currentElement, existing + value );
	    }
	}	
	
	/**
	 * Returns the value of an element.
	 * 
	 * @param elementName name of the element
	 * @return the trimmed element text, or null if none was collected
	 */
	public String getElementValue( String elementName )
	{
		String value = elements.get( elementName );
		if ( value == null )
		{
			return null;
		}
		
		// Repeated occurrences of an element are concatenated before trimming.
		return value.trim();
	}
}
