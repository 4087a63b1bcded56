package com.rennovio.cct.ui.component.menu.view;

import java.awt.Component;
import java.awt.Point;
import java.util.Comparator;

/**
 * 
 * ComponentComparator sorts components according to their location relative to the origin.  Components farther from the origin shall 
 * be considered larger in the sort.  Components closer to the origin shall be considered smaller in the sort. 
 * 
 *  NOTE:  the location of a component is the position of its top-left corner - as such there is no guarantee that the 
 *  sort will be consistent with the overall visual appearance of the components (see PointComparator)
 *  
 */
class ComponentComparator implements Comparator<Component> 
{
    /**
     * Delegates to PointComparator, so only each component's top-left corner counts. Size plays no
     * part in the order.
     */
    private final PointComparator comparer;
    
    /**
     * Constructs a ComponentComparator that compares components to the origin (0,0).
     * 
     * @param ignoreSign whether the sign of the distance to the origin is ignored
     */
    public ComponentComparator(boolean ignoreSign)
    {
        // Locations are in the parent's coordinates, so (0,0) here is the parent's top-left
        // corner.
        this(new Point(0,0), ignoreSign);
    }
    
    /**
     * Constructs a ComponentComparator that compares components to a particular origin, and ignores the sign of the distance to the origin or not.
     * 
     * @param origin the reference for computing the distance for sorting.
     * @param ignoreSign whether the sign of the distance to the origin is ignored
     */
    public ComponentComparator(Point origin, boolean ignoreSign)
    {
        comparer = new PointComparator(origin, ignoreSign);
    }
    
    @Override
    public int compare(Component o1, Component o2)
    {
        // Components at the same location compare equal. Locations of components with different
        // parents are in different coordinate spaces.
        return comparer.compare(o1.getLocation(), o2.getLocation()); 
    }
}
