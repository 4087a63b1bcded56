/*
 * Holds the outcome of a device check in one final field. A null message means valid and any other
 * message means invalid, so an instance never changes after construction.
 */
package com.rennovio.cct.ui.component.wizard.load;

/**
 * The result of validating a device before an operation on it: valid, or invalid with the
 * message that tells why.
 */
public class DeviceValidationResult {

   private final String message;

   /**
    * Creates a valid result.
    */
   public DeviceValidationResult() {
      this.message = null;
   }

   /**
    * Creates an invalid result.
    *
    * @param message why the device is not valid for the operation
    */
   public DeviceValidationResult(String message) {
      // A null message here gives a result that reports itself valid, just like the no-argument
      // constructor.
      this.message = message;
   }

   /**
    * @return true if the result was created without a message.
    */
   public boolean isValid() {
      return message == null;
   }

   /**
    * @return the reason the device is not valid, or null for a valid result.
    */
   public String getMessage() {
      return message;
   }
}
