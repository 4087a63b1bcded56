package com.rennovio.cct.ui.component.menu.view;

import java.util.Comparator;

/**
 * 
 * DistanceComparator sorts Distances according to magnitude and sign.
 * 
 * 
 */
class DistanceComparator implements Comparator<Double>  
{
    /**
     * When false, every negative distance sorts after every non-negative one.
     */
    private final boolean ignoreSign;
    
    /**
     * Constructs a DistanceComparator that either ignores or respects the sign of the distances.
     */
    public DistanceComparator(boolean ignoreSign)
    {
        this.ignoreSign = ignoreSign;
    }
    
    public boolean ignoreSign()
    {
        return ignoreSign;
    }
    
    /**
     *
     * For ignoreSign==true, the distances are compared by value.
     * 
     * For ignoreSign==false, a negative distance is larger than a non-negative one,
     * and of two negative distances the one with the greater magnitude is larger.
     * 
     * @param d1 the first Double to be compared.
     * @param d2 the second Double to be compared.
     * @return a negative integer, zero, or a positive integer as the first
     *         argument is less than, equal to, or greater than the second.
     * @throws NullPointerException if either d1 or d2 are null.
     */
    @Override
    public int compare(Double d1, Double d2)
    {
        // Example: 1, 3, -2, -5 sorts as 1, 3, -2, -5 when respecting sign, and as -5, -2, 1, 3
        // when ignoring it.
        if (ignoreSign)
        {
            return Double.compare(d1, d2);
        }
        else
        if (d1 < 0 && d2 < 0)
        {
            // Arguments are swapped so that, of two negatives, the one farther from zero is
            // larger.
            return Double.compare(d2,d1); //permutation
        }
        else
        if (d1 < 0)
        {
            return 1;
        }
        else
        if (d2 < 0)
        {
            return -1;
        }
        return Double.compare(d1, d2);
    }
    
}
