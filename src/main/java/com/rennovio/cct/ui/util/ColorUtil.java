package com.rennovio.cct.ui.util;

/**
 * Utility class for color.
 */
public class ColorUtil {

    /**
     * Hidden Constructor.
     */
    private ColorUtil() {
        // Does nothing.
    }

    /**
     * Utility method to get changed color component content.
     *
     * @param colorDiff the difference of the color with its base color (eg.
     * RED,GREEN,BLUE) value.
     * @param baseColorValue the original base color.
     * @param percentStep the change in color, in percent.
     * @param maxLevel the maximum color component level
     * @return the new color components level.
     */
    public static int getChangedColorContent(final int colorDiff,
            final int baseColorValue, final float percentStep, final int maxLevel) {

        int changedColor = 0;
        // Moves the base by a percentage of the distance, truncated toward zero. For example, diff
        // -100, base 50, step 10 gives 50 + 10 = 60. A positive diff moves the base down instead.
        // The result is clamped to 0..maxLevel.
        final float percentComponent = ((percentStep / 100) * Math.abs(colorDiff));

        if (colorDiff < 0) {
            changedColor = baseColorValue + ((int) percentComponent);
        } else {
            changedColor = baseColorValue - ((int) percentComponent);
        }

        // Keep the level within 0 and maxLevel.
        if (changedColor < 0) {
            changedColor = 0;
        }

        return Math.min(changedColor, maxLevel);
    }

}
