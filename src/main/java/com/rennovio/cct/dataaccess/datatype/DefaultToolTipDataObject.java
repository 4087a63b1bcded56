package com.rennovio.cct.dataaccess.datatype;

/**
 * DefaultDataType implements this. Its toString returns the data text.
 */
public interface DefaultToolTipDataObject {

    /**
     * Returns the <code>ToolTip</code> Text associated with an <code>DataType</code> object.
     * 
     * @return tool tip text
     */
    String getToolTipText();

    /**
     * Returns the String that represents the <code>DataType</code> object.
     * 
     * @return String representation of this object
     */
    String toString();
}
