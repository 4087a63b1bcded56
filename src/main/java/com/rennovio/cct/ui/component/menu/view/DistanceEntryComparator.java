package com.rennovio.cct.ui.component.menu.view;

import java.util.Comparator;
import java.util.Map;

/**
 * A strategy class to compare the entry values that contain Doubles.
 *
 */
class DistanceEntryComparator implements Comparator<Map.Entry<?, Double>>     
{
    private final DistanceComparator comparer;
    
    public DistanceEntryComparator(boolean ignoreSign)
    {
        comparer = new DistanceComparator(ignoreSign);
    }
    
    @Override
    public int compare(Map.Entry<?, Double> o1, Map.Entry<?, Double> o2)
    {
        // Entries are ordered by value alone and keys are ignored. A null value throws
        // NullPointerException when unboxed.
        return comparer.compare(o1.getValue(), o2.getValue()); 
    }
}
