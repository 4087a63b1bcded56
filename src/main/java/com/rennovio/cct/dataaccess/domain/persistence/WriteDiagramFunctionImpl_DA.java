package com.rennovio.cct.dataaccess.domain.persistence;

import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.identifier.FullReferenceIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.util.xml.XmlUtil;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Castor-mappable form of the WRITE_DIAGRAM function, able to marshal itself to XML.
 */
public class WriteDiagramFunctionImpl_DA extends WriteDiagramFunctionImpl implements Mappable, Cloneable {
        
    /*
     * This class mapping description is the basis for the Castor mapping object.  When Castor marshals
     * this object, it will be constructed out of this class mapping before marshaling occurs.
     */
    public static final String CLASS_MAPPING_DESC = 
        new StringBuilder("<class name='").append(WriteDiagramFunctionImpl_DA.class.getName()).append("'>")
        .append(   "<map-to xml='Function'/>").append(" <field name='Ref' type='string'> ")
        .append(" <bind-xml name='Ref' node='attribute' /> ").append(" </field> ")
        .append(" <field name='Id' type='integer'> ").append(" <bind-xml name='Id' node='attribute' /> ")
        .append(" </field> ").append(" <field name='diagram' type='").append(Diagram.class.getName()).append("'> ")
        .append(" <bind-xml name='diagram' /> ").append(" </field> ").append("</class>")
        .append(Diagram.CLASS_MAPPING_DESC)
        .toString();

    private static final Mapping MAPPING = new Mapping();
    private static final Logger LOG = Logger.getLogger(WriteDiagramFunctionImpl_DA.class);
    
    static {
        // A mapping failure is only logged, so loading the class still succeeds.
        try {
            // CLASS_MAPPING_DESC already ends with the Diagram description, so the nested
            // 'diagram' element has its own class mapping.
            String mappingXML = MAPPING_HEADER + CLASS_MAPPING_DESC + "</mapping>";
            MAPPING.loadMapping(new InputSource(new StringReader(mappingXML)));
        }
        catch (Exception ex) {
            LOG.error("Unable to create the mapping", ex);
        }
    }
    
    public WriteDiagramFunctionImpl_DA() {
        super();
    }
    
    /**
     * Creates an instance of this object based on the state from another
     * instance.  The parameter list is shared with the incoming object and
     * the diagram is replaced by a copy.
     * @param incoming the object to create this object from
     */
    public WriteDiagramFunctionImpl_DA(WriteDiagramFunction incoming) {
        super();
        if (incoming != null) {
            setId(incoming.getId());
            setParameters(incoming.getParameters());
            setDiagram(new Diagram(incoming.getDiagram()));
        }
    }
    
    public Object clone() {
        // Builds the copy through the copy constructor instead of Object.clone, so no
        // CloneNotSupportedException can arise.
        return new WriteDiagramFunctionImpl_DA(this);
    }
    
    /*
     * Returns the description of the mapping for the class for castor use.
     * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
     */
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    /**
     * Castor reads the 'Ref' attribute through this getter. It yields null when no reference is
     * set.
     */
    public String getRef() {
        Identifier ref = getReference();
        return (ref == null) ? null : ref.getIdentifier();
    }
    

    /**
     * @see com.rennovio.cct.dataaccess.domain.persistence.FunctionBase#getXMLString()
     */
    public String getXMLString() {
    	try {
    		// Any failure to get the mapping or to marshal is logged, and the same empty string as
    		// the base class is returned.
    		return getXMLString(ServiceMappingFactory.getMapping(this));
    	}
    	catch (Exception ex) {
    		LOG.error("Unable to create xmlString", ex);
    	}
    	return "";
    }
    
    public void setRef(String ref) {
        // Counterpart of getRef for the 'Ref' attribute. The string is wrapped as a full reference
        // identifier.
        setReference(new FullReferenceIdentifier(ref));
    }

    protected String getXMLString(Mapping map) throws ParserConfigurationException, MappingException, 
													  MarshalException, ValidationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = null;
        builder = factory.newDocumentBuilder();
        Document doc = builder.newDocument();
        
        Marshaller marshaller = new Marshaller(doc);

        // Marshals a bare element without document handling, and drops xsi:type attributes so the
        // output holds only mapped names.
        marshaller.setMarshalAsDocument(false);
        marshaller.setSuppressXSIType(true);
        marshaller.setMapping(map);
        marshaller.marshal(this);
        
        // Only the root 'Function' element is turned into the returned string.
        String s = XmlUtil.getElementAsString(doc.getDocumentElement());
        
        return s;
        
    }

}
