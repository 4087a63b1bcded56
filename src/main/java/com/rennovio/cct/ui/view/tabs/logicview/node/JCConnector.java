/*
 * Ties a diagram connector to a port and to the system node found from that port's reference, then
 * exposes the node's label, values, reliability and referenced state for drawing. processPort must
 * run first: it looks up and queues the system node, stores the port and places the connector on
 * the left or right edge of its owner. The port-based getters read fields set by that call. The
 * geometry getters snap the vertical centre to the owner's grid and keep width and height at least
 * 5.
 */
package com.rennovio.cct.ui.view.tabs.logicview.node;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.PropertyDataType;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.graphicaldrawing.TSEConnector;

import java.util.Iterator;

/**
 * Connector class
 *
 */
public class JCConnector extends TSEConnector {

    /**
     * Set by findSystemNode; null when no node matches the port reference, in which case the label
     * is empty and the connector reports itself as unreferenced.
     */
    private SystemNode systemNode;
    private Port associatedPort;
    
    public String getLabel() {
        if (systemNode != null) {
            return this.systemNode.getLabel();
        } else {
            return "";
        }
    }
    
    /**
     * Reads the port stored by processPort, so that call must come first.
     */
    public int getClassId() {
        return associatedPort.getClassId();
    }
    
    /**
     * Maps port class ids to a data type code: 530 or 531 give 1, 528 or 529 give 9, and every
     * other id gives 4. JCLogicNodeUI compares these codes to highlight inputs that match the
     * source of an edge being built.
     */
    public int getDataType() {
        int id = getClassId();
        int dataType = -1;
        switch (id) {
        case 530:
        case 531:
            dataType = 1;
            break;
        case 528:
        case 529:
            dataType = 9;
            break;
        default:
            dataType = 4;
        }
        return dataType;
    }
    
    public boolean isReferenced() {
        if (this.systemNode != null) {
            return this.systemNode.isReferenced();
        } else {
            return false;
        }
    }
    
    /**
     * Returns the set of the current value's enum, or 0 when the current value is not an
     * EnumDataType.
     */
    public int getEnumSetId() {
        if (this.systemNode.getCurrentValue() instanceof EnumDataType) {
            return ((EnumDataType) this.systemNode.getCurrentValue()).getEnum().getSet();
        }
        return 0;
    }
    
    public JCNode getOwnerJCNode() {
        if (getOwner() instanceof JCNode)
            return (JCNode) getOwner();
        
        return null;
    }
    
    public SystemNode getSystemNode(){
        return this.systemNode;
    }
    
    public Port getPort(){
        return this.associatedPort;
    }
    
    public int getPortId(){
        return this.associatedPort.getPortId();
    }
    
    /**
     * A nonzero result marks the value as unreliable; 0 is also returned when there is no current
     * value.
     */
    public int getReliability() {
        if (this.systemNode.getCurrentValue() != null) {
            return this.systemNode.getCurrentValue().getReliability();
        }
        return 0;
    }

    /**
     * Formats the default value, then appends the units from a PropertyDataType built on the
     * current value, separated by a space; units that are null or empty are left off.
     */
    public String getDefaultValueString() {
        String defaultValue = this.systemNode.getDefaultValue().getFormatedData();
        PropertyDataType pdt = new PropertyDataType(this.systemNode.getCurrentValue());
        String units = pdt.getFormatedData();
        if (units != null && !units.isEmpty()) {
            defaultValue = String.format("%s %s", defaultValue, units);
        }
        return defaultValue;
    }

    public String getCurrentValueString() {
        String currentValue = this.systemNode.getCurrentValue().getFormatedData();
        // A nonzero reliability appends three question marks before the units, so "12" with units
        // "V" becomes "12??? V".
        if (this.systemNode.getCurrentValue().getReliability() != 0) {
            currentValue = String.format("%s???", currentValue);
        }

        PropertyDataType pdt = new PropertyDataType(this.systemNode.getCurrentValue());
        String units = pdt.getFormatedData();
        if (units != null && !units.isEmpty()) {
            currentValue = String.format("%s %s", currentValue, units);
        }
        return currentValue;
    }

    /**
     * Looks through the incident edges for one that ends on this connector; edges that only leave
     * from here do not count.
     */
    public boolean hasInEdges() {
        Iterator<TSDEdge> iter = this.incidentEdges().iterator();
        while (iter != null && iter.hasNext()) {
            TSDEdge edge = iter.next();
            if (edge.getTargetConnector() == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasInEdges, matching on the source connector instead of the target.
     */
    public boolean hasOutEdges() {
        Iterator<TSDEdge> iter = this.incidentEdges().iterator();
        while (iter != null && iter.hasNext()) {
            TSDEdge edge = iter.next();
            if (edge.getSourceConnector() == this) {
                return true;
            }
        }
        return false;
    }

    private void findSystemNode(Port port) {
        // now we will need to find the systemnode from the item id
        systemNode = SystemNodeCollection.getInstance().findNodeFromItemId(port.getReference());

        if (systemNode != null) {
            // Only a node that was found is queued with the commissioning cache.
            CommissioningDataCache.getInstance().addLogicDiagramRequest(systemNode);
        }
    }
    
    public void processPort(Port port) {
        findSystemNode(port);

        // Stored before getClassId runs below, because that getter reads this field.
        associatedPort = port;
        // Proportional x offset 0.5 puts the connector on the owner's right edge; -0.5 puts it on
        // the left.
        double offset = 0.5;
        // input blocks put the connector on the left side
        if (BlockUtils.translateClassIdToBlockType(getClassId()) == 0) {
            offset = -0.5;
        }
        setProportionalXOffset(offset);
    }

    //overridden to provide graph space behavior for grid spacing
    public double getCenterY() {
        double retval = super.getCenterY();
        // Every link from owner node to grid is checked, so with any of them missing the unsnapped
        // centre from the superclass is returned.
        if (getOwnerJCNode() != null && getOwnerJCNode().getTomahawk() != null
                && getOwnerJCNode().getTomahawk().getSwingCanvas() != null
                && getOwnerJCNode().getTomahawk().getSwingCanvas().getGrid() != null)
            retval = getOwnerJCNode().getTomahawk().getSwingCanvas().getGrid().getNearestGridY(retval);
        return retval;
    }

    //override to enforce a minimum height
    public double getHeight() {
        double retval = super.getHeight();
        // Clamped so a connector reports at least 5 world units high; getWidth applies the same
        // floor.
        if (retval < 5) {
            retval = 5;
        }
        return retval;
    }

    //override to enforce a minimum width
    public double getWidth() {
        double retval = super.getWidth();
        if (retval < 5) {
            retval = 5;
        }
        return retval;
    }
}
