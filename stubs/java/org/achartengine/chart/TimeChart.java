/*
 * Stand-in for the achartengine charting library: a line chart over time. Each series is a line
 * of its width through its points, with the point style's marker at each point; the x value
 * labels are dates in the given SimpleDateFormat pattern.
 */

package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeChart extends XYChart {
    private final SimpleDateFormat format;

    public TimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String format) {
        super(dataset, renderer);
        // A null pattern throws here; achartengine's TimeChart instead picks a date format to suit
        // the x range shown.
        this.format = new SimpleDateFormat(format);
    }

    @Override
    protected String formatX(double x) {
        return format.format(new Date((long) x));
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer r) {
        paint.setColor(r.getColor());
        if (r.getLineWidth() > 0 && series.getItemCount() > 1) {
            Path line = new Path();
            line.moveTo(toX(series.getX(0)), toY(series.getY(0)));
            for (int i = 1; i < series.getItemCount(); i++) {
                line.lineTo(toX(series.getX(i)), toY(series.getY(i)));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r.getLineWidth());
            canvas.drawPath(line, paint);
        }
        float s = renderer.getPointSize();
        paint.setStyle(r.isFillPoints() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, s / 2));
        for (int i = 0; i < series.getItemCount() && r.getPointStyle() != null; i++) {
            float x = toX(series.getX(i)), y = toY(series.getY(i));
            Path p = new Path();
            switch (r.getPointStyle()) {
                case X:
                    canvas.drawLine(x - s, y - s, x + s, y + s, paint);
                    canvas.drawLine(x - s, y + s, x + s, y - s, paint);
                    continue;
                case CIRCLE:
                    canvas.drawCircle(x, y, s, paint);
                    continue;
                case TRIANGLE:
                    p.moveTo(x, y - s);
                    p.lineTo(x - s, y + s);
                    p.lineTo(x + s, y + s);
                    break;
                case DIAMOND:
                    p.moveTo(x, y - s);
                    p.lineTo(x - s, y);
                    p.lineTo(x, y + s);
                    p.lineTo(x + s, y);
                    break;
            }
            p.close();
            canvas.drawPath(p, paint);
        }
        paint.setStrokeWidth(1);
    }
}
