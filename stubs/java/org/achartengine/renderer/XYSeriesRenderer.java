/*
 * Stand-in for the achartengine charting library: how one XY series is drawn (line, point markers,
 * annotation text, and the values printed on bars).
 */

package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private boolean fillPoints;
    /**
     * No point style is set by default here, so getPointStyle gives null; achartengine's renderer
     * starts with PointStyle.POINT.
     */
    private PointStyle pointStyle;
    private float lineWidth = 1;
    private int annotationsColor = Color.GRAY;
    private float annotationsTextSize = 10;
    private Paint.Align annotationsTextAlign = Paint.Align.CENTER;
    private boolean displayChartValues;
    private float chartValuesTextSize = 10;
    private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;
    private float chartValuesSpacing = 5;

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setAnnotationsColor(int color) {
        annotationsColor = color;
    }

    public int getAnnotationsColor() {
        return annotationsColor;
    }

    public void setAnnotationsTextSize(float size) {
        annotationsTextSize = size;
    }

    public float getAnnotationsTextSize() {
        return annotationsTextSize;
    }

    public void setAnnotationsTextAlign(Paint.Align align) {
        annotationsTextAlign = align;
    }

    public Paint.Align getAnnotationsTextAlign() {
        return annotationsTextAlign;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setChartValuesTextSize(float size) {
        chartValuesTextSize = size;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        chartValuesTextAlign = align;
    }

    public Paint.Align getChartValuesTextAlign() {
        return chartValuesTextAlign;
    }

    public void setChartValuesSpacing(float spacing) {
        chartValuesSpacing = spacing;
    }

    public float getChartValuesSpacing() {
        return chartValuesSpacing;
    }
}
