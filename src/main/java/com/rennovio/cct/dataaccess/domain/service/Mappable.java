package com.rennovio.cct.dataaccess.domain.service;

/**
 *
 * Service related (Castor) Mapping implementers must implement this interface, indicating that there is a mapping defined
 * for domain objects in the mapping configuration file.
 *
 */
public interface Mappable
{
      /**
       * The constant for the line separator String.
       */
      public static final String LINE_SEPARATOR = System.getProperty("line.separator");

      /**
       * Constant for the header String of the mapping file.
       * Subclasses that require their own specific Mapping file need to add their class mapping entry to the end
       * of this file, which should look like this:
       * <pre>
	        &lt;class name="dsi.cct.dataaccess.domain.fileService.PerspectiveYellow"
	        identity="Identity"&gt;
	           &lt;map-to xml="CCT_Perspective" /&gt;
	           &lt;field name="perspectiveYellow" type="com.honeywell.ism.cct.daApplication.Perspective"&gt;
	             &lt;bind-xml name="Perspective" node="element" /&gt;
	           &lt;/field&gt;
	       &lt;/class&gt;
       *
       * </pre>
       */
      public static final String MAPPING_HEADER =
      new StringBuilder()
                  .append("<?xml version=\"1.0\"?>").append(LINE_SEPARATOR)
                  .append("<!DOCTYPE mapping PUBLIC \"-//EXOLAB/Castor Object Mapping DTD Version 1.0//EN\" ")
                  .append("\"http://castor.exolab.org/mapping.dtd\">").append(LINE_SEPARATOR)
                  .append("<mapping>").toString();

      /**
       * Constant that has to be appended to the Mappable getMappingString() method to effectively
       * write to the map file.
       */
      public static final String MAPPING_FOOTER = "</mapping>";

    /**
     * The classes implementing this interface must implement this method, returning a string that will be excerpted
     * from the entire mapping configuration file. This string contains the mapping between the object and XML.
     *
     * The implementation must be based on inserting the Mappable object's class and its Mapping to XML.
	 *
	 * <pre>
	        &lt;class name="dsi.cct.dataaccess.domain.fileService.PerspectiveYellow"
	        identity="Identity"&gt;
	           &lt;map-to xml="CCT_Perspective" /&gt;
	           &lt;field name="perspectiveYellow" type="com.honeywell.ism.cct.daApplication.Perspective"&gt;
	             &lt;bind-xml name="Perspective" node="element" /&gt;
	           &lt;/field&gt;
	       &lt;/class&gt;
	 * </pre>
	 *
	 *
     * @return The class' Mapping to XML
     */
    public String getMappingString();
}
