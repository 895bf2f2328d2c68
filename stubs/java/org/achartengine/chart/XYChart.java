/*
 * Stand-in for the achartengine charting library: the base of the XY charts. It maps the
 * renderer's axis ranges onto the area its margins leave, draws grid, axes, labels and the y
 * title, lets the subclass draw each series, then the series' annotations; it also pans and zooms
 * the axis ranges within the renderer's limits.
 */

package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.NumberFormat;
import java.util.Map;
import java.util.TreeMap;

public abstract class XYChart {
    protected final XYMultipleSeriesDataset dataset;
    protected final XYMultipleSeriesRenderer renderer;
    private float left, top, right, bottom;
    private double xMin, xMax, yMin, yMax;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    protected float toX(double x) {
        return (float) (left + (x - xMin) / (xMax - xMin) * (right - left));
    }

    protected float toY(double y) {
        return (float) (bottom - (y - yMin) / (yMax - yMin) * (bottom - top));
    }

    protected String formatX(double x) {
        return NumberFormat.getInstance().format(x);
    }

    protected abstract void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer r);

    /**
     * Only the y title is drawn. There is no chart title, x title or legend, which the real chart
     * adds when the renderer asks for them.
     */
    public void draw(Canvas canvas, int width, int height, Paint paint) {
        int[] m = renderer.getMargins();
        xMin = renderer.getXAxisMin();
        xMax = renderer.getXAxisMax();
        yMin = renderer.getYAxisMin();
        yMax = renderer.getYAxisMax();
        // An empty series leaves no finite range: nothing to draw
        if (!(xMax > xMin) || Double.isInfinite(xMax - xMin) || Double.isInfinite(yMax - yMin)) {
            return;
        }
        if (!(yMax > yMin)) {
            yMin -= 1;
            yMax += 1;
        }
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setTextSize(renderer.getLabelsTextSize());
        TreeMap<Double, String> xLabels = new TreeMap<>();
        // There are always five x labels at even steps of the range. The real chart takes the
        // count from the renderer and rounds the steps to tidy values.
        for (int i = 0; i <= 4; i++) {
            double v = xMin + (xMax - xMin) * i / 4;
            xLabels.put(v, formatX(v));
        }
        xLabels.putAll(renderer.getXTextLabels().subMap(xMin, true, xMax, true));
        // The x labels get room below the bottom margin, as far as their angle makes them reach
        float labelsHeight = 0;
        double angle = Math.toRadians(renderer.getXLabelsAngle());
        for (String text : xLabels.values()) {
            labelsHeight = Math.max(labelsHeight, (float) (paint.measureText(text) * Math.abs(Math.sin(angle))));
        }
        labelsHeight = renderer.isShowLabels() ? labelsHeight + paint.getTextSize() * 1.5f : 0;
        NumberFormat yFormat = NumberFormat.getInstance();
        yFormat.setMaximumFractionDigits(2);
        float yLabelsWidth = 0;
        // The y labels likewise are always five even steps, whatever label count the renderer
        // holds.
        for (int i = 0; i <= 4; i++) {
            yLabelsWidth = Math.max(yLabelsWidth, paint.measureText(yFormat.format(yMin + (yMax - yMin) * i / 4)));
        }
        float gap = renderer.getYLabelsPadding() / 5;
        top = m[0];
        // The y labels and the title get room right of the left margin when it is too narrow
        left = Math.max(m[1], renderer.getAxisTitleTextSize() * 1.2f + yLabelsWidth + gap);
        bottom = height - m[2] - labelsHeight;
        right = width - m[3];
        if (right <= left || bottom <= top) {
            return;
        }
        for (int i = 0; i <= 4; i++) {
            double v = yMin + (yMax - yMin) * i / 4;
            if (renderer.isShowGrid()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, toY(v), right, toY(v), paint);
            }
            if (renderer.isShowLabels()) {
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yFormat.format(v), left - gap, toY(v), paint);
            }
        }
        for (Map.Entry<Double, String> label : xLabels.entrySet()) {
            boolean text = renderer.getXTextLabels().containsKey(label.getKey());
            drawXLabel(canvas, paint, label.getKey(), label.getValue(), text ? Color.DKGRAY : renderer.getXLabelsColor());
        }
        if (renderer.isShowAxes()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(renderer.getAxisTitleTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(-90, renderer.getAxisTitleTextSize() * 0.9f, (top + bottom) / 2);
        canvas.drawText(renderer.getYTitle(), renderer.getAxisTitleTextSize() * 0.9f, (top + bottom) / 2, paint);
        canvas.restore();

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(s);
            paint.setStyle(Paint.Style.FILL);
            drawSeries(canvas, paint, series, r);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(r.getAnnotationsColor());
            paint.setTextSize(r.getAnnotationsTextSize());
            paint.setTextAlign(r.getAnnotationsTextAlign());
            for (int i = 0; i < series.getAnnotationCount(); i++) {
                canvas.drawText(series.getAnnotationAt(i), toX(series.getAnnotationX(i)), toY(series.getAnnotationY(i)), paint);
            }
        }
        canvas.restore();
    }

    private void drawXLabel(Canvas canvas, Paint paint, double x, String text, int color) {
        if (renderer.isShowGrid()) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(toX(x), top, toX(x), bottom, paint);
        }
        if (renderer.isShowLabels()) {
            paint.setColor(color);
            paint.setTextAlign(renderer.getXLabelsAngle() == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
            float y = bottom + paint.getTextSize();
            canvas.save();
            canvas.rotate(renderer.getXLabelsAngle(), toX(x), y);
            canvas.drawText(text, toX(x), y, paint);
            canvas.restore();
        }
    }

    /**
     * Moves the visible range by the given parts of its width and height, within the renderer's
     * pan limits.
     */
    public void pan(double fx, double fy) {
        double[] limits = renderer.getPanLimits();
        double sx = fx * (renderer.getXAxisMax() - renderer.getXAxisMin());
        double sy = fy * (renderer.getYAxisMax() - renderer.getYAxisMin());
        if (limits != null) {
            sx = Math.max(limits[0] - renderer.getXAxisMin(), Math.min(limits[1] - renderer.getXAxisMax(), sx));
            sy = Math.max(limits[2] - renderer.getYAxisMin(), Math.min(limits[3] - renderer.getYAxisMax(), sy));
        }
        if (Double.isNaN(sx + sy) || Double.isInfinite(sx + sy)) {
            return;
        }
        renderer.setXAxisMin(renderer.getXAxisMin() + sx);
        renderer.setXAxisMax(renderer.getXAxisMax() + sx);
        renderer.setYAxisMin(renderer.getYAxisMin() + sy);
        renderer.setYAxisMax(renderer.getYAxisMax() + sy);
    }

    /** Scales the visible ranges about their centres (factor above 1 zooms out), never below the zoom-in limits. */
    public void zoom(double factor) {
        if (!(renderer.getXAxisMax() > renderer.getXAxisMin())) {
            return; // an empty series: nothing to zoom
        }
        double xHalf = Math.max(renderer.getZoomInLimitX(), (renderer.getXAxisMax() - renderer.getXAxisMin()) * factor) / 2;
        double xMid = (renderer.getXAxisMax() + renderer.getXAxisMin()) / 2;
        double yHalf = Math.max(renderer.getZoomInLimitY(), (renderer.getYAxisMax() - renderer.getYAxisMin()) * factor) / 2;
        double yMid = (renderer.getYAxisMax() + renderer.getYAxisMin()) / 2;
        renderer.setXAxisMin(xMid - xHalf);
        renderer.setXAxisMax(xMid + xHalf);
        renderer.setYAxisMin(yMid - yHalf);
        renderer.setYAxisMax(yMid + yHalf);
    }
}
