/* Stand-in for the achartengine charting library: chart-wide settings and the series renderers. */

package org.achartengine.renderer;

import java.util.ArrayList;

public class DefaultRenderer {
    private final ArrayList<SimpleSeriesRenderer> seriesRenderers = new ArrayList<>();
    private boolean showAxes = true, showGrid, showLabels = true;
    private int[] margins = {20, 30, 10, 20}; // top, left, bottom, right, in pixels
    private float labelsTextSize = 10;

    public void addSeriesRenderer(SimpleSeriesRenderer r) {
        seriesRenderers.add(r);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public void setShowAxes(boolean show) {
        showAxes = show;
    }

    public boolean isShowAxes() {
        return showAxes;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    /** Says the chart sits in a scrolling parent; the view here always keeps its own touches. */
    public void setInScroll(boolean inScroll) {
    }
}
