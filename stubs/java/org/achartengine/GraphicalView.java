/*
 * Stand-in for the achartengine charting library: the view that draws a chart. A one-finger drag
 * pans and a two-finger pinch zooms the chart's renderer ranges; the registered listeners are told
 * after each step.
 */

package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.XYChart;
import org.achartengine.tools.PanListener;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

import java.util.ArrayList;

public class GraphicalView extends View {
    private final XYChart chart;
    private final Paint paint = new Paint();
    private final ArrayList<PanListener> panListeners = new ArrayList<>();
    private final ArrayList<ZoomListener> zoomListeners = new ArrayList<>();
    private float lastX, lastY, lastSpan;

    public GraphicalView(Context context, XYChart chart) {
        super(context);
        this.chart = chart;
    }

    public void addPanListener(PanListener listener) {
        panListeners.add(listener);
    }

    /** Both kinds of zoom (buttons, pinch) are the pinch here. */
    public void addZoomListener(ZoomListener listener, boolean onButtons, boolean onPinch) {
        zoomListeners.add(listener);
    }

    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pans and zooms whatever the renderer's pan and zoom settings say; achartengine's view
        // handles these touches only when the renderer enables panning or zooming.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            lastSpan = 0;
        } else if (event.getPointerCount() > 1) {
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            if (action == MotionEvent.ACTION_MOVE && lastSpan > 0 && span > 0) {
                chart.zoom(lastSpan / span);
                for (ZoomListener l : zoomListeners) {
                    l.zoomApplied(new ZoomEvent());
                }
            }
            lastSpan = span;
        } else if (action == MotionEvent.ACTION_MOVE && lastSpan == 0) {
            int[] m = chart.getRenderer().getMargins();
            chart.pan((lastX - event.getX()) / (getWidth() - m[1] - m[3]), (event.getY() - lastY) / (getHeight() - m[0] - m[2]));
            for (PanListener l : panListeners) {
                l.panApplied();
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }
}
