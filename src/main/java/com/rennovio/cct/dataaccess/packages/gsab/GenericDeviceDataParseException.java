/*
 * Checked exception carrying only a message; callers must declare or catch it.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

public class GenericDeviceDataParseException extends Exception {

    public GenericDeviceDataParseException(String message) {
        super(message);
    }
}
