// Stand-in part of the data-access engine: the release modes' class definitions it reads.
package stub.dataaccess;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The release modes the data-access engine stand-in knows: the packages (zip files) in the folder
 * that its start parameter da.releaseModePackagesPath names, each with its release.xml (database
 * version, ACS and DMCS versions) and classCache.xml (the object classes with their property
 * definitions and views). The current one is the release mode the program is in (the release
 * database's version says which); a system is read against the release mode of its own version.
 */
final class ReleaseModes
{
   /** Group ids of a view that hold a block's input and its output ports. */
   private static final String INPUT_GROUP = "4";
   private static final String OUTPUT_GROUP = "6";

   /** The empty value of each simple type; the others (lists, structures, texts) are empty elements. */
   private static final Map<String, String> EMPTY_VALUES = new HashMap<String, String>();

   static
   {
      EMPTY_VALUES.put("boolean", "false");
      for (String type : new String[] { "enum", "unsignedByte", "unsignedShort", "unsignedLong", "short", "long" })
      {
         EMPTY_VALUES.put(type, "0");
      }
      EMPTY_VALUES.put("float", "0.0");
      EMPTY_VALUES.put("double", "0.0");
   }

   /** The folder of the release-mode packages, as the start parameters give it. */
   static String packagesPath = null;
   /** The release database's version as the engine last read it (null: not read yet). */
   static String databaseVersion = null;

   private static String loadedPath = null;
   private static final List<ReleaseMode> MODES = new ArrayList<ReleaseMode>();

   private ReleaseModes()
   {
   }

   /** One release mode: its versions and its object classes by id. */
   static final class ReleaseMode
   {
      final String version;
      final int acsVersion;
      final int dmcsVersion;
      final Map<String, Element> classes = new HashMap<String, Element>();

      ReleaseMode(String version, int acsVersion, int dmcsVersion)
      {
         this.version = version;
         this.acsVersion = acsVersion;
         this.dmcsVersion = dmcsVersion;
      }

      /** The object class with this id, or null. */
      Element objectClass(String classId)
      {
         return classes.get(classId);
      }

      /** The class's version as its definition gives it, "1" when it gives none. */
      String classVersion(String classId)
      {
         Element objectClass = classes.get(classId);
         return (objectClass == null || objectClass.getAttribute("classVersion").isEmpty()) ? "1"
               : objectClass.getAttribute("classVersion");
      }

      /** The class's name, or "" for a class it does not define. */
      String className(String classId)
      {
         Element objectClass = classes.get(classId);
         return (objectClass == null) ? "" : objectClass.getAttribute("name");
      }

      /** The class's category (e.g. a logic block's or a container's), or "". */
      String category(String classId)
      {
         Element objectClass = classes.get(classId);
         return (objectClass == null) ? "" : objectClass.getAttribute("category");
      }

      /**
       * The definition of a property of the class or of one of its superclasses, or null.
       */
      Element property(String classId, String propertyId)
      {
         for (Element objectClass = classes.get(classId); objectClass != null;
              objectClass = classes.get(objectClass.getAttribute("superClassid")))
         {
            Element defns = Xml.child(objectClass, "propertyDefns");
            for (Element property : Xml.children(defns, "property"))
            {
               if (propertyId.equals(property.getAttribute("id")))
               {
                  return property;
               }
            }
            if (objectClass.getAttribute("superClassid").equals(objectClass.getAttribute("id")))
            {
               break;
            }
         }
         return null;
      }

      /**
       * The default value that a property's definition gives, as the data element of a read: the
       * value elements of its data or of the definition itself (without its unique-property
       * description), else
       * the empty value of its type (an empty list, false, 0, an empty text, the first member of
       * its enum set); null when the class defines no such property.
       */
      Element defaultData(String classId, String propertyId)
      {
         Element property = property(classId, propertyId);
         if (property == null)
         {
            return null;
         }
         Element data = Xml.child(property, "data");
         Document doc = property.getOwnerDocument();
         Element copy = doc.createElement("data");
         for (Element value : Xml.children(data == null ? property : data, null))
         {
            if (!value.getTagName().equals("uniqueProp") && !value.getTagName().equals("error"))
            {
               copy.appendChild(value.cloneNode(true));
            }
         }
         String type = property.getAttribute("type");
         if (Xml.firstElement(copy) == null && !type.isEmpty())
         {
            Element value = (Element) copy.appendChild(doc.createElement(type));
            value.setTextContent(EMPTY_VALUES.containsKey(type) ? EMPTY_VALUES.get(type) : "");
         }
         // An enum or bits value names the enum set of its property's definition (which labels
         // its states or its bits).
         Element setProp = Xml.child(Xml.child(property, "uniqueProp"), type + "Prop");
         Element value = Xml.firstElement(copy);
         if (value != null && !value.hasAttribute("set") && setProp != null && !setProp.getAttribute("set").isEmpty())
         {
            value.setAttribute("set", setProp.getAttribute("set"));
         }
         return copy;
      }

      /**
       * The ports a block of the class shows: its elements in the input group and in the output
       * group of its views, each once, inputs first. A group with a range (low, high) holds the
       * properties the class defines within it; a group also holds the properties its subgroups
       * list. Each is a port element as a diagram holds it (portId, classId of the input or
       * output kind for its type, portLabel or the standard name its definition gives, dataType).
       */
      List<Element> ports(Document doc, String classId)
      {
         List<Element> ports = new ArrayList<Element>();
         List<String> seen = new ArrayList<String>();
         for (String group : new String[] { INPUT_GROUP, OUTPUT_GROUP })
         {
            for (Element objectClass = classes.get(classId); objectClass != null;
                 objectClass = classes.get(objectClass.getAttribute("superClassid")))
            {
               for (Element view : Xml.children(Xml.child(objectClass, "viewDefns"), "viewDefn"))
               {
                  for (Element viewGroup : Xml.children(view, "group"))
                  {
                     if (!group.equals(viewGroup.getAttribute("id")))
                     {
                        continue;
                     }
                     List<String> ids = new ArrayList<String>();
                     if (viewGroup.hasAttribute("low") && viewGroup.hasAttribute("high"))
                     {
                        long low = Long.parseLong(viewGroup.getAttribute("low"));
                        long high = Long.parseLong(viewGroup.getAttribute("high"));
                        for (String id : definedIds(classId))
                        {
                           if (Long.parseLong(id) >= low && Long.parseLong(id) <= high)
                           {
                              ids.add(id);
                           }
                        }
                     }
                     for (Element subgroup : Xml.children(viewGroup, "subgroup"))
                     {
                        for (Element property : Xml.children(subgroup, "property"))
                        {
                           ids.add(property.getAttribute("id"));
                        }
                     }
                     for (String id : ids)
                     {
                        if (!seen.contains(id))
                        {
                           seen.add(id);
                           ports.add(port(doc, classId, id, group.equals(INPUT_GROUP)));
                        }
                     }
                  }
               }
               if (objectClass.getAttribute("superClassid").equals(objectClass.getAttribute("id")))
               {
                  break;
               }
            }
         }
         return ports;
      }

      /** The id of the class's default element (the first property it marks d), or null. */
      String defaultElement(String classId)
      {
         for (String id : definedIds(classId))
         {
            if ("true".equals(property(classId, id).getAttribute("d")))
            {
               return id;
            }
         }
         return null;
      }

      /**
       * The property that the Enable and Disable commands set: the first boolean property the class
       * or its superclasses define, the class's own first, whose name begins with Enable (a trend
       * log's Enable, else the standard object's Enabled); null when there is none.
       */
      String enableProperty(String classId)
      {
         for (String id : definedIds(classId))
         {
            Element property = property(classId, id);
            if ("boolean".equals(property.getAttribute("type")) && property.getAttribute("name").startsWith("Enable"))
            {
               return id;
            }
         }
         return null;
      }

      /** The ids of the properties the class and its superclasses define, the class's own first. */
      private List<String> definedIds(String classId)
      {
         List<String> ids = new ArrayList<String>();
         for (Element objectClass = classes.get(classId); objectClass != null;
              objectClass = classes.get(objectClass.getAttribute("superClassid")))
         {
            for (Element property : Xml.children(Xml.child(objectClass, "propertyDefns"), "property"))
            {
               ids.add(property.getAttribute("id"));
            }
            if (objectClass.getAttribute("superClassid").equals(objectClass.getAttribute("id")))
            {
               break;
            }
         }
         return ids;
      }

      Element port(Document doc, String classId, String propertyId, boolean input)
      {
         Element definition = property(classId, propertyId);
         String type = (definition == null) ? "" : definition.getAttribute("type");
         // The port classes of the logic view (float, enum and boolean inputs, each output the
         // next class) and their data types.
         int portClass = type.equals("boolean") ? 530 : type.equals("enum") ? 528 : 526;
         Element port = doc.createElement("port");
         port.setAttribute("portId", propertyId);
         port.setAttribute("classId", String.valueOf(input ? portClass : portClass + 1));
         if (definition != null && definition.hasAttribute("stdName"))
         {
            // An element with a standard name (set 433) is named by it and has no label of its own.
            port.setAttribute("stdName", definition.getAttribute("stdName"));
         }
         else
         {
            port.setAttribute("portLabel", (definition == null) ? propertyId : definition.getAttribute("name"));
         }
         port.setAttribute("dataType", type.equals("boolean") ? "1" : type.equals("enum") ? "9" : "4");
         Element data = (definition == null) ? null : Xml.child(definition, "data");
         Element enumProp = Xml.child(Xml.child(data == null ? definition : data, "uniqueProp"), "enumProp");
         if (enumProp != null && !enumProp.getAttribute("set").isEmpty())
         {
            port.setAttribute("enumSetId", enumProp.getAttribute("set"));
         }
         return port;
      }
   }

   /**
    * The current release mode, the one the program is in: the release mode of the release
    * database's version, else the newest; null when none can be read.
    */
   static synchronized ReleaseMode current()
   {
      load();
      for (ReleaseMode mode : MODES)
      {
         if (databaseVersion != null && sameRelease(mode.version, databaseVersion))
         {
            return mode;
         }
      }
      return MODES.isEmpty() ? null : MODES.get(MODES.size() - 1);
   }

   /**
    * The release mode of a system of this version (its major and minor numbers), or the current
    * one when none matches.
    */
   static synchronized ReleaseMode of(String version)
   {
      load();
      for (ReleaseMode mode : MODES)
      {
         if (sameRelease(mode.version, version))
         {
            return mode;
         }
      }
      return current();
   }

   /** Whether two versions ("18.0", "18.0.0.1") name the same release (major and minor). */
   static boolean sameRelease(String one, String other)
   {
      String[] a = (one + ".0").split("\\.");
      String[] b = (other + ".0").split("\\.");
      return a[0].equals(b[0]) && a[1].equals(b[1]);
   }

   /** Compares two versions part by part, as numbers. */
   static int compare(String one, String other)
   {
      String[] a = one.split("\\.");
      String[] b = other.split("\\.");
      for (int i = 0; i < Math.max(a.length, b.length); i++)
      {
         int x = (i < a.length && a[i].matches("\\d+")) ? Integer.parseInt(a[i]) : 0;
         int y = (i < b.length && b[i].matches("\\d+")) ? Integer.parseInt(b[i]) : 0;
         if (x != y)
         {
            return x < y ? -1 : 1;
         }
      }
      return 0;
   }

   /** Reads the release-mode packages once for each folder the start parameters name. */
   private static void load()
   {
      String path = (packagesPath != null) ? packagesPath : System.getProperty("da.releaseModePackagesPath");
      if (path == null || path.equals(loadedPath))
      {
         return;
      }
      loadedPath = path;
      MODES.clear();
      File[] packages = new File(path).listFiles();
      for (File file : (packages == null) ? new File[0] : packages)
      {
         if (!file.getName().toLowerCase().endsWith(".zip"))
         {
            continue;
         }
         try (ZipFile zip = new ZipFile(file))
         {
            Element release = parse(zip, "release.xml");
            ReleaseMode mode = new ReleaseMode(Xml.childText(release, "DatabaseVersion"),
                  Integer.parseInt(Xml.childText(release, "AcsVersion")),
                  Integer.parseInt(Xml.childText(release, "DmcsVersion")));
            Element classes = parse(zip, "classCache.xml");
            for (Element objectClass : Xml.children(classes, "objectClass"))
            {
               mode.classes.put(objectClass.getAttribute("id"), objectClass);
            }
            int at = 0;
            while (at < MODES.size() && compare(MODES.get(at).version, mode.version) < 0)
            {
               at++;
            }
            MODES.add(at, mode);
         }
         catch (Exception e)
         {
            // A package that is no release mode is not one of the engine's release modes.
         }
      }
   }

   private static Element parse(ZipFile zip, String name) throws Exception
   {
      ZipEntry entry = zip.getEntry(name);
      if (entry == null)
      {
         return null;
      }
      try (InputStream in = zip.getInputStream(entry))
      {
         return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      }
   }
}
