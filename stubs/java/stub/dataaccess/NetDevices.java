// Stand-in part of the data-access engine: the net devices that Hardware definition adds.
package stub.dataaccess;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The engine's answer to AddNetDevice and ModifyNetDevice (DataAccessEngine hands them here): the
 * objects the program sends (the net device on the sensor-actuator bus, its points under it, and
 * the sensors and control points with their input and output blocks under the control sequence)
 * join the open system, each with the reference, class, instance and properties the program gave
 * it. The program names a child by a '.' after its parent's reference ("8-1/307_2.627_1"); the
 * open system names it by a '/' ("8-1/307_2/627_1"), so the references, and the object and
 * attribute references among the values, are kept in the open system's form (and a binary value
 * as its hex digits). An object the open
 * system already holds has the properties sent written to it. A sensor or control point under
 * the control sequence is also a block of its diagram.
 */
final class NetDevices
{
   private static final int ADD_NET_DEVICE = 110;
   private static final int MODIFY_NET_DEVICE = 111;
   private static final int STATUS_OK = 0;
   /** The engine's code for a reference or system that names nothing open. */
   private static final int NO_SUCH_OBJECT = 1010;

   private NetDevices()
   {
   }

   /** The reply's result for a net-device request, or null for any other request. */
   static Element answer(Document reply, int id, List<Element> parameters) throws Exception
   {
      if (id != ADD_NET_DEVICE && id != MODIFY_NET_DEVICE)
      {
         return null;
      }
      String systemId = parameters.get(1).getTextContent().trim();
      if (!systemId.equalsIgnoreCase(DataAccessEngine.openSystemId())
          || (id == MODIFY_NET_DEVICE && DataAccessEngine.object(parameters.get(2).getTextContent().trim()) == null))
      {
         return DataAccessEngine.status(reply, NO_SUCH_OBJECT, "No such system or net device is open");
      }
      for (Element object : Xml.children(Xml.parse(parameters.get(0).getTextContent()), "object"))
      {
         openForm(object);
         if (DataAccessEngine.object(object.getAttribute("ref")) == null)
         {
            DataAccessEngine.putObject(object);
         }
         else
         {
            for (Element property : Xml.children(object, "property"))
            {
               Element value = Xml.firstElement(Xml.child(property, "data"));
               DataAccessEngine.writePropertyData(object.getAttribute("ref"), Integer.parseInt(property.getAttribute("id")),
                     Xml.toText(value));
            }
         }
      }
      return DataAccessEngine.status(reply, STATUS_OK, null);
   }

   /**
    * Puts the object's reference and the references among its values in the open system's form,
    * and its binary values as their hex digits (a library id is sent as a GUID).
    */
   private static void openForm(Element object)
   {
      object.setAttribute("ref", object.getAttribute("ref").replace('.', '/'));
      for (String tag : new String[] { "objref", "attrref", "hexBinary" })
      {
         for (int i = 0; i < object.getElementsByTagName(tag).getLength(); i++)
         {
            Element value = (Element) object.getElementsByTagName(tag).item(i);
            String text = value.getTextContent().trim();
            value.setTextContent(tag.equals("hexBinary") ? text.replaceAll("[^0-9A-Fa-f]", "") : text.replace('.', '/'));
         }
      }
   }
}
