package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.UShortDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  Utility functions for peer reference attribute values. These routines
 *  convert a colon separated peer reference string into an IADO struct
 *  property value, and create the required IADO struct property values
 *  for updating into a specific device.
 *
 */
public class AttributeTemplateUtilities {
    private static final Logger LOGGER = Logger.getLogger( AttributeTemplateUtilities.class );

    //
    // Indices for the identifiers in the spreadsheet colon separated peer reference.
    //
    private static int DEVICE_BACOID_SET_INDEX = 0;
    /**
     * Fields of the colon separated peer reference in order: device id and content, object id and
     * content, attribute set and content, then array index.
     */
    private static int DEVICE_BACOID_CONTENT_INDEX = 1;
    private static int OBJECT_BACOID_SET_INDEX = 2;
    private static int OBJECT_BACOID_CONTENT_INDEX = 3;
    private static int ATTRIBUTE_SET_INDEX = 4;
    private static int ATTRIBUTE_CONTENT_INDEX = 5;
    private static int ARRAY_INDEX_INDEX = 6;
    
    /**
     *  Prevents instantiation of this utility class.
     */
    private AttributeTemplateUtilities() {
    }

    /**
     *  Determine if the node is a peer reference node. This will be true
     *  if the property Id of the node is equal to the property ID of
     *  peer reference values.
     *
     *  @param node the node to query if it is a peer reference node
     *
     *  @return true if node is peer reference node, false otherwise.
     */
    public static boolean isPeerReferenceNode( Node node ) {

        // Any failure is reported as false rather than thrown. This covers a node that is not an
        // Element, a missing property child (item(0) gives null) or a missing id attribute.
        try {
            // Property Id is in Element/property attribute "id".
            NodeList propertyList = ((Element)node).getElementsByTagName("property");
            Element propertyElement = (Element)propertyList.item(0);
            Node idNode = propertyElement.getAttributes().getNamedItem("id");
            // The id is compared as text, so only the exact string "748" matches; "0748" would
            // not.
            return idNode.getNodeValue().equals(Integer.toString(748));
        }
        catch( Exception ex ) {
            LOGGER.error("Exception during AttributeTemplateUtilities.isPeerReferenceNode", ex );
            return false;
        }
    }

    /**
     *  This routine will convert the colon separated value in the spreadsheet
     *  identifying a peer reference into a peer reference struct.
     *
     *  @param doc the document to modify.
     *  @param namespace the namespace to create new elements in.
     *  @param peerReferenceNode the node to modify. The colon separated peer
     *  reference in this node will be replaced by the peer reference struct.
     *
     *  @return true if converted or not a peer reference, false otherwise.
     */
    public static boolean convertPeerReferenceToStruct( Document doc, 
                                                        String namespace,
                                                        Node peerReferenceNode ) {

        // Nodes that are not peer references are left untouched and count as success, so false
        // always means a peer reference could not be converted.
        if( isPeerReferenceNode( peerReferenceNode ) ) {
            try {
                //
                // The child of the data element will be the struct element.
                //
                NodeList propertyList = ((Element)peerReferenceNode).getElementsByTagName("property");
                Element propertyElement = (Element)propertyList.item(0);
                NodeList dataList = propertyElement.getElementsByTagName("data");
                Element dataElement = (Element)dataList.item(0);
                NodeList structList = dataElement.getElementsByTagName("struct");

                Element structElement = (Element)structList.item(0);

                // Struct Element will have child element with colon separated peer reference.
                String peerReferenceString = structElement.getFirstChild().getNodeValue();

                // Split string into identifiers
                String[] parts = peerReferenceString.split(":");
                // split drops trailing empty fields, so "1:a:2:b:3:c:" yields six parts and is
                // rejected. A colon inside any content field also changes the count.
                if( parts.length != 7 ) {
                    return false;
                }
            
                BACoid deviceBacoid = new BACoid();
                // A non-numeric id, set or index throws NumberFormatException here, which is
                // caught below and leaves the document unchanged.
                deviceBacoid.setId(new Integer( parts[DEVICE_BACOID_SET_INDEX]));
                deviceBacoid.setContent(parts[DEVICE_BACOID_CONTENT_INDEX]);

                BACoid objectBacoid = new BACoid();
                objectBacoid.setId(new Integer( parts[OBJECT_BACOID_SET_INDEX]));
                objectBacoid.setContent(parts[OBJECT_BACOID_CONTENT_INDEX]);
               
                CCTEnum attributeId = new CCTEnum();
                attributeId.setSet(new Integer(parts[ATTRIBUTE_SET_INDEX]));
                attributeId.setContent(parts[ATTRIBUTE_CONTENT_INDEX]);

                Integer arrayIndex = new Integer(parts[ARRAY_INDEX_INDEX]);

                // Construct abstract struct that will be saved in the template.
                Element convertedStructElement = createPeerReferenceStruct(doc, namespace, deviceBacoid, objectBacoid, attributeId, arrayIndex);
                if( convertedStructElement == null ) {
                    return false;
                }

                // Replace the struct element with the element which is the abstract peer reference.
                structElement.getParentNode().replaceChild(convertedStructElement, structElement);
                return true;
            }
            catch( Exception ex ) {
                LOGGER.error("Exception during AttributeTemplateUtilities.convertPeerReferenceToStruct", ex );
                return false;
            }
        }
 
        //
        // Not a peer reference, return true.
        //
        return true;
    }

