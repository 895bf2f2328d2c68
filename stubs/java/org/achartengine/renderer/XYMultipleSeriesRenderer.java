/*
 * Stand-in for the achartengine charting library: settings of an XY chart: the visible axis
 * ranges, pan and zoom limits, labels (numeric labels' colour, text labels at given x values), y title,
 * point size and bar width.
 */

package org.achartengine.renderer;

import android.graphics.Color;

import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private final TreeMap<Double, String> xTextLabels = new TreeMap<>();
    private float axisTitleTextSize = 12, pointSize = 3, xLabelsAngle, yLabelsPadding, barWidth;
    private String yTitle = "";
    private double[] panLimits;
    /**
     * The axis bounds start at 0 here; achartengine's renderer starts them unset and, while unset,
     * fits each axis to the data.
     */
    private double xAxisMin, xAxisMax, yAxisMin, yAxisMax, zoomInLimitX, zoomInLimitY;
    private int xLabelsColor = Color.DKGRAY;

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setXLabelsAngle(float angle) {
        xLabelsAngle = angle;
    }

    public float getXLabelsAngle() {
        return xLabelsAngle;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    /** {minX, maxX, minY, maxY}: how far panning may move the visible range. */
    public void setPanLimits(double[] limits) {
        panLimits = limits;
    }

    public double[] getPanLimits() {
        return panLimits;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    /** The smallest x range that zooming in may reach. */
    public void setZoomInLimitX(double limit) {
        zoomInLimitX = limit;
    }

    public double getZoomInLimitX() {
        return zoomInLimitX;
    }

    public void setZoomInLimitY(double limit) {
        zoomInLimitY = limit;
    }

    public double getZoomInLimitY() {
        return zoomInLimitY;
    }

    /** The colour of the evenly spaced value labels of the x axis; text labels keep theirs. */
    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void clearXTextLabels() {
        xTextLabels.clear();
    }

    public TreeMap<Double, String> getXTextLabels() {
        return xTextLabels;
    }
}
