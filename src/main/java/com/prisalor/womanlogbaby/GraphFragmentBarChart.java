/*
 * Base for charts that draw one bar per day. applyChartRanges derives pan limits, axis ranges and
 * the zoom limit from the series. It then hides the numeric X labels, replaces them with date text
 * labels from addDateLabels and sizes the bars with fitBarWidth. The static viewStart/viewEnd hold
 * the X range the labels were last built for, and fitBarWidth reads them. For that reason
 * addDateLabels must run before fitBarWidth. Zooming and zoom reset redo both steps, while panning
 * redoes only the labels.
 */
package com.prisalor.womanlogbaby;

import android.content.Context;
import android.graphics.Color;

import app.resources.GraphFragment;
import app.util.AppUtils;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.ZoomEvent;
import org.joda.time.DateTime;

public abstract class GraphFragmentBarChart extends GraphFragment {

	/**
	 * Static, so the values are shared by every bar chart fragment. A value of 0 means no labels
	 * have been built yet.
	 */
	public static double viewStart, viewEnd;

	@Override
	public GraphicalView createChartView(Context aContext, XYMultipleSeriesDataset aChartDataset,
			XYMultipleSeriesRenderer aChartRenderer) {
		return ChartFactory.getBarChartView(aContext, aChartDataset,
				aChartRenderer, BarChart.Type.DEFAULT);
	}

	@Override
	public void zoomApplied(ZoomEvent aChartEvent) {
		addDateLabels();
		fitBarWidth();
	}

    @Override
    public void zoomReset() {
        addDateLabels();
        fitBarWidth();
    }

    @Override
    public void panApplied() {
        // Panning moves the range without changing its width, so the bar width stays correct.
        addDateLabels();
    }

	@Override
	public void applyChartRanges(TimeSeries aChartSeries) {
		// Clearing the values first means addDateLabels cannot skip its rebuild because of a range
		// left over from another chart.
		viewStart = viewEnd = 0;

		// Span of the data in days. For example, points 10 days apart give days=10 and
		// daysMargin=5, so panning may go 5 days past either end.
		double days = (aChartSeries.getMaxX() - aChartSeries.getMinX()) / 86400000d;
		double daysMargin = days / 2;
		double heightMargin = (aChartSeries.getMaxY() - aChartSeries.getMinY()) / 2;

        double minTimeMs = aChartSeries.getMinX();
        double maxTimeMs = aChartSeries.getMaxX();
		renderer.setPanLimits(new double[] {minTimeMs - daysMargin * 24 * 3600000d,
		                          maxTimeMs + daysMargin * 24 * 3600000d,
		                          0 - heightMargin, aChartSeries.getMaxY() + heightMargin});

		// The padding is 1/20 of the span but never less than one day. A 10-day span pads by 1 day
		// each side, and a 60-day span pads by 3 days.
		double margin = days / 20d;
		renderer.setXAxisMin(minTimeMs - Math.max(1, margin) * 24 * 3600000d);
		renderer.setXAxisMax(maxTimeMs + Math.max(1, margin) * 24 * 3600000d);

		renderer.setYAxisMin(0);
		renderer.setYAxisMax(aChartSeries.getMaxY() + 1);

		// The chart cannot zoom narrower than 4 days.
		renderer.setZoomInLimitX(4 * 24 * 3600000d);

		renderer.setZoomInLimitY(getZoomInLimitY());
		renderer.setInScroll(true);
		// The numeric X labels are made invisible, so only the date text labels added below can be
		// seen.
		renderer.setXLabelsColor(Color.TRANSPARENT);
		renderer.setBarWidth(20 * AppUtils.getDensity());

		addDateLabels();
		fitBarWidth();
	}

	public final void addDateLabels() {
		// With no points in the first series, no labels are made and viewStart/viewEnd stay 0.
		// fitBarWidth then divides by a zero range, and the resulting infinite width is clamped to
		// the maximum.
		if (dataset.getSeriesAt(0).getItemCount() == 0)
			return;

		// keep the current labels while the visible range has barely changed
		if (viewStart > 0.5 && viewEnd > 0.5) {
			// Example: labels were built for a 10-day range, and the range is now 11 days with the
			// same start. The width ratio is off by 0.1, the start by 0 and the end by 0.1, so the
			// old labels are kept.
			double width = viewEnd - viewStart;
			if (Math.abs(1 - (renderer.getXAxisMax() - renderer.getXAxisMin()) / width) < 0.2
					&& Math.abs((renderer.getXAxisMin() - viewStart) / width) < 0.2
					&& Math.abs((renderer.getXAxisMax() - viewEnd) / width) < 0.2) {
				return;
			}
		}

		viewStart = renderer.getXAxisMin();
		viewEnd = renderer.getXAxisMax();
		renderer.clearXTextLabels();

		DateTime start = new DateTime((long) viewStart).withTimeAtStartOfDay();
		DateTime end = new DateTime(((long) viewEnd)).withTimeAtStartOfDay().plusDays(1);
		// Aims for about six labels. Across 20 days the step is 3, which gives labels on days 0,
		// 3, ... 18. Below 6 days the step is 1.
		long step = Math.max(((end.getMillis() - start.getMillis()) / 86400000) / 6, 1);
		while (start.isBefore(end)) {
			renderer.addXTextLabel(start.getMillis(), start.toString(AppUtils.getLocalizedDatePattern()));
			// Each next label is step days on, counted in fixed 24-hour blocks of milliseconds.
			start = new DateTime(start.getMillis() + step * 86400000);
		}
	}

	public final void fitBarWidth() {
		final float MAX_BAR_WIDTH = 20 * AppUtils.getDensity();
		int[] margins = renderer.getMargins();
		// Spends 70% of the plot width (the smaller screen side minus the left and right margins)
		// on the visible days. For example, (1000−100)·0.7/30 days = 21 px, which is then clamped
		// to 2..MAX_BAR_WIDTH.
		float width = (float) (0.7 * (AppUtils.getSmallerScreenDimension() - margins[1] - margins[3])
				/ ((viewEnd - viewStart) / 86400000d));
		float newWidth = Math.min(Math.max(width, 2), MAX_BAR_WIDTH);
		// The width changes only when it differs by more than 20% of the new value. For example, a
		// current width of 20 against a new width of 17 gives 3/17≈0.18, so 20 is kept.
		if (Math.abs(renderer.getBarWidth() - newWidth) / newWidth > 0.2)
			renderer.setBarWidth(newWidth);
	}
}
