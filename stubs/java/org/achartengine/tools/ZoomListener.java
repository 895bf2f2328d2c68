package org.achartengine.tools;

/** Stand-in for the achartengine charting library: told after a chart has been zoomed. */
public interface ZoomListener {
    void zoomApplied(ZoomEvent e);

    void zoomReset();
}
