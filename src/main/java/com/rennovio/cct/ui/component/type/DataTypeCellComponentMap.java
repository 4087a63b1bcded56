package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

import javax.swing.JComponent;

/**
 * Maps data types to their appropriate JComponent to represent the data within
 * a visual tabular cell, or related components (such as buttons, etc.)
 */
public interface DataTypeCellComponentMap extends Cloneable {

    /**
     * Returns a component for display of the given data type.  The component returned may or may not
     * be selectable (editable).  If not, the component should return the same component each time.  If
     * the component is selectable the component will create a new component each time.  Components are 
     * cached in such a way as to make this performance efficient.
     * @param data The data type that represents the data to be displayed to the user
     * @param isSelected If true, this means that the control is being renedered inside a cell that
     * is simply part of the tab display.  If false, then this component is being rendered as the
     * editable cell component.
     */
    public JComponent getCellComponent(DataType data, boolean isSelected);
    
    /**
     * Creates a copy of this cell compontent map.
     */
    public Object clone();
}
