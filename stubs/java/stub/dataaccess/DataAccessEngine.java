// Stand-in for the native data-access engine behind DataAccessBridge (see the class comment).
package stub.dataaccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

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

/**
 * Stand-in for the native data-access engine behind DataAccessBridge (the library that talks to
 * the field controllers and keeps the open system). stubs/native/dastub.c hands it the bridge's
 * calls.
 * <p>
 * It answers each request plainly, in the envelope RemoteRequest writes:
 * <pre>
 *   &lt;Request Id="6" Name="WriteDiagram" Ref="..." Mode="1" SessionId="..."&gt;&lt;Parameters&gt;...&lt;/Parameters&gt;&lt;/Request&gt;
 *   &lt;Reply&gt;...one result element...&lt;/Reply&gt;
 * </pre>
 * A request that changes something gets a success status. What a request wrote (a diagram and
 * its blocks, property values, job information, simulation values) is kept in memory for the run
 * and given back when the same reference is read; any other read gets an empty result of the type
 * it reads. CreateSystemFromCIF loads the objects of a system file as the open system (see
 * {@link #openObjects}). There are no controllers behind it.
 */
public final class DataAccessEngine
{
   private static final int STATUS_OK = 0;
   /** The engine's code for a function it does not handle. */
   private static final int METHOD_NOT_FOUND = 0x019A;

   /** What each reading function answers with: the element its caller's mapping reads. */
   private static final Map<Integer, String> READ_RESULTS = new HashMap<Integer, String>();
   /** Reading functions that give back what was written, by the slot they read. */
   private static final Map<Integer, String> READ_SLOTS = new HashMap<Integer, String>();
   /** Writing functions that keep their first parameter, by the slot they fill. */
   private static final Map<Integer, String> WRITE_SLOTS = new HashMap<Integer, String>();
   /**
    * Functions that change something outside the kept data and answer with a status:
    * StartSynchronization, CreateCIFFromSystem, StartDeviceDiscovery, CancelDeviceDiscovery,
    * ExportModule, Upgrade, UpdateStaticDatabaseData, AddNetDevice, ModifyNetDevice, WriteCafToSCT,
    * ReplaceNetSensorDevice.
    */
   private static final int[] STATUS_FUNCTIONS = {
      12, 77, 88, 89, 92, 97, 107, 110, 111, 117, 120
   };

   private static final int WRITE_PROPERTY_MULTIPLE = 3;
   private static final int READ_PROPERTY_MULTIPLE = 2;
   private static final int EDIT_MULTIPLE = 20;
   private static final int DELETE = 8;
   private static final int REMOVE_SYSTEM = 79;
   private static final int READ_VIEW_ATTRIBUTES = 11;
   private static final int GET_SYNCHRONIZATION_STATUS = 13;
   private static final int WRITE_DIAGRAM = 6;
   private static final int READ_DIAGRAMBLOCK = 5;
   private static final int START_SIMULATION = 80;
   private static final int STOP_SIMULATION = 81;
   private static final int SAVE_SIMULATION_VALUES = 83;
   private static final int CREATE_SYSTEM_FROM_CAF = 76;
   /** The engine's code for a file it cannot load as a system. */
   private static final int FILE_NOT_LOADED = 0x0191;
   /** The classes of the device object and of the control sequence, the root of a system's tree. */
   private static final String DEVICE_CLASS = "8";
   private static final String CONTROL_SEQUENCE_CLASS = "575";

   private static final String DIAGRAM = "diagram";
   private static final String OBJECT = "object";
   private static final String JOB = "jobInfo";
   private static final String SIMULATION = "simulation";

