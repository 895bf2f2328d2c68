/* Stand-in for the achartengine charting library: told after a chart has been zoomed. */

package org.achartengine.tools;

public interface ZoomListener {
    void zoomApplied(ZoomEvent e);

    void zoomReset();
}
