// Stand-in for one field controller on the network (see the class comment).
package stub.dataaccess;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One field controller of the network stand-in ({@link FieldControllerNetwork}): what the device
 * is (model, instance number, address, trunk), the code it runs (main, boot and radio code
 * versions) and the application it holds, kept as a system file holds a system: object elements
 * with ref, classid and objectid attributes and property children. The application's objects are
 * the controller's objects; what is written to the controller changes them. Its diagnostic log
 * (object 255:1) keeps what happened to it, its application or not.
 */
final class FieldController
{
   /**
    * Keeps three records of what happens to the controller, and they are reset differently. The
    * sample log and the override map start anew on every load, while the diagnostic list is never
    * cleared, so startups and transfers from before a new application stay in it. Writes and
    * commands change the DOM of the application in place, so systemFile and later reads show them.
    * A command remembers the present value from before its first override, and a release puts that
    * value back.
    */
   final String model;
   final int modelId;
   final int instance;
   final int address;
   final int trunk;
   /** False for a controller that was found on its trunk but no longer answers. */
   final boolean answers;
   String mainCode;
   String bootCode;
   /** The radio code version of a wireless controller, "" for a wired one. */
   String radioCode;
   /** The country a wireless coordinator's channels are set for (682), its index in the list configured. */
   long country;
   private Document application;
   /** What the controller logged, oldest first: its objects' present values and its status changes. */
   private final List<Sample> log = new ArrayList<Sample>();
   /** The present value each object that commands override held before them (null for none of its own), by reference. */
   private final Map<String, Element> overridden = new HashMap<String, Element>();
   /** The controller's diagnostic log, oldest first: its startups, transfers, logic changes and commands. */
   final List<Diagnostic> diagnostics = new ArrayList<Diagnostic>();

   /** One entry of the controller's log. */
   static final class Sample
   {
      final Date time = new Date();
      /** The object whose present value it is (its reference and name), and the value. */
      String ref;
      String object;
      Element value;
      /** True for a value a command or write set. */
      boolean changed;
      /** For a change of the logs' status (no object, no value): 32 interrupted, 64 purged. */
      Integer status;
   }

   /** The logs' status after a restart lost what was logged meanwhile, and after a new application emptied them. */
   static final int LOG_INTERRUPTED = 32;
   static final int LOG_PURGED = 64;

   /** One entry of the diagnostic log: its time, the task that logged it, its code (enum set 472) and two values. */
   static final class Diagnostic
   {
      final Date time = new Date();
      int task;
      int code;
      long first;
      long second;
   }

   /** The tasks that log to the diagnostic log: the system, the transfers, the control logic and the objects. */
   static final int SYSTEM_TASK = 1;
   static final int TRANSFER_TASK = 2;
   static final int LOGIC_TASK = 3;
   static final int OBJECT_TASK = 4;
   /**
    * The codes of the diagnostic log (enum set 472): a startup, a code download (its transfer kind),
    * an application download, a switch-over, the logic disabled and enabled, and an object's
    * command (the command and the object's identifier, its class in the upper 10 bits).
    */
   static final int SYSTEM_STARTUP = 0x4D;
   static final int CODE_DOWNLOAD = 0x4E;
   static final int APPLICATION_DOWNLOAD = 0x4F;
   static final int SWITCHOVER = 0x50;
   static final int LOGIC_DISABLED = 0x51;
   static final int LOGIC_ENABLED = 0x52;
   static final int OBJECT_COMMAND = 0x53;

   FieldController(String model, int modelId, int instance, int address, int trunk, String mainCode,
                   String radioCode, boolean answers, String application) throws Exception
   {
      this.model = model;
      this.modelId = modelId;
      this.instance = instance;
      this.address = address;
      this.trunk = trunk;
      this.mainCode = mainCode;
      this.bootCode = mainCode;
      this.radioCode = radioCode;
      this.answers = answers;
      load(application, null);
      diagnose(SYSTEM_TASK, SYSTEM_STARTUP, 0, 0);
   }

   /**
    * Replaces the application with the system file's text: the logs start anew, with the status
    * given (null for none) and the objects' present values.
    */
   void load(String systemFile, Integer status) throws Exception
   {
      application = Xml.parse(systemFile).getOwnerDocument();
      log.clear();
      overridden.clear();
      if (status != null)
      {
         log(status);
      }
      for (Element object : objects())
      {
         Element present = property(object, PRESENT_VALUE);
         if (present != null)
         {
            logValue(object, Xml.child(Xml.child(present, "data"), null), false);
         }
      }
   }

   /** Adds an entry to the diagnostic log. */
   void diagnose(int task, int code, long first, long second)
   {
      Diagnostic entry = new Diagnostic();
      entry.task = task;
      entry.code = code;
      entry.first = first;
      entry.second = second;
      diagnostics.add(entry);
   }

   /** The controller restarts after a transfer (the code and value its diagnostic log enters for it). */
   void restart(int code, long first)
   {
      diagnose(TRANSFER_TASK, code, first, 0);
      diagnose(SYSTEM_TASK, SYSTEM_STARTUP, 0, 0);
   }

   /** Logs a change of the logs' status (LOG_INTERRUPTED, LOG_PURGED). */
   void log(int status)
   {
      Sample sample = new Sample();
      sample.status = status;
      log.add(sample);
   }