   static
   {
      // SendCommand, GetEvents, Connect, Disconnect, GetConnectionStatus, GetDevicePackageFileInformation,
      // GetFieldControllers, GetRadioPackageFileInformation, UpdateDeviceCache,
      // GetProvisioningPackageNecessity
      int[] commands = { 1, 47, 70, 71, 72, 74, 85, 112, 113, 116 };
      for (int id : commands)
      {
         READ_RESULTS.put(id, "command");
      }
      READ_RESULTS.put(4, "diagram");                     // ReadDiagram
      READ_RESULTS.put(READ_DIAGRAMBLOCK, "block");       // ReadDiagramBlock
      READ_RESULTS.put(READ_VIEW_ATTRIBUTES, "objects");  // ReadViewAttributes
      READ_RESULTS.put(91, "list");                       // GetControllerUsage
      READ_RESULTS.put(82, "listof");                     // GetSimulationValues
      READ_RESULTS.put(84, "listof");                     // GetSupervisorList
      READ_RESULTS.put(95, "listof");                     // GetSupervisorListNew
      READ_RESULTS.put(106, "list");                      // GetApplicationIncompatibilities
      READ_RESULTS.put(90, "list");                       // GetControllerInfo: no controller answers
      READ_RESULTS.put(93, "jobInfo");                    // GetJobInformation

      READ_SLOTS.put(4, DIAGRAM);
      READ_SLOTS.put(READ_VIEW_ATTRIBUTES, OBJECT);
      READ_SLOTS.put(82, SIMULATION);
      READ_SLOTS.put(93, JOB);

      WRITE_SLOTS.put(WRITE_DIAGRAM, DIAGRAM);
      WRITE_SLOTS.put(SAVE_SIMULATION_VALUES, SIMULATION);
      WRITE_SLOTS.put(94, JOB);                           // WriteJobInformation
   }

   /** The system being simulated, between StartSimulation and StopSimulation. */
   private static String simulatedSystem = null;

   /** The open system loaded by CreateSystemFromCIF, and its objects, each with an itemId attribute. */
   private static String openSystem = null;
   private static final List<Element> OPEN_OBJECTS = new ArrayList<Element>();

   /** The request documents received in this run, oldest first. */
   private static final List<String> RECEIVED = new ArrayList<String>();

   /** The open system: reference -> slot -> element written there. */
   private static final Map<String, Map<String, Element>> STORE = new HashMap<String, Map<String, Element>>();
   private static final Document STORE_DOCUMENT = newDocument();

   private DataAccessEngine()
   {
   }

