/*
 * Castor-mappable form of the multiple-property write function that can copy itself and marshal
 * itself to XML. When the class loads, a static block builds a shared Castor Mapping from this
 * class's description followed by ViewObject's. getRef/setRef expose the reference as the Ref
 * attribute, and getObjWrap/setObjWrap expose parameter slot 0 as the object element. getXMLString
 * gets a mapping from ServiceMappingFactory, marshals into a new DOM document and returns the root
 * element as a string.
 */
package com.rennovio.cct.dataaccess.domain.persistence;

import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.util.xml.XmlUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Castor-mappable form of the WRITE_PROPERTY_MULTIPLE function, able to marshal itself to XML.
 */
public class WritePropertyMultipleFunctionImpl_DA extends WritePropertyMultipleFunctionImpl implements Mappable, Cloneable {

    /*
     * This class mapping description is the basis for the Castor mapping object.  When Castor marshals
     * this object, it will be constructed out of this class mapping before marshaling occurs.
     */
    public static final String CLASS_MAPPING_DESC = 
        new StringBuilder("<class name='").append(WritePropertyMultipleFunctionImpl_DA.class.getName()).append("'>")
        .append(   "<map-to xml='Function'/>").append(" <field name='Ref' type='string'> ")
        .append(" <bind-xml name='Ref' node='attribute' /> ").append(" </field> ")
        .append(" <field name='Id' type='integer'> ").append(" <bind-xml name='Id' node='attribute' /> ")
        .append(" </field> ").append(" <field name='objWrap' type='").append(ViewObject.class.getName()).append("'>")
        .append(" <bind-xml name='object'/> ").append(" </field> ").append("</class>")
        .append(ViewObject.CLASS_MAPPING_DESC)
        .toString();

    /**
     * Loaded once by the static block below. A loading error is only logged, not rethrown, so
     * class initialisation still completes.
     */
    private static final Mapping MAPPING = new Mapping();
    private static final Logger LOG = Logger.getLogger(WritePropertyMultipleFunctionImpl_DA.class);
    
    static {
        try {
            // MAPPING_HEADER and the closing tag wrap this class's description and the appended
            // ViewObject description into one mapping document.
            String mappingXML = MAPPING_HEADER + CLASS_MAPPING_DESC + "</mapping>";
            MAPPING.loadMapping(new InputSource(new StringReader(mappingXML)));
        }
        catch (Exception ex) {
            LOG.error("Unable to create the mapping", ex);
        }
    }

    public WritePropertyMultipleFunctionImpl_DA() {
        super();
    }
    
    /**
     * Creates an instance of this object based on the state from another
     * instance.  There is a deep copy of the objects contained within
     * this object from the incoming object.
     * @param incoming the object to create this object from
     */
    public WritePropertyMultipleFunctionImpl_DA(WritePropertyMultipleFunction incoming) {
        super();
        if (incoming != null) {
            setId(incoming.getId());
            if (incoming.getParameters() == null) {
                setParameters(null);
            } else {
                List oldParams = incoming.getParameters();
                List newParams = new ArrayList(oldParams.size());
                // Each ViewObject in the source list is replaced by a new ViewObject built from
                // it. Other entries, such as the Identifier at slot 1, are shared by reference.
                for (Object o : oldParams)  {
                    if (o instanceof ViewObject) {
                        newParams.add(new ViewObject((ViewObject) o));
                    } else {
                        newParams.add(o);
                    }
                }
                setParameters(newParams);
            }
            
            ViewProperty[] properties = incoming.getPropertyArray();
            // A null property array becomes an empty one, which still takes setPropertyArray's
            // non-null branch and gives the wrapper an empty property list. With three source
            // properties, three new ViewProperty instances are built and set in the same order.
            ViewProperty[] mappables = new ViewProperty[properties == null ? 0 : properties.length];
            if (properties != null) {
                for (int i = 0; i < properties.length; i++) {
                    ViewProperty property = new ViewProperty(properties[i]);
                    mappables[i] =  property;
                }
            }
            setPropertyArray(mappables);
        }
    }
    
