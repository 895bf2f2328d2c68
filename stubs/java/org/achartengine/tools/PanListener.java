package org.achartengine.tools;

/** Stand-in for the achartengine charting library: told after the user has panned a chart. */
public interface PanListener {
    void panApplied();
}