    /**
     *  Constructing peer reference structures directly via Dom.
     *
     *  Construct the abstract struct peer reference.
     *
     *  @param doc The Document to use when creating new elements.
     *  @param namespace The namespace to use when creating new elements.
     *  @param dt the StructDataType to construct a struct from.
     */
    public static Element createPeerReferenceStruct( Document doc,
                                                     String namespace,
                                                     StructDataType dt ) {

        // Only peer reference data types are supported, return.
        if( dt.getPropertyId() != 748 ) {
            LOGGER.error("StructDataType is not peer reference in AttributeTemplateUtilities.createPeerReferencetStruct");
            return null;
        }

        try {
            // These member ids must match the structElement ids written by the private builder, so
            // a struct built here has the same shape as one converted from text.
            BACoid objectBacoid = ((BACoidDataType)dt.getDataType( 99 ) ).getDomainData().getBACoid();
            CCTEnum attributeId = ((EnumDataType)dt.getDataType( 108 )).getDomainData().getEnum();
            // If the array index has no value, getValue throws, which is caught and returns null.
            IntegerPointer arrayIndex = ((UShortDataType)dt.getDataType( 150 )).getDomainData().getUnsignedShort();
            BACoid deviceBacoid = ((BACoidDataType)dt.getDataType( 151 )).getDomainData().getBACoid();
            return createPeerReferenceStruct( doc, namespace, deviceBacoid, objectBacoid, attributeId, arrayIndex.getValue() );
        }
        catch( Exception ex ) {
            LOGGER.error("Exception extracting peer reference in AttributeTemplateUtilities.createPeerReferencetStruct", ex );
            return null;
        }
    }

    /**
     *  Constructing peer reference structures directly via Dom.
     *
     *  Construct the abstract struct peer reference. This implementation is
     *  based on specifiy peer reference values.
     *
     *  @param doc The Document to use when creating new elements.
     *  @param namespace The namepsace to use when creating new elements.
     *  @param deviceBacoid the device bacoid of the device containing the peer reference attribute.
     *  @param objectBacoid the object bacoid of the device object containing the peer reference attribute.
     *  @param attributeId the attribute id of the device attribute contining the peer reference.
     *  @param arrayIndex the array index of the device attribute containing the peer reference.
     */
    private static Element createPeerReferenceStruct( Document doc, 
                                                      String namespace,
                                                      BACoid deviceBacoid,
                                                      BACoid objectBacoid,
                                                      CCTEnum attributeId,
                                                      Integer arrayIndex ) {

        try {
            // The struct is created in the given document and namespace but not attached; callers
            // insert it.
            Element peerReferenceStructElement = doc.createElementNS( namespace, "struct" );

            // peer object bacoid element
            Element structElement = doc.createElementNS( namespace, "structElement" );
            // Members are written in the order object, attribute, array index, device, not in the
            // order of the colon separated string.
            structElement.setAttribute( "id", Integer.toString( 99 ));

            Element element = doc.createElementNS( namespace, "BACoid" );
            element.setTextContent( objectBacoid.getContent() );
            element.setAttribute( "id", objectBacoid.getId().toString() );
            structElement.appendChild( element );
            peerReferenceStructElement.appendChild( structElement );

            // peer attribute index
            structElement = doc.createElementNS( namespace, "structElement" );
            structElement.setAttribute( "id", Integer.toString( 108 ));
            element = doc.createElementNS( namespace, "enum" );
            element.setTextContent( attributeId.getContent() );
            // Enum values carry their set in a "set" attribute, where BACoids use "id".
            element.setAttribute( "set", attributeId.getSet().toString() );
            structElement.appendChild( element );
            peerReferenceStructElement.appendChild( structElement );

            // array index
            structElement = doc.createElementNS( namespace, "structElement" );
            structElement.setAttribute( "id", Integer.toString( 150 ));
            element = doc.createElementNS( namespace, "unsignedShort" );
            // The array index has no attribute, only its text, e.g. "0".
            element.setTextContent( arrayIndex.toString() );
            structElement.appendChild( element );
            peerReferenceStructElement.appendChild( structElement );

            // device bacoid
            structElement = doc.createElementNS( namespace, "structElement" );
            structElement.setAttribute( "id", Integer.toString( 151 ));
            element = doc.createElementNS( namespace, "BACoid" );
            element.setTextContent( deviceBacoid.getContent() );
            element.setAttribute( "id", deviceBacoid.getId().toString() );
            structElement.appendChild( element );
            peerReferenceStructElement.appendChild( structElement );

            return peerReferenceStructElement;
        }
        catch( Exception ex ) {
            // Null signals failure; both callers treat null as a failed conversion.
            LOGGER.error("Exception creating peer reference struct in AttributeTemplateUtilities.createPeerReferencetStruct", ex );
            return null;
        }
    }
}
