/*
 * Carries a command status code, an error message and a DOM node of results. setResultString
 * parses the children of that node's last child into CommandStatusResult rows, and
 * getCommandStatusResultsList returns those rows. The list is derived state: it is rebuilt on each
 * setResultString call and is left out of equals, hashCode and toString. The copy constructor goes
 * through setResultString, so the copy re-parses the same shared node.
 */
package com.rennovio.cct.dataaccess.domain.command;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xerces.dom.DeferredTextImpl;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Domain object representing the Command Results that have been queried.
 */
public class CommandResults {

	private static final Logger LOGGER = Logger.getLogger(CommandResults.class);
    private int statusCode = 0;

    
    private String errorMessage;

    
    private Node resultString;
    /**
     * The list stays null until setResultString is first called, after which it is never null.
     */
    private List<CommandStatusResult> statusList;

    public CommandResults() {
    }

    public CommandResults(CommandResults cr) {
        if (cr != null) {
            setStatusCode(cr.getStatusCode());
            setErrorMessage(cr.getErrorMessage());
            // The node is shared, not copied, so the source and the copy hold the same DOM tree.
            setResultString(cr.getResultString());
        }
    }

    @Override
    public boolean equals(Object obj) {
    	boolean equal = false;
    	if (obj instanceof CommandResults) {
    		CommandResults other = (CommandResults)obj;
    		// The status list is not compared, because it follows from the result node.
    		equal = equals(this.getErrorMessage(), other.getErrorMessage()) &&
                    equals(this.getResultString(), other.getResultString()) &&
                    this.getStatusCode() == other.getStatusCode();
    	}
    	return equal;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Node getResultString() {
        return resultString;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public int hashCode() {
        int hashCode = CommandResults.class.getName().hashCode();
        if (this.getErrorMessage() != null) {
            hashCode += this.getErrorMessage().hashCode();
        }
        if (this.getResultString() != null) {
            hashCode += this.getResultString().hashCode();
        }
        // The status code is added as is. For example, code 3 adds 3 to the sum.
        hashCode += this.getStatusCode();
        return hashCode;
    }

    public void setErrorMessage(String newErrorMessage) {
        errorMessage = newErrorMessage;
    }

    /**
     * A null node yields an empty list. Otherwise the node must have a child, because
     * getLastChild() is called before the try block, so any exception there reaches the caller.
     */
    public void setResultString(Node statusResultNode) {
        resultString = statusResultNode;
        if (statusResultNode == null)
        {
            statusList = new ArrayList<>(0);
            return;
        }
        NodeList rows = statusResultNode.getLastChild().getChildNodes();
        int rowCount = rows.getLength();
        statusList = new ArrayList<>(rowCount);
        try
        {
            for (int i = 0; i < rows.getLength(); i++)
            {
                Node rowNode = rows.item(i);
                // Xerces deferred text nodes, such as whitespace between row elements, are
                // skipped. Every other child is parsed as a row.
                if (!(rowNode instanceof DeferredTextImpl))
                {
                    CommandStatusResult csr = new CommandStatusResult(rowNode);
                    statusList.add(csr);
                }
            }
        }
        catch (Exception ex)
        {
            LOGGER.error("Could not parse command status results", ex);
        }
    }

    public void setStatusCode(int newStatusCode) {
        statusCode = newStatusCode;
    }

    @Override
    public String toString(){
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append("statusCode=");
        buf.append(getStatusCode());
        buf.append(",");
        buf.append("errorMessage=");
        if (getErrorMessage() == null){
            buf.append("null");
        }
        else {
            buf.append(getErrorMessage());
        }
        buf.append(",");
        buf.append("resultString=");
        if (getResultString() == null) {
            buf.append("null");
        }
        else {
            buf.append(getResultString());
        }
        buf.append("]");
        return (buf.toString());
    }

    private boolean equals(Object obj1, Object obj2) {
    	// Two nulls count as equal, and a null never equals a non-null value.
    	return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
    }

	/**
	 * Returns the internal list itself rather than a copy.
	 */
	public List<CommandStatusResult> getCommandStatusResultsList() {
		return statusList;
	}
}
