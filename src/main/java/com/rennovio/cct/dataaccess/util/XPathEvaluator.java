package com.rennovio.cct.dataaccess.util;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Evaluates an XPath expression against an InputSource or Node.
 */
public class XPathEvaluator 
{
	/**
	 * Holds either an InputSource or a Node, whichever setter was called last.
	 */
	private Object source;
	/**
	 * XPath objects are not thread-safe, so an evaluator should not be shared between threads.
	 */
	private final XPath xPath = XPathFactory.newInstance().newXPath();

	/**
	 * @param source InputSource used as the source for a query
	 */
	public void setSource( InputSource source )
	{
		this.source = source;
	}
	
	public void setSource( Node source )
	{
		this.source = source;
	}	
	
	public Node evaluateNode( String expression ) throws XPathException
	{
		return (Node)evaluate( expression, XPathConstants.NODE );
	}
	
	public NodeList evaluateNodeList( String expression ) throws XPathException
	{
		return (NodeList)evaluate( expression, XPathConstants.NODESET );			
	}
	
	/**
	 * Returns an Object of the specified type
	 * 
	 * @param expression to evaluate
	 * @param qname - return value type
	 * @return value at xpath
	 */
	private Object evaluate( String expression, QName qname ) throws XPathException, NullPointerException
	{
		// Fails early with a clear message instead of inside the XPath call.
		if ( source == null )
		{
			throw new NullPointerException( "InputSource cannot be null" );
		}
		
		Object result = null; 
		try
		{
			result = ( source instanceof InputSource )
				? xPath.evaluate( expression, (InputSource)source, qname )
				: xPath.evaluate( expression, source, qname );
		}	
		catch (Exception ex)
		{
			// Every failure, including ClassCast or runtime errors, surfaces as XPathException
			// with the expression named. Only the cause's message is carried over.
			throw new XPathException( "Exception evaluating '" + expression + "': " + ex.getMessage() );
		}
		
		return result;
	}
}
