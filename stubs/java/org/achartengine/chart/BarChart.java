/*
 * Stand-in for the achartengine charting library: a bar chart. Each point is a bar of the
 * renderer's bar width centred on its x, rising from 0; with chart values on, the value is printed
 * above the bar at the series' spacing.
 */

package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.NumberFormat;

public class BarChart extends XYChart {
    public enum Type {
        DEFAULT
    }

    /**
     * The type is ignored and only DEFAULT exists, while the real library also draws stacked bars.
     */
    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer r) {
        float half = Math.max(2, renderer.getBarWidth()) / 2;
        float base = Math.min(toY(0), toY(renderer.getYAxisMin()));
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(1);
        for (int i = 0; i < series.getItemCount(); i++) {
            float x = toX(series.getX(i)), y = toY(series.getY(i));
            paint.setColor(r.getColor());
            canvas.drawRect(x - half, Math.min(y, base), x + half, Math.max(y, base), paint);
            if (r.isDisplayChartValues()) {
                paint.setTextSize(r.getChartValuesTextSize());
                paint.setTextAlign(r.getChartValuesTextAlign());
                canvas.drawText(format.format(series.getY(i)), x, y - r.getChartValuesSpacing(), paint);
            }
        }
    }
}