   private void logValue(Element object, Element value, boolean changed)
   {
      Sample sample = new Sample();
      sample.ref = object.getAttribute("ref");
      sample.object = value(object, OBJECT_NAME);
      sample.value = (Element) value.cloneNode(true);
      sample.changed = changed;
      log.add(sample);
   }

   /** The logged present values of the object with the reference and the logs' status changes, oldest first. */
   List<Sample> samples(String ref)
   {
      List<Sample> samples = new ArrayList<Sample>();
      for (Sample sample : log)
      {
         if (ref.equals(sample.ref) || sample.status != null)
         {
            samples.add(sample);
         }
      }
      return samples;
   }

   /** The controller's events: the values commands and writes set and its status changes. */
   List<Sample> events()
   {
      List<Sample> events = new ArrayList<Sample>();
      for (Sample sample : log)
      {
         if (sample.changed || sample.status != null)
         {
            events.add(sample);
         }
      }
      return events;
   }

   /** The application as a system file holds it. */
   String systemFile() throws Exception
   {
      return Xml.toText(application.getDocumentElement());
   }

   /** The application's objects, in file order. */
   List<Element> objects()
   {
      return Xml.children(application.getDocumentElement(), "object");
   }

   /**
    * The object of the BACnet class and instance, which the last step of its reference names
    * ("2_1" for the analog value 1, whatever class the program gives it); the device (class 8,
    * whatever class its model's device object has) answers to any instance, as it is addressed by
    * the wildcard instance. Null when the controller holds no such object.
    */
   Element object(int classId, int objectId)
   {
      if (classId == DEVICE_CLASS)
      {
         return object(DEVICE_REF);
      }
      for (Element object : objects())
      {
         if (object.getAttribute("ref").endsWith("/" + classId + "_" + objectId))
         {
            return object;
         }
      }
      return null;
   }

   /** The object whose reference in the application is the one given, or null. */
   Element object(String ref)
   {
      for (Element object : objects())
      {
         if (object.getAttribute("ref").equals(ref))
         {
            return object;
         }
      }
      return null;
   }

   /** The property element of the object, or null. */
   static Element property(Element object, int propertyId)
   {
      for (Element property : Xml.children(object, "property"))
      {
         if (String.valueOf(propertyId).equals(property.getAttribute("id")))
         {
            return property;
         }
      }
      return null;
   }

   /**
    * The object's present value property: its own, else, for the element of a logic block's port
    * (its attribute id, 3365, names a property of the object it is under), that property of the
    * block; null when it has none.
    */
   Element presentValue(Element object)
   {
      Element own = property(object, PRESENT_VALUE);
      String ref = object.getAttribute("ref");
      String attribute = value(object, ATTRIBUTE_ID);
      Element block = (own != null || attribute.isEmpty() || !ref.contains("/")) ? null
            : object(ref.substring(0, ref.lastIndexOf('/')));
      return (block == null) ? own : property(block, Integer.parseInt(attribute));
   }

   /** The text of the object's property value, or "" when it has none. */
   static String value(Element object, int propertyId)
   {
      Element property = (object == null) ? null : property(object, propertyId);
      return (property == null) ? "" : property.getTextContent().trim();
   }

   /** Writes the value element (e.g. {@code <float>21.5</float>}) as the object's property; a present value is logged. */
   void write(Element object, int propertyId, Element value)
   {
      if (propertyId == PRESENT_VALUE)
      {
         logValue(object, value, true);
      }
      Element old = property(object, propertyId);
      Element property = application.createElement("property");
      property.setAttribute("id", String.valueOf(propertyId));
      Element data = application.createElement("data");
      data.appendChild(application.importNode(value, true));
      property.appendChild(data);
      if (old == null)
      {
         object.appendChild(property);
      }
      else
      {
         object.replaceChild(property, old);
      }
   }

   /** A command's value for the object's present value; the value it held before is kept for its release. */
   void command(Element object, Element value)
   {
      Element present = property(object, PRESENT_VALUE);
      if (!overridden.containsKey(object.getAttribute("ref")))
      {
         overridden.put(object.getAttribute("ref"),
               (present == null) ? null : (Element) Xml.child(Xml.child(present, "data"), null).cloneNode(true));
      }
      write(object, PRESENT_VALUE, value);
   }

   /**
    * A release: the object's present value is again the one it held before the commands; one that
    * held none of its own answers its input's again.
    */
   void release(Element object)
   {
      if (!overridden.containsKey(object.getAttribute("ref")))
      {
         return;
      }
      Element before = overridden.remove(object.getAttribute("ref"));
      if (before == null)
      {
         remove(object, PRESENT_VALUE);
      }
      else
      {
         write(object, PRESENT_VALUE, before);
      }
   }

   /** Removes the object's property, which then gives its class's default. */
   void remove(Element object, int propertyId)
   {
      Element property = property(object, propertyId);
      if (property != null)
      {
         object.removeChild(property);
      }
   }

   /** The device's name: the name of its device object. */
   String name()
   {
      return value(object(DEVICE_CLASS, 0), OBJECT_NAME);
   }

   static final int DEVICE_CLASS = 8;
   /** The reference of the device object in a system file. */
   static final String DEVICE_REF = "8-1";
   static final int OBJECT_NAME = 77;
   static final int PRESENT_VALUE = 85;
   static final int ATTRIBUTE_ID = 3365;
}
