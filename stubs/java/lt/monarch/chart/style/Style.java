/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.style;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/**
 * Paint settings of a chart part. Unset values are null, and the part painting uses its own
 * default for them.
 */
public class Style {
    private Color foreground;
    private Color background;
    private Font font;
    private int transparency = 255;
    private final Map<String, Integer> flags = new HashMap<String, Integer>();

    public Style() {
    }

    public void setForeground(Color color) {
        foreground = color;
    }

    public void setBackground(Color color) {
        background = color;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * Sets the alpha the paint is drawn with, from 0 (clear) to 255 (opaque).
     */
    public void setTransparencyValue(int value) {
        transparency = Math.max(0, Math.min(255, value));
    }

    /**
     * Sets a named integer setting; the chart reads "zoomModifiers" and "scrollModifiers" as
     * mouse modifier masks.
     */
    public void setFlag(String name, int value) {
        flags.put(name, Integer.valueOf(value));
    }

    /** Stand-in internal. */
    public Color getForeground() {
        return foreground;
    }

    /** Stand-in internal. */
    public Color getBackground() {
        return background;
    }

    /** Stand-in internal. */
    public Font getFont() {
        return font;
    }

    /** Stand-in internal. */
    public int getTransparencyValue() {
        return transparency;
    }

    /** Stand-in internal: the flag's value, or the default when it was never set. */
    public int getFlag(String name, int defaultValue) {
        Integer value = flags.get(name);
        return value == null ? defaultValue : value.intValue();
    }

    /** Stand-in internal: the colour with this style's transparency applied. */
    public Color applyTransparency(Color color) {
        if (color == null || transparency == 255) {
            return color;
        }
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), transparency);
    }
}
