/*
 * Row model for one parameter table entry: a system node paired with its label, icon, units,
 * standard name and leaf flag. The default value it exposes is the editing copy when one exists,
 * and otherwise the node's own default. Setting the editing copy also rebuilds the icon from
 * whichever default is then in effect. updateEditingDefaultValueDataType creates the copy, and
 * passing null to setEditingDefaultValueDataType discards it, so the row shows the node's value
 * again.
 */
package com.rennovio.cct.ui.view.tabs.parameter;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.table.LabelTextProperty;

public class ParameterData {

    private IconDataType icon;
    
    private LabelTextProperty label;

    private String units;

    private String standardName;

    private SystemNode systemNode;

    
    /**
     * the current datatype that may be edited in the default value's cell editor.
     * this is a copy of the node's current datatype, so that if the user doesn't 
     * save the data, changes may be easily cancelled.
     */
    private DataType editingDefaultValueDataType;
    /**
     * In the panel, only rows with this flag set receive an editing copy when edit mode begins.
     */
    private boolean isLeaf;

    public ParameterData() {
        //intentionally blank
    }

    public IconDataType getIcon() {
        return icon;
    }

    public void setIcon(IconDataType icon) {
        this.icon = icon;
    }
    
    public LabelTextProperty getLabel() {
        return label;
    }

    public void setLabel(LabelTextProperty label) {
        this.label = label;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public SystemNode getSystemNode() {
        return systemNode;
    }

    public void setSystemNode(SystemNode systemNode) {
        this.systemNode = systemNode;
    }

    public DataType getEditingDefaultValueDataType() {
        return editingDefaultValueDataType;
    }
    
    public void setEditingDefaultValueDataType( DataType dataType ) {
        editingDefaultValueDataType = dataType;
        // The icon follows the effective default, so passing null makes it track the node's own
        // default again. If both defaults are null, the previous icon is kept.
        DataType defaultDataType = getDefaultValueDataType();
        if( defaultDataType != null ) {
            setIcon( new IconDataType( defaultDataType ) );
        }
    }
    
    public void updateEditingDefaultValueDataType( boolean isEditable ) {
        try {
            // If the node has no default, nothing is set. If cloning throws, the previous editing
            // copy stays and the flags below are not applied.
            if (systemNode.getDefaultValue() != null) {
                // Cloning lets the two flags below change only the copy, not the node's stored
                // default.
                setEditingDefaultValueDataType((DataType) systemNode.getDefaultValue().clone());
                editingDefaultValueDataType.setConfigurable(isEditable);
                editingDefaultValueDataType.setWritable(isEditable);
            }
        } catch (CloneNotSupportedException e) {}
    }
    

    
    public DataType getDefaultValueDataType() {
        return editingDefaultValueDataType == null ? systemNode.getDefaultValue() : editingDefaultValueDataType;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public void setLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

}
