/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Font;

/**
 * A font.
 */
public class TSEFont {

    public static final TSEFont SANS_SERIF_8 = new TSEFont(new Font(Font.SANS_SERIF, Font.PLAIN, 8));
    public static final TSEFont SANS_SERIF_12 = new TSEFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));

    private final Font font;

    public TSEFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }
}
