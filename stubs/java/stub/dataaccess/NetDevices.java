// Stand-in part of the data-access engine: the net devices that Hardware definition adds.
package stub.dataaccess;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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
 * the control sequence is also a block of its diagram. A sensor or control point that is deleted
 * takes with it the net device point it reads or writes and the device's attribute naming it.
 */
final class NetDevices
{
   private static final int ADD_NET_DEVICE = 110;
   private static final int MODIFY_NET_DEVICE = 111;
   private static final int STATUS_OK = 0;
   /** The engine's code for a reference or system that names nothing open. */
   private static final int NO_SUCH_OBJECT = 1010;
   /** The references of a sensor (its sources) and of a control point (its destinations). */
   private static final List<String> REFERENCES = Arrays.asList(OpenSystem.REFERENCE_SOURCES, OpenSystem.REFERENCE_DESTINATIONS);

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
    * Removes the net device points that the block's Reference Sources or Destinations name (an
    * object whose parent names it in an object reference attribute) with that attribute.
    */
   static void removePointsOf(OpenSystem system, Element block)
   {
      for (Element references : Xml.children(block, "property"))
      {
         if (!REFERENCES.contains(references.getAttribute("id")))
         {
            continue;
         }
         NodeList named = references.getElementsByTagName("attrref");
         for (int i = 0; i < named.getLength(); i++)
         {
            Element point = system.find(named.item(i).getTextContent().trim());
            Element device = (point == null) ? null : system.parent(point);
            for (Element attribute : Xml.children(device, "property"))
            {
               if (point.getAttribute("ref").equalsIgnoreCase(Xml.childText(Xml.child(attribute, "data"), "objref")))
               {
                  device.removeChild(attribute);
                  system.remove(point);
               }
            }
         }
      }
   }

   /**
    * Puts the object and attribute references among the values in the open system's form (the
    * program names a net device's point in its own, "8-1/307_2.627_4.168_1").
    */
   static void openReferences(Element values)
   {
      for (String tag : new String[] { "objref", "attrref" })
      {
         NodeList references = values.getElementsByTagName(tag);
         for (int i = 0; i < references.getLength(); i++)
         {
            references.item(i).setTextContent(references.item(i).getTextContent().trim().replace('.', '/'));
         }
      }
   }

   /**
    * Puts the object's reference and the references among its values in the open system's form,
    * and its binary values as their hex digits (a library id is sent as a GUID).
    */
   private static void openForm(Element object)
   {
      object.setAttribute("ref", object.getAttribute("ref").replace('.', '/'));
      openReferences(object);
      NodeList binaries = object.getElementsByTagName("hexBinary");
      for (int i = 0; i < binaries.getLength(); i++)
      {
         binaries.item(i).setTextContent(binaries.item(i).getTextContent().trim().replaceAll("[^0-9A-Fa-f]", ""));
      }
   }
}