    /**
     * Delegates to the copy constructor, so Object.clone is never called.
     */
    public Object clone() {
        return new WritePropertyMultipleFunctionImpl_DA(this);
    }
    
    public boolean equals(Object obj) {
        boolean equal = false;
        
        if (obj instanceof WritePropertyMultipleFunctionImpl_DA) {
            WritePropertyMultipleFunctionImpl_DA other = 
                (WritePropertyMultipleFunctionImpl_DA) obj;
            
            // Compares only the function id and the property arrays, element by element;
            // reference, class id and class version are ignored. Two instances without a slot-0
            // wrapper both yield null arrays, and these compare equal.
            equal = this.getId() == (other.getId()) 
                && Arrays.equals(this.getPropertyArray(), other.getPropertyArray());
        }
        
        return equal;
    }
    
    /*
     * Returns the description of the mapping for the class for castor use.
     * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
     */
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }
    
    public Node[] getNodes() {
        return null;
    }

    public String getRef() {
        Identifier ref = getReference();
        return (ref == null) ? null : ref.getIdentifier();
    }
    
    public void setRef(String ref) {
        // The string is wrapped in a DefaultIdentifier and passed to setReference, which stores it
        // at slot 1. It is also copied into the slot-0 ViewObject if one exists.
        setReference(new DefaultIdentifier(ref));
    }
    
    public ViewObject getObjWrap() {
        ViewObject ret = null;
        
        if (getParameters() != null && !getParameters().isEmpty()) {
            // Returns a new ViewObject built from slot 0 rather than the stored instance.
            ret = new ViewObject((ViewObject) getParameters().get(0));
        }
        return ret;
    }
    
    public void setObjWrap(ViewObject wrapper) {
        if (getParameters() != null) {
            // remove(0) requires a non-empty list; on an empty list it throws
            // IndexOutOfBoundsException.
            getParameters().remove(0);
            getParameters().add(0, wrapper);
        } else {
            // A new list holding only the wrapper has no slot 1, so the overridden setParameters
            // stores it without a reference push.
            List<ViewObject> params = new ArrayList(1);
            params.add(0, wrapper);
            setParameters(params);
        }
    }

    /**
     * @see com.rennovio.cct.dataaccess.domain.persistence.FunctionBase#getXMLString()
     */
    public String getXMLString() {
    	try {
    		// Any exception from getting the mapping or marshalling is logged, and an empty string
    		// is returned instead.
    		return getXMLString(ServiceMappingFactory.getMapping(this));
    	}
    	catch (Exception ex) {
    		LOG.error("Unable to create xmlString", ex);
    	}
    	return "";
    }

    protected String getXMLString(Mapping map) throws ParserConfigurationException, MappingException, 
													  MarshalException, ValidationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        
        DocumentBuilder builder = null;
        builder = factory.newDocumentBuilder();
        Document doc = builder.newDocument();
        
        Marshaller marshaller = new Marshaller(doc);

        // Marshals as a fragment without xsi:type attributes. The mapping binds this class to a
        // Function element with Ref and Id attributes and an object child.
        marshaller.setMarshalAsDocument(false);
        marshaller.setSuppressXSIType(true);
        marshaller.setMapping(map);
        marshaller.marshal(this);
        
        // This transformer pass only renders the same element for the debug log. Its exceptions
        // are swallowed, so logging cannot change the returned XML.
        if (LOG.isDebugEnabled()) {
            try{
                TransformerFactory transFactory = TransformerFactory.newInstance();
                Transformer transformer = transFactory.newTransformer();
                StringWriter buffer = new StringWriter();
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.transform(
                    new DOMSource(doc.getDocumentElement()), new StreamResult(buffer)
                );
                LOG.debug(buffer.toString());
            }
            catch(Exception e) {
            }
        }
        
        String s = XmlUtil.getElementAsString(doc.getDocumentElement());
        
        return s;
        
    }
    
}
