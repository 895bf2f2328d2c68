/* Stand-in for the achartengine charting library: told after the user has panned a chart. */

package org.achartengine.tools;

public interface PanListener {
    void panApplied();
}
