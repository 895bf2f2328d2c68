/* Stand-in for the achartengine charting library: the marker drawn at each point of a line chart. */

package org.achartengine.chart;

/**
 * The real library also has SQUARE and POINT.
 */
public enum PointStyle {
    X, CIRCLE, TRIANGLE, DIAMOND
}
