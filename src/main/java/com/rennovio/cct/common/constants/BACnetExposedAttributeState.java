package com.rennovio.cct.common.constants;

public enum BACnetExposedAttributeState {

  ALWAYS,
  NEVER,
  INSTANCEBASED,
  PROGRAMMED;

	 /**
	 * Method to get the BACnetExposedAttributeState from the string, if there is no BACnetExposedAttributeState
	 * associated with the value, then it will return null.
	 *
	 * @param value - string value used to check.  If there is no BACnetExposedAttributeState with this value,
	 *               then return null
	 * @return The BACnetExposedAttributeState that corresponds to the value passed in, null if the
	 *         value does not correspond to an associated BACnetExposedAttributeState
	 */
	 public static BACnetExposedAttributeState getState(String value) {

	  // The string is parsed as an ordinal, so declaration order is the encoding: "0" is ALWAYS
	  // and "3" is PROGRAMMED. Non-numeric text throws NumberFormatException. Numbers with no
	  // matching ordinal return null.
	  int currentState = Integer.parseInt(value);
	        for (BACnetExposedAttributeState state : values()) {
	     if (state.ordinal() == currentState) {
	   return state;
	  }
	 }
	        return null;
	 }


}