   /**
    * RequestWrapper: answers one request document with one reply document.
    */
   public static synchronized String request(String xmlRequest) throws Exception
   {
      RECEIVED.add(xmlRequest);
      Element request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xmlRequest))).getDocumentElement();
      int id = Integer.parseInt(request.getAttribute("Id"));
      String ref = request.getAttribute("Ref");
      Element parameters = firstElement(request);
      Element parameter = (parameters == null) ? null : firstElement(parameters);

      Document reply = newDocument();
      Element root = reply.createElement("Reply");
      reply.appendChild(root);

      // Requests that reach a field controller are answered by the controllers on the network.
      Element answered = FieldControllerNetwork.answer(reply, id, request);
      if (answered != null)
      {
         root.appendChild(answered);
      }
      else if (id == START_SIMULATION || id == STOP_SIMULATION)
      {
         simulatedSystem = (id == START_SIMULATION) ? ref : null;
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (WRITE_SLOTS.containsKey(id))
      {
         if (parameter != null)
         {
            // Saved simulation values belong to the system being simulated.
            String owner = (id == SAVE_SIMULATION_VALUES && simulatedSystem != null) ? simulatedSystem : ref;
            keep(owner, WRITE_SLOTS.get(id), parameter);
         }
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (id == WRITE_PROPERTY_MULTIPLE)
      {
         // Each object is kept under its own reference; the request's reference names none.
         for (Element object = parameter; object != null; object = nextElement(object))
         {
            writeProperties(object.hasAttribute("ref") ? object.getAttribute("ref") : ref, object);
         }
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (id == EDIT_MULTIPLE)
      {
         root.appendChild(editMultiple(reply, parameter, request.getAttribute("Mode")));
      }
      else if (id == CREATE_SYSTEM_FROM_CAF)
      {
         root.appendChild(createSystemFromCaf(reply, parameter));
      }
      else if (id == DELETE || id == REMOVE_SYSTEM)
      {
         STORE.remove(ref);
         if (id == REMOVE_SYSTEM && ref.equals(openSystem))
         {
            openSystem = null;
            OPEN_OBJECTS.clear();
         }
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (contains(STATUS_FUNCTIONS, id))
      {
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (id == GET_SYNCHRONIZATION_STATUS)
      {
         Element result = reply.createElement("QueryResult");
         result.appendChild(status(reply, STATUS_OK, null));
         result.appendChild(reply.createElement("RecordSet"));
         root.appendChild(result);
      }
      else if (id == READ_PROPERTY_MULTIPLE)
      {
         root.appendChild(readProperties(reply, parameters));
      }
      else if (READ_RESULTS.containsKey(id))
      {
         root.appendChild(read(reply, id, ref));
      }
      else
      {
         root.appendChild(status(reply, METHOD_NOT_FOUND, "Function " + id + " is not handled"));
      }
      return toText(root);
   }

   /**
    * The request documents received so far, oldest first, as RemoteRequest wrote them.
    */
   public static synchronized List<String> received()
   {
      return new ArrayList<String>(RECEIVED);
   }

   /**
    * Adds a new object of the class to the open system, under its control sequence, with the next
    * free instance number of that class; gives its item id, or null when no system is open.
    */
   public static synchronized String addOpenObject(int classId)
   {
      Element sequence = null;
      int instance = 1;
      for (Element object : OPEN_OBJECTS)
      {
         if (sequence == null && CONTROL_SEQUENCE_CLASS.equals(object.getAttribute("classid")))
         {
            sequence = object;
         }
         if (String.valueOf(classId).equals(object.getAttribute("classid")))
         {
            instance = Math.max(instance, Integer.parseInt(object.getAttribute("objectid")) + 1);
         }
      }
      if (sequence == null)
      {
         return null;
      }
      Element added = STORE_DOCUMENT.createElement("object");
      added.setAttribute("ref", sequence.getAttribute("ref") + "/" + classId + "_" + instance);
      added.setAttribute("classid", String.valueOf(classId));
      added.setAttribute("classVersion", "1");
      added.setAttribute("objectid", String.valueOf(instance));
      added.setAttribute("itemId", UUID.randomUUID().toString().replace("-", ""));
      OPEN_OBJECTS.add(added);
      keep(added.getAttribute("ref"), OBJECT, added);
      keep(added.getAttribute("itemId"), OBJECT, added);
      return added.getAttribute("itemId");
   }

   // ======================================================================
   // The open system as the other stand-ins (the SQL Server stand-in, the field controllers) read
   // and change it. An object is named by its reference ("8-1/575_1") or by its item id.
   // ======================================================================

   /**
    * Makes a new open system in place of the one open, as a new system starts: the device object
    * (reference 8-1, of the device class given, instance 1) named by the system's name, and its
    * control sequence 8-1/575_1 of the current release. Gives the system id and the control
    * sequence's item id.
    */
   public static synchronized String[] newOpenSystem(String name, int deviceClass, String releaseVersion)
   {
      openSystem = UUID.randomUUID().toString().replace("-", "");
      OPEN_OBJECTS.clear();
      Element device = newObject("8-1", deviceClass, 1);
      setProperty(device, 77, "string", name);
      Element sequence = newObject("8-1/575_1", 575, 1);
      setProperty(sequence, 77, "string", name);
      setProperty(sequence, 3671, "string", releaseVersion);
      return new String[] { openSystem, sequence.getAttribute("itemId") };
   }

   /** The id of the open system, or null when none is open. */
   public static synchronized String openSystemId()
   {
      return openSystem;
   }

   /**
    * Adds an object of the class under the object with the given reference, with the next free
    * instance number of its class; gives its item id, or null when no such parent is open.
    */
   public static synchronized String addObject(String parentRef, int classId)
   {
      if (find(parentRef) == null)
      {
         return null;
      }
      int instance = 1;
      for (Element object : OPEN_OBJECTS)
      {
         if (String.valueOf(classId).equals(object.getAttribute("classid")))
         {
            instance = Math.max(instance, Integer.parseInt(object.getAttribute("objectid")) + 1);
         }
      }
      return newObject(find(parentRef).getAttribute("ref") + "/" + classId + "_" + instance, classId, instance)
            .getAttribute("itemId");
   }

   /** A copy of the open object with this reference or item id, or null when there is none. */
   public static synchronized Element object(String refOrItemId)
   {
      Element object = find(refOrItemId);
      return (object == null) ? null : (Element) object.cloneNode(true);
   }

   /** The value of an open object's property, "" when it has none, null when there is no object. */
   public static synchronized String property(String refOrItemId, int propertyId)
   {
      Element object = find(refOrItemId);
      return (object == null) ? null : propertyValue(object, String.valueOf(propertyId));
   }

   /**
    * Writes a property of an open object as a system file holds it (data of the given type, e.g.
    * "string", "unsignedLong", "boolean"); false when there is no such object.
    */
   public static synchronized boolean writeProperty(String refOrItemId, int propertyId, String type, String value)
   {
      Element object = find(refOrItemId);
      if (object == null)
      {
         return false;
      }
      setProperty(object, propertyId, type, value);
      return true;
   }

   /** Removes an open object and the objects under it; false when there is no such object. */
   public static synchronized boolean removeObject(String refOrItemId)
   {
      Element object = find(refOrItemId);
      if (object == null)
      {
         return false;
      }
      String ref = object.getAttribute("ref");
      for (java.util.Iterator<Element> objects = OPEN_OBJECTS.iterator(); objects.hasNext();)
      {
         Element candidate = objects.next();
         String candidateRef = candidate.getAttribute("ref");
         if (candidateRef.equals(ref) || candidateRef.startsWith(ref + "/"))
         {
            STORE.remove(candidateRef);
            STORE.remove(candidate.getAttribute("itemId"));
            objects.remove();
         }
      }
      return true;
   }

   /** The open system as a system file holds it (the text CreateCIFFromSystem writes). */
   public static synchronized String systemFile() throws Exception
   {
      Element objects = newDocument().createElement("objects");
      for (Element object : OPEN_OBJECTS)
      {
         Element copy = (Element) objects.getOwnerDocument().importNode(object, true);
         copy.removeAttribute("itemId");
         objects.appendChild(copy);
      }
      return toText(objects);
   }

   /** Writes a property of an open object with a system file's data element (e.g. {@code <enum set="509">85</enum>}); false when there is no such object. */
   public static synchronized boolean writePropertyData(String refOrItemId, int propertyId, String data) throws Exception
   {
      Element object = find(refOrItemId);
      if (object == null)
      {
         return false;
      }
      Element value = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(data))).getDocumentElement();
      setProperty(object, propertyId, value.getTagName(), value.getTextContent());
      Element typed = firstElement(firstElement(object.getLastChild()));
      for (int i = 0; i < value.getAttributes().getLength(); i++)
      {
         typed.setAttribute(value.getAttributes().item(i).getNodeName(), value.getAttributes().item(i).getNodeValue());
      }
      return true;
   }

   private static Element find(String refOrItemId)
   {
      for (Element object : OPEN_OBJECTS)
      {
         if (object.getAttribute("ref").equals(refOrItemId) || object.getAttribute("itemId").equals(refOrItemId))
         {
            return object;
         }
      }
      return null;
   }

   private static Element newObject(String ref, int classId, int instance)
   {
      Element added = STORE_DOCUMENT.createElement("object");
      added.setAttribute("ref", ref);
      added.setAttribute("classid", String.valueOf(classId));
      added.setAttribute("classVersion", "1");
      added.setAttribute("objectid", String.valueOf(instance));
      added.setAttribute("itemId", UUID.randomUUID().toString().replace("-", ""));
      OPEN_OBJECTS.add(added);
      return added;
   }

   private static void setProperty(Element object, int propertyId, String type, String value)
   {
      for (Element property = firstElement(object); property != null; property = nextElement(property))
      {
         if (String.valueOf(propertyId).equals(property.getAttribute("id")))
         {
            object.removeChild(property);
            break;
         }
      }
      Document doc = object.getOwnerDocument();
      Element property = doc.createElement("property");
      property.setAttribute("id", String.valueOf(propertyId));
      Element data = doc.createElement("data");
      Element typed = doc.createElement(type);
      typed.setTextContent(value);
      data.appendChild(typed);
      property.appendChild(data);
      object.appendChild(property);
   }

   /**
    * The objects of the open system as its file holds them (object elements with ref, classid and
    * objectid attributes and property children), each with the itemId the engine gave it; empty
    * when no system is open. The database stand-in answers the system-tree procedures from these.
    */
   public static synchronized List<Element> openObjects()
   {
      List<Element> objects = new ArrayList<Element>();
      for (Element object : OPEN_OBJECTS)
      {
         objects.add((Element) object.cloneNode(true));
      }
      return objects;
   }

   /**
    * EchoWrapper: gives back what it is given.
    */
   public static String echo(String initial)
   {
      return initial;
   }

   /**
    * StartWrapper: takes the "key*value" configuration. "0 " means started; a malformed entry is
    * named in the answer instead.
    */
   public static String start(String[] configParams)
   {
      for (String param : configParams)
      {
         if (param.indexOf('*') < 0)
         {
            return "Malformed start parameter: " + param;
         }
      }
      return "0 ";
   }

   /**
    * GetDBConnectionInfoWrapper: the database login, read from a properties file
    * (application.preferences.username, application.preferences.password).
    */
   public static HashMap<String, String> dbConnectionInfo(String dbInfoPath) throws IOException
   {
      Properties login = new Properties();
      InputStream in = new FileInputStream(dbInfoPath);
      try
      {
         login.load(in);
      }
      finally
      {
         in.close();
      }
      HashMap<String, String> info = new HashMap<String, String>();
      for (String key : login.stringPropertyNames())
      {
         info.put(key, login.getProperty(key));
      }
      return info;
   }

   /**
    * GetProductUpdateWrapper: no update is known, so the map is empty.
    */
   public static HashMap<String, String> productUpdate(String productName, String productVersion)
   {
      return new HashMap<String, String>();
   }

   /**
    * ReadPropertyMultiple: an item for each object asked for, holding those of the properties
    * written to the object that its property list names (none, when nothing was written).
    */
   private static Element readProperties(Document reply, Element parameters)
   {
      Element items = reply.createElement("items");
      for (Element asked = (parameters == null) ? null : firstElement(parameters); asked != null;
           asked = nextElement(asked))
      {
         String reference = asked.getAttribute("reference");
         List<String> ids = Arrays.asList(asked.getAttribute("propertyList").trim().split("\\s+"));
         Element object = reply.createElement("object");
         object.setAttribute("ref", reference);
         Element kept = kept(reference, OBJECT);
         for (Element property = (kept == null) ? null : firstElement(kept); property != null;
              property = nextElement(property))
         {
            if (ids.contains(property.getAttribute("id")))
            {
               object.appendChild(reply.importNode(property, true));
            }
         }
         Element item = reply.createElement("item");
         item.setAttribute("reference", reference);
         item.appendChild(object);
         items.appendChild(item);
      }
      return items;
   }

   /**
    * CreateSystemFromCIF: loads the objects of the file named in the request as the open system,
    * keeping each object's properties under its reference, and answers with the list the caller
    * reads: system id, name (the file's name), class (the control sequence's), mapped, control
    * sequence item id, file version, locale id, advanced controller, model name, MAC address,
    * BACnet instance (the device object's instance), fixes applied, ACS and DMCS versions. A new
    * file is not mapped, holds no advanced controller and gets no fixes; the stand-in knows no
    * locale or MAC address property of the file and answers 0 for them. The file version is the
    * control sequence's standard version in four parts.
    */
   private static Element createSystemFromCaf(Document reply, Element parameter)
   {
      File file = new File(parameter == null ? "" : parameter.getTextContent().trim());
      Element objects;
      try
      {
         objects = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
      }
      catch (Exception e)
      {
         return status(reply, FILE_NOT_LOADED, "Unable to load " + file + ": " + e.getMessage());
      }
      List<Element> loaded = new ArrayList<Element>();
      Element device = null;
      Element sequence = null;
      for (Element object = firstElement(objects); object != null; object = nextElement(object))
      {
         Element kept = (Element) STORE_DOCUMENT.importNode(object, true);
         kept.setAttribute("itemId", UUID.randomUUID().toString().replace("-", ""));
         loaded.add(kept);
         if (device == null && DEVICE_CLASS.equals(object.getAttribute("classid")))
         {
            device = kept;
         }
         if (sequence == null && CONTROL_SEQUENCE_CLASS.equals(object.getAttribute("classid")))
         {
            sequence = kept;
         }
      }
      if (device == null || sequence == null)
      {
         return status(reply, FILE_NOT_LOADED, file + " holds no device object or no control sequence");
      }
      openSystem = UUID.randomUUID().toString().replace("-", "");
      OPEN_OBJECTS.clear();
      OPEN_OBJECTS.addAll(loaded);
      for (Element object : loaded)
      {
         keep(object.getAttribute("ref"), OBJECT, object);
         // The program asks for a loaded object by the item id its tree gives it.
         keep(object.getAttribute("itemId"), OBJECT, object);
      }
      String version = propertyValue(sequence, "3671");
      for (int parts = version.split("\\.").length; parts < 4; parts++)
      {
         version += ".0";
      }
      String name = file.getName().replaceFirst("\\.[^.]*$", "");

      Element list = reply.createElement("list");
      addListElement(list, "string", openSystem);
      addListElement(list, "string", name);
      addListElement(list, "long", sequence.getAttribute("classid"));
      addListElement(list, "boolean", "false");
      addListElement(list, "string", sequence.getAttribute("itemId"));
      addListElement(list, "string", version);
      addListElement(list, "long", "0");
      addListElement(list, "boolean", "false");
      addListElement(list, "string", propertyValue(device, "70"));
      addListElement(list, "long", "0");
      addListElement(list, "long", device.getAttribute("objectid"));
      addListElement(list, "long", "0");
      addListElement(list, "unsignedByte", propertyValue(device, "4128"));
      addListElement(list, "unsignedByte", propertyValue(device, "4129"));
      return list;
   }

   /** The value of an object's property (the text of its data), or "" when the object has none. */
   private static String propertyValue(Element object, String id)
   {
      for (Element property = firstElement(object); property != null; property = nextElement(property))
      {
         if (id.equals(property.getAttribute("id")))
         {
            return property.getTextContent().trim();
         }
      }
      return "";
   }

   private static void addListElement(Element list, String type, String value)
   {
      Document doc = list.getOwnerDocument();
      Element element = doc.createElement("listElement");
      Element data = doc.createElement(type);
      data.setTextContent(value);
      element.appendChild(data);
      list.appendChild(element);
   }

   private static Element read(Document reply, int id, String ref)
   {
      String name = READ_RESULTS.get(id);
      Element kept = (id == READ_DIAGRAMBLOCK) ? keptBlock(ref) : kept(ref, READ_SLOTS.get(id));
      if (id == READ_VIEW_ATTRIBUTES)
      {
         Element objects = reply.createElement(name);
         if (kept != null)
         {
            objects.appendChild(reply.importNode(kept, true));
         }
         return objects;
      }
      return (kept == null) ? reply.createElement(name) : (Element) reply.importNode(kept, true);
   }

   /**
    * Applies each function of a transaction and answers with the container and a status for each.
    */
   private static Element editMultiple(Document reply, Element container, String mode)
   {
      Element answer = reply.createElement("TransactionContainer");
      answer.setAttribute("mode", mode);
      Element children = reply.createElement("Children");
      answer.appendChild(children);
      Element functions = (container == null) ? null : firstElement(container);
      int rollupCode = STATUS_OK;
      for (Element function = (functions == null) ? null : firstElement(functions); function != null;
           function = nextElement(function))
      {
         int id = Integer.parseInt(function.getAttribute("Id"));
         String ref = function.getAttribute("Ref");
         Element content = firstElement(function);
         Element done = reply.createElement("Function");
         done.setAttribute("Id", Integer.toString(id));
         done.setAttribute("Ref", ref);
         if (id == WRITE_PROPERTY_MULTIPLE && content != null)
         {
            writeProperties(ref, content);
            done.appendChild(status(reply, STATUS_OK, null));
         }
         else if (id == WRITE_DIAGRAM && content != null)
         {
            keep(ref, DIAGRAM, content);
            done.appendChild(status(reply, STATUS_OK, null));
         }
         else
         {
            done.appendChild(status(reply, METHOD_NOT_FOUND, "Function " + id + " is not handled in a transaction"));
            rollupCode = METHOD_NOT_FOUND;
         }
         children.appendChild(done);
      }
      // The rollup fails when any child failed.
      Element rollup = reply.createElement("StatusRollup");
      rollup.appendChild(status(reply, rollupCode, null));
      answer.appendChild(rollup);
      return answer;
   }

   /**
    * Merges written property values into the object kept for the reference: a property replaces
    * the kept one with the same id.
    */
   private static void writeProperties(String ref, Element object)
   {
      Element kept = kept(ref, OBJECT);
      if (kept == null)
      {
         keep(ref, OBJECT, object);
         return;
      }
      for (Element property = firstElement(object); property != null; property = nextElement(property))
      {
         Element copy = (Element) STORE_DOCUMENT.importNode(property, true);
         Element old = null;
         for (Element k = firstElement(kept); k != null && old == null; k = nextElement(k))
         {
            if (k.getNodeName().equals(property.getNodeName())
                && k.getAttribute("id").equals(property.getAttribute("id")))
            {
               old = k;
            }
         }
         if (old == null)
         {
            kept.appendChild(copy);
         }
         else
         {
            kept.replaceChild(copy, old);
         }
      }
   }

   private static void keep(String ref, String slot, Element element)
   {
      Map<String, Element> slots = STORE.get(ref);
      if (slots == null)
      {
         slots = new HashMap<String, Element>();
         STORE.put(ref, slots);
      }
      slots.put(slot, (Element) STORE_DOCUMENT.importNode(element, true));
   }

   private static Element kept(String ref, String slot)
   {
      Map<String, Element> slots = STORE.get(ref);
      return (slots == null || slot == null) ? null : slots.get(slot);
   }

   /**
    * A block is kept as part of the diagram it was written in.
    */
   private static Element keptBlock(String ref)
   {
      for (Map<String, Element> slots : STORE.values())
      {
         Element diagram = slots.get(DIAGRAM);
         for (Element child = (diagram == null) ? null : firstElement(diagram); child != null;
              child = nextElement(child))
         {
            if (child.getNodeName().equals("block") && ref.equals(child.getAttribute("reference")))
            {
               return child;
            }
         }
      }
      return null;
   }

   private static Element status(Document doc, int code, String note)
   {
      Element status = doc.createElement("StatusResult");
      status.setAttribute("Code", Integer.toString(code));
      if (note != null)
      {
         status.setAttribute("Note", note);
      }
      return status;
   }

   private static boolean contains(int[] ids, int id)
   {
      for (int i : ids)
      {
         if (i == id)
         {
            return true;
         }
      }
      return false;
   }

   private static Element firstElement(Node parent)
   {
      Node node = parent.getFirstChild();
      while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
      {
         node = node.getNextSibling();
      }
      return (Element) node;
   }

   private static Element nextElement(Node sibling)
   {
      Node node = sibling.getNextSibling();
      while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
      {
         node = node.getNextSibling();
      }
      return (Element) node;
   }

   private static Document newDocument()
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

   private static String toText(Element element) throws Exception
   {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter out = new StringWriter();
      transformer.transform(new DOMSource(element), new StreamResult(out));
      return out.toString();
   }
}
