package com.rennovio.cct.ui.component.menu.view;

import java.awt.Point;
import java.util.Comparator;

/**
 * 
 * PointComparator sorts Points according to their location relative to an origin.  Points farther from the origin are larger in 
 * the sort and points closer to the origin are smaller in the sort. This strategy allows sorting along any vector as defined by
 * the origin/reference Point.
 * 
 * NOTE:  this is not a true value or dot product sort over the distance between 2 vectors (origin to each object) but a sort of the 
 * objects according to their distance from an origin.  Therefore objects that appear to have a relative order on the screen may not appear to be sorted using this strategy.  
 * 
 */
class PointComparator implements Comparator<Point> 
{
    /**
     * Used for its ignoreSign flag and to order the signed distances.
     */
    private final DistanceComparator comparer;
    private final Point p;

    /**
     * Constructs a PointComparator that compares points to the origin (0,0).
     * 
     * @param ignoreSign whether the sign of the distance to the origin is ignored
     */
    public PointComparator(boolean ignoreSign)
    {
        this(new Point(0,0), ignoreSign);
    }
    
    /**
     * Constructs a PointComparator that compares points to a particular origin, and ignores the sign of the distance to the origin or not.
     * 
     * @param origin the reference for computing the distance for sorting.
     * @param ignoreSign whether the sign of the distance to the origin is ignored
     */
    public PointComparator(Point origin, boolean ignoreSign)
    {
        comparer = new DistanceComparator(ignoreSign);
        p = origin;
    }
    
    /**
     * Compares two Points according to their distances from the origin.
     *    
     * @param p1 the first Point to be compared.
     * @param p2 the second Point to be compared.
     * @return a negative integer, zero, or a positive integer as the first
     *         argument is less than, equal to, or greater than the second.
     * @throws NullPointerException if either p1 or p2 are null.
     */
    @Override
    public int compare(Point p1, Point p2)
    {
        // Euclidean distance. Example with origin (0,0): (3,4) and (-3,4) are both 5 away, but the
        // second counts as -5 when the sign is respected, so it sorts after (3,4).
        double d1 = p1.distance(p);
        double d2 = p2.distance(p);
        
        if (comparer.ignoreSign())
        {
            // Ignoring sign, points equally far in different directions compare equal.
            return Double.compare(d1, d2);
        }
        
        // In this case p1 is above or to the left of p, so consider the distance to be negative
        if (isNegative(p1))
        {
            // Negating puts such points after all others, ordered by growing distance, through
            // DistanceComparator.
            d1 *= -1;
        }
        
        if (isNegative(p2))
        {
            d2 *= -1;
        }
        
        return comparer.compare(d1, d2); 
    }

    private boolean isNegative(Point p1)
    {
        // A point is negative if either coordinate is below the origin's. So (5,-1) from (0,0) is
        // negative even though it lies to the right.
        return p1.x < p.x || p1.y < p.y;
    }
    
}
