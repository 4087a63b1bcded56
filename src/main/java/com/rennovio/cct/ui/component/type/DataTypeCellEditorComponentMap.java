package com.rennovio.cct.ui.component.type;

/**
 * Maps data types to their appropriate JComponent or set of components
 * to represent the data within an editable tabular cell, or related components 
 * (such as buttons, etc.)
 */
public interface DataTypeCellEditorComponentMap extends DataTypeCellComponentMap {

}
