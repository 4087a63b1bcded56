/*
 * Wraps one status row element from a command result. Its constructor reads up to five optional
 * attributes into fields and parses the operation, progress and status-enum values as integers.
 * The constructor is package-private, so CommandResults creates these instances while parsing its
 * result node. getOperation converts the raw operation number to a TransferOperationType, and
 * toString turns the stored node back into XML text.
 */
package com.rennovio.cct.dataaccess.domain.command;

import com.rennovio.cct.dataaccess.daService.TransferOperationType;

import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CommandStatusResult
{
    /**
     * getOperation uses TransferOperationType rather than these deprecated int codes.
     */
    @Deprecated 
    public static final int OPERATIONTYPE_ENUM_BOOT_DOWNLOAD = 0;
    @Deprecated 
    public static final int OPERATIONTYPE_ENUM_MAIN_DOWNLOAD = 1;
    @Deprecated 
    public static final int OPERATIONTYPE_ENUM_APP_DOWNLOAD = 2;
    @Deprecated 
    public static final int OPERATIONTYPE_ENUM_UPLOAD = 3;
    @Deprecated
    public static final int OPERATIONTYPE_ENUM_ZFR_DOWNLOAD = 4;
    @Deprecated
    public static final int OPERATIONTYPE_ENUM_RADIO_DOWNLOAD = 6;
    @Deprecated
    public static final int OPERATIONTYPE_ENUM_MAIN_RADIO_DOWNLOAD = 7;
    
    /**
     * The command state is stored as the raw attribute string, so a caller must convert it to an
     * int before comparing it with these constants.
     */
    public static final int COMMANDSTATE_ENUM_DONE = 7;
    public static final int COMMANDSTATE_ENUM_FAILED = 8;
    public static final int COMMANDSTATE_ENUM_ABORTED = 9;
    
    private final static String ATTR_OPERATION = "Operation";
    private final static String ATTR_COMMAND_STATE = "CommandState";
    private final static String ATTR_PROGRESS = "Progress";
    private final static String ATTR_STATUS_MESSAGE = "StatusMessage";
    private final static String ATTR_STATUS_ENUM_VALUE = "StatusEnumValue";
    
    private Integer _operation;
    private String _commandState;
    private Integer _progress;
    private String _statusMessage;
    private Integer _statusEnumValue;
    private Node _node;
    
    /**
     * A missing attribute leaves its field null. A present but non-integer Operation, Progress or
     * StatusEnumValue throws NumberFormatException. The node must be an element, because DOM
     * returns null attributes for other node types.
     */
    CommandStatusResult(Node rowNode) throws NumberFormatException
    {
        _node = rowNode;
        NamedNodeMap map = rowNode.getAttributes();
        Node node = map.getNamedItem(ATTR_OPERATION);
        if (null != node)
        {
            _operation = Integer.valueOf(node.getNodeValue());
        }
        node = map.getNamedItem(ATTR_COMMAND_STATE);
        if (null != node)
        {
            _commandState = node.getNodeValue();
        }
        node = map.getNamedItem(ATTR_PROGRESS);
        if (null != node)
        {
            _progress = Integer.valueOf(node.getNodeValue());
        }
        node = map.getNamedItem(ATTR_STATUS_MESSAGE);
        if (null != node)
        {
            _statusMessage = node.getNodeValue();
        }
        node = map.getNamedItem(ATTR_STATUS_ENUM_VALUE);
        if (null != node)
        {
            _statusEnumValue = Integer.valueOf(node.getNodeValue());
        }
    }

    public Integer getProgress()
    {
        return _progress;
    }
    
    public String getCommandState()
    {
        return _commandState;
    }

    public String getStatusMessage()
    {
        return _statusMessage;
    }
    
    public Integer getStatusEnumValue()
    {
        return _statusEnumValue;
    }
    
    public TransferOperationType getOperation()
    {
        // An absent Operation attribute maps to NONE rather than passing null to getType.
        if (_operation == null)
        {
            return TransferOperationType.NONE;
        }
        return TransferOperationType.getType(_operation);
    }

    /**
     * An identity Transformer serializes the stored node as it stands. Any failure yields a
     * message string instead of an exception, so logging this object never throws.
     */
    public String toString()
    {
        try
        {
            StringWriter writer = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(new DOMSource(_node), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception ex)
        {
            return String.format("(Could not parse CommandStatusResults node: %s)", ex);
        }
    }
    
}
