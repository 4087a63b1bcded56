package com.rennovio.cct.ui.component.type;

/**
 * Maps data types to their appropriate JComponent to represent the data within
 * a visual tabular cell, or related components (such as buttons, etc.)
 */
public interface DataTypeCellRendererComponentMap extends DataTypeCellComponentMap {

}
