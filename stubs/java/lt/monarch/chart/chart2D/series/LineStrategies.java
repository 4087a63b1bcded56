/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.chart2D.series;

/** How a line series joins its points. */
public enum LineStrategies {
    /** Each point is joined to the next by a straight line. */
    DIRECT_LINE_STRATEGY,
    /** Points are not joined; only the markers show. */
    SCATTER_STRATEGY
}
