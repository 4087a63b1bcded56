// Stand-in for the field controllers on the network that the data-access engine talks to.
package stub.dataaccess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the field controllers on the network behind the data-access engine
 * (DataAccessEngine hands it each request first). It answers the requests that reach a
 * controller; a request it does not answer gives null and the engine answers it.
 * <p>
 * The network is read once from a data file: the data file that the system property
 * {@value #DATA_PROPERTY} names, else {@code field-controllers.txt} beside this class. It lists the
 * controllers (model, model id, instance number, MAC address, trunk, main and radio code versions,
 * whether the controller still answers, and the name of the application it holds), the
 * applications as system files, and the supervisor with its trunks. No device is behind it and no
 * address is called: every answer is computed from what the network holds and what was sent to
 * it. Connect reaches the controllers of the trunk it names; discovery finds them one a poll; a
 * transfer (StartSynchronization) runs over a few status polls and then changes the controller:
 * a download keeps the system file it was given as the controller's application, an upload writes
 * the application, with the controller's address, to the file it names, a code download sets the
 * version of the code the installed package holds. Property reads and writes, commands and event
 * reads addressed to a controller (online by its MS/TP reference; in commissioning, by the open
 * system's references, to the controller the program last worked with) read and change the
 * controller's objects; an MS/TP address at which no controller is does not answer. Each
 * controller's diagnostic log (object 255:1) enters its startups, transfers, logic changes and
 * commands.
 */
final class FieldControllerNetwork
{
   /** The system property that names another data file. */
   static final String DATA_PROPERTY = "stub.fieldControllers";

   /**
    * One instance, read from the data file on the first request and shared by every later one,
    * holds the state that requests change: the connection and its trunk, the discovery list, the
    * pending transfers and the controller last worked with. Each request swaps in its reply
    * document as doc, so every helper builds its elements there. The first switch answers requests
    * whatever their mode. The second answers reads, writes and commands only in online or
    * commissioning mode and gives null otherwise.
    */
   private static final int SEND_COMMAND = 1;
   private static final int READ_PROPERTY_MULTIPLE = 2;
   private static final int WRITE_PROPERTY_MULTIPLE = 3;
   private static final int START_SYNCHRONIZATION = 12;
   private static final int GET_SYNCHRONIZATION_STATUS = 13;
   private static final int GET_EVENTS = 47;
   private static final int CONNECT = 70;
   private static final int DISCONNECT = 71;
   private static final int GET_CONNECTION_STATUS = 72;
   private static final int GET_SUPERVISOR_LIST = 84;
   private static final int GET_FIELD_CONTROLLERS = 85;
   private static final int START_DEVICE_DISCOVERY = 88;
   private static final int CANCEL_DEVICE_DISCOVERY = 89;
   private static final int GET_CONTROLLER_INFO = 90;
   private static final int GET_SUPERVISOR_LIST_NEW = 95;
   private static final int GET_DEVICE_PACKAGE_FILE_INFORMATION = 74;
   private static final int GET_RADIO_PACKAGE_FILE_INFORMATION = 112;
   private static final int GET_PROVISIONING_PACKAGE_NECESSITY = 116;
   /** File objects (class 10) of the code a package holds: boot, main and radio code. */
   private static final int FILE_CLASS = 10;
   private static final int BOOT_CODE = 1;
   private static final int MAIN_CODE = 2;
   private static final int RADIO_CODE = 24;

   /** The request modes (Mode values) in which a request reaches a controller. */
   private static final String ONLINE = "0";
   private static final String COMMISSIONING = "5";

   private static final int STATUS_OK = 0;
   /**
    * The engine's status codes (enum set 516): a device that does not answer (timeout), no
    * connection (communication failure), no object or package for what is asked (not found).
    */
   private static final int DEVICE_NOT_RESPONDING = 8;
   private static final int NOT_CONNECTED = 9;
   private static final int NOT_FOUND = 2;

   /** Connection states and discovery states as the program reads them. */
   private static final String CONNECTED = "1";
   private static final String DISCONNECTED = "0";
   private static final String DISCOVERY_IN_PROGRESS = "1";
   private static final String DISCOVERY_COMPLETE = "2";
   /** Transfer command states: running, done, failed. */
   private static final String RUNNING = "4";
   private static final String DONE = "7";
   private static final String FAILED = "8";
   /** Status polls a transfer takes from its start to its end. */
   private static final int TRANSFER_POLLS = 4;

   /** Transfer kinds (TransferOperationType values). */
   private static final int BOOT_DOWNLOAD = 0;
   private static final int MAIN_DOWNLOAD = 1;
   private static final int APPLICATION_DOWNLOAD = 2;
   private static final int APPLICATION_UPLOAD = 3;
   private static final int RADIO_DOWNLOAD = 6;

   /** Device status "operational" (enum set 25), application status of a controller that runs. */
   private static final String OPERATIONAL = "6";
   private static final int NO_ROUTER = 255;
   private static final int WILDCARD_INSTANCE = 0x3FFFFF;
   private static final int CONTROL_SEQUENCE_CLASS = 575;
   /** The application's control sequence and its release (3671). */
   private static final String CONTROL_SEQUENCE_REF = "8-1/575_1";
   private static final int RELEASE_VERSION = 3671;
   private static final int PRESENT_VALUE = 85;
   private static final int RELIABILITY = 103;
   private static final int DEFAULT_VALUE = 3113;
   private static final int REVISION_DATE = 3632;
   private static final int ENABLED = 673;
   private static final int CONTROLLER_NUMBER = 0x17B8;
   /** The device's MS/TP address. */
   private static final int MAC_ADDRESS = 2858;
   private static final int BACKGROUND_DOWNLOAD_STATUS = 0xC482;
   /**
    * The status of the devices on the controller's sensor-actuator bus (property 50360 of object
    * 888), the devices its application holds under the bus (8-1/307_2), on network 65000.
    */
   private static final int SA_BUS_PROVISIONING_CLASS = 888;
   private static final int SUBORDINATE_DEVICE_STATUS = 50360;
   private static final String SA_BUS_REF = "8-1/307_2/";
   private static final int SA_BUS_NETWORK = 65000;
   /** The radio data link of a wireless controller and the version of its radio code. */
   private static final int RADIO_LINK_CLASS = 675;
   private static final int RADIO_CODE_VERSION = 4326;
   private static final String MONITOR_SELECTED_DATA = "603";
   /** The controller's diagnostic object, its diagnostic log and the command that lists its trace. */
   private static final int DIAGNOSTICS_CLASS = 255;
   private static final int DIAGNOSTIC_LOG = 742;
   private static final String GET_TRACE_LIST = "499";
   /** A command that releases an object from the commands that overrode its present value. */
   private static final String RELEASE = "1";
   /** The classes of the points (control points and sensors), whose hardware objects are under them. */
   private static final List<String> POINT_CLASSES = Arrays.asList("555", "556");
   private static final String GET_SAMPLES = "683";
   private static final String READ_ELEMENT_PROPERTIES = "150";
   /** The kinds of value a command's first parameter sets as the present value. */
   private static final List<String> VALUE_TYPES = Arrays.asList("float", "double", "enum", "boolean", "long",
         "unsignedLong", "unsignedShort", "unsignedByte", "short");
   private static final String CONFIGURE_CHANNEL = "682";
   private static final String BOX_FLOW_START = "154";
   private static final String BOX_FLOW_CANCEL = "155";
   /**
    * The balancer's commands (class 631): a test override of an attribute, its restore, and the
    * gain of a duct recalculated from a measured flow; the balancer reads the flows of its ducts on
    * its inputs 7000 and 7001. And the switch-over of a controller to its application.
    */
   private static final String BALANCER_TEST = "134";
   private static final String BALANCER_RESTORE = "135";
   private static final String BALANCER_GAIN = "162";
   private static final int FIRST_DUCT_FLOW = 7000;
   private static final String SWITCHOVER = "5651";
   /** Box flow test: rated flow, test status, error summary and the flows measured; test states. */
   private static final int RATED_FLOW = 3661;
   private static final int FLOW_TEST_STATUS = 30033;
   private static final int FLOW_ERROR_SUMMARY = 3668;
   private static final int FLOW_TEST_LIST = 3669;
   private static final String BOX_FLOW_COMPLETE = "2";
   private static final String BOX_FLOW_CANCELLED = "3";
   /** The object a trend logs (its log device object property). */
   private static final int LOGGED_OBJECT = 132;
   /** A supervisor's extended protocol version, which names its product type. */
   private static final int EXTENDED_PROTOCOL_VERSION = 2291;
   /** An event's units (117, of enum set 507; 95 no units), its state (normal, of set 5) and priority. */
   private static final int UNITS = 117;
   private static final String NO_UNITS = "95";
   private static final String EVENT_STATE_NORMAL = "0";
   private static final int EVENT_PRIORITY = 16;

   /** An MS/TP reference: /$MSTP:trunk:mac[.router] or i.instance:class:instance. */
   private static final Pattern MSTP = Pattern.compile(
         ".*/\\$MSTP:(\\d+):(?:i\\.(\\d+)|(\\d+)(?:\\.(\\d+))?):(\\d+):(\\d+)", Pattern.CASE_INSENSITIVE);

   private static FieldControllerNetwork network;

   private final List<FieldController> controllers = new ArrayList<FieldController>();
   private final List<String[]> supervisors = new ArrayList<String[]>();
   private final Map<Integer, String> trunkNames = new LinkedHashMap<Integer, String>();

   private boolean connected;
   private int trunk = 1;
   /** The controllers discovery has found so far; null when no discovery was started. */
   private List<FieldController> found;
   private final List<Transfer> transfers = new ArrayList<Transfer>();
   /** The controller the program last worked with, which commissioning reaches. */
   private FieldController current;
   /** The reply document of the request being answered. */
   private Document doc;

   private FieldControllerNetwork()
   {
   }

   /**
    * The result element of the reply to a request that a controller answers, made in the reply
    * document; null for a request that no controller answers.
    */
   static Element answer(Document reply, int id, Element request) throws Exception
   {
      if (network == null)
      {
         network = read();
      }
      network.doc = reply;
      return network.answer(id, request);
   }

   private Element answer(int id, Element request) throws Exception
   {
      String mode = request.getAttribute("Mode");
      List<Element> parameters = Xml.children(Xml.child(request, "Parameters"), null);
      switch (id)
      {
         case CONNECT:
            connected = true;
            String trunkNumber = text(parameter(first(parameters), 5));
            trunk = trunkNumber.isEmpty() ? trunk : Integer.parseInt(trunkNumber);
            return command(list(value("enum", CONNECTED), value("enum", "0")));
         case DISCONNECT:
            connected = false;
            found = null;
            return command(list(value("enum", DISCONNECTED), value("enum", "0")));
         case GET_CONNECTION_STATUS:
            return command(list(value("enum", connected ? CONNECTED : DISCONNECTED), value("enum", "0"),
                  value("enum", "0")));
         case START_DEVICE_DISCOVERY:
            if (!connected)
            {
               return status(NOT_CONNECTED, "Not connected to a trunk");
            }
            found = new ArrayList<FieldController>();
            return status(STATUS_OK, null);
         case CANCEL_DEVICE_DISCOVERY:
            found = null;
            return status(STATUS_OK, null);
         case GET_FIELD_CONTROLLERS:
            return ONLINE.equals(mode) ? fieldControllers() : null;
         case GET_SUPERVISOR_LIST:
         case GET_SUPERVISOR_LIST_NEW:
            return supervisorList(id == GET_SUPERVISOR_LIST_NEW ? text(first(parameters)) : null);
         case GET_CONTROLLER_INFO:
            return controllerInfo(parameters);
         case START_SYNCHRONIZATION:
            return startSynchronization(first(parameters));
         case GET_SYNCHRONIZATION_STATUS:
            return synchronizationStatus();
         case GET_DEVICE_PACKAGE_FILE_INFORMATION:
            return packageFiles(text(first(parameters)), BOOT_CODE, MAIN_CODE);
         case GET_RADIO_PACKAGE_FILE_INFORMATION:
            return packageFiles(null, RADIO_CODE);
         case GET_PROVISIONING_PACKAGE_NECESSITY:
            return value("boolean", "false");
         case GET_EVENTS:
            return COMMISSIONING.equals(mode) || ONLINE.equals(mode) ? events(first(parameters)) : null;
         default:
            break;
      }
      if (!ONLINE.equals(mode) && !COMMISSIONING.equals(mode))
      {
         return null;
      }
      switch (id)
      {
         case READ_PROPERTY_MULTIPLE:
            return readProperties(parameters, mode);
         case WRITE_PROPERTY_MULTIPLE:
            return writeProperties(parameters, request.getAttribute("Ref"), mode);
         case SEND_COMMAND:
            return sendCommand(request.getAttribute("Ref"), first(parameters), mode);
         default:
            return null;
      }
   }

   // ======================================================================
   // Discovery and controller information
   // ======================================================================

   /** The devices discovery has found so far (one more each poll) and whether it is complete. */
   private Element fieldControllers()
   {
      Element devices = doc.createElement("list");
      if (found == null)
      {
         return command(devices, value("enum", DISCOVERY_COMPLETE));
      }
      for (FieldController controller : reachable())
      {
         if (!found.contains(controller))
         {
            found.add(controller);
            break;
         }
      }
      for (FieldController controller : found)
      {
         devices.appendChild(listElement(deviceEntry(controller)));
      }
      boolean complete = found.size() == reachable().size();
      return command(devices, value("enum", complete ? DISCOVERY_COMPLETE : DISCOVERY_IN_PROGRESS));
   }

   /**
    * A discovered device as DiscoveredDevice reads it: name, model name, model, status, MAC address,
    * router address, device object, IP address (none on MS/TP), system name, controller number,
    * computer name and the objects it registers (its box-flow objects, class 612).
    */
   private Element deviceEntry(FieldController controller)
   {
      Element device = controller.object(FieldController.DEVICE_CLASS, 0);
      Element registered = doc.createElement("listof");
      for (Element object : controller.objects())
      {
         if ("612".equals(object.getAttribute("classid")))
         {
            registered.appendChild(bacoid(612, object.getAttribute("objectid")));
         }
      }
      String number = FieldController.value(device, 6056);
      return list(value("string", controller.name()), value("string", controller.model),
            enumValue(controller.modelId), enumValue(OPERATIONAL), value("unsignedShort", controller.address),
            value("unsignedShort", NO_ROUTER), bacoid(FieldController.DEVICE_CLASS, controller.instance),
            value("none", ""), value("string", systemName(controller)),
            value("unsignedShort", number.isEmpty() ? "0" : number),
            value("string", FieldController.value(device, 32531)), registered);
   }

   /**
    * GetControllerInfo: the controller at the address (or instance number) given, described as
    * ControllerInfoResult reads a field controller: its list of attributes in their fixed order, the
    * last one the description's version (field controller 7.0). A controller that is not there or
    * does not answer gives the engine's error.
    */
   private Element controllerInfo(List<Element> parameters)
   {
      FieldController controller = (parameters.size() > 2)
            ? byInstance(Integer.parseInt(text(parameters.get(2))))
            : byAddress(Integer.parseInt(text(first(parameters))));
      if (controller == null || !controller.answers)
      {
         return status(DEVICE_NOT_RESPONDING, "No device answers at " + text(first(parameters)));
      }
      current = controller;
      Element device = controller.object(FieldController.DEVICE_CLASS, 0);
      Element sequence = controller.object(CONTROL_SEQUENCE_CLASS, 1);
      int objects = controller.objects().size();
      Element none = value("none", "");
      return list(value("string", controller.name()), value("string", FieldController.value(device, 28)),
            enumValue(controller.modelId), value("string", controller.mainCode), value("string", controller.bootCode),
            value("string", controller.bootCode), value("string", systemName(controller)), none, none, none,
            bacoid(FieldController.DEVICE_CLASS, controller.instance), value("float", 2 + objects / 4f),
            none, none, value("float", Math.min(100, objects * 1.5f)), enumValue(OPERATIONAL),
            value("string", controller.radioCode), controller.radioCode.isEmpty() ? none
                  : value("hexBinary", String.format("%016X", controller.instance)),
            value("boolean", "false"), controller.radioCode.isEmpty() ? none : value("long", controller.trunk),
            controller.radioCode.isEmpty() ? enumValue("0") : value("unsignedLong", controller.country), value("unsignedLong", FieldController.value(device, 4128)),
            value("unsignedLong", FieldController.value(device, 4129)),
            value("string", FieldController.value(sequence, RELEASE_VERSION)), enumValue(communicationMode(device)), enumValue("0"));
   }

   /** The system name a controller reports: the name of its control sequence. */
   private static String systemName(FieldController controller)
   {
      return FieldController.value(controller.object(CONTROL_SEQUENCE_CLASS, 1), FieldController.OBJECT_NAME);
   }

   /** The controller's field-bus communication mode: its device object's, else MS/TP (0). */
   private static String communicationMode(Element device)
   {
      String mode = FieldController.value(device, 4400);
      return mode.isEmpty() ? "0" : mode;
   }

   /** The supervisor list: each supervisor with its trunks; or the trunks of the one named. */
   private Element supervisorList(String named)
   {
      Element supervisorList = doc.createElement("listof");
      for (String[] supervisor : supervisors)
      {
         if (named != null && !named.equals(supervisor[0]))
         {
            continue;
         }
         Element trunks = doc.createElement("listof");
         for (Map.Entry<Integer, String> entry : trunkNames.entrySet())
         {
            trunks.appendChild(list(value("unsignedShort", entry.getKey()), enumValue("195"), value("boolean", "true"),
                  value("string", entry.getValue())));
         }
         supervisorList.appendChild(list(value("string", supervisor[0]), value("string", supervisor[1]),
               value("boolean", "true"), trunks));
      }
      return supervisorList;
   }

   // ======================================================================
   // Transfers
   // ======================================================================

   /** A transfer StartSynchronization began: the controller, its kind, its file and its polls. */
   private static final class Transfer
   {
      FieldController controller;
      int kind;
      int address;
      String productCode;
      String file;
      int polls;
   }

   /**
    * StartSynchronization: begins a transfer for each command of the list (parameters by id: 1
    * product code, 2 MAC address, 3 kind, 6 file, 12 instance number).
    */
   private Element startSynchronization(Element commands)
   {
      for (Element command : Xml.children(commands, "command"))
      {
         Transfer transfer = new Transfer();
         transfer.productCode = text(parameter(command, 1));
         transfer.address = Integer.parseInt(text(parameter(command, 2)));
         transfer.kind = Integer.parseInt(text(parameter(command, 3)));
         transfer.file = text(parameter(command, 6));
         String instance = text(parameter(command, 12));
         transfer.controller = instance.isEmpty() ? byAddress(transfer.address) : byInstance(Integer.parseInt(instance));
         if (transfer.controller != null)
         {
            current = transfer.controller;
         }
         transfers.add(transfer);
      }
      return status(STATUS_OK, null);
   }

   /**
    * GetSynchronizationStatus: moves each transfer on by one poll and answers a row for each. A
    * transfer ends after {@value #TRANSFER_POLLS} polls: it changes its controller and reports done
    * (or failed, when the controller does not answer or the transfer cannot be made); an ended
    * transfer is reported once.
    */
   private Element synchronizationStatus() throws Exception
   {
      Element rows = doc.createElement("Rows");
      for (Iterator<Transfer> running = transfers.iterator(); running.hasNext();)
      {
         Transfer transfer = running.next();
         transfer.polls++;
         String state = RUNNING;
         String message = "";
         if (transfer.controller == null || !transfer.controller.answers)
         {
            state = FAILED;
            message = "The device at address " + transfer.address + " does not respond";
         }
         else if (transfer.polls >= TRANSFER_POLLS)
         {
            message = complete(transfer);
            state = message.isEmpty() ? DONE : FAILED;
         }
         if (!RUNNING.equals(state))
         {
            running.remove();
         }
         Element row = doc.createElement("Row");
         row.setAttribute("Progress", String.valueOf(DONE.equals(state) ? 100 : Math.min(transfer.polls, 3) * 25));
         row.setAttribute("CommandState", state);
         row.setAttribute("StatusMessage", message);
         row.setAttribute("StatusEnumValue", DONE.equals(state) ? "0" : FAILED.equals(state) ? "2" : "1");
         row.setAttribute("Operation", String.valueOf(transfer.kind));
         row.setAttribute("MacAddress", String.valueOf(transfer.address));
         row.setAttribute("RouterMacAddress", String.valueOf(NO_ROUTER));
         row.setAttribute("ProductCode", transfer.productCode);
         row.setAttribute("CommandId", "1");
         rows.appendChild(row);
      }
      Element result = doc.createElement("QueryResult");
      result.appendChild(status(STATUS_OK, null));
      Element recordSet = doc.createElement("RecordSet");
      Element resultSet = doc.createElement("Result");
      resultSet.appendChild(rows);
      recordSet.appendChild(resultSet);
      result.appendChild(recordSet);
      return result;
   }

   /**
    * Makes the transfer's change (a code download restarts the controller, which interrupts its
    * logs; a new application starts them anew; the diagnostic log enters the download and the
    * startup); gives "" when done, else why it failed.
    */
   private String complete(Transfer transfer) throws Exception
   {
      FieldController controller = transfer.controller;
      switch (transfer.kind)
      {
         case APPLICATION_UPLOAD:
            // the application handed over names the controller's address, as the controller holds it
            controller.write(controller.object(FieldController.DEVICE_REF), MAC_ADDRESS, value("unsignedByte", controller.address));
            File file = new File(transfer.file);
            if (file.getParentFile() != null)
            {
               file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), controller.systemFile().getBytes(StandardCharsets.UTF_8));
            return "";
         case APPLICATION_DOWNLOAD:
            File given = new File(transfer.file);
            String system = given.isFile() ? new String(Files.readAllBytes(given.toPath()), StandardCharsets.UTF_8)
                  : DataAccessEngine.systemFile();
            if (system == null)
            {
               return "No system to transfer";
            }
            controller.load(system, FieldController.LOG_PURGED);
            controller.restart(FieldController.APPLICATION_DOWNLOAD, 0);
            return "";
         case BOOT_DOWNLOAD:
            controller.bootCode = packageVersion(controller.model, controller.bootCode);
            controller.log(FieldController.LOG_INTERRUPTED);
            controller.restart(FieldController.CODE_DOWNLOAD, transfer.kind);
            return "";
         case RADIO_DOWNLOAD:
            controller.radioCode = packageVersion(null, controller.radioCode);
            controller.log(FieldController.LOG_INTERRUPTED);
            controller.restart(FieldController.CODE_DOWNLOAD, transfer.kind);
            return "";
         default:
            // the main-code downloads, with or without the radio code
            controller.mainCode = packageVersion(controller.model, controller.mainCode);
            if (transfer.kind != MAIN_DOWNLOAD && !controller.radioCode.isEmpty())
            {
               controller.radioCode = packageVersion(null, controller.radioCode);
            }
            controller.log(FieldController.LOG_INTERRUPTED);
            controller.restart(FieldController.CODE_DOWNLOAD, transfer.kind);
            return "";
      }
   }

   /**
    * The version of the code a transfer brings: the build number of the installed package that
    * holds it (the model's device package, or the radio package for a null model); the version
    * given when no package holds it.
    */
   private static String packageVersion(String model, String version) throws Exception
   {
      String[] installed = installedPackage(model);
      return (installed == null) ? version : installed[1];
   }

   /**
    * The installed package (zipped in the transfer agent's package folder, da.SyncAgent.PackageDir)
    * whose hardware holds the model, or the radio package for null: its file, build number (as a
    * code version of four parts) and size. Null when none is installed.
    */
   static String[] installedPackage(String model) throws Exception
   {
      File[] zips = new File(System.getProperty("da.SyncAgent.PackageDir", ".")).listFiles();
      for (File zip : (zips == null) ? new File[0] : zips)
      {
         if (!zip.getName().endsWith(".zip"))
         {
            continue;
         }
         try (java.util.zip.ZipFile packageZip = new java.util.zip.ZipFile(zip))
         {
            java.util.zip.ZipEntry meta = packageZip.getEntry("meta.xml");
            java.util.zip.ZipEntry hardware = packageZip.getEntry("hardware.xml");
            if (meta == null)
            {
               continue;
            }
            Element info = Xml.parse(new String(readAll(packageZip.getInputStream(meta)), StandardCharsets.UTF_8));
            boolean holds = (model == null) ? "Radio".equals(Xml.childText(info, "Type"))
                  : hardware != null && new String(readAll(packageZip.getInputStream(hardware)), StandardCharsets.UTF_8)
                        .contains("<CodeNumber>" + model + "</CodeNumber>");
            if (holds)
            {
               // a code version has four parts
               String version = Xml.childText(info, "BuildNumber");
               for (int parts = version.split("\\.").length; parts < 4; parts++)
               {
                  version += ".0";
               }
               return new String[] { zip.getPath(), version, String.valueOf(zip.length()) };
            }
         }
      }
      return null;
   }

   static byte[] readAll(InputStream in) throws Exception
   {
      try (InputStream stream = in)
      {
         java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
         byte[] buffer = new byte[4096];
         for (int read = stream.read(buffer); read > 0; read = stream.read(buffer))
         {
            bytes.write(buffer, 0, read);
         }
         return bytes.toByteArray();
      }
   }

   /**
    * GetDevicePackageFileInformation (the model's boot and main code) and
    * GetRadioPackageFileInformation (the radio code): the code files the installed package holds,
    * each its file object, version and size; the engine's error when no package holds them.
    */
   private Element packageFiles(String model, int... files) throws Exception
   {
      String[] installed = installedPackage(model);
      if (installed == null)
      {
         return status(NOT_FOUND, "No package holds the code for " + (model == null ? "the radio" : model));
      }
      Element list = doc.createElement("list");
      for (int file : files)
      {
         Element struct = doc.createElement("struct");
         Element[] values = { bacoid(FILE_CLASS, file), value("string", installed[1]), value("unsignedLong", installed[2]) };
         for (int i = 0; i < values.length; i++)
         {
            Element element = doc.createElement("structElement");
            element.setAttribute("index", String.valueOf(i));
            element.appendChild(values[i]);
            struct.appendChild(element);
         }
         list.appendChild(listElement(struct));
      }
      return list;
   }

   // ======================================================================
   // Property reads and writes, commands
   // ======================================================================

   /**
    * ReadPropertyMultiple: an item for each object asked for, with those of its properties the
    * controller holds. A read of a controller that does not answer fails as a whole.
    */
   private Element readProperties(List<Element> asked, String mode)
   {
      Element items = doc.createElement("items");
      for (Element item : asked)
      {
         String reference = item.getAttribute("reference");
         String[] supervisor = supervisor(reference);
         if (supervisor != null && ONLINE.equals(mode))
         {
            items.appendChild(supervisorItem(supervisor, reference, item.getAttribute("propertyList")));
            continue;
         }
         Target target = target(reference, mode);
         if (target == null)
         {
            return null;
         }
         if (!target.answers())
         {
            return status(DEVICE_NOT_RESPONDING, "The device at " + reference + " does not respond");
         }
         Element object = doc.createElement("object");
         object.setAttribute("ref", reference);
         List<String> ids = Arrays.asList(item.getAttribute("propertyList").trim().split("\\s+"));
         object.setAttribute("classid", String.valueOf(target.classId));
         for (String id : ids)
         {
            Element value = value(target, Integer.parseInt(id));
            if (value != null)
            {
               Element property = doc.createElement("property");
               property.setAttribute("id", id);
               Element data = doc.createElement("data");
               data.appendChild(value);
               property.appendChild(data);
               object.appendChild(property);
            }
         }
         Element answered = doc.createElement("item");
         answered.setAttribute("reference", reference);
         if (target.object == null && !object.hasChildNodes())
         {
            // the controller holds no such object
            Element error = value("error", "Object Not Found");
            error.setAttribute("code", String.valueOf(NOT_FOUND));
            answered.appendChild(error);
         }
         else
         {
            answered.appendChild(object);
         }
         items.appendChild(answered);
      }
      return items;
   }

   /** The supervisor with the reference, or null. */
   private String[] supervisor(String reference)
   {
      for (String[] supervisor : supervisors)
      {
         if (supervisor[0].equalsIgnoreCase(reference))
         {
            return supervisor;
         }
      }
      return null;
   }

   /** A supervisor's item of a property read: its extended protocol version (2291), the one property it gives. */
   private Element supervisorItem(String[] supervisor, String reference, String propertyList)
   {
      Element object = doc.createElement("object");
      object.setAttribute("ref", reference);
      if (Arrays.asList(propertyList.trim().split("\\s+")).contains(String.valueOf(EXTENDED_PROTOCOL_VERSION)))
      {
         Element property = doc.createElement("property");
         property.setAttribute("id", String.valueOf(EXTENDED_PROTOCOL_VERSION));
         property.appendChild(doc.createElement("data")).appendChild(value("unsignedShort", supervisor[2]));
         object.appendChild(property);
      }
      Element item = doc.createElement("item");
      item.setAttribute("reference", reference);
      item.appendChild(object);
      return item;
   }

   /**
    * WritePropertyMultiple: each object's properties written to the controller's object; the
    * control sequence's Enabled (673), the logic disabled or enabled, is entered in the diagnostic log.
    */
   private Element writeProperties(List<Element> objects, String ref, String mode)
   {
      for (Element object : objects)
      {
         Target target = target(object.hasAttribute("ref") ? object.getAttribute("ref") : ref, mode);
         if (target == null)
         {
            return null;
         }
         if (!target.answers() || target.object == null)
         {
            return status(DEVICE_NOT_RESPONDING, "The object " + object.getAttribute("ref") + " does not respond");
         }
         for (Element property : Xml.children(object, "property"))
         {
            Element value = Xml.child(Xml.child(property, "data"), null);
            int id = Integer.parseInt(property.getAttribute("id"));
            if (value != null)
            {
               target.controller.write(target.object, id, value);
               if (target.classId == CONTROL_SEQUENCE_CLASS && id == ENABLED)
               {
                  target.controller.diagnose(FieldController.LOGIC_TASK, Boolean.parseBoolean(text(value))
                        ? FieldController.LOGIC_ENABLED : FieldController.LOGIC_DISABLED, 0, 0);
               }
            }
         }
      }
      Element result = doc.createElement("StatusResult");
      result.setAttribute("Code", String.valueOf(STATUS_OK));
      return result;
   }

   /**
    * SendCommand to a controller's object. Command 603 (monitor the selected objects) answers, for
    * each object listed (and after a point its hardware objects), its present value, reliability and
    * default value; 683 the samples the controller logged for a trend; 154 and 155 start and cancel
    * a box flow test; 682 sets a wireless coordinator's country; 134, 135 and 162 are a balancer's
    * override, restore and duct gain; 5651 switches the controller over; 499 lists the diagnostic
    * log's trace; 150 (the properties of a block's elements) is left to the engine, which holds them
    * in the open system. A release (1) gives the object back the present value it had before the
    * commands that overrode it; any other command sets the object's present value to the value it
    * carries (a command without one changes nothing) and is answered as done. The diagnostic log
    * enters each command but the reads (603, 683, 499, 150) and the switch-over (a restart).
    */
   private Element sendCommand(String ref, Element command, String mode) throws Exception
   {
      Target target = target(ref, mode);
      if (target == null)
      {
         return null;
      }
      if (!target.answers())
      {
         return status(DEVICE_NOT_RESPONDING, "The device at " + ref + " does not respond");
      }
      String id = command.getAttribute("id").isEmpty() ? command.getAttribute("userId") : command.getAttribute("id");
      List<Element> values = new ArrayList<Element>();
      for (Element parameter : Xml.children(Xml.child(command, "parameters"), "parameter"))
      {
         values.add(Xml.child(Xml.child(parameter, "data"), null));
      }
      Element answer = doc.createElement("command");
      answer.setAttribute("id", id);
      if (command.hasAttribute("userId"))
      {
         // the answer names the command of the user's list it answers
         answer.setAttribute("userId", command.getAttribute("userId"));
      }
      Element parameters = doc.createElement("parameters");
      answer.appendChild(parameters);
      FieldController controller = target.controller;
      if (!Arrays.asList(MONITOR_SELECTED_DATA, GET_SAMPLES, GET_TRACE_LIST, READ_ELEMENT_PROPERTIES, SWITCHOVER).contains(id))
      {
         long instance = (target.object == null) ? 0 : Long.parseLong(target.object.getAttribute("objectid"));
         controller.diagnose(FieldController.OBJECT_TASK, FieldController.OBJECT_COMMAND, Long.parseLong(id),
               ((long) target.classId << 22) | instance);
      }
      switch (id)
      {
         case MONITOR_SELECTED_DATA:
            for (Element asked : Xml.children(values.isEmpty() ? null : values.get(0), "listElement"))
            {
               Element oid = Xml.child(asked, "BACoid");
               Element object = controller.object(Integer.parseInt(oid.getAttribute("id")), Integer.parseInt(text(oid)));
               List<Element> hardware = new ArrayList<Element>();
               if (object != null && POINT_CLASSES.contains(object.getAttribute("classid")))
               {
                  for (Element under : controller.objects())
                  {
                     if (under.getAttribute("ref").startsWith(object.getAttribute("ref") + "/")
                           && FieldController.property(under, PRESENT_VALUE) != null)
                     {
                        hardware.add(under);
                     }
                  }
               }
               // a point that holds no value of its own has its hardware's (the value it reads or
               // writes), and its hardware objects, which the program does not ask for, follow it
               boolean ownValue = object == null || FieldController.property(object, PRESENT_VALUE) != null;
               monitor(controller, object, ownValue || hardware.isEmpty() ? object : hardware.get(0), parameters);
               for (Element each : hardware)
               {
                  monitor(controller, each, each, parameters);
               }
            }
            return answer;
         case GET_SAMPLES:
            return samples(controller, controller.samples(trended(target)), false, answer, values);
         case BOX_FLOW_START:
            boxFlowTest(target, values);
            return answer;
         case BOX_FLOW_CANCEL:
            controller.write(target.object, FLOW_TEST_STATUS, boxFlowStatus(BOX_FLOW_CANCELLED));
            controller.write(target.object, FLOW_TEST_LIST, doc.createElement("list"));
            return answer;
         case CONFIGURE_CHANNEL:
            controller.country = Long.parseLong(text(values.get(0)));
            return answer;
         case BALANCER_TEST:
            // the override value (parameter 0) for the attribute named (parameter 2)
            controller.write(target.object, Integer.parseInt(text(parameter(command, 2))), parameter(command, 0));
            return answer;
         case BALANCER_RESTORE:
            controller.remove(target.object, Integer.parseInt(text(parameter(command, 2))));
            return answer;
         case BALANCER_GAIN:
            // the gain of the duct chosen (parameter 39: 1 the first, 2 the second) is set so that the
            // flow the balancer reads on it (its input 1 or 2) is the flow measured (parameter 41)
            int duct = Integer.parseInt(text(parameter(command, 39)));
            if (duct < 1 || target.object == null || FieldController.property(target.object, FIRST_DUCT_FLOW + duct - 1) == null)
            {
               return status(NOT_FOUND, "The balancer has no duct " + duct);
            }
            controller.write(target.object, FIRST_DUCT_FLOW + duct - 1, value("float", Float.parseFloat(text(parameter(command, 41)))));
            return answer;
         case SWITCHOVER:
            // the controller restarts in its application, which interrupts its logs
            controller.log(FieldController.LOG_INTERRUPTED);
            controller.restart(FieldController.SWITCHOVER, 0);
            return answer;
         case GET_TRACE_LIST:
            // each entry of the diagnostic log: its time, task and code
            for (FieldController.Diagnostic entry : controller.diagnostics)
            {
               parameters.appendChild(parameter(value("time", new SimpleDateFormat("H.m.s").format(entry.time) + ".0")));
               parameters.appendChild(parameter(value("unsignedLong", entry.task)));
               parameters.appendChild(parameter(value("unsignedLong", entry.code)));
            }
            return answer;
         case RELEASE:
            if (target.object != null)
            {
               controller.release(target.object);
            }
            return answer;
         case READ_ELEMENT_PROPERTIES:
            // the properties of a block's elements, which the open system the program has holds
            return null;
         default:
            Element value = values.isEmpty() ? null : values.get(0);
            if (target.object != null && value != null && VALUE_TYPES.contains(value.getNodeName()))
            {
               controller.command(target.object, value);
            }
            return answer;
      }
   }

   /**
    * Adds the object's entry to the answer of command 603, if the object its values come from has
    * a present value (an element of a block's port has its block's property): its BACoid (the class
    * and instance its reference names), present value, reliability and default value.
    */
   private void monitor(FieldController controller, Element object, Element values, Element parameters)
   {
      Element present = (object == null) ? null : controller.presentValue(values);
      if (present == null)
      {
         return;
      }
      String ref = object.getAttribute("ref");
      String[] oid = ref.substring(ref.lastIndexOf('/') + 1).split("_");
      String reliability = FieldController.value(values, RELIABILITY);
      Element monitored = list(bacoid(Integer.parseInt(oid[0]), oid[1]), data(present),
            enumValue(reliability.isEmpty() ? "0" : reliability));
      if (FieldController.property(values, DEFAULT_VALUE) != null)
      {
         monitored.appendChild(listElement(data(FieldController.property(values, DEFAULT_VALUE))));
      }
      parameters.appendChild(parameter(monitored));
   }

   /**
    * GetEvents: the events the controller the program works with logged (each change a command
    * made, each transfer), from the sequence asked for.
    */
   private Element events(Element command) throws Exception
   {
      FieldController controller = commissioned();
      if (controller == null)
      {
         return null;
      }
      Element answer = doc.createElement("command");
      answer.setAttribute("id", GET_SAMPLES);
      answer.appendChild(doc.createElement("parameters"));
      List<Element> values = new ArrayList<Element>();
      for (Element parameter : Xml.children(Xml.child(command, "parameters"), "parameter"))
      {
         values.add(Xml.child(Xml.child(parameter, "data"), null));
      }
      return samples(controller, controller.events(), true, answer, values);
   }

   /**
    * The answer to a samples request (its only value the sequence to start from): the count, the
    * next sequence (0, none left) and each sample from that sequence on. A trend's sample: its time,
    * type 0, data type and value, or for a change of the log's status type 1 and the status. An
    * event: its log time, type 0, the event's state (normal), priority, time, object, data type,
    * value, units (of an enumerated value its set) and text, or type 1 and the status.
    */
   private Element samples(FieldController controller, List<FieldController.Sample> samples, boolean events,
                           Element answer, List<Element> values)
   {
      int from = values.isEmpty() ? 0 : Integer.parseInt(text(values.get(0)));
      Element parameters = Xml.child(answer, "parameters");
      List<FieldController.Sample> sent = samples.subList(Math.min(from, samples.size()), samples.size());
      parameters.appendChild(parameter(value("unsignedLong", sent.size())));
      parameters.appendChild(parameter(value("unsignedLong", 0)));
      for (FieldController.Sample sample : sent)
      {
         Element time = list(value("date", new SimpleDateFormat("yyyy.M.d").format(sample.time)),
               value("time", new SimpleDateFormat("H.m.s").format(sample.time) + ".0"));
         Element entry;
         if (sample.status != null)
         {
            entry = events ? list(time, value("unsignedLong", 1), value("unsignedLong", sample.status))
                  : list(time, value("unsignedLong", 1), value("unsignedLong", 0), value("unsignedLong", sample.status));
         }
         else if (!events)
         {
            entry = list(time, value("unsignedLong", 0), value("unsignedLong", dataType(sample.value)),
                  (Element) doc.importNode(sample.value, true));
         }
         else
         {
            String units = FieldController.value(controller.object(sample.ref), UNITS);
            Element unitsOrSet = "enum".equals(sample.value.getNodeName())
                  ? enumValue(sample.value.getAttribute("set")) : enumValue(units.isEmpty() ? NO_UNITS : units);
            entry = list(time, value("unsignedLong", 0), enumValue(EVENT_STATE_NORMAL), value("unsignedLong", EVENT_PRIORITY),
                  value("date", new SimpleDateFormat("yyyy.M.d").format(sample.time)),
                  value("time", new SimpleDateFormat("H.m.s").format(sample.time) + ".0"),
                  value("string", sample.object), value("unsignedLong", dataType(sample.value)),
                  (Element) doc.importNode(sample.value, true), unitsOrSet, value("string", ""));
         }
         parameters.appendChild(parameter(entry));
      }
      return answer;
   }

   /** The sample data type of a value: 1 boolean, 2 unsigned, 3 signed, 4 real, 9 enumerated. */
   private static int dataType(Element value)
   {
      List<String> types = Arrays.asList("none", "boolean", "unsignedLong", "long", "float", "unsignedByte",
            "unsignedShort", "short", "double", "enum");
      return Math.max(0, types.indexOf(value.getNodeName()));
   }

   /**
    * The reference of the object whose present value a trend logs: the object its input reference
    * (132, a struct whose first element is the object's BACoid) names, else the trend's parent.
    */
   private static String trended(Target target)
   {
      Element input = (target.object == null) ? null : FieldController.property(target.object, LOGGED_OBJECT);
      NodeList oids = (input == null) ? null : input.getElementsByTagName("BACoid");
      Element named = (oids == null || oids.getLength() == 0) ? null
            : target.controller.object(Integer.parseInt(((Element) oids.item(0)).getAttribute("id")),
                  Integer.parseInt(text((Element) oids.item(0))));
      if (named != null)
      {
         return named.getAttribute("ref");
      }
      String ref = (target.object == null) ? "" : target.object.getAttribute("ref");
      return ref.substring(0, Math.max(0, ref.lastIndexOf('/')));
   }

   /**
    * A box flow test (starting position, stroke time, steps, both directions): the damper is moved
    * in steps from its starting position to the other end (and back), and the flow measured at
    * each step, its share of the rated flow (3661), is the test's result.
    */
   private void boxFlowTest(Target target, List<Element> values)
   {
      boolean fromClosed = !"1".equals(text(values.get(0)));
      int steps = Integer.parseInt(text(values.get(2)));
      boolean bothWays = Boolean.parseBoolean(text(values.get(3)));
      String rated = FieldController.value(target.object, RATED_FLOW);
      float ratedFlow = rated.isEmpty() ? 0 : Float.parseFloat(rated);
      Element flows = doc.createElement("list");
      for (int step = 0; step <= (bothWays ? 2 * steps : steps); step++)
      {
         int position = (step <= steps) ? step : 2 * steps - step;
         float percent = 100f * (fromClosed ? position : steps - position) / steps;
         flows.appendChild(listElement(list(value("float", ratedFlow * percent / 100), value("float", percent))));
      }
      target.controller.write(target.object, FLOW_TEST_LIST, flows);
      target.controller.write(target.object, FLOW_TEST_STATUS, boxFlowStatus(BOX_FLOW_COMPLETE));
      Element errors = value("bits", "00000000");
      errors.setAttribute("set", "937");
      target.controller.write(target.object, FLOW_ERROR_SUMMARY, errors);
   }

   private Element boxFlowStatus(String member)
   {
      Element status = enumValue(member);
      status.setAttribute("set", "938");
      return status;
   }

   private Element parameter(Element value)
   {
      Element parameter = doc.createElement("parameter");
      Element data = doc.createElement("data");
      data.appendChild(value);
      parameter.appendChild(data);
      return parameter;
   }

   /** A controller and its object that a reference addresses. */
   private static final class Target
   {
      FieldController controller;
      Element object;
      int classId;

      /** False when no controller is at the address or the one there no longer answers. */
      boolean answers()
      {
         return controller != null && controller.answers;
      }
   }

   /**
    * The controller object a reference addresses: online an MS/TP reference; in commissioning a
    * reference or item id of the open system, on the controller the program last worked with.
    * Null when the reference is none of these; an MS/TP reference at which no controller is gives
    * a target without one, which does not answer.
    */
   private Target target(String reference, String mode)
   {
      Target target = new Target();
      Matcher mstp = MSTP.matcher(reference);
      if (mstp.matches())
      {
         target.controller = (mstp.group(2) != null) ? byInstance(Integer.parseInt(mstp.group(2)))
               : byAddress(Integer.parseInt(mstp.group(3)));
         target.classId = Integer.parseInt(mstp.group(5));
         if (target.controller != null)
         {
            target.object = target.controller.object(target.classId, Integer.parseInt(mstp.group(6)));
         }
      }
      else if (COMMISSIONING.equals(mode))
      {
         target.controller = commissioned();
         Element open = DataAccessEngine.object(reference);
         if (target.controller != null && open != null)
         {
            target.classId = FieldController.DEVICE_REF.equals(open.getAttribute("ref")) ? FieldController.DEVICE_CLASS
                  : Integer.parseInt(open.getAttribute("classid"));
            target.object = target.controller.object(open.getAttribute("ref"));
            if (target.object == null)
            {
               target.object = target.controller.object(target.classId, Integer.parseInt(open.getAttribute("objectid")));
            }
         }
      }
      return (target.controller == null && !mstp.matches()) ? null : target;
   }

   /**
    * The controller commissioning reaches: the one the program last worked with, else the one whose
    * instance number is the open system's device instance.
    */
   private FieldController commissioned()
   {
      if (current != null)
      {
         return current;
      }
      for (Element object : DataAccessEngine.openObjects())
      {
         if (FieldController.DEVICE_REF.equals(object.getAttribute("ref")))
         {
            return byInstance(Integer.parseInt(object.getAttribute("objectid")));
         }
      }
      return null;
   }

   /**
    * The value a controller object gives for a property: the device's own values (model, object
    * identifier, code versions, status, communication mode) and the control sequence's revision date
    * as the controller reports them, else the object's property as it holds it, else what the
    * controller holds (the diagnostic log of object 255:1 among it), else its class's default; null
    * when it has none.
    */
   private Element value(Target target, int propertyId)
   {
      FieldController controller = target.controller;
      if (target.classId == FieldController.DEVICE_CLASS)
      {
         switch (propertyId)
         {
            case 70:
               return value("string", controller.model);
            case 75:
               return bacoid(FieldController.DEVICE_CLASS, controller.instance);
            case 884:
               return value("string", controller.bootCode);
            case 3393:
               return value("string", controller.mainCode);
            case 847:
               return enumValue(OPERATIONAL);
            case 4400:
               return enumValue(communicationMode(target.object));
            default:
               break;
         }
      }
      Element property = (target.object == null) ? null : (propertyId == PRESENT_VALUE)
            ? controller.presentValue(target.object) : FieldController.property(target.object, propertyId);
      if (property != null)
      {
         return data(property);
      }
      // what the controller holds for its device and control sequence when the application has not set it
      String number = FieldController.value(target.object, 6056);
      switch (target.classId * 100000 + propertyId)
      {
         case FieldController.DEVICE_CLASS * 100000 + CONTROLLER_NUMBER:
            return value("unsignedShort", number.isEmpty() ? "0" : number);
         case FieldController.DEVICE_CLASS * 100000 + BACKGROUND_DOWNLOAD_STATUS:
            return enumValue("0");
         case CONTROL_SEQUENCE_CLASS * 100000 + ENABLED:
            return value("boolean", "true");
         case CONTROL_SEQUENCE_CLASS * 100000 + REVISION_DATE:
            return revisionDate(new Date());
         case SA_BUS_PROVISIONING_CLASS * 100000 + SUBORDINATE_DEVICE_STATUS:
            return subordinateDevices(controller);
         case RADIO_LINK_CLASS * 100000 + RADIO_CODE_VERSION:
            return controller.radioCode.isEmpty() ? null : value("string", controller.radioCode);
         case DIAGNOSTICS_CLASS * 100000 + DIAGNOSTIC_LOG:
            return diagnosticLog(controller);
         default:
            return definitionDefault(target, propertyId);
      }
   }

   /**
    * The controller's diagnostic log as DiagnosticLogPanel reads it: a list of its entries, oldest
    * first, each a list of its date, time, task, code (enum set 472) and two values.
    */
   private Element diagnosticLog(FieldController controller)
   {
      Element log = doc.createElement("list");
      for (FieldController.Diagnostic entry : controller.diagnostics)
      {
         Element code = enumValue(entry.code);
         code.setAttribute("set", "472");
         log.appendChild(listElement(list(value("date", new SimpleDateFormat("yyyy.M.d").format(entry.time)),
               value("time", new SimpleDateFormat("H.m.s").format(entry.time) + ".0"), value("unsignedLong", entry.task),
               code, value("unsignedLong", entry.first), value("unsignedLong", entry.second))));
      }
      return log;
   }

   /**
    * The devices on the controller's sensor-actuator bus as SubordinateDeviceStatus reads them: for
    * each its network, address (2858), object, model (70) and status (operational), with no
    * transfer type, provisioning state, background download or provisioning files.
    */
   private Element subordinateDevices(FieldController controller)
   {
      Element devices = doc.createElement("list");
      for (Element device : controller.objects())
      {
         if (device.getAttribute("ref").startsWith(SA_BUS_REF))
         {
            devices.appendChild(listElement(list(value("unsignedLong", SA_BUS_NETWORK),
                  value("unsignedLong", FieldController.value(device, MAC_ADDRESS)),
                  bacoid(Integer.parseInt(device.getAttribute("classid")), device.getAttribute("objectid")),
                  value("string", FieldController.value(device, 70)), enumValue(OPERATIONAL), value("none", ""),
                  value("none", ""), value("none", ""), doc.createElement("list"), value("none", ""))));
         }
      }
      return devices;
   }

   /**
    * The default the definition of the object's class gives a property the application did not
    * set, in the release of the controller's application; null when the class defines none.
    */
   private Element definitionDefault(Target target, int propertyId)
   {
      Element sequence = target.controller.object(CONTROL_SEQUENCE_REF);
      ReleaseModes.ReleaseMode release = (sequence == null) ? ReleaseModes.current()
            : ReleaseModes.of(FieldController.value(sequence, RELEASE_VERSION));
      Element data = (release == null || target.object == null) ? null
            : release.defaultData(target.object.getAttribute("classid"), String.valueOf(propertyId));
      Element value = (data == null) ? null : Xml.firstElement(data);
      return (value == null) ? null : (Element) doc.importNode(value, true);
   }

   /** A date and time as the controller gives them: a struct of a date "yyyy.M.d" and a time "H.m.s.x". */
   private Element revisionDate(Date date)
   {
      Element struct = doc.createElement("struct");
      Element day = doc.createElement("structElement");
      day.setAttribute("index", "0");
      day.appendChild(value("date", new SimpleDateFormat("yyyy.M.d").format(date)));
      Element time = doc.createElement("structElement");
      time.setAttribute("index", "1");
      time.appendChild(value("time", new SimpleDateFormat("H.m.s").format(date) + ".0"));
      struct.appendChild(day);
      struct.appendChild(time);
      return struct;
   }

   // ======================================================================
   // The controllers
   // ======================================================================

   /** The controllers the connection reaches: those of its trunk. */
   private List<FieldController> reachable()
   {
      List<FieldController> reachable = new ArrayList<FieldController>();
      for (FieldController controller : controllers)
      {
         if (connected && controller.trunk == trunk)
         {
            reachable.add(controller);
         }
      }
      return reachable;
   }

   private FieldController byAddress(int address)
   {
      for (FieldController controller : reachable())
      {
         if (controller.address == address)
         {
            return controller;
         }
      }
      return null;
   }

   private FieldController byInstance(int instance)
   {
      for (FieldController controller : controllers)
      {
         if (connected && controller.instance == instance)
         {
            return controller;
         }
      }
      return null;
   }

   /**
    * Reads the network's data file: sections [controllers] (a row per controller), [supervisors],
    * [trunks] (tab-separated, the first line of a section names its columns) and [application NAME]
    * (a system file's text).
    */
   private static FieldControllerNetwork read() throws Exception
   {
      String path = System.getProperty(DATA_PROPERTY);
      InputStream in = (path == null) ? FieldControllerNetwork.class.getResourceAsStream("field-controllers.txt")
            : new FileInputStream(path);
      Map<String, List<String>> sections = new LinkedHashMap<String, List<String>>();
      try (BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
      {
         List<String> section = null;
         for (String line = lines.readLine(); line != null; line = lines.readLine())
         {
            if (line.startsWith("[") && line.endsWith("]"))
            {
               section = new ArrayList<String>();
               sections.put(line.substring(1, line.length() - 1), section);
            }
            else if (section != null && !line.startsWith("#") && !line.trim().isEmpty())
            {
               section.add(line);
            }
         }
      }
      FieldControllerNetwork read = new FieldControllerNetwork();
      for (Map<String, String> row : rows(sections.get("controllers")))
      {
         List<String> application = sections.get("application " + row.get("Application"));
         read.controllers.add(new FieldController(row.get("Model"), Integer.parseInt(row.get("ModelId")),
               Integer.parseInt(row.get("Instance")), Integer.parseInt(row.get("Address")),
               Integer.parseInt(row.get("Trunk")), row.get("MainCode"), row.get("RadioCode"),
               "yes".equals(row.get("Answers")), String.join("\n", application)));
      }
      for (Map<String, String> row : rows(sections.get("supervisors")))
      {
         read.supervisors.add(new String[] { row.get("Reference"), row.get("Name"), row.get("ProtocolVersion") });
      }
      for (Map<String, String> row : rows(sections.get("trunks")))
      {
         read.trunkNames.put(Integer.valueOf(row.get("Trunk")), row.get("Name"));
      }
      return read;
   }

   private static List<Map<String, String>> rows(List<String> lines)
   {
      List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
      String[] columns = lines.get(0).split("\t");
      for (String line : lines.subList(1, lines.size()))
      {
         String[] cells = line.split("\t", -1);
         Map<String, String> row = new LinkedHashMap<String, String>();
         for (int i = 0; i < columns.length; i++)
         {
            row.put(columns[i], (i < cells.length) ? cells[i] : "");
         }
         rows.add(row);
      }
      return rows;
   }

   // ======================================================================
   // Reading requests, writing replies
   // ======================================================================

   private static Element first(List<Element> elements)
   {
      return elements.isEmpty() ? null : elements.get(0);
   }

   /** The value element of a command's parameter (inside its data), or null. */
   private static Element parameter(Element command, int id)
   {
      for (Element parameter : Xml.children(Xml.child(command, "parameters"), "parameter"))
      {
         if (String.valueOf(id).equals(parameter.getAttribute("id")))
         {
            return Xml.child(Xml.child(parameter, "data"), null);
         }
      }
      return null;
   }

   private static String text(Element element)
   {
      return (element == null) ? "" : element.getTextContent().trim();
   }

   /** A copy of the value element a property holds in its data. */
   private Element data(Element property)
   {
      return (Element) doc.importNode(Xml.child(Xml.child(property, "data"), null), true);
   }

   private Element value(String type, Object text)
   {
      Element value = doc.createElement(type);
      value.setTextContent(String.valueOf(text));
      return value;
   }

   private Element enumValue(Object content)
   {
      return value("enum", content);
   }

   private Element bacoid(int classId, Object instance)
   {
      Element bacoid = value("BACoid", instance);
      bacoid.setAttribute("id", String.valueOf(classId));
      return bacoid;
   }

   private Element listElement(Element value)
   {
      Element element = doc.createElement("listElement");
      element.appendChild(value);
      return element;
   }

   private Element list(Element... values)
   {
      Element list = doc.createElement("list");
      for (Element value : values)
      {
         list.appendChild(listElement(value));
      }
      return list;
   }

   /** A command whose parameters (ids 1, 2, ...) hold the values given. */
   private Element command(Element... values)
   {
      Element command = doc.createElement("command");
      command.setAttribute("id", "1");
      Element parameters = doc.createElement("parameters");
      for (int i = 0; i < values.length; i++)
      {
         Element parameter = doc.createElement("parameter");
         parameter.setAttribute("id", String.valueOf(i + 1));
         Element data = doc.createElement("data");
         data.appendChild(values[i]);
         parameter.appendChild(data);
         parameters.appendChild(parameter);
      }
      command.appendChild(parameters);
      return command;
   }

   private Element status(int code, String note)
   {
      Element status = doc.createElement("StatusResult");
      status.setAttribute("Code", Integer.toString(code));
      if (note != null)
      {
         status.setAttribute("Note", note);
      }
      return status;
   }
}
