/* Stand-in for the achartengine charting library: handed to ZoomListener.zoomApplied. */

package org.achartengine.tools;

/**
 * Empty here; achartengine's ZoomEvent tells whether the zoom went in and its rate.
 */
public class ZoomEvent {
}
