package com.rennovio.cct.dataaccess.datatype;

import java.util.List;

/**
 * Interface used to identify all bits data.
 */
public interface BitsInterface extends DataType {

   /**
    * Gets the values of the bits.
    * 
    * @return the values of the bits.
    * @see #setBitValue(int, boolean)
    */
   List<Boolean> getBitValues();

   /**
    * Gets the bits labels.
    * 
    * @return the bits labels.
    */
   String[] getLabels();

   /**
    * Sets the bit value at the <code>index</code> specified.
    * 
    * @param index
    *           the index of the bit to modify.
    * @param value
    *           the bit value.
    * @return <code>true</code> if the bit value was set; <code>false</code> otherwise.
    */
   boolean setBitValue(int index, boolean value);

}
