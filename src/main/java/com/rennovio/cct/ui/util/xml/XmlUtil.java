/*
 * Serializes a DOM element and its descendants to a string with a JAXP identity Transformer, and
 * turns the transform's checked failure into an unchecked one.
 */
package com.rennovio.cct.ui.util.xml;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * Static helpers for DOM elements.
 */
public class XmlUtil {

	private XmlUtil() {
	}

	/**
	 * Writes an element and its content as XML text, without an XML declaration.
	 *
	 * @param element the element to write
	 * @return the XML text of the element
	 */
	public static String getElementAsString(Element element) {
		try {
			// A new factory and transformer are made on each call, since a Transformer is not
			// meant to be used by several threads at once.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter buffer = new StringWriter();
			transformer.transform(new DOMSource(element), new StreamResult(buffer));
			return buffer.toString();
		} catch (TransformerException e) {
			// The tag name in the message identifies the element that could not be written.
			throw new IllegalStateException("Cannot write element " + element.getTagName(), e);
		}
	}
}
