/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Image loading.
 */
public class TSEImage {

    /**
     * Loads an image resource named relative to the class, or null when there is none.
     */
    public static Image loadImage(Class<?> base, String name) {
        URL url = base.getResource(name);
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }
}
