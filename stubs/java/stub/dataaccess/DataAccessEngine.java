// Stand-in for the native data-access engine behind DataAccessBridge (see the class comment).
package stub.dataaccess;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the native data-access engine behind DataAccessBridge (the library that talks to
 * the field controllers and keeps the open system). stubs/native/dastub.c hands it the bridge's
 * calls.
 * <p>
 * It answers each request in the envelope RemoteRequest writes:
 * <pre>
 *   &lt;Request Id="6" Name="WriteDiagram" Ref="..." Mode="1" SessionId="..."&gt;&lt;Parameters&gt;...&lt;/Parameters&gt;&lt;/Request&gt;
 *   &lt;Reply&gt;...one result element...&lt;/Reply&gt;
 * </pre>
 * It keeps the open system ({@link OpenSystem}): CreateSystemFromCIF loads it from its system
 * file, CreateCIFFromSystem writes it back, and the reads and writes of objects, properties and
 * diagrams work on it, with the class definitions of the release modes ({@link ReleaseModes})
 * for what the system does not hold (the default of a property never written, the ports of a
 * block). An object or diagram written under a reference that the open system does not hold is
 * kept on its own for the run. Requests that reach a field controller go to
 * {@link FieldControllerNetwork} first.
 */
public final class DataAccessEngine
{
   private static final int STATUS_OK = 0;
   /** The engine's code for a function it does not handle. */
   private static final int METHOD_NOT_FOUND = 0x019A;
   /** The engine's code for a file it cannot load as a system. */
   private static final int FILE_NOT_LOADED = 0x0191;
   /** The engine's code for a reference that names no object (Delete takes it as done). */
   private static final int NO_SUCH_OBJECT = 1010;
   /** The engine's code for a file it may not write. */
   private static final int ACCESS_DENIED = 533;
   /** How many objects a field controller's application can hold, for its usage. */
   private static final int OBJECT_CAPACITY = 400;

   private static final int SEND_COMMAND = 1;
   private static final int READ_PROPERTY_MULTIPLE = 2;
   private static final int WRITE_PROPERTY_MULTIPLE = 3;
   private static final int READ_DIAGRAM = 4;
   private static final int READ_DIAGRAMBLOCK = 5;
   private static final int WRITE_DIAGRAM = 6;
   private static final int DELETE = 8;
   private static final int READ_VIEW_ATTRIBUTES = 11;
   private static final int GET_SYNCHRONIZATION_STATUS = 13;
   private static final int EDIT_MULTIPLE = 20;
   private static final int CREATE_SYSTEM_FROM_CAF = 76;
   private static final int CREATE_CAF_FROM_SYSTEM = 77;
   private static final int REMOVE_SYSTEM = 79;
   private static final int START_SIMULATION = 80;
   private static final int STOP_SIMULATION = 81;
   private static final int GET_SIMULATION_VALUES = 82;
   private static final int SAVE_SIMULATION_VALUES = 83;
   private static final int GET_CONTROLLER_USAGE = 91;
   private static final int EXPORT_MODULE = 92;
   private static final int GET_JOB_INFORMATION = 93;
   private static final int WRITE_JOB_INFORMATION = 94;
   private static final int UPGRADE = 97;
   private static final int UPDATE_STATIC_DATABASE_DATA = 107;

   /**
    * Functions that change something outside what the engine keeps and answer with a status:
    * StartSynchronization, StartDeviceDiscovery, CancelDeviceDiscovery, WriteCafToSCT,
    * ReplaceNetSensorDevice.
    */
   private static final int[] STATUS_FUNCTIONS = { 12, 88, 89, 117, 120 };
   /** What the other reading functions answer with: the (empty) element their caller reads. */
   private static final Map<Integer, String> READ_RESULTS = new HashMap<Integer, String>();

   /** The element properties (StaticInfoCache's attrs[2]) that depend on the port, not on a definition. */
   private static final String PORT_NAME = "2390";
   private static final String PORT_VALUE = "3113";
   private static final String PORT_ID = "3365";
   private static final String PORT_EXPOSED = "3807";
   /** The request mode of a simulation, and its command that reads the values of objects. */
   private static final String SIMULATION_MODE = "3";
   private static final String MONITOR_VALUES = "603";
   /**
    * The command that reads properties of a block's elements (all of them for element 65535), and
    * an element's current value, one of the properties it reads.
    */
   private static final String ELEMENT_VALUES = "150";
   private static final String ALL_ELEMENTS = "65535";
   private static final String OUTPUT_VALUE = "663";
   /** The language of a system (its control sequence's), by the database's locale id. */
   private static final String LANGUAGE = "63262";
   /** An object's identifier: its class and instance (a BACoid). */
   private static final String OBJECT_IDENTIFIER = "75";
   /** The control sequence's break conditions of a simulation. */
   private static final String BREAK_CONDITIONS = "64019";
   /** The control sequence's elapsed time of a simulation, in seconds; the commands that pause and resume it. */
   private static final String ELAPSED_TIME = "64021";
   private static final String PAUSE = "45";
   private static final String RESUME = "492";
   /** The control sequence's commands that move a simulation's clock one step and one second on. */
   private static final String STEP = "493";
   private static final String ADVANCE = "494";
   /** The commands that enable and disable an object (a trend log, an event log, a schedule). */
   private static final String ENABLE = "11";
   private static final String DISABLE = "12";
   /** The simulated time of one step (the control sequence's cycle) and of an advance: the second its elapsed time counts. */
   private static final long STEP_MILLIS = 1000;
   /**
    * The classes of the inputs a simulation is given start values for, as nothing feeds them
    * there: the hardware inputs (AI, BI, CI), the net sensors' inputs and the remote inputs.
    */
   private static final List<String> SIMULATED_INPUTS = Arrays.asList("240", "242", "243", "628", "671", "673");
   /** The precision and units of a simulated input whose class has none. */
   private static final String NONE = "65535";
   /** ReadDiagramBlock's port-list filter for all of a block's ports (else the exposed ones). */
   private static final String ALL_PORTS = "3";
   /**
    * Marks an activity's block whose exposed ports were written (WriteDiagram with a port change):
    * it shows those alone, where an unmarked one shows all of its activity's ports.
    */
   private static final String PORTS_CHOSEN = "portsChosen";
   /** How the create wizard names the block of a module file: this, then the file's path. */
   private static final String MODULE_FILE = "file:///";
   /**
    * A schedule's Today's Schedule, computed from its Effective Period, Weekly Schedule and
    * Exception Schedule; a calendar's Date List, on which an exception that refers to it applies.
    */
   private static final String TODAYS_SCHEDULE = "4198";
   private static final String EFFECTIVE_PERIOD = "32";
   private static final String WEEKLY_SCHEDULE = "123";
   private static final String EXCEPTION_SCHEDULE = "38";
   private static final String SCHEDULE_DEFAULT = "174";
   private static final String DATE_LIST = "23";

   static
   {
      // SendCommand, GetEvents, Connect, Disconnect, GetConnectionStatus, GetDevicePackageFileInformation,
      // GetFieldControllers, GetRadioPackageFileInformation, UpdateDeviceCache,
      // GetProvisioningPackageNecessity
      int[] commands = { SEND_COMMAND, 47, 70, 71, 72, 74, 85, 112, 113, 116 };
      for (int id : commands)
      {
         READ_RESULTS.put(id, "command");
      }
      READ_RESULTS.put(84, "listof");                     // GetSupervisorList
      READ_RESULTS.put(95, "listof");                     // GetSupervisorListNew
      READ_RESULTS.put(106, "list");                      // GetApplicationIncompatibilities
      READ_RESULTS.put(90, "list");                       // GetControllerInfo: no controller answers
      READ_RESULTS.put(GET_JOB_INFORMATION, "jobInfo");
   }

   /** The system being simulated, between StartSimulation and StopSimulation. */
   private static String simulatedSystem = null;
   /**
    * The simulation's clock: the simulated milliseconds counted up to the last pause, the time it
    * has run since (-1 while paused) and its speed-up, the factor StartSimulation gives.
    */
   private static long simulatedMillis = 0;
   private static long runningSince = -1;
   private static int speedUp = 1;
   /** The open system's objects and diagrams as they were at the simulation's start. */
   private static List<Element> startObjects = null;
   private static Map<String, Element> startDiagrams = null;
   /** The values commands gave objects in the simulation, by item id and property id. */
   private static final Map<String, Element> COMMANDED = new HashMap<String, Element>();

   /** The open system, or null when none is open. */
   private static OpenSystem system = null;
   /** The release database's library, once the database hands it over. */
   private static Library library = null;
   /**
    * How many blocks ReadDiagramBlock has answered to add. Each takes a block id of its own past
    * those of objects (a class and an instance: 32 bits), so that WriteDiagram tells them apart.
    */
   private static long blocksToAdd = 0;

   /** Objects written under references the open system does not hold, by reference. */
   private static final Map<String, Element> LOOSE_OBJECTS = new HashMap<String, Element>();
   /** Diagrams written for references the open system does not hold, by reference. */
   private static final Map<String, Element> LOOSE_DIAGRAMS = new HashMap<String, Element>();
   /** The document of what the engine keeps outside the open system. */
   private static final Document STORE = Xml.newDocument();

   /** The request documents received in this run, oldest first. */
   private static final List<String> RECEIVED = new ArrayList<String>();

   private DataAccessEngine()
   {
   }

