package org.achartengine.chart;

/** Stand-in for the achartengine charting library: the marker drawn at each point of a line chart. */
public enum PointStyle {
    X, CIRCLE, TRIANGLE, DIAMOND
}
