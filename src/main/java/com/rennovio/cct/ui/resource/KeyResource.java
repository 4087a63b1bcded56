package com.rennovio.cct.ui.resource;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Public class for accessing key information and queries.
 *
 */
public final class KeyResource {

    /**
     * This class is non-instantiable.
     */
    private KeyResource() {

    }

    /**
     * Gets the key stroke from the String accelerator key stored in a properties file. This value will always
     * map to the KeyStroke.getKeyStroke(string) method of the javax.swing.KeyStroke class.
     *
     * @param resourceKey the resource key, must refer to a string (e.g. &ltPerspectiveName&gt.accelerator=alt F4&ltb&gt& ltPerspectiveName&gt = "perspectiveName")
     * @return the corresponding keystroke
     * @see javax.swing.KeyStroke#getKeyStroke( String )
     */
    public static KeyStroke getKeyStroke( String resourceKey ) {
        // KeyStroke.getKeyStroke returns null for text it cannot parse. That includes the
        // missing-resource placeholder, so an unknown key gives null.
        return KeyStroke.getKeyStroke( ResourceManager.getInstance().getString( resourceKey ) );
    }

    /**
     * Gets the key code from the String accelerator key stored in a properties file.
     *
     * @param resourceKey the resource key, it will be transformed into a key code
     * @return the corresponding key code Object
     * @see java.awt.event.KeyEvent#getExtendedKeyCodeForChar( char )
     */
    public static Integer getKeyCode( String resourceKey ) {
        return Integer.valueOf( getKeyCodeValue( resourceKey ) );
    }

    /**
     * Gets the key code from the String accelerator key stored in a properties file.
     *
     * @param resourceKey the resource key, it will be transformed into a key code
     * @return the corresponding key code, or KeyEvent.VK_UNDEFINED if the resource key doesn't have a corresponding key code
     * @see java.awt.event.KeyEvent#getExtendedKeyCodeForChar( char )
     */
    public static int getKeyCodeValue( String resourceKey ) {
        // Only the first character counts: "S" maps to the code for S. An empty resource string
        // throws StringIndexOutOfBoundsException.
        return KeyEvent.getExtendedKeyCodeForChar( ResourceManager.getInstance().getString( resourceKey ).charAt( 0 ) );
    }
}
