// Stand-in part of the data-access engine: the DOM helpers its classes share.
package stub.dataaccess;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** The element walks, parsing and writing that the engine stand-in's classes share. */
final class Xml
{
   private Xml()
   {
   }

   /** The child elements of the parent with this tag (all of them for null); none for no parent. */
   static List<Element> children(Element parent, String tag)
   {
      List<Element> children = new ArrayList<Element>();
      for (Element child = (parent == null) ? null : firstElement(parent); child != null; child = nextElement(child))
      {
         if (tag == null || tag.equals(child.getTagName()))
         {
            children.add(child);
         }
      }
      return children;
   }

   /** The first child element with this tag, or null. */
   static Element child(Element parent, String tag)
   {
      List<Element> children = children(parent, tag);
      return children.isEmpty() ? null : children.get(0);
   }

   /** The trimmed text of the first child element with this tag, or null. */
   static String childText(Element parent, String tag)
   {
      Element child = child(parent, tag);
      return (child == null) ? null : child.getTextContent().trim();
   }

   static Element firstElement(Node parent)
   {
      Node node = parent.getFirstChild();
      while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
      {
         node = node.getNextSibling();
      }
      return (Element) node;
   }

   static Element nextElement(Node sibling)
   {
      Node node = sibling.getNextSibling();
      while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
      {
         node = node.getNextSibling();
      }
      return (Element) node;
   }

   static Document newDocument()
   {
      try
      {
         return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      }
      catch (Exception e)
      {
         throw new IllegalStateException(e);
      }
   }

   static Element parse(String xml) throws Exception
   {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
            .getDocumentElement();
   }

   static String toText(Element element) throws Exception
   {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter out = new StringWriter();
      transformer.transform(new DOMSource(element), new StreamResult(out));
      return out.toString();
   }
}
