package com.rennovio.cct.dataaccess.domain.service;

import java.io.StringReader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import org.exolab.castor.mapping.Mapping;
import org.xml.sax.InputSource;

/**
 *
 * For mapping Class retrieves a Castor Mapping using the correct Castor Mapping file.
 * Provides XML Marshalling/Unmarshalling capabilities to the caller, by returning
 * a Castor Mapping object.
 *
 */
public class ServiceMappingFactory
{

	/**
	 * Mapping table used to store previously created mappings keyed on Class name.
	 */
    private static Map<String, Mapping> mappingTable = new ConcurrentHashMap<String, Mapping>();

     /**
      * Private constructor to prevent instantiation.
      */
     private ServiceMappingFactory(){}

    /**
     * Return a Castor Mapping for a given Mappable object. The Mapping is built from the object's
     * mapping string the first time it is requested for its class and cached afterwards.
     *
     * @param mappableObject The object to be mapped.
     * @return The Castor Mapping for the object's Class, or null if it could not be built.
     */
    public static Mapping getMapping(Mappable mappableObject)
    {
        // The cache key is the class name, so all instances of a class share the mapping built
        // from the first one. Later getMappingString results for that class are not used.
        String key = mappableObject.getClass().getName();

        if (mappingTable.containsKey(key))
        {
            return mappingTable.get(key);
        }
        else
        {
            return buildMappingObject(mappableObject, key);
        }
}

   /**
    * Builds the Castor Mapping Object
    */
   protected static Mapping buildMappingObject(Mappable mappableObject, String key)
   {
	  Mapping mapping = null;
	  // The document is header, mapping string and footer. The mapping string must therefore hold
	  // only class elements, with no root element of its own.
	  StringBuilder buf = new StringBuilder(Mappable.MAPPING_HEADER);
	  try
	  {
		 buf.append(mappableObject.getMappingString());
		 buf.append(Mappable.MAPPING_FOOTER);
		 mapping = new Mapping();
		 mapping.loadMapping(new InputSource(new StringReader(buf.toString())));
		 // A mapping is cached only after it loads. On failure null is returned and nothing is
		 // cached, so the next request builds it again.
		 mappingTable.put(key, mapping);
      }
	  catch (Exception ex)
	  {
		 mapping = null;
	  }

      return mapping;
   }
}
