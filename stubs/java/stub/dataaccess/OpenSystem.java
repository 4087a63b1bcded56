// Stand-in part of the data-access engine: the open system and its system file.
package stub.dataaccess;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The system the data-access engine stand-in has open: its objects, each once, with their
 * properties, and the diagrams of the control sequence and its activities. Its system file is
 * one document:
 * <pre>
 *   &lt;objects&gt;
 *     &lt;object ref="8-1/575_1" classid="575" classVersion="1" objectid="1" itemId="..."&gt;
 *       &lt;property id="77"&gt;&lt;data&gt;&lt;string&gt;AHU-1&lt;/string&gt;&lt;/data&gt;&lt;/property&gt; ...
 *     &lt;/object&gt; ...
 *     &lt;diagram parentRef="..."&gt; &lt;connection&gt;...&lt;/connection&gt; &lt;block ...&gt;&lt;port .../&gt;&lt;/block&gt; &lt;/diagram&gt; ...
 *     &lt;jobInfo jobName="..." .../&gt;
 *   &lt;/objects&gt;
 * </pre>
 * Objects are in the form a property read answers; a diagram is in the form ReadDiagram answers
 * (the mapping of the program's Diagram), its parentRef and the blocks' references naming objects
 * by item id (a file may name them by reference instead; a logic block's port that names no object
 * of its own under the block gets one). An object without an item id gets a new
 * one; a control sequence or activity without a diagram gets one with a block for each of its
 * children that the logic view shows (the object under a point's block being its hardware point). An
 * input or output block of an activity stands for the activity's port that its object's
 * attribute id (3365) names; an activity's block marked portsChosen shows only the ports it holds.
 * The control sequence's property 3912 says whether the
 * system is mapped, its property 3671 the release the system was made with. The job information
 * (WriteJobInformation) is kept as its element.
 */
final class OpenSystem
{
   static final String CONTROL_SEQUENCE_CLASS = "575";
   static final String ACTIVITY_CLASS = "536";
   static final String DISPLAY_CLASS = "640";
   /** The reference of no object (a diagram without a local display). */
   static final String NO_REFERENCE = "00000000-0000-0000-0000-000000000000";
   static final String OBJECT_NAME = "77";
   static final String USER_NAME = "2390";
   static final String RELEASE_VERSION = "3671";
   static final String MAPPED = "3912";
   /** An object's attribute id (the element of its parent it stands for), a member of the attributes' enum set. */
   static final String ATTRIBUTE_ID = "3365";
   static final String ATTRIBUTE_SET = "509";
   /** The hardware point classes whose blocks stand for a point: control points and sensors. */
   static final String CONTROL_POINT_CLASS = "555";
   static final String SENSOR_CLASS = "556";
   static final String PRESENT_VALUE = "85";
   static final String REFERENCE_SOURCES = "3399";
   static final String REFERENCE_DESTINATIONS = "3672";
   /** An enum input's or output's states text (931): the enum set of its states, a member of set 800. */
   private static final String STATES_TEXT = "931";
   private static final String STATES_TEXT_SET = "800";
   /**
    * Classes the program keeps out of the logic (its advanced folders, the display, N2 objects):
    * their objects are no blocks of a diagram.
    */
   private static final List<String> NO_BLOCK_CLASSES = Arrays.asList("8", "575", "155", "161", "173", "218", "246",
         "263", "313", DISPLAY_CLASS);
   /** The input and output block classes of an activity, which are its ports outside. */
   private static final List<String> INPUT_CLASSES = Arrays.asList("526", "528", "530");
   private static final List<String> OUTPUT_CLASSES = Arrays.asList("527", "529", "531");
   private static final int FIRST_INPUT_PORT = 7000;
   private static final int FIRST_OUTPUT_PORT = 8000;

   final String id = newItemId();
   final Document doc = Xml.newDocument();
   /** The objects in the order of the file, each an object element with its itemId. */
   final List<Element> objects = new ArrayList<Element>();
   /** The diagrams by the item id of the object whose logic they draw. */
   final Map<String, Element> diagrams = new HashMap<String, Element>();
   /** The job information (WriteJobInformation's jobInfo element), or null when none was written. */
   Element jobInfo = null;

   static String newItemId()
   {
      return UUID.randomUUID().toString().replace("-", "");
   }

   /** Reads a system file; fails when it holds no device object or no control sequence. */
   static OpenSystem read(File file) throws Exception
   {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
      OpenSystem system = new OpenSystem();
      for (Element object : Xml.children(root, "object"))
      {
         Element kept = (Element) system.doc.importNode(object, true);
         if (kept.getAttribute("itemId").isEmpty())
         {
            kept.setAttribute("itemId", newItemId());
         }
         system.objects.add(kept);
      }
      if (system.device() == null || system.first(CONTROL_SEQUENCE_CLASS) == null)
      {
         throw new IllegalArgumentException(file + " holds no device object or no control sequence");
      }
      if (Xml.child(root, "jobInfo") != null)
      {
         system.jobInfo = (Element) system.doc.importNode(Xml.child(root, "jobInfo"), true);
      }
      for (Element diagram : Xml.children(root, "diagram"))
      {
         Element parent = system.find(diagram.getAttribute("parentRef"));
         if (parent != null)
         {
            Element kept = (Element) system.doc.importNode(diagram, true);
            kept.setAttribute("parentRef", parent.getAttribute("itemId"));
            for (Element block : Xml.children(kept, "block"))
            {
               Element object = system.find(block.getAttribute("reference"));
               if (object != null)
               {
                  block.setAttribute("reference", object.getAttribute("itemId"));
                  system.attributeId(block);
                  for (Element port : portObjects(object.getAttribute("classid")) ? Xml.children(block, "port") : new ArrayList<Element>())
                  {
                     port.setAttribute("reference", system.portObject(object, port).getAttribute("itemId"));
                  }
               }
            }
            system.diagrams.put(parent.getAttribute("itemId"), kept);
         }
      }
      for (Element object : new ArrayList<Element>(system.objects))
      {
         if (system.hasDiagram(object) && !system.diagrams.containsKey(object.getAttribute("itemId")))
         {
            Element diagram = system.diagram(object);
            for (Element child : system.children(object))
            {
               Element block = system.addBlock(diagram, child);
               List<Element> hardware = system.children(child);
               if (block != null && !system.hasDiagram(child) && !portObjects(child.getAttribute("classid")) && !hardware.isEmpty())
               {
                  system.addPoint(block, hardware.get(0));
               }
            }
         }
      }
      return system;
   }

   /** The system file's text: the objects with their item ids, then the diagrams and the job information. */
   String file() throws Exception
   {
      return text(objects, false, jobInfo);
   }

   /**
    * A module file's text: the device, the control sequence, the object and the objects under it,
    * with the diagrams of these objects (the control sequence's holding only the object's block);
    * cleaned, without the blocks' hardware points.
    */
   String module(Element object, boolean clean) throws Exception
   {
      List<Element> chosen = new ArrayList<Element>();
      for (Element candidate : objects)
      {
         String ref = candidate.getAttribute("ref");
         if (candidate == device() || candidate == first(CONTROL_SEQUENCE_CLASS) || ref.equals(object.getAttribute("ref"))
             || ref.startsWith(object.getAttribute("ref") + "/"))
         {
            chosen.add(candidate);
         }
      }
      return text(chosen, clean, null);
   }

   private String text(List<Element> chosen, boolean clean, Element job) throws Exception
   {
      Element root = Xml.newDocument().createElement("objects");
      Document file = root.getOwnerDocument();
      List<String> itemIds = new ArrayList<String>();
      for (Element object : chosen)
      {
         root.appendChild(file.importNode(object, true));
         itemIds.add(object.getAttribute("itemId"));
      }
      for (Element object : chosen)
      {
         Element kept = diagrams.get(object.getAttribute("itemId"));
         if (kept == null)
         {
            continue;
         }
         Element diagram = (Element) file.importNode(kept, true);
         for (Element block : Xml.children(diagram, "block"))
         {
            if (!itemIds.contains(block.getAttribute("reference")))
            {
               removeBlocks(diagram, block.getAttribute("reference"), block.getAttribute("blockId"));
            }
            for (Element point : clean ? Xml.children(block, "point") : new ArrayList<Element>())
            {
               block.removeChild(point);
            }
         }
         root.appendChild(diagram);
      }
      if (job != null)
      {
         root.appendChild(file.importNode(job, true));
      }
      return Xml.toText(root);
   }

   /** The open object with this reference or item id (in any case), or null. */
   Element find(String refOrItemId)
   {
      for (Element object : objects)
      {
         if (object.getAttribute("ref").equals(refOrItemId) || object.getAttribute("itemId").equalsIgnoreCase(refOrItemId))
         {
            return object;
         }
      }
      return null;
   }

   /** The device object, the root of the objects' references (8-1), or null. */
   Element device()
   {
      for (Element object : objects)
      {
         if (!object.getAttribute("ref").contains("/"))
         {
            return object;
         }
      }
      return null;
   }

   /** The first object of the class, or null. */
   Element first(String classId)
   {
      for (Element object : objects)
      {
         if (classId.equals(object.getAttribute("classid")))
         {
            return object;
         }
      }
      return null;
   }

   /** The object one step up the object's reference, or null. */
   Element parent(Element object)
   {
      String ref = object.getAttribute("ref");
      return ref.contains("/") ? find(ref.substring(0, ref.lastIndexOf('/'))) : null;
   }

   /** The objects one step down the object's reference. */
   List<Element> children(Element object)
   {
      List<Element> children = new ArrayList<Element>();
      for (Element candidate : objects)
      {
         if (candidate != object && object == parent(candidate))
         {
            children.add(candidate);
         }
      }
      return children;
   }

   /** The release the system was made with (its control sequence's 3671). */
   String releaseVersion()
   {
      return property(first(CONTROL_SEQUENCE_CLASS), RELEASE_VERSION);
   }

   /**
    * Whether each port of a block of the class stands for an object of its own under the block,
    * which holds what is written to the port (a state selector's tables and a global sequencer's
    * settings read the port's values there): the ports of every logic block but an activity's
    * (its input and output blocks' objects), a hardware point's and an activity's input's or
    * output's (the block's own object).
    */
   static boolean portObjects(String classId)
   {
      return !classId.equals(ACTIVITY_CLASS) && !classId.equals(CONTROL_POINT_CLASS) && !classId.equals(SENSOR_CLASS)
             && !INPUT_CLASSES.contains(classId) && !OUTPUT_CLASSES.contains(classId);
   }

   /** Whether the object draws its logic in a diagram: the control sequence and activities. */
   boolean hasDiagram(Element object)
   {
      String classId = object.getAttribute("classid");
      return classId.equals(CONTROL_SEQUENCE_CLASS) || classId.equals(ACTIVITY_CLASS);
   }

   /** The diagram of the object's logic, made empty when it has none yet. */
   Element diagram(Element object)
   {
      String itemId = object.getAttribute("itemId");
      Element diagram = diagrams.get(itemId);
      if (diagram == null)
      {
         diagram = doc.createElement("diagram");
         diagram.setAttribute("parentRef", itemId);
         diagrams.put(itemId, diagram);
      }
      return diagram;
   }

   /**
    * Adds an object of the class under the parent, with the next free instance number of its
    * class; when the parent draws a diagram and the class is one the logic shows, the object is
    * also a block there, with the ports its class gives; the first object under a block is that
    * block's hardware point.
    */
   Element add(Element parent, String classId)
   {
      Element added = addObject(parent, classId);
      Element parentBlock = block(parent.getAttribute("itemId"));
      if (hasDiagram(parent))
      {
         addBlock(diagram(parent), added);
      }
      else if (parentBlock != null && !portObjects(parent.getAttribute("classid")))
      {
         addPoint(parentBlock, added);
      }
      return added;
   }

   /** Makes the object the block's hardware point, when the block has none yet. */
   void addPoint(Element block, Element hardware)
   {
      if (Xml.child(block, "point") == null)
      {
         Element point = doc.createElement("point");
         point.setAttribute("classId", hardware.getAttribute("classid"));
         point.setAttribute("classVersion", hardware.getAttribute("classVersion"));
         point.setAttribute("ref", hardware.getAttribute("itemId"));
         point.setAttribute("signal", "");
         block.appendChild(point);
      }
   }

   /** Adds an object of the class under the parent, with the next free instance number of its class. */
   Element addObject(Element parent, String classId)
   {
      int instance = 1;
      for (Element object : objects)
      {
         if (classId.equals(object.getAttribute("classid")))
         {
            instance = Math.max(instance, Integer.parseInt(object.getAttribute("objectid")) + 1);
         }
      }
      ReleaseModes.ReleaseMode mode = ReleaseModes.of(releaseVersion());
      Element added = doc.createElement("object");
      added.setAttribute("ref", parent.getAttribute("ref") + "/" + classId + "_" + instance);
      added.setAttribute("classid", classId);
      added.setAttribute("classVersion", (mode == null) ? "1" : mode.classVersion(classId));
      added.setAttribute("objectid", String.valueOf(instance));
      added.setAttribute("itemId", newItemId());
      objects.add(added);
      return added;
   }

   /**
    * Adds the object as a block of the diagram when its class is one the logic shows: its block
    * id (its class and instance), its place after the diagram's other blocks, the ports its class
    * gives and, for an input or output of an activity, the activity's port it stands for.
    */
   Element addBlock(Element diagram, Element object)
   {
      String classId = object.getAttribute("classid");
      if (NO_BLOCK_CLASSES.contains(classId))
      {
         return null;
      }
      List<Element> blocks = Xml.children(diagram, "block");
      ReleaseModes.ReleaseMode mode = ReleaseModes.of(releaseVersion());
      Element block = doc.createElement("block");
      block.setAttribute("blockId", String.valueOf(Long.parseLong(classId) << 22 | Long.parseLong(object.getAttribute("objectid"))));
      block.setAttribute("reference", object.getAttribute("itemId"));
      block.setAttribute("classId", classId);
      block.setAttribute("classVersion", object.getAttribute("classVersion"));
      block.setAttribute("source", libraryItemId(classId));
      block.setAttribute("X", String.valueOf(100 + 200 * (blocks.size() % 5)));
      block.setAttribute("Y", String.valueOf(100 + 150 * (blocks.size() / 5)));
      block.setAttribute("uiColumn", object.hasAttribute("uiColumn") ? object.getAttribute("uiColumn") : "0");
      boolean input = INPUT_CLASSES.contains(classId);
      if (input || OUTPUT_CLASSES.contains(classId))
      {
         int port = input ? FIRST_INPUT_PORT : FIRST_OUTPUT_PORT;
         for (Element other : blocks)
         {
            if (other.hasAttribute("attrId") && (INPUT_CLASSES.contains(other.getAttribute("classId")) == input))
            {
               port = Math.max(port, Integer.parseInt(other.getAttribute("attrId")) + 1);
            }
         }
         String held = property(object, ATTRIBUTE_ID);
         block.setAttribute("attrId", held.isEmpty() ? String.valueOf(port) : held);
         attributeId(block);
      }
      if (mode != null)
      {
         for (Element port : mode.ports(doc, classId))
         {
            port.setAttribute("reference", portObjects(classId) ? portObject(object, port).getAttribute("itemId")
                  : object.getAttribute("itemId"));
            block.appendChild(port);
         }
      }
      diagram.appendChild(block);
      return block;
   }

   /**
    * The object under the block that its port stands for: the one with the port's id as its
    * attribute id, else a new one.
    */
   Element portObject(Element object, Element port)
   {
      for (Element child : children(object))
      {
         if (property(child, ATTRIBUTE_ID).equals(port.getAttribute("portId")))
         {
            return child;
         }
      }
      return element(object, port);
   }

   /**
    * A new object that a port stands for: an input or output of the port's class under the block,
    * for the port's element, named as the port, with the port's enum set as its states text.
    */
   private Element element(Element object, Element port)
   {
      Element element = addObject(object, port.getAttribute("classId"));
      Element data = doc.createElement("data");
      Element value = (Element) data.appendChild(doc.createElement("enum"));
      value.setAttribute("set", ATTRIBUTE_SET);
      value.setTextContent(port.getAttribute("portId"));
      setProperty(element, ATTRIBUTE_ID, data);
      Element name = doc.createElement("data");
      name.appendChild(doc.createElement("string")).setTextContent(port.getAttribute("portLabel"));
      setProperty(element, OBJECT_NAME, name);
      statesText(element, port);
      return element;
   }

   /** Gives the object a port stands for the port's enum set, when it names one, as its states text. */
   void statesText(Element element, Element port)
   {
      if (port.hasAttribute("enumSetId"))
      {
         Element states = doc.createElement("data");
         Element set = (Element) states.appendChild(doc.createElement("enum"));
         set.setAttribute("set", STATES_TEXT_SET);
         set.setTextContent(port.getAttribute("enumSetId"));
         setProperty(element, STATES_TEXT, states);
      }
   }

   /** Gives the object another item id, and so the blocks, ports and diagram that named it. */
   void renameItem(Element object, String itemId)
   {
      String old = object.getAttribute("itemId");
      object.setAttribute("itemId", itemId);
      Element own = diagrams.remove(old);
      if (own != null)
      {
         own.setAttribute("parentRef", itemId);
         diagrams.put(itemId, own);
      }
      for (Element diagram : diagrams.values())
      {
         for (Element block : Xml.children(diagram, "block"))
         {
            for (Element named : Xml.children(block, null))
            {
               if (old.equals(named.getAttribute("reference")))
               {
                  named.setAttribute("reference", itemId);
               }
            }
            if (old.equals(block.getAttribute("reference")))
            {
               block.setAttribute("reference", itemId);
            }
         }
      }
   }

   /**
    * Gives the object of an activity's input or output block the attribute id (3365) of the
    * activity's port that the block stands for, when the object holds none.
    */
   void attributeId(Element block)
   {
      Element object = find(block.getAttribute("reference"));
      if (object != null && block.hasAttribute("attrId") && propertyElement(object, ATTRIBUTE_ID) == null)
      {
         Element data = doc.createElement("data");
         Element value = (Element) data.appendChild(doc.createElement("enum"));
         value.setAttribute("set", ATTRIBUTE_SET);
         value.setTextContent(block.getAttribute("attrId"));
         setProperty(object, ATTRIBUTE_ID, data);
      }
   }

   /**
    * The ports an activity's block shows outside: one for each input and output block of its
    * diagram, the port the block stands for, named by it.
    */
   List<Element> activityPorts(Element activity)
   {
      List<Element> ports = new ArrayList<Element>();
      Element diagram = diagrams.get(activity.getAttribute("itemId"));
      for (Element block : Xml.children(diagram, "block"))
      {
         Element object = find(block.getAttribute("reference"));
         if (block.hasAttribute("attrId") && object != null)
         {
            Element port = doc.createElement("port");
            port.setAttribute("portId", block.getAttribute("attrId"));
            port.setAttribute("classId", block.getAttribute("classId"));
            port.setAttribute("portLabel", label(object));
            port.setAttribute("reference", object.getAttribute("itemId"));
            ports.add(port);
         }
      }
      return ports;
   }

   /**
    * The port a hardware point's block shows: a control point's input (7000) and a sensor's output
    * (8000), of the type of its hardware point's value (its own when it has none), named by the
    * point; none for other objects.
    */
   List<Element> pointPorts(Element object)
   {
      List<Element> ports = new ArrayList<Element>();
      String classId = object.getAttribute("classid");
      boolean input = classId.equals(CONTROL_POINT_CLASS);
      ReleaseModes.ReleaseMode mode = ReleaseModes.of(releaseVersion());
      if ((input || classId.equals(SENSOR_CLASS)) && mode != null)
      {
         List<Element> hardware = children(object);
         Element port = mode.port(doc, hardware.isEmpty() ? classId : hardware.get(0).getAttribute("classid"), PRESENT_VALUE,
                                  input);
         port.setAttribute("portId", String.valueOf(input ? FIRST_INPUT_PORT : FIRST_OUTPUT_PORT));
         port.setAttribute("portLabel", label(object));
         port.setAttribute("reference", object.getAttribute("itemId"));
         ports.add(port);
      }
      return ports;
   }

   /**
    * The references of a hardware point's value that a sensor's Reference Sources (3399) or a
    * control point's Reference Destinations (3672) hold when none were written: its hardware
    * point's present value, as data of a read; null for other objects and properties.
    */
   Element pointReferences(Element object, String propertyId)
   {
      String classId = object.getAttribute("classid");
      List<Element> hardware = children(object);
      if (hardware.isEmpty() || !(classId.equals(SENSOR_CLASS) && propertyId.equals(REFERENCE_SOURCES)
                                  || classId.equals(CONTROL_POINT_CLASS) && propertyId.equals(REFERENCE_DESTINATIONS)))
      {
         return null;
      }
      Element data = object.getOwnerDocument().createElement("data");
      Element reference = (Element) data.appendChild(data.getOwnerDocument().createElement("array"))
            .appendChild(data.getOwnerDocument().createElement("attrref"));
      reference.setAttribute("id", PRESENT_VALUE);
      reference.setTextContent(hardware.get(0).getAttribute("ref"));
      return data;
   }

   /**
    * Adds a copy of an object of this or another system (a module's) under the parent, with the
    * next free instance number of its class: its properties, a copy of each object under it (a
    * block of its diagram, its hardware point, or the object a port of its block stands for), and
    * its diagram's blocks' places and ports and connections.
    */
   Element copy(OpenSystem from, Element object, Element parent)
   {
      Element copy = add(parent, object.getAttribute("classid"));
      for (Element property : Xml.children(object, "property"))
      {
         setProperty(copy, property.getAttribute("id"), Xml.child(property, "data"));
      }
      // The copies of the objects under it take the place of the ports' objects its new block made.
      objects.removeAll(children(copy));
      Map<String, String> copies = new HashMap<String, String>();
      for (Element child : from.children(object))
      {
         copies.put(child.getAttribute("itemId"), copy(from, child, copy).getAttribute("itemId"));
      }
      Element diagram = from.diagrams.get(object.getAttribute("itemId"));
      Map<String, String> blockIds = new HashMap<String, String>();
      for (Element block : Xml.children(diagram, "block"))
      {
         Element made = copies.containsKey(block.getAttribute("reference")) ? block(copies.get(block.getAttribute("reference"))) : null;
         if (made != null)
         {
            blockIds.put(block.getAttribute("blockId"), made.getAttribute("blockId"));
            made.setAttribute("X", block.getAttribute("X"));
            made.setAttribute("Y", block.getAttribute("Y"));
            for (Element port : Xml.children(made, "port"))
            {
               made.removeChild(port);
            }
            for (Element port : Xml.children(block, "port"))
            {
               Element kept = (Element) made.appendChild(doc.importNode(port, true));
               kept.setAttribute("reference", portObjects(made.getAttribute("classId"))
                     ? portObject(find(made.getAttribute("reference")), kept).getAttribute("itemId") : made.getAttribute("reference"));
            }
         }
      }
      for (Element connection : Xml.children(diagram, "connection"))
      {
         Element kept = (Element) doc.importNode(connection, true);
         boolean joined = true;
         for (Element end : Xml.children(kept, null))
         {
            joined &= blockIds.containsKey(end.getAttribute("blockId"));
            end.setAttribute("blockId", String.valueOf(blockIds.get(end.getAttribute("blockId"))));
         }
         if (joined)
         {
            diagram(copy).appendChild(kept);
         }
      }
      return copy;
   }

   /** The object a module file holds: the one under its control sequence. */
   Element exported()
   {
      return children(first(CONTROL_SEQUENCE_CLASS)).get(0);
   }

   /** The block that stands for the object in a diagram, or null. */
   Element block(String itemId)
   {
      for (Element diagram : diagrams.values())
      {
         for (Element block : Xml.children(diagram, "block"))
         {
            if (block.getAttribute("reference").equalsIgnoreCase(itemId))
            {
               return block;
            }
         }
      }
      return null;
   }

   /**
    * Removes the object, the objects under it, their diagrams, and the blocks that stand for them
    * with their connections (and the hardware points they are), and the net device points it reads
    * or writes.
    */
   void remove(Element object)
   {
      NetDevices.removePointsOf(this, object);
      String ref = object.getAttribute("ref");
      for (Iterator<Element> all = objects.iterator(); all.hasNext();)
      {
         Element candidate = all.next();
         String candidateRef = candidate.getAttribute("ref");
         if (candidateRef.equals(ref) || candidateRef.startsWith(ref + "/"))
         {
            all.remove();
            diagrams.remove(candidate.getAttribute("itemId"));
            for (Element diagram : diagrams.values())
            {
               removeBlocks(diagram, candidate.getAttribute("itemId"), null);
               for (Element block : Xml.children(diagram, "block"))
               {
                  for (Element point : Xml.children(block, "point"))
                  {
                     if (point.getAttribute("ref").equals(candidate.getAttribute("itemId")))
                     {
                        block.removeChild(point);
                     }
                  }
               }
            }
         }
      }
   }

   /** Removes the blocks for the item id (or with the block id) and their connections. */
   static void removeBlocks(Element diagram, String itemId, String blockId)
   {
      for (Element block : Xml.children(diagram, "block"))
      {
         if (block.getAttribute("reference").equalsIgnoreCase(itemId) || block.getAttribute("blockId").equals(blockId))
         {
            diagram.removeChild(block);
            for (Element connection : Xml.children(diagram, "connection"))
            {
               for (Element end : Xml.children(connection, null))
               {
                  if (end.getAttribute("blockId").equals(block.getAttribute("blockId")) && connection.getParentNode() != null)
                  {
                     diagram.removeChild(connection);
                  }
               }
            }
         }
      }
   }

   /** The object's name: its user name, else its object name, else its class and instance. */
   static String label(Element object)
   {
      String name = property(object, USER_NAME);
      if (name.isEmpty())
      {
         name = property(object, OBJECT_NAME);
      }
      return name.isEmpty() ? object.getAttribute("classid") + "_" + object.getAttribute("objectid") : name;
   }

   /** The text of an object's property value, or "" when it has none. */
   static String property(Element object, String id)
   {
      Element property = propertyElement(object, id);
      return (property == null) ? "" : property.getTextContent().trim();
   }

   static Element propertyElement(Element object, String id)
   {
      for (Element property : Xml.children(object, "property"))
      {
         if (id.equals(property.getAttribute("id")))
         {
            return property;
         }
      }
      return null;
   }

   /**
    * Writes a property as a system file holds it: the property element with its id and its data.
    */
   static void setProperty(Element object, String id, Element data)
   {
      Element old = propertyElement(object, id);
      Document doc = object.getOwnerDocument();
      Element property = doc.createElement("property");
      property.setAttribute("id", id);
      property.appendChild(doc.importNode(data, true));
      if (old == null)
      {
         object.appendChild(property);
      }
      else
      {
         object.replaceChild(property, old);
      }
   }

   /**
    * The item id of the library's block of a class: the one source a new block of the class is
    * read from (ReadDiagramBlock) and named by.
    */
   static String libraryItemId(String classId)
   {
      return String.format("1b000000%024x", Long.parseLong(classId));
   }

   /** The class of the library's block with this item id, or null when it names none. */
   static String libraryClass(String itemId)
   {
      return itemId.matches("(?i)1b000000[0-9a-f]{24}") ? String.valueOf(Long.parseLong(itemId.substring(8), 16)) : null;
   }
}
