package com.rennovio.cct.ui.component.time;

import javax.swing.AbstractSpinnerModel;

/**
 * Integer spinner that wraps around: the value after max is min, and the value before min is max.
 */
public class SpinnerIntModel extends AbstractSpinnerModel
{

    /** The current value and the inclusive end points. */
    private Integer value, min, max;

    /**
     * Create a <code>SpinnerIntModel</code> with the specified (initial)
     * value and (inclusive) end points.
     *
     * @param value
     *            the current value of the model
     * @param min
     *            the first number in the sequence
     * @param max
     *            the last number in the sequence
     * @throws IllegalArgumentException
     *             if the following expression is false:
     *             <code>minimum &lt;= value &lt;= maximum</code>.
     */
    public SpinnerIntModel(int value, int min, int max)
    {

        this(new Integer(value), new Integer(min), new Integer(max));
    }

    /**
     * Create a SpinnerIntModel with the specified (initial) value and
     * minimum/maximum bounds.
     *
     * @param value
     *            the current (non null) value of the model
     * @param min
     *            the first number in the sequence
     * @param max
     *            the last number in the sequence
     * @throws IllegalArgumentException
     *             if value is null or if the following expression
     *             is false: minimum <= value <= maximum
     */
    public SpinnerIntModel(Integer value, Integer min, Integer max)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("value must be non-null");
        }
        // A null bound skips the check on that side.
        if (((min != null) && (min.compareTo(value) > 0))
                || ((max != null) && (max.compareTo(value) < 0)))
        {
            throw new IllegalArgumentException("(minimum <= value <= maximum) is false");
        }
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object _value)
    {
        if ((_value == null) || !(_value instanceof Integer))
        {
            throw new IllegalArgumentException("illegal value");
        }

        // Setting an equal value fires no change event. Bounds are not checked here.
        if (!_value.equals(value))
        {
            value = (Integer) _value;
            fireStateChanged();
        }
    }

    public Object getNextValue()
    {
        // For a range of 0 to 59, next after 59 is 0, and previous before 0 is 59.
        int next = value + 1;
        if (next > max)
        {
            next = min;
        }
        return new Integer(next);
    }

    public Object getPreviousValue()
    {
        int prev = value - 1;
        if (prev < min)
        {
            prev = max;
        }
        return new Integer(prev);
    }
}
