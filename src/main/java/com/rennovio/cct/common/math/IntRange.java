/*
 * Immutable pair of int bounds; besides the getters it derives only the width of the longer
 * bound's decimal text.
 */
package com.rennovio.cct.common.math;

/**
 * A range of int values; both bounds are inclusive.
 */
public class IntRange {
    private final int minimum;
    private final int maximum;

    public IntRange(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    /**
     * The number of characters the longest value of the range takes as decimal text, sign
     * included: 0..65535 gives 5 and -100..50 gives 4.
     */
    public int getMaxLength() {
        // Measures the two bounds only, which is enough because the widest text lies at one end:
        // for -5..100 the lengths are 2 and 3, giving 3.
        return Math.max(Integer.toString(minimum).length(), Integer.toString(maximum).length());
    }
}