   /**
    * RequestWrapper: answers one request document with one reply document.
    */
   public static synchronized String request(String xmlRequest) throws Exception
   {
      RECEIVED.add(xmlRequest);
      Element request = Xml.parse(xmlRequest);
      int id = Integer.parseInt(request.getAttribute("Id"));
      String ref = request.getAttribute("Ref");
      List<Element> parameters = Xml.children(Xml.firstElement(request), null);
      Element parameter = parameters.isEmpty() ? null : parameters.get(0);

      Document reply = Xml.newDocument();
      Element root = reply.createElement("Reply");
      reply.appendChild(root);
      // The release database's static data (the release mode the program is in) is read at the
      // first request that finds the database, and again when UpdateStaticDatabaseData asks.
      if ((id == UPDATE_STATIC_DATABASE_DATA || ReleaseModes.databaseVersion == null) && library != null)
      {
         ReleaseModes.databaseVersion = library.databaseVersion();
      }

      if (id == SEND_COMMAND && SIMULATION_MODE.equals(request.getAttribute("Mode")) && parameter != null
          && !ELEMENT_VALUES.equals(parameter.getAttribute("userId")))
      {
         simulationCommand(ref, parameter);
      }
      // Requests that reach a field controller are answered by the controllers on the network.
      Element answered = FieldControllerNetwork.answer(reply, id, request);
      answered = (answered == null) ? NetDevices.answer(reply, id, parameters) : answered;
      if (answered != null)
      {
         root.appendChild(answered);
      }
      else if (id == START_SIMULATION || id == STOP_SIMULATION)
      {
         startOrStopSimulation(id == START_SIMULATION, ref, parameter);
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (id == GET_SIMULATION_VALUES)
      {
         root.appendChild(simulationValues(reply));
      }
      else if (id == SAVE_SIMULATION_VALUES)
      {
         saveSimulationValues(parameter);
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (id == WRITE_JOB_INFORMATION)
      {
         // The job information belongs to the open system, and so to its file.
         if (system != null)
         {
            system.jobInfo = (parameter == null) ? null : (Element) system.doc.importNode(parameter, true);
         }
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (id == GET_JOB_INFORMATION && system != null && system.jobInfo != null)
      {
         root.appendChild(reply.importNode(system.jobInfo, true));
      }
      else if (id == WRITE_PROPERTY_MULTIPLE)
      {
         // Each object is written under its own reference; the request's reference names none.
         for (Element object : parameters)
         {
            writeProperties(object.hasAttribute("ref") ? object.getAttribute("ref") : ref, object);
         }
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (id == WRITE_DIAGRAM)
      {
         if (parameter != null)
         {
            writeDiagram(ref, parameter);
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
      else if (id == CREATE_CAF_FROM_SYSTEM)
      {
         root.appendChild(createCafFromSystem(reply, ref, parameter));
      }
      else if (id == DELETE)
      {
         root.appendChild(delete(reply, ref));
      }
      else if (id == REMOVE_SYSTEM)
      {
         if (system != null && system.id.equals(ref))
         {
            system = null;
         }
         root.appendChild(status(reply, STATUS_OK, null));
      }
      else if (id == EXPORT_MODULE)
      {
         root.appendChild(exportModule(reply, ref, parameters));
      }
      else if (id == UPGRADE)
      {
         root.appendChild(upgrade(reply));
      }
      else if (contains(STATUS_FUNCTIONS, id) || id == UPDATE_STATIC_DATABASE_DATA)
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
      else if (id == READ_DIAGRAM)
      {
         root.appendChild(readDiagram(reply, ref));
      }
      else if (id == READ_DIAGRAMBLOCK)
      {
         root.appendChild(readDiagramBlock(reply, ref, parameter));
      }
      else if (id == READ_VIEW_ATTRIBUTES)
      {
         root.appendChild(readViewAttributes(reply, ref, parameters));
      }
      else if (id == SEND_COMMAND && SIMULATION_MODE.equals(request.getAttribute("Mode")) && parameter != null
               && MONITOR_VALUES.equals(parameter.getAttribute("id")))
      {
         root.appendChild(simulatedValues(reply, parameter));
      }
      else if (id == SEND_COMMAND && SIMULATION_MODE.equals(request.getAttribute("Mode")) && parameter != null
               && ELEMENT_VALUES.equals(parameter.getAttribute("userId")))
      {
         root.appendChild(elementValues(reply, ref, parameter));
      }
      else if (id == GET_CONTROLLER_USAGE)
      {
         root.appendChild(controllerUsage(reply, ref));
      }
      else if (READ_RESULTS.containsKey(id))
      {
         root.appendChild(reply.createElement(READ_RESULTS.get(id)));
      }
      else
      {
         root.appendChild(status(reply, METHOD_NOT_FOUND, "Function " + id + " is not handled"));
      }
      return Xml.toText(root);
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
      Element sequence = (system == null) ? null : system.first(OpenSystem.CONTROL_SEQUENCE_CLASS);
      return (sequence == null) ? null : system.add(sequence, String.valueOf(classId)).getAttribute("itemId");
   }

   // ======================================================================
   // The open system as the other stand-ins (the SQL Server stand-in, the field controllers) read
   // and change it. An object is named by its reference ("8-1/575_1") or by its item id.
   // ======================================================================

   /**
    * Makes a new open system in place of the one open, as a new system starts: the device object
    * (reference 8-1, of the device class given, instance 1) named by the system's name, with the
    * ACS and DMCS versions of the release, and its control sequence 8-1/575_1 of the release, with
    * its (empty) diagram. Gives the system id and the control sequence's item id.
    */
   public static synchronized String[] newOpenSystem(String name, int deviceClass, String releaseVersion)
   {
      system = new OpenSystem();
      Element device = system.doc.createElement("object");
      device.setAttribute("ref", "8-1");
      device.setAttribute("classid", String.valueOf(deviceClass));
      device.setAttribute("classVersion", "1");
      device.setAttribute("objectid", "1");
      device.setAttribute("itemId", OpenSystem.newItemId());
      system.objects.add(device);
      writeProperty("8-1", FieldController.OBJECT_NAME, "string", name);
      ReleaseModes.ReleaseMode mode = ReleaseModes.of(releaseVersion);
      if (mode != null)
      {
         writeProperty("8-1", 4128, "unsignedByte", String.valueOf(mode.acsVersion));
         writeProperty("8-1", 4129, "unsignedByte", String.valueOf(mode.dmcsVersion));
      }
      Element sequence = system.addObject(device, OpenSystem.CONTROL_SEQUENCE_CLASS);
      writeProperty("8-1/575_1", FieldController.OBJECT_NAME, "string", name);
      writeProperty("8-1/575_1", 3671, "string", releaseVersion);
      system.diagram(sequence);
      return new String[] { system.id, sequence.getAttribute("itemId") };
   }

   /** The id of the open system, or null when none is open. */
   public static synchronized String openSystemId()
   {
      return (system == null) ? null : system.id;
   }

   /**
    * Adds an object of the class under the object with the given reference, with the next free
    * instance number of its class; gives its item id, or null when no such parent is open. Under
    * the control sequence or an activity, the object is also a block of that parent's diagram
    * (unless its class is one the logic does not show, such as a trend).
    */
   public static synchronized String addObject(String parentRef, int classId)
   {
      Element parent = (system == null) ? null : system.find(parentRef);
      return (parent == null) ? null : system.add(parent, String.valueOf(classId)).getAttribute("itemId");
   }

   /** A copy of the open object with this reference or item id, or null when there is none. */
   public static synchronized Element object(String refOrItemId)
   {
      Element object = (system == null) ? null : system.find(refOrItemId);
      return (object == null) ? null : (Element) object.cloneNode(true);
   }

   /**
    * The value of an open object's property (the default its definition gives when none was
    * written), "" when it has neither, null when there is no object.
    */
   public static synchronized String property(String refOrItemId, int propertyId)
   {
      Element object = (system == null) ? null : system.find(refOrItemId);
      if (object == null)
      {
         return null;
      }
      Element data = value(object, String.valueOf(propertyId), null);
      return (data == null) ? "" : data.getTextContent().trim();
   }

   /**
    * The value element of an open object's property as a system file holds it (e.g.
    * {@code <enum set="507">95</enum>}; the default its definition gives when none was written),
    * or null when it has neither or there is no object.
    */
   public static synchronized Element propertyData(String refOrItemId, int propertyId)
   {
      Element object = (system == null) ? null : system.find(refOrItemId);
      Element data = (object == null) ? null : value(object, String.valueOf(propertyId), null);
      Element value = (data == null) ? null : Xml.firstElement(data);
      return (value == null) ? null : (Element) value.cloneNode(true);
   }

   /**
    * Writes a property of an open object as a system file holds it (data of the given type, e.g.
    * "string", "unsignedLong", "boolean"); false when there is no such object.
    */
   public static synchronized boolean writeProperty(String refOrItemId, int propertyId, String type, String value)
   {
      Element object = (system == null) ? null : system.find(refOrItemId);
      if (object == null)
      {
         return false;
      }
      Element data = system.doc.createElement("data");
      data.appendChild(system.doc.createElement(type)).setTextContent(value);
      OpenSystem.setProperty(object, String.valueOf(propertyId), data);
      return true;
   }

   /** Removes an open object and the objects under it; false when there is no such object. */
   public static synchronized boolean removeObject(String refOrItemId)
   {
      Element object = (system == null) ? null : system.find(refOrItemId);
      if (object == null)
      {
         return false;
      }
      system.remove(object);
      return true;
   }

   /**
    * The open system as a system file holds it (the text CreateCIFFromSystem writes), or null
    * when no system is open.
    */
   public static synchronized String systemFile() throws Exception
   {
      return (system == null) ? null : system.file();
   }

   /** Writes a property of an open object with a system file's data element (e.g. {@code <enum set="509">85</enum>}); false when there is no such object. */
   public static synchronized boolean writePropertyData(String refOrItemId, int propertyId, String data) throws Exception
   {
      Element object = (system == null) ? null : system.find(refOrItemId);
      if (object == null)
      {
         return false;
      }
      Element value = Xml.parse(data);
      Element wrapped = system.doc.createElement("data");
      wrapped.appendChild(system.doc.importNode(value, true));
      OpenSystem.setProperty(object, String.valueOf(propertyId), wrapped);
      return true;
   }

   /**
    * The objects of the open system as its file holds them (object elements with ref, classid,
    * objectid and itemId attributes and property children); empty when no system is open. The
    * database stand-in answers the system-tree procedures from these.
    */
   public static synchronized List<Element> openObjects()
   {
      List<Element> objects = new ArrayList<Element>();
      for (Element object : (system == null) ? new ArrayList<Element>() : system.objects)
      {
         objects.add((Element) object.cloneNode(true));
      }
      return objects;
   }

   /**
    * Adds a copy of an object element as a system file holds it (its reference, class, instance
    * and properties) with a new item id, as a block of its parent's diagram when the parent draws
    * one; gives the item id, or null when no system is open or the reference is taken.
    */
   public static synchronized String putObject(Element object)
   {
      if (system == null || system.find(object.getAttribute("ref")) != null)
      {
         return null;
      }
      Element added = (Element) system.doc.importNode(object, true);
      added.setAttribute("itemId", OpenSystem.newItemId());
      system.objects.add(added);
      Element parent = system.parent(added);
      if (parent != null && system.hasDiagram(parent))
      {
         system.addBlock(system.diagram(parent), added);
      }
      return added.getAttribute("itemId");
   }

   /** The library that blocks are made from (the SQL Server stand-in's, which holds it). */
   public static synchronized void useLibrary(Library releaseLibrary)
   {
      library = releaseLibrary;
   }

   /**
    * EchoWrapper: gives back what it is given.
    */
   public static String echo(String initial)
   {
      return initial;
   }

   /**
    * StartWrapper: takes the "key*value" configuration (the release modes are read from the
    * folder da.releaseModePackagesPath names). "0 " means started; a malformed entry is named in
    * the answer instead.
    */
   public static String start(String[] configParams)
   {
      for (String param : configParams)
      {
         if (param.indexOf('*') < 0)
         {
            return "Malformed start parameter: " + param;
         }
         if (param.startsWith("da.releaseModePackagesPath*"))
         {
            ReleaseModes.packagesPath = param.substring(param.indexOf('*') + 1);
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

   // ======================================================================
   // Objects and properties
   // ======================================================================

   /** The object with this reference or item id: the open system's, else one written loose. */
   private static Element find(String ref)
   {
      Element object = (system == null) ? null : system.find(ref);
      return (object != null) ? object : LOOSE_OBJECTS.get(ref);
   }

   /** The simulated milliseconds so far: those counted, and while running the time since at its speed-up. */
   private static long simulatedMillis()
   {
      return simulatedMillis + ((runningSince < 0) ? 0 : (System.currentTimeMillis() - runningSince) * speedUp);
   }

   /** The release mode that the open system's objects are read against. */
   private static ReleaseModes.ReleaseMode releaseMode()
   {
      return (system == null) ? ReleaseModes.current() : ReleaseModes.of(system.releaseVersion());
   }

   /**
    * The data of an object's property: in a simulation the value a command gave it, else the one
    * written (for a user name never written, the object name), else for a schedule's Today's
    * Schedule the one its schedules give today, else the default that the definition of the
    * object's class (or of the class given, for an object the engine does not hold) gives; null
    * when there is neither.
    */
   private static Element value(Element object, String propertyId, String classId)
   {
      Element commanded = (object == null) ? null : COMMANDED.get(object.getAttribute("itemId") + " " + propertyId);
      if (commanded != null)
      {
         return commanded;
      }
      Element property = (object == null) ? null : OpenSystem.propertyElement(object, propertyId);
      if (property == null && propertyId.equals(OpenSystem.USER_NAME) && object != null)
      {
         // An object that was never renamed goes by its object name.
         property = OpenSystem.propertyElement(object, OpenSystem.OBJECT_NAME);
      }
      if (property != null)
      {
         return Xml.child(property, "data");
      }
      if (propertyId.equals(ELAPSED_TIME) && object != null && simulatedSystem != null)
      {
         Element data = object.getOwnerDocument().createElement("data");
         data.appendChild(object.getOwnerDocument().createElement("unsignedLong")).setTextContent(String.valueOf(simulatedMillis() / 1000));
         return data;
      }
      if (propertyId.equals(TODAYS_SCHEDULE) && object != null)
      {
         // the engine keeps no date of its own (the simulation's clock counts only its elapsed time)
         return todaysSchedule(object, LocalDate.now());
      }
      if (propertyId.equals(OBJECT_IDENTIFIER) && object != null && !object.getAttribute("objectid").isEmpty())
      {
         // An object never given an identifier is known by its class (as its reference names it)
         // and its instance.
         Element data = object.getOwnerDocument().createElement("data");
         Element bacoid = (Element) data.appendChild(object.getOwnerDocument().createElement("BACoid"));
         bacoid.setAttribute("id", object.getAttribute("ref").replaceAll(".*/", "").split("[-_]")[0]);
         bacoid.setTextContent(object.getAttribute("objectid"));
         return data;
      }
      Element references = (object == null || system == null) ? null : system.pointReferences(object, propertyId);
      if (references != null)
      {
         return references;
      }
      ReleaseModes.ReleaseMode mode = releaseMode();
      String definedBy = (object != null && !object.getAttribute("classid").isEmpty()) ? object.getAttribute("classid") : classId;
      return (mode == null || definedBy == null) ? null : mode.defaultData(definedBy, propertyId);
   }

   /**
    * Writes the properties of an object element (a property read's form) to the object with the
    * reference; an object the open system does not hold is kept on its own.
    */
   private static void writeProperties(String ref, Element written)
   {
      Element object = find(ref);
      if (object == null)
      {
         object = STORE.createElement("object");
         object.setAttribute("ref", ref);
         object.setAttribute("classid", written.getAttribute("classid"));
         LOOSE_OBJECTS.put(ref, object);
      }
      for (Element property : Xml.children(written, "property"))
      {
         Element data = Xml.child(property, "data");
         if (data == null)
         {
            // A value written beside the data, as the property's own typed element.
            data = written.getOwnerDocument().createElement("data");
            for (Element value : Xml.children(property, null))
            {
               if (!value.getTagName().equals("uniqueProp") && !value.getTagName().equals("error"))
               {
                  data.appendChild(value.cloneNode(true));
               }
            }
         }
         else
         {
            data = (Element) data.cloneNode(true);
            for (Element description : Xml.children(data, "uniqueProp"))
            {
               data.removeChild(description);
            }
         }
         // An entry whose elements hold no value (a weekly schedule's day without events) is no entry.
         for (int i = data.getElementsByTagName("struct").getLength() - 1; i >= 0; i--)
         {
            Element entry = (Element) data.getElementsByTagName("struct").item(i);
            boolean empty = !Xml.children(entry, null).isEmpty();
            for (Element element : Xml.children(entry, null))
            {
               empty &= Xml.firstElement(element) == null;
            }
            if (empty)
            {
               entry.getParentNode().removeChild(entry);
            }
         }
         NetDevices.openReferences(data);
         OpenSystem.setProperty(object, property.getAttribute("id"), data);
      }
   }

   /**
    * ReadPropertyMultiple: an item for each object asked for, with each property of its property
    * list that the object holds or its class (the one the item names, for an object the engine
    * does not hold) defines a default for; during a simulation, the break conditions as the
    * simulation finds them. An array of structures that holds none (a new state machine's input
    * information and transition expressions) is answered without a value: the program reads an
    * array element without structures as no list of them, and a property it is not given as an
    * empty list.
    */
   private static Element readProperties(Document reply, List<Element> asked)
   {
      Element items = reply.createElement("items");
      for (Element item : asked)
      {
         String reference = item.getAttribute("reference");
         Element kept = find(reference);
         Element object = reply.createElement("object");
         object.setAttribute("ref", reference);
         copyIdentity(kept, object);
         for (String id : item.getAttribute("propertyList").trim().split("\\s+"))
         {
            Element data = value(kept, id, item.hasAttribute("jciClass") ? item.getAttribute("jciClass") : null);
            if (data != null && id.equals(BREAK_CONDITIONS) && simulatedSystem != null)
            {
               data = breakConditions(reply, data);
            }
            if (data != null && !(Xml.child(data, "array") != null && Xml.firstElement(Xml.child(data, "array")) == null
                                  && "struct".equals(arrayType(kept, id, item.getAttribute("jciClass")))))
            {
               Element property = reply.createElement("property");
               property.setAttribute("id", id);
               property.appendChild(reply.importNode(data, true));
               object.appendChild(property);
            }
         }
         Element answer = reply.createElement("item");
         answer.setAttribute("reference", reference);
         answer.appendChild(object);
         items.appendChild(answer);
      }
      return items;
   }

   /** The type of the entries of an array property of the object's class (or of the class given), or null. */
   private static String arrayType(Element object, String propertyId, String classId)
   {
      ReleaseModes.ReleaseMode mode = releaseMode();
      String definedBy = (object != null && !object.getAttribute("classid").isEmpty()) ? object.getAttribute("classid") : classId;
      Element definition = (mode == null) ? null : mode.property(definedBy, propertyId);
      Element array = Xml.child(Xml.child(definition, "uniqueProp"), "arrayProp");
      return (array == null) ? null : array.getAttribute("type");
   }

   /**
    * The break conditions of a simulation as the simulation finds them: each enabled one whose
    * object's attribute (its default element, with the value the simulation answers for it) meets
    * it (=, !=, &gt;, &lt;, &gt;=, &lt;= the value) is active.
    */
   private static Element breakConditions(Document reply, Element data)
   {
      Element conditions = (Element) reply.importNode(data, true);
      for (Element condition : Xml.children(Xml.child(conditions, "listof"), "struct"))
      {
         List<Element> elements = Xml.children(condition, "structElement");
         if (elements.size() < 6)
         {
            continue;
         }
         Element object = bacnetObject(Xml.firstElement(elements.get(0)));
         String attribute = elements.get(1).getTextContent().trim();
         // an object's default element has the value the simulation answers for it
         Element[] simulated = simulatedValue(object);
         Element value = (simulated != null && attribute.equals(releaseMode().defaultElement(object.getAttribute("classid"))))
                         ? simulated[0] : (object == null) ? null : value(object, attribute, null);
         boolean met = false;
         if (value != null)
         {
            int order = Double.compare(number(value), number(elements.get(3)));
            int operation = Integer.parseInt(elements.get(2).getTextContent().trim());
            met = (operation == 0 && order == 0) || (operation == 1 && order != 0) || (operation == 2 && order > 0)
                  || (operation == 3 && order < 0) || (operation == 4 && order >= 0) || (operation == 5 && order <= 0);
         }
         boolean enabled = Boolean.parseBoolean(elements.get(5).getTextContent().trim());
         Xml.firstElement(elements.get(4)).setTextContent(String.valueOf(enabled && met));
      }
      return conditions;
   }

   /**
    * The simulation's answer to the command that reads the values of objects: for each object the
    * command names (by its BACnet object id) whose class has a default element, a parameter with
    * the object id, the value of its default element (see {@link #simulatedValue}), its reliability
    * (none) and its default value.
    */
   private static Element simulatedValues(Document reply, Element command)
   {
      Element answer = reply.createElement("command");
      answer.setAttribute("id", MONITOR_VALUES);
      Element parameters = (Element) answer.appendChild(reply.createElement("parameters"));
      for (Element element : bacoids(command))
      {
         Element[] values = simulatedValue(bacnetObject(element));
         if (values == null)
         {
            continue;
         }
         Element list = reply.createElement("list");
         list.appendChild(reply.createElement("listElement")).appendChild(reply.importNode(element, true));
         for (Element data : new Element[] { values[0], null, values[1] })
         {
            Element listElement = (Element) list.appendChild(reply.createElement("listElement"));
            if (data == null)
            {
               listElement.appendChild(reply.createElement("enum")).setTextContent("0");
            }
            for (Element value : Xml.children(data, null))
            {
               listElement.appendChild(reply.importNode(value, true));
            }
         }
         Element parameter = (Element) parameters.appendChild(reply.createElement("parameter"));
         parameter.appendChild(reply.createElement("data")).appendChild(list);
      }
      return answer;
   }

   /**
    * The value in the simulation of an object's default element, in the type its class gives it,
    * and its default value (3113, else the value again); null for no object or a class without a
    * default element. The value is the one a command gave the object, else that of the point
    * attribute its Reference Sources (3399) name, else (a point's from the element under it that
    * stands for its default element) the one written, until a command or a write gives it one its
    * default value.
    */
   private static Element[] simulatedValue(Element object)
   {
      ReleaseModes.ReleaseMode mode = releaseMode();
      String attribute = (object == null || mode == null) ? null : mode.defaultElement(object.getAttribute("classid"));
      if (attribute == null)
      {
         return null;
      }
      Element commanded = COMMANDED.get(object.getAttribute("itemId") + " " + attribute);
      Element source = Xml.child(Xml.child(value(object, OpenSystem.REFERENCE_SOURCES, null), "array"), "attrref");
      Element point = (source == null) ? null : find(source.getTextContent().trim());
      // a point's value is that of the element under it that stands for its default element
      for (Element child : system.children(object))
      {
         if (attribute.equals(OpenSystem.property(child, OpenSystem.ATTRIBUTE_ID)))
         {
            object = child;
         }
      }
      Element defaultValue = value(object, PORT_VALUE, null);
      boolean set = COMMANDED.containsKey(object.getAttribute("itemId") + " " + attribute)
                    || OpenSystem.propertyElement(object, attribute) != null;
      Element current = (commanded != null) ? commanded : (point != null) ? value(point, source.getAttribute("id"), null)
                        : (set || defaultValue == null) ? value(object, attribute, null) : defaultValue;
      return new Element[] { current, (defaultValue != null) ? defaultValue : current };
   }

   /**
    * The simulation's answer to the command that reads properties of a block's elements (its
    * first parameter: the element id, 65535 for all, and the property ids): for each port of the
    * object's block that is asked for, its id and, for each property, the property's id and value:
    * the current value (663) and default value (3113) in the simulation of the object the port
    * stands for (for a port of its block's own object that the block's class defines, the value
    * of that property), else the value of the property of that object.
    */
   private static Element elementValues(Document reply, String ref, Element command)
   {
      Element asked = Xml.firstElement(Xml.child(Xml.child(command, "parameters"), "parameter"));
      List<Element> request = Xml.children(Xml.child(Xml.child(asked, "listof"), "struct"), "structElement");
      Element answer = reply.createElement("command");
      answer.setAttribute("userId", ELEMENT_VALUES);
      Element list = (Element) answer.appendChild(reply.createElement("parameters")).appendChild(reply.createElement("parameter"))
            .appendChild(reply.createElement("data")).appendChild(reply.createElement("list"));
      Element object = find(ref);
      String element = request.isEmpty() ? "" : request.get(0).getTextContent().trim();
      for (Element port : (object == null || request.size() < 2) ? new ArrayList<Element>()
            : Xml.children(blockOf(reply, object, ALL_PORTS), "port"))
      {
         String portId = port.getAttribute("portId");
         Element own = find(port.hasAttribute("reference") ? port.getAttribute("reference") : object.getAttribute("itemId"));
         Element defined = (own == object) ? value(object, portId, null) : null;
         Element[] values = !(element.equals(ALL_ELEMENTS) || element.equals(portId)) ? null
                            : (defined != null) ? new Element[] { defined, defined } : simulatedValue(own);
         if (values == null)
         {
            continue;
         }
         Element properties = reply.createElement("list");
         for (Element id : Xml.children(Xml.firstElement(request.get(1)), null))
         {
            String propertyId = id.getTextContent().trim();
            Element data = propertyId.equals(OUTPUT_VALUE) ? values[0] : propertyId.equals(PORT_VALUE) ? values[1]
                           : value(own, propertyId, null);
            Element pair = (Element) properties.appendChild(reply.createElement("listElement")).appendChild(reply.createElement("list"));
            pair.appendChild(reply.createElement("listElement")).appendChild(reply.createElement("enum")).setTextContent(propertyId);
            Element value = (Element) pair.appendChild(reply.createElement("listElement"));
            for (Element content : Xml.children(data, null))
            {
               value.appendChild(reply.importNode(content, true));
            }
         }
         Element entry = (Element) list.appendChild(reply.createElement("listElement")).appendChild(reply.createElement("list"));
         entry.appendChild(reply.createElement("listElement")).appendChild(reply.createElement("enum")).setTextContent(portId);
         entry.appendChild(reply.createElement("listElement")).appendChild(properties);
      }
      return answer;
   }

   /**
    * A command in a simulation: the control sequence's pause (45) and resume (492) stop and run
    * the simulation's clock, its single step (493) moves the clock one step on and its advance
    * (494) one second. Enable (11) and Disable (12) set the object's Enable property. An object's
    * command that carries a value gives the object's default element that value for the rest of
    * the simulation; one without a value (a release) takes it back.
    */
   private static void simulationCommand(String ref, Element command)
   {
      String userId = command.getAttribute("userId");
      Element object = find(ref);
      ReleaseModes.ReleaseMode mode = releaseMode();
      String attribute = (object == null || mode == null) ? null : mode.defaultElement(object.getAttribute("classid"));
      String enable = (object == null || mode == null) ? null : mode.enableProperty(object.getAttribute("classid"));
      if (PAUSE.equals(userId) || RESUME.equals(userId))
      {
         simulatedMillis = simulatedMillis();
         runningSince = RESUME.equals(userId) ? System.currentTimeMillis() : -1;
      }
      else if (STEP.equals(userId) || ADVANCE.equals(userId))
      {
         simulatedMillis += STEP_MILLIS;
      }
      else if ((ENABLE.equals(userId) || DISABLE.equals(userId)) && enable != null)
      {
         Element enabled = STORE.createElement("data");
         enabled.appendChild(STORE.createElement("boolean")).setTextContent(String.valueOf(ENABLE.equals(userId)));
         OpenSystem.setProperty(object, enable, enabled);
      }
      else if (attribute != null && !userId.isEmpty())
      {
         String key = object.getAttribute("itemId") + " " + attribute;
         Element value = Xml.child(Xml.child(Xml.child(command, "parameters"), "parameter"), "data");
         if (value == null)
         {
            COMMANDED.remove(key);
         }
         else
         {
            COMMANDED.put(key, (Element) STORE.importNode(value, true));
         }
      }
   }

   /**
    * StartSimulation (its parameter the speed-up) starts the simulation of the open system from
    * its state now; StopSimulation (its parameter whether to keep the changes made while
    * simulating) ends it and, unless the changes are kept, puts the open system back as it was at
    * the start. Either sets the clock back to 0 and forgets the values commands gave.
    */
   private static void startOrStopSimulation(boolean start, String ref, Element parameter)
   {
      String text = (parameter == null) ? "" : parameter.getTextContent().trim();
      if (!start && startObjects != null && system != null && system.id.equals(simulatedSystem)
          && !Boolean.parseBoolean(text))
      {
         system.objects.clear();
         system.objects.addAll(startObjects);
         system.diagrams.clear();
         system.diagrams.putAll(startDiagrams);
      }
      startObjects = null;
      startDiagrams = null;
      if (start)
      {
         speedUp = text.isEmpty() ? 1 : Integer.parseInt(text);
      }
      if (start && system != null && system.id.equals(ref))
      {
         startObjects = new ArrayList<Element>();
         for (Element object : system.objects)
         {
            startObjects.add((Element) object.cloneNode(true));
         }
         startDiagrams = new HashMap<String, Element>();
         for (Map.Entry<String, Element> diagram : system.diagrams.entrySet())
         {
            startDiagrams.put(diagram.getKey(), (Element) diagram.getValue().cloneNode(true));
         }
      }
      simulatedSystem = start ? ref : null;
      simulatedMillis = 0;
      runningSince = start ? System.currentTimeMillis() : -1;
      COMMANDED.clear();
   }

   /**
    * GetSimulationValues: a struct for each of the open system's simulated inputs with its start
    * value, as the simulation dialog lists them: its name, its standard name (3670, else 0), the
    * attribute simulated (its class's default element) and its value (the one written, else its
    * class's default), its display precision (661) and units (117) (65535 for those its class
    * lacks), and its item id.
    */
   private static Element simulationValues(Document reply)
   {
      Element values = reply.createElement("listof");
      ReleaseModes.ReleaseMode mode = releaseMode();
      for (Element object : (system == null || mode == null) ? new ArrayList<Element>() : system.objects)
      {
         String attribute = mode.defaultElement(object.getAttribute("classid"));
         if (attribute == null || !SIMULATED_INPUTS.contains(object.getAttribute("classid")))
         {
            continue;
         }
         Element struct = (Element) values.appendChild(reply.createElement("struct"));
         structElement(struct, "string", OpenSystem.label(object));
         structElement(struct, "enum", enumContent(object, "3670", "0"));
         structElement(struct, "enum", attribute);
         Element value = (Element) struct.appendChild(reply.createElement("structElement"));
         for (Element data : Xml.children(value(object, attribute, null), null))
         {
            value.appendChild(reply.importNode(data, true));
         }
         structElement(struct, "enum", enumContent(object, "661", NONE));
         structElement(struct, "enum", enumContent(object, "117", NONE));
         structElement(struct, "string", object.getAttribute("itemId"));
      }
      return values;
   }

   /**
    * SaveSimulationValues: each start value of the list GetSimulationValues gave, as the simulation
    * dialog leaves it, becomes the value of its object's attribute in the open system.
    */
   private static void saveSimulationValues(Element values)
   {
      for (Element struct : Xml.children(values, "struct"))
      {
         List<Element> elements = Xml.children(struct, "structElement");
         Element object = (elements.size() < 7) ? null : find(elements.get(6).getTextContent().trim());
         if (object != null)
         {
            Element data = object.getOwnerDocument().createElement("data");
            for (Element value : Xml.children(elements.get(3), null))
            {
               data.appendChild(object.getOwnerDocument().importNode(value, true));
            }
            OpenSystem.setProperty(object, elements.get(2).getTextContent().trim(), data);
         }
      }
   }

   private static void structElement(Element struct, String type, String value)
   {
      Document doc = struct.getOwnerDocument();
      struct.appendChild(doc.createElement("structElement")).appendChild(doc.createElement(type)).setTextContent(value);
   }

   /** The content of an object's enumerated property, or the text given when its class defines none. */
   private static String enumContent(Element object, String propertyId, String none)
   {
      Element data = value(object, propertyId, null);
      return (data == null) ? none : data.getTextContent().trim();
   }

   private static List<Element> bacoids(Element command)
   {
      List<Element> bacoids = new ArrayList<Element>();
      for (int i = 0; i < command.getElementsByTagName("BACoid").getLength(); i++)
      {
         bacoids.add((Element) command.getElementsByTagName("BACoid").item(i));
      }
      return bacoids;
   }

   /** The open object with the BACnet object id (its class and instance, as its reference ends), or null. */
   private static Element bacnetObject(Element bacoid)
   {
      for (Element candidate : (system == null) ? new ArrayList<Element>() : system.objects)
      {
         if (candidate.getAttribute("ref").replaceAll(".*/", "")
               .equals(bacoid.getAttribute("id") + "_" + bacoid.getTextContent().trim()))
         {
            return candidate;
         }
      }
      return null;
   }

   /**
    * A schedule's Today's Schedule on the day: within its effective period, at each time of its
    * weekly schedule's day and of its exceptions that apply on the day, the time/value in effect,
    * that of the applying exception of the highest priority (lowest number; the first of equals)
    * that has begun, else the weekly day's, else from 00:00 the schedule default; a time at which
    * the value does not change is left out.
    */
   private static Element todaysSchedule(Element object, LocalDate day)
   {
      Document document = object.getOwnerDocument();
      Element data = document.createElement("data");
      Element today = (Element) data.appendChild(document.createElement("listof"));
      List<Element> period = Xml.children(Xml.firstElement(value(object, EFFECTIVE_PERIOD, null)), "date");
      int date = dateKey(day.toString().replace('-', '.'), 0);
      if (dateKey(period.get(0).getTextContent(), 0) > date || date > dateKey(period.get(1).getTextContent(), Integer.MAX_VALUE))
      {
         return data;
      }
      // the time/value lists that apply on the day, by priority: the exceptions, the weekly day's,
      // and last the schedule default (174) from the day's start
      Element start = (Element) document.createElement("listof").appendChild(document.createElement("struct"));
      start.appendChild(document.createElement("structElement")).appendChild(document.createElement("time")).setTextContent("0.0.0.0");
      start.appendChild(document.createElement("structElement")).appendChild(document.importNode(Xml.firstElement(value(object, SCHEDULE_DEFAULT, null)), true));
      TreeMap<Integer, Element> lists = new TreeMap<Integer, Element>();
      lists.put(Integer.MAX_VALUE, (Element) start.getParentNode());
      lists.put(Integer.MAX_VALUE - 1, Xml.children(Xml.firstElement(value(object, WEEKLY_SCHEDULE, null)), "listof")
            .get(day.getDayOfWeek().getValue() - 1));
      List<Element> exceptions = Xml.children(Xml.firstElement(value(object, EXCEPTION_SCHEDULE, null)), "struct");
      for (int i = 0; i < exceptions.size(); i++)
      {
         // kind (1 calendar, 2 date, 3 date range, 4 week and day), calendar, date, date range,
         // week and day, time/value list, priority
         List<Element> exception = Xml.children(exceptions.get(i), "structElement");
         int kind = Integer.parseInt(exception.get(0).getTextContent().trim());
         boolean applies = kind != 1 && appliesOn(kind - 1, exception.subList(1, 5), day);
         Element calendar = (kind == 1) ? bacnetObject(Xml.firstElement(exception.get(1))) : null;
         for (Element entry : Xml.children(Xml.firstElement(value(calendar, DATE_LIST, "161")), "struct"))
         {
            List<Element> elements = Xml.children(entry, "structElement");
            applies |= appliesOn(Integer.parseInt(elements.get(0).getTextContent().trim()), elements, day);
         }
         if (applies)
         {
            lists.put(Integer.parseInt(exception.get(6).getTextContent().trim()) * 10000 + i, Xml.firstElement(exception.get(5)));
         }
      }
      TreeMap<Integer, String> times = new TreeMap<Integer, String>();
      for (Element list : lists.values())
      {
         for (Element entry : Xml.children(list, "struct"))
         {
            times.put(timeKey(entry), Xml.firstElement(entry).getTextContent().trim());
         }
      }
      String last = null;
      for (Map.Entry<Integer, String> time : times.entrySet())
      {
         Element inEffect = null;
         for (Element list : lists.values())
         {
            for (Element entry : Xml.children(list, "struct"))
            {
               if (timeKey(entry) <= time.getKey() && (inEffect == null || timeKey(entry) >= timeKey(inEffect)))
               {
                  inEffect = entry;
               }
            }
            if (inEffect != null)
            {
               break;
            }
         }
         String value = Xml.children(inEffect, "structElement").get(1).getTextContent().trim();
         if (!value.equals(last))
         {
            Element entry = (Element) today.appendChild(document.importNode(inEffect, true));
            Xml.firstElement(Xml.firstElement(entry)).setTextContent(time.getValue());
            last = value;
         }
      }
      return data;
   }

   /**
    * Whether a calendar entry (kind 1 date, 2 date range, 3 week and day; then the date, the date
    * range and the week and day) applies on the day. A date is year.month.day.weekday, '*' any; a
    * month 13 is any odd one and 14 any even one, a day 32 the month's last, 33 any odd and 34 any
    * even one. A week and day is hex month, week of month (1 to 5 by seven days, 6 the last seven)
    * and weekday, FF any. A date range takes in its start and end; an unspecified one is no bound.
    */
   private static boolean appliesOn(int kind, List<Element> entry, LocalDate day)
   {
      int dom = day.getDayOfMonth();
      int dow = day.getDayOfWeek().getValue();
      if (kind == 1)
      {
         String[] date = entry.get(1).getTextContent().trim().split("\\.");
         int dayField = dateField(date[2]);
         return fits(dateField(date[0]), day.getYear(), 0) && fits(dateField(date[1]), day.getMonthValue(), 13)
                && (fits(dayField, dom, 33) || (dayField == 32 && dom == day.lengthOfMonth())) && fits(dateField(date[3]), dow, 0);
      }
      if (kind == 2)
      {
         List<Element> range = Xml.children(Xml.firstElement(entry.get(2)), "structElement");
         int date = dateKey(day.toString().replace('-', '.'), 0);
         return dateKey(range.get(0).getTextContent(), 0) <= date && date <= dateKey(range.get(1).getTextContent(), Integer.MAX_VALUE);
      }
      String weekNDay = entry.get(3).getTextContent().trim();
      int week = Integer.parseInt(weekNDay.substring(2, 4), 16);
      return fits(Integer.parseInt(weekNDay.substring(0, 2), 16), day.getMonthValue(), 13)
             && (fits(week, (dom - 1) / 7 + 1, 0) || (week == 6 && dom > day.lengthOfMonth() - 7))
             && fits(Integer.parseInt(weekNDay.substring(4, 6), 16), dow, 0);
   }

   /** A date field's number, 255 for '*' (any). */
   private static int dateField(String field)
   {
      return field.equals("*") ? 255 : Integer.parseInt(field);
   }

   /** Whether a date field (255 any) holds the value or, where odd is given, stands for the value's odd or even kind. */
   private static boolean fits(int field, int value, int odd)
   {
      return field == 255 || field == value || (odd > 0 && field == odd + (value + 1) % 2);
   }

   /** A date (year.month.day.weekday) as a number that orders dates; one with any field unspecified is the bound given. */
   private static int dateKey(String date, int unspecified)
   {
      String[] fields = date.trim().split("\\.");
      return (fields[0] + fields[1] + fields[2]).contains("*") ? unspecified
             : (Integer.parseInt(fields[0]) * 100 + Integer.parseInt(fields[1])) * 100 + Integer.parseInt(fields[2]);
   }

   /** A time/value's time (hour.minute.second.hundredths) as a number that orders times. */
   private static int timeKey(Element timeValue)
   {
      int key = 0;
      for (String field : Xml.firstElement(timeValue).getTextContent().trim().split("\\."))
      {
         key = key * 100 + Integer.parseInt(field);
      }
      return key;
   }

   /** A value as a number: a boolean as 1 or 0, anything else not a number as 0. */
   private static double number(Element value)
   {
      String text = value.getTextContent().trim();
      try
      {
         return text.equals("true") ? 1 : text.equals("false") ? 0 : Double.parseDouble(text);
      }
      catch (NumberFormatException e)
      {
         return 0;
      }
   }

   private static void copyIdentity(Element from, Element to)
   {
      for (String attribute : new String[] { "classid", "classVersion", "objectid" })
      {
         if (from != null && !from.getAttribute(attribute).isEmpty())
         {
            to.setAttribute(attribute, from.getAttribute(attribute));
         }
      }
   }

   /**
    * ReadViewAttributes: the object's properties that the view's arrays name (the first two: the
    * properties of the view), values from the object or its definition's defaults; then, when the
    * third array names the properties of a block's elements, an object for each of the block's
    * ports with those properties.
    */
   private static Element readViewAttributes(Document reply, String ref, List<Element> arrays)
   {
      Element object = find(ref);
      Element objects = reply.createElement("objects");
      List<String> ids = new ArrayList<String>();
      for (int i = 0; i < Math.min(2, arrays.size()); i++)
      {
         for (Element id : Xml.children(arrays.get(i), null))
         {
            ids.add(id.getTextContent().trim());
         }
      }
      if (object == null && system != null)
      {
         return status(reply, NO_SUCH_OBJECT, "No object " + ref);
      }
      if (!ids.isEmpty())
      {
         Element answer = reply.createElement("object");
         answer.setAttribute("ref", ref);
         copyIdentity(object, answer);
         for (String id : ids)
         {
            Element data = value(object, id, null);
            if (data != null)
            {
               answer.appendChild(property(reply, id, data));
            }
         }
         objects.appendChild(answer);
      }
      List<Element> elementIds = (arrays.size() > 2) ? Xml.children(arrays.get(2), null) : new ArrayList<Element>();
      if (!elementIds.isEmpty() && object != null)
      {
         Element block = blockOf(reply, object, ALL_PORTS);
         List<String> exposed = new ArrayList<String>();
         Element shown = (system == null) ? null : system.block(object.getAttribute("itemId"));
         for (Element port : Xml.children(shown, "port"))
         {
            exposed.add(port.getAttribute("portId"));
         }
         for (Element port : Xml.children(block, "port"))
         {
            objects.appendChild(element(reply, object, port, elementIds, exposed));
         }
      }
      return objects;
   }

   /** One port of a block as the element object a view reads: its name, id, value and exposure. */
   private static Element element(Document reply, Element object, Element port, List<Element> ids, List<String> exposed)
   {
      String portId = port.getAttribute("portId");
      String portClass = port.getAttribute("classId");
      Element element = reply.createElement("object");
      element.setAttribute("ref", port.hasAttribute("reference") ? port.getAttribute("reference") : object.getAttribute("itemId"));
      // The object a port stands for (not its block's) holds what was written to the port.
      Element own = find(element.getAttribute("ref"));
      own = (own == object) ? null : own;
      element.setAttribute("classid", portClass);
      element.setAttribute("classVersion", "1");
      for (Element asked : ids)
      {
         String id = asked.getTextContent().trim();
         Element data = reply.createElement("data");
         if (id.equals(PORT_NAME))
         {
            data.appendChild(reply.createElement("string")).setTextContent(port.getAttribute("portLabel"));
         }
         else if (id.equals(PORT_ID))
         {
            data.appendChild(reply.createElement("enum")).setTextContent(portId);
         }
         else if (id.equals(PORT_EXPOSED))
         {
            data.appendChild(reply.createElement("boolean")).setTextContent(String.valueOf(exposed.contains(portId)));
         }
         else
         {
            Element value = (own != null && OpenSystem.propertyElement(own, id) != null) ? value(own, id, null)
                            : id.equals(PORT_VALUE) ? value(object, portId, null) : null;
            value = (value != null) ? value : value(null, id, portClass);
            if (value != null)
            {
               data = (Element) reply.importNode(value, true);
            }
            else
            {
               // An analog port's value is a number, a binary or multistate port's a state.
               boolean analog = portClass.equals("526") || portClass.equals("527");
               data.appendChild(reply.createElement(id.equals(PORT_VALUE) && analog ? "float" : "enum")).setTextContent("0");
            }
         }
         element.appendChild(property(reply, id, data));
      }
      return element;
   }

   private static Element property(Document doc, String id, Element data)
   {
      Element property = doc.createElement("property");
      property.setAttribute("id", id);
      property.appendChild(doc.importNode(data, true));
      return property;
   }

   /**
    * Delete: removes the object (with the objects under it and its blocks); 1010 when no object
    * has the reference.
    */
   private static Element delete(Document reply, String ref)
   {
      Element object = (system == null) ? null : system.find(ref);
      if (object != null)
      {
         system.remove(object);
         return status(reply, STATUS_OK, null);
      }
      return status(reply, LOOSE_OBJECTS.remove(ref) == null ? NO_SUCH_OBJECT : STATUS_OK, null);
   }

   // ======================================================================
   // Diagrams
   // ======================================================================

   /**
    * ReadDiagram: the diagram of the object's logic as the engine keeps it, each block named by
    * its object and showing its ports, with the local display of the system and marked deprecated
    * when the system is of an older release than the one the program is in (a diagram written for a
    * reference the open system does not hold, as it was written; none, empty).
    */
   private static Element readDiagram(Document reply, String ref)
   {
      Element parent = (system == null) ? null : system.find(ref);
      if (parent == null || !system.hasDiagram(parent))
      {
         Element loose = LOOSE_DIAGRAMS.get(ref);
         return (loose == null) ? reply.createElement("diagram") : (Element) reply.importNode(loose, true);
      }
      Element diagram = (Element) reply.importNode(system.diagram(parent), true);
      Element display = (system == null) ? null : system.first(OpenSystem.DISPLAY_CLASS);
      diagram.setAttribute("localDisplayRef", (display == null) ? OpenSystem.NO_REFERENCE : display.getAttribute("itemId"));
      diagram.setAttribute("deprecated", String.valueOf(deprecated()));
      for (Element block : Xml.children(diagram, "block"))
      {
         describe(block, null);
      }
      return diagram;
   }

   /** Whether the open system is of an older release than the release mode the program is in. */
   private static boolean deprecated()
   {
      ReleaseModes.ReleaseMode current = ReleaseModes.current();
      String version = (system == null) ? "" : system.releaseVersion();
      return current != null && !version.isEmpty() && !ReleaseModes.sameRelease(version, current.version)
             && ReleaseModes.compare(version, current.version) < 0;
   }

   /**
    * Completes a block as a read gives it: the flags of a block read unchanged, its object's name
    * (and its hardware point's), the ports of an activity's inputs and outputs (each named by its
    * block; with the port-list filter for all ports, or until its exposed ports were chosen, also
    * those it does not show), and (with that filter, or when it shows none) the ports of its class
    * that it does not show; deprecated when its class has a newer version in the current release mode.
    */
   private static void describe(Element block, String portFilter)
   {
      for (String flag : new String[] { "blockChange", "deleteBlock", "newBlock", "portChange" })
      {
         block.setAttribute(flag, "false");
      }
      String classId = block.getAttribute("classId");
      Element object = (system == null) ? null : system.find(block.getAttribute("reference"));
      if (object != null || !block.hasAttribute("source"))
      {
         // A block is copied from its source (ReadDiagramBlock): a block of an object from that object.
         block.setAttribute("source", (object != null) ? object.getAttribute("itemId") : OpenSystem.libraryItemId(classId));
      }
      Document doc = block.getOwnerDocument();
      List<Element> ports = new ArrayList<Element>();
      if (object != null)
      {
         block.setAttribute("blockLabel", OpenSystem.label(object));
         List<Element> activityPorts = system.activityPorts(object);
         for (Element port : Xml.children(block, "port"))
         {
            for (Element own : activityPorts)
            {
               if (own.getAttribute("portId").equals(port.getAttribute("portId")))
               {
                  port.setAttribute("portLabel", own.getAttribute("portLabel"));
                  port.setAttribute("reference", own.getAttribute("reference"));
               }
            }
         }
         if (ALL_PORTS.equals(portFilter) || !block.hasAttribute(PORTS_CHOSEN))
         {
            ports.addAll(activityPorts);
         }
         block.removeAttribute(PORTS_CHOSEN);
         ports.addAll(system.pointPorts(object));
         if (library != null)
         {
            block.setAttribute("uiColumn", library.uiColumn(object));
         }
      }
      for (Element point : Xml.children(block, "point"))
      {
         Element hardware = (system == null) ? null : system.find(point.getAttribute("ref"));
         point.setAttribute("label", (hardware == null) ? "" : OpenSystem.label(hardware));
      }
      ReleaseModes.ReleaseMode current = ReleaseModes.current();
      if ((ALL_PORTS.equals(portFilter) || Xml.child(block, "port") == null) && current != null)
      {
         ports.addAll(current.ports(system == null ? STORE : system.doc, classId));
      }
      List<String> shown = new ArrayList<String>();
      for (Element port : Xml.children(block, "port"))
      {
         shown.add(port.getAttribute("portId"));
      }
      for (Element port : ports)
      {
         if (!shown.contains(port.getAttribute("portId")))
         {
            shown.add(port.getAttribute("portId"));
            block.appendChild(doc.importNode(port, true));
         }
      }
      if (!block.hasAttribute("blockLabel"))
      {
         block.setAttribute("blockLabel", (current == null) ? classId : current.className(classId));
      }
      boolean older = deprecated() && current != null
                      && ReleaseModes.compare(block.getAttribute("classVersion"), current.classVersion(classId)) < 0;
      block.setAttribute("deprecated", String.valueOf(older));
   }

   /**
    * ReadDiagramBlock: the block with the reference as its diagram shows it (with the filters, all
    * the ports of its class for the port-list filter 3; without, as a new block copied from it);
    * for the item id of a library block, a new block of its class with the ports the class gives;
    * for a module file, the block of its object.
    */
   private static Element readDiagramBlock(Document reply, String ref, Element portFilter)
   {
      if (ref.startsWith(MODULE_FILE))
      {
         return moduleBlock(reply, ref);
      }
      String[] item = libraryItem(ref);
      if (item != null)
      {
         ReleaseModes.ReleaseMode mode = releaseMode();
         if (mode == null || mode.objectClass(item[0]) == null)
         {
            return status(reply, NO_SUCH_OBJECT, "The release mode defines no class " + item[0] + " of " + ref);
         }
         Element block = reply.createElement("block");
         block.setAttribute("blockId", newBlockId());
         // Each read is a new instance: the item id its object takes when WriteDiagram adds it.
         block.setAttribute("reference", OpenSystem.newItemId());
         block.setAttribute("classId", item[0]);
         block.setAttribute("classVersion", mode.classVersion(item[0]));
         block.setAttribute("source", ref);
         block.setAttribute("blockLabel", item[1]);
         describe(block, null);
         block.setAttribute("newBlock", "true");
         return block;
      }
      Element object = find(ref);
      Element block = (object == null) ? looseBlock(reply, ref) : blockOf(reply, object, portFilter == null ? null : portFilter.getTextContent().trim());
      if (block != null && object != null && portFilter == null)
      {
         // Read without filters, an object's block is a copy of it to add (its object copied at WriteDiagram).
         block.setAttribute("blockId", newBlockId());
         block.setAttribute("newBlock", "true");
      }
      return (block == null) ? status(reply, NO_SUCH_OBJECT, "No block " + ref) : block;
   }

   /** The block id of a block answered to add: one no other block of a diagram has. */
   private static String newBlockId()
   {
      return String.valueOf((1L << 32) + ++blocksToAdd);
   }

   /**
    * The block of a module file that ExportModule wrote, named by its reference ("file:///" and
    * the file's path): a new block of the module's object, named by it, with its activity's ports
    * (WriteDiagram adds a copy of the module's objects and diagrams).
    */
   private static Element moduleBlock(Document reply, String ref)
   {
      Element object;
      OpenSystem module;
      try
      {
         module = OpenSystem.read(new File(ref.substring(MODULE_FILE.length())));
         object = module.exported();
      }
      catch (Exception e)
      {
         return status(reply, NO_SUCH_OBJECT, "No module " + ref + ": " + e.getMessage());
      }
      Element block = reply.createElement("block");
      block.setAttribute("blockId", newBlockId());
      block.setAttribute("reference", ref);
      block.setAttribute("classId", object.getAttribute("classid"));
      block.setAttribute("classVersion", object.getAttribute("classVersion"));
      block.setAttribute("source", ref);
      block.setAttribute("blockLabel", OpenSystem.label(object));
      for (Element port : module.activityPorts(object))
      {
         block.appendChild(reply.importNode(port, true));
      }
      describe(block, null);
      block.setAttribute("newBlock", "true");
      return block;
   }

   /**
    * The class and name of the library item with the id: the library's, or for the item id of a
    * class's own library block, that class and its name; null for no item.
    */
   private static String[] libraryItem(String itemId)
   {
      String[] item = (library == null) ? null : library.item(itemId);
      String classId = OpenSystem.libraryClass(itemId);
      ReleaseModes.ReleaseMode mode = releaseMode();
      return (item != null || classId == null) ? item : new String[] { classId, (mode == null) ? classId : mode.className(classId) };
   }

   /** The object's block as its diagram shows it (or as its class gives it), described with the filter. */
   private static Element blockOf(Document reply, Element object, String portFilter)
   {
      Element shown = (system == null) ? null : system.block(object.getAttribute("itemId"));
      Element block;
      if (shown != null)
      {
         block = (Element) reply.importNode(shown, true);
      }
      else
      {
         block = reply.createElement("block");
         block.setAttribute("blockId", "0");
         block.setAttribute("reference", object.getAttribute("itemId"));
         block.setAttribute("classId", object.getAttribute("classid"));
         block.setAttribute("classVersion", object.getAttribute("classVersion"));
         portFilter = ALL_PORTS;
      }
      describe(block, portFilter);
      return block;
   }

   /** A block of a diagram written for a reference the open system does not hold, or null. */
   private static Element looseBlock(Document reply, String ref)
   {
      for (Element diagram : LOOSE_DIAGRAMS.values())
      {
         for (Element block : Xml.children(diagram, "block"))
         {
            if (ref.equals(block.getAttribute("reference")))
            {
               return (Element) reply.importNode(block, true);
            }
         }
      }
      return null;
   }

   /**
    * WriteDiagram: the diagram of the object's logic becomes the one written, with what its flags
    * ask: a new block becomes a new object under the diagram's object (named by its label), a
    * deleted block's object is removed with its connections, a changed label renames the object,
    * and deleted ports go; an activity's block keeps the ports chosen for it (once written with a
    * port change).
    */
   private static void writeDiagram(String ref, Element written) throws Exception
   {
      Element parent = (system == null) ? null : system.find(ref);
      if (parent == null || !system.hasDiagram(parent))
      {
         LOOSE_DIAGRAMS.put(ref, (Element) STORE.importNode(written, true));
         return;
      }
      Element diagram = (Element) system.doc.importNode(written, true);
      diagram.setAttribute("parentRef", parent.getAttribute("itemId"));
      diagram.removeAttribute("deprecated");
      diagram.removeAttribute("localDisplayRef");
      Element old = system.diagrams.put(parent.getAttribute("itemId"), diagram);
      for (Element block : Xml.children(diagram, "block"))
      {
         Element object = system.find(block.getAttribute("reference"));
         if ("true".equals(block.getAttribute("deleteBlock")))
         {
            OpenSystem.removeBlocks(diagram, block.getAttribute("reference"), block.getAttribute("blockId"));
            if (object != null && object != parent)
            {
               system.remove(object);
            }
            continue;
         }
         boolean made = "true".equals(block.getAttribute("newBlock")) || object == null;
         if (made)
         {
            String instance = block.getAttribute("reference");
            object = newObject(parent, block);
            if (!instance.isEmpty() && system.find(instance) == null && !instance.equals(block.getAttribute("source")))
            {
               // The new instance of a library block takes the item id its read gave it.
               system.renameItem(object, instance);
            }
            block.setAttribute("reference", object.getAttribute("itemId"));
            String blockId = String.valueOf(Long.parseLong(object.getAttribute("classid")) << 22
                                            | Long.parseLong(object.getAttribute("objectid")));
            // The connections drawn to the new block follow it to its id.
            for (Element connection : Xml.children(diagram, "connection"))
            {
               for (Element end : Xml.children(connection, null))
               {
                  if (end.getAttribute("blockId").equals(block.getAttribute("blockId")))
                  {
                     end.setAttribute("blockId", blockId);
                  }
               }
            }
            block.setAttribute("blockId", blockId);
            if (!block.getAttribute("blockLabel").isEmpty())
            {
               writeProperty(object.getAttribute("itemId"), FieldController.OBJECT_NAME, "string", block.getAttribute("blockLabel"));
            }
         }
         else if ("true".equals(block.getAttribute("blockChange")) && !block.getAttribute("blockLabel").isEmpty()
                  && !block.getAttribute("blockLabel").equals(OpenSystem.label(object)))
         {
            writeProperty(object.getAttribute("itemId"), 2390, "string", block.getAttribute("blockLabel"));
         }
         if (OpenSystem.ACTIVITY_CLASS.equals(block.getAttribute("classId"))
             && ("true".equals(block.getAttribute("portChange")) || portsChosen(old, block.getAttribute("reference"))))
         {
            block.setAttribute(PORTS_CHOSEN, "true");
         }
         for (String flag : new String[] { "blockChange", "deleteBlock", "newBlock", "portChange", "deprecated" })
         {
            block.removeAttribute(flag);
         }
         system.attributeId(block);
         List<String> portIds = new ArrayList<String>();
         for (Element port : Xml.children(block, "port"))
         {
            if (portIds.contains(port.getAttribute("portId")))
            {
               // A block shows each of its ports once.
               block.removeChild(port);
               continue;
            }
            portIds.add(port.getAttribute("portId"));
            boolean ownObject = OpenSystem.portObjects(object.getAttribute("classid"));
            if ("true".equals(port.getAttribute("deletePort")))
            {
               block.removeChild(port);
               if (ownObject)
               {
                  system.remove(system.portObject(object, port));
               }
            }
            else if (ownObject)
            {
               // A port of a logic block, new or copied from another port, stands for the object
               // under the block with its id, which takes the enum set the port is changed to.
               Element own = system.portObject(object, port);
               system.statesText(own, port);
               port.setAttribute("reference", own.getAttribute("itemId"));
               if ("true".equals(port.getAttribute("modifiedPort")) && !port.getAttribute("portLabel").isEmpty()
                   && !port.getAttribute("portLabel").equals(OpenSystem.label(own)))
               {
                  // A renamed port renames its object.
                  writeProperty(own.getAttribute("itemId"), 2390, "string", port.getAttribute("portLabel"));
               }
            }
            else if (made || port.getAttribute("reference").isEmpty())
            {
               // A port is its block's object's (an activity's is named by its port's block when read).
               port.setAttribute("reference", object.getAttribute("itemId"));
            }
            port.removeAttribute("deletePort");
            port.removeAttribute("newPort");
            port.removeAttribute("modifiedPort");
         }
      }
   }

   /** Whether the diagram (null for none) holds the block of the reference with its ports chosen. */
   private static boolean portsChosen(Element diagram, String reference)
   {
      for (Element block : Xml.children(diagram, "block"))
      {
         if (block.getAttribute("reference").equals(reference) && block.hasAttribute(PORTS_CHOSEN))
         {
            return true;
         }
      }
      return false;
   }

   /**
    * The object of a new block written to the parent's diagram: the library's module for a block
    * made from a library item (which the library adds with the objects under it), a copy of the
    * open object a copied block came from or of the object of a module file, else an object of
    * the block's class. The block the engine made for the object on its own gives way to the one
    * written.
    */
   private static Element newObject(Element parent, Element block) throws Exception
   {
      String source = block.getAttribute("source");
      OpenSystem from = source.startsWith(MODULE_FILE) ? OpenSystem.read(new File(source.substring(MODULE_FILE.length())))
                        : system;
      Element copied = (from == system) ? system.find(source) : from.exported();
      String itemId = (library != null && library.item(source) != null) ? library.add(source, parent.getAttribute("ref"))
                      : (copied != null) ? system.copy(from, copied, parent).getAttribute("itemId")
                      : system.addObject(parent, block.getAttribute("classId")).getAttribute("itemId");
      Element made = system.find(itemId);
      Element diagram = (Element) block.getParentNode();
      for (Element other : Xml.children(diagram, "block"))
      {
         if (other != block && other.getAttribute("reference").equals(itemId))
         {
            if (Xml.child(block, "port") == null)
            {
               for (Element port : Xml.children(other, "port"))
               {
                  block.appendChild(port);
               }
            }
            if (!block.hasAttribute("attrId") && other.hasAttribute("attrId"))
            {
               // An activity's new input or output block stands for the port the engine gave it.
               block.setAttribute("attrId", other.getAttribute("attrId"));
            }
            diagram.removeChild(other);
         }
      }
      return made;
   }

   // ======================================================================
   // System files, modules and upgrade
   // ======================================================================

   /**
    * CreateSystemFromCIF: loads the system file named in the request as the open system and
    * answers with the list the caller reads: system id, name (the file's name), class (the
    * control sequence's), mapped (the control sequence's 3912), control sequence item id, file
    * version (the control sequence's release, in four parts), locale id (the control sequence's
    * language), advanced controller (whether the installed package of the model has a real-time
    * clock), model name (the device's 70), MAC address (the device's address, 2858, that the
    * network settings write; else 0), BACnet instance (the device's instance), fixes applied, ACS
    * and DMCS versions (the device's 4128 and 4129, else its release mode's). The stand-in applies
    * no fixes: it answers 0.
    */
   private static Element createSystemFromCaf(Document reply, Element parameter) throws Exception
   {
      File file = new File(parameter == null ? "" : parameter.getTextContent().trim());
      try
      {
         system = OpenSystem.read(file);
      }
      catch (Exception e)
      {
         return status(reply, FILE_NOT_LOADED, "Unable to load " + file + ": " + e.getMessage());
      }
      Element device = system.device();
      Element sequence = system.first(OpenSystem.CONTROL_SEQUENCE_CLASS);
      String version = system.releaseVersion();
      for (int parts = version.split("\\.").length; parts < 4; parts++)
      {
         version += ".0";
      }
      ReleaseModes.ReleaseMode mode = releaseMode();
      String acs = OpenSystem.property(device, "4128");
      String dmcs = OpenSystem.property(device, "4129");
      String name = file.getName().replaceFirst("\\.[^.]*$", "");

      Element list = reply.createElement("list");
      addListElement(list, "string", system.id);
      addListElement(list, "string", name);
      addListElement(list, "long", sequence.getAttribute("classid"));
      addListElement(list, "boolean", String.valueOf(OpenSystem.property(sequence, OpenSystem.MAPPED).matches("true|1")));
      addListElement(list, "string", sequence.getAttribute("itemId"));
      addListElement(list, "string", version);
      Element language = value(sequence, LANGUAGE, null);
      addListElement(list, "long", language == null ? "0" : language.getTextContent().trim());
      addListElement(list, "boolean", String.valueOf(advancedController(OpenSystem.property(device, "70"))));
      addListElement(list, "string", OpenSystem.property(device, "70"));
      addListElement(list, "long", OpenSystem.property(device, "2858").isEmpty() ? "0" : OpenSystem.property(device, "2858"));
      addListElement(list, "long", device.getAttribute("objectid"));
      addListElement(list, "long", "0");
      addListElement(list, "unsignedByte", acs.isEmpty() && mode != null ? String.valueOf(mode.acsVersion) : acs);
      addListElement(list, "unsignedByte", dmcs.isEmpty() && mode != null ? String.valueOf(mode.dmcsVersion) : dmcs);
      return list;
   }

   /**
    * Whether the controller model is an advanced controller: its field controller in the installed
    * device package that holds the model has a real-time clock.
    */
   private static boolean advancedController(String model) throws Exception
   {
      String[] installed = FieldControllerNetwork.installedPackage(model);
      if (installed == null)
      {
         return false;
      }
      try (ZipFile packageZip = new ZipFile(installed[0]))
      {
         Element hardware = Xml.parse(new String(FieldControllerNetwork.readAll(packageZip.getInputStream(packageZip
               .getEntry("hardware.xml"))), StandardCharsets.UTF_8));
         for (Element controller : Xml.children(hardware, "FieldController"))
         {
            if (model.equals(Xml.childText(controller, "CodeNumber")))
            {
               return Boolean.parseBoolean(Xml.childText(controller, "RealTimeClockEnabled"));
            }
         }
      }
      return false;
   }

   /** CreateCIFFromSystem: writes the open system to the file named in the request. */
   private static Element createCafFromSystem(Document reply, String ref, Element parameter) throws Exception
   {
      if (system == null || !system.id.equals(ref))
      {
         return status(reply, NO_SUCH_OBJECT, "No system " + ref + " is open");
      }
      return write(reply, new File(parameter == null ? "" : parameter.getTextContent().trim()), system.file());
   }

   private static Element write(Document reply, File file, String text)
   {
      try
      {
         Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
         return status(reply, STATUS_OK, null);
      }
      catch (Exception e)
      {
         return status(reply, ACCESS_DENIED, null);
      }
   }

   /**
    * ExportModule: writes the object with the reference, the objects under it and their diagrams
    * as a module file (a system file holding also the device and the control sequence, without
    * their other objects); cleaning leaves out the blocks' hardware points.
    */
   private static Element exportModule(Document reply, String ref, List<Element> parameters) throws Exception
   {
      Element object = (system == null) ? null : system.find(ref);
      if (object == null || parameters.size() < 3)
      {
         return status(reply, NO_SUCH_OBJECT, "No object " + ref + " to export");
      }
      boolean clean = Boolean.parseBoolean(parameters.get(2).getTextContent().trim());
      return write(reply, new File(parameters.get(1).getTextContent().trim()), system.module(object, clean));
   }

   /**
   * Upgrade: brings the open system to the current release mode: its release and its device's
   * ACS and DMCS versions, and the class versions of its objects and blocks.
   */
   private static Element upgrade(Document reply)
   {
      ReleaseModes.ReleaseMode current = ReleaseModes.current();
      if (system == null || current == null)
      {
         return status(reply, NO_SUCH_OBJECT, "No system to upgrade");
      }
      writeProperty("8-1", 4128, "unsignedByte", String.valueOf(current.acsVersion));
      writeProperty("8-1", 4129, "unsignedByte", String.valueOf(current.dmcsVersion));
      writeProperty(system.first(OpenSystem.CONTROL_SEQUENCE_CLASS).getAttribute("itemId"), 3671, "string",
                    current.version);
      for (Element object : system.objects)
      {
         object.setAttribute("classVersion", current.classVersion(object.getAttribute("classid")));
      }
      for (Element diagram : system.diagrams.values())
      {
         for (Element block : Xml.children(diagram, "block"))
         {
            block.setAttribute("classVersion", current.classVersion(block.getAttribute("classId")));
         }
      }
      return status(reply, STATUS_OK, null);
   }

   /**
    * GetControllerUsage: the share of a field controller's capacity that the open system's
    * objects take, in percent.
    */
   private static Element controllerUsage(Document reply, String ref)
   {
      if (system == null || !system.id.equals(ref))
      {
         return status(reply, NO_SUCH_OBJECT, "No system " + ref + " is open");
      }
      Element list = reply.createElement("list");
      addListElement(list, "float", String.valueOf(100f * system.objects.size() / OBJECT_CAPACITY));
      return list;
   }

   // ======================================================================
   // Transactions, kept slots and replies
   // ======================================================================

   /**
    * Applies each function of a transaction and answers with the container and a status for each.
    */
   private static Element editMultiple(Document reply, Element container, String mode) throws Exception
   {
      Element answer = reply.createElement("TransactionContainer");
      answer.setAttribute("mode", mode);
      Element children = reply.createElement("Children");
      answer.appendChild(children);
      int rollupCode = STATUS_OK;
      for (Element function : Xml.children(Xml.firstElement(container == null ? reply : container), null))
      {
         int id = Integer.parseInt(function.getAttribute("Id"));
         String ref = function.getAttribute("Ref");
         Element content = Xml.firstElement(function);
         Element done = reply.createElement("Function");
         done.setAttribute("Id", Integer.toString(id));
         done.setAttribute("Ref", ref);
         if (id == WRITE_PROPERTY_MULTIPLE && content != null)
         {
            for (Element object : Xml.children(function, "object"))
            {
               writeProperties(ref, object);
            }
            done.appendChild(status(reply, STATUS_OK, null));
         }
         else if (id == WRITE_DIAGRAM && content != null)
         {
            writeDiagram(ref, content);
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

   private static void addListElement(Element list, String type, String value)
   {
      Document doc = list.getOwnerDocument();
      Element element = doc.createElement("listElement");
      element.appendChild(doc.createElement(type)).setTextContent(value);
      list.appendChild(element);
   }

   static Element status(Document doc, int code, String note)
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
      return Arrays.stream(ids).anyMatch(i -> i == id);
   }
}
