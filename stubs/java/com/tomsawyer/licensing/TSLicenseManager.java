/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.licensing;

/**
 * Licence set-up of the drawing library. The stand-in needs no licence of its own, so these
 * calls only record the user name; they check and unlock nothing.
 */
public class TSLicenseManager {

    private static String userName;

    public static void setUserName(String name) {
        userName = name;
    }

    public static String getUserName() {
        return userName;
    }

    /** Called by the project once after setUserName; nothing to do here. */
    public static void axSuzszgQomlyiri() {
    }
}
