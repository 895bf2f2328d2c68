package org.achartengine.tools;

/** Stand-in for the achartengine charting library: handed to ZoomListener.zoomApplied. */
public class ZoomEvent {
}
