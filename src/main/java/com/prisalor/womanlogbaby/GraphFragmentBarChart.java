package com.prisalor.womanlogbaby;

import android.content.Context;
import android.graphics.Color;

import app.resources.GraphFragment;
import app.time.DateTime;
import app.timebase.DateTimeValue;
import app.util.AppUtils;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.ZoomEvent;

/**
 * Base for the per-day bar charts. The view range it remembers is static, so all bar chart
 * fragments share it.
 */
public abstract class GraphFragmentBarChart extends GraphFragment {

	public static double viewStart, viewEnd;

	@Override
	public GraphicalView createChartView(Context aContext, XYMultipleSeriesDataset aChartDataset,
			XYMultipleSeriesRenderer aChartRenderer) {
		return ChartFactory.b(aContext, aChartDataset,
				aChartRenderer, BarChart.Type.DEFAULT);
	}

	@Override
	public void C(ZoomEvent aChartEvent) {
		addDateLabels();
		fitBarWidth();
	}

    @Override
    public void t() {
        addDateLabels();
        fitBarWidth();
    }

    @Override
    public void q() {
        addDateLabels();
    }

	@Override
	public void applyChartRanges(TimeSeries aChartSeries) {
		// Zero means no range is recorded yet, so addDateLabels below always rebuilds the labels
		// and never keeps a range left by another chart.
		viewStart = viewEnd = 0;

		// There are 86,400,000 ms in a day. A 10-day span gives a margin of 5 days on each side.
		double days = (aChartSeries.i() - aChartSeries.k()) / 86400000d;
		double daysMargin = days / 2;
		double heightMargin = (aChartSeries.j() - aChartSeries.l()) / 2;

        double minTimeMs = aChartSeries.k();
        double maxTimeMs = aChartSeries.i();
		renderer.g1(new double[] {minTimeMs - daysMargin * 24 * 3600000d,
		                          maxTimeMs + daysMargin * 24 * 3600000d,
		                          0 - heightMargin, aChartSeries.j() + heightMargin});

		// A twentieth of the span, but at least one day. A 60-day span gets 3 days on each side
		// and a 10-day span gets 1 day.
		double margin = days / 20d;
		renderer.l1(minTimeMs - Math.max(1, margin) * 24 * 3600000d);
		renderer.j1(maxTimeMs + Math.max(1, margin) * 24 * 3600000d);

		renderer.r1(0);
		renderer.p1(aChartSeries.j() + 1);

		renderer.w1(4 * 24 * 3600000d);

		renderer.x1(getDisplayOffset());
		renderer.O(true);
		renderer.n1(Color.TRANSPARENT);
		renderer.e1(20 * AppUtils.getDensity());

		addDateLabels();
		fitBarWidth();
	}

	public final void addDateLabels() {
		if (dataset.c(0).h() == 0)
			return;

		// keep the current labels while the visible range has barely changed
		if (viewStart > 0.5 && viewEnd > 0.5) {
			double width = viewEnd - viewStart;
			// All three ratios must stay under 20 %. For a 10-day view, a shift of one day keeps
			// the old labels.
			if (Math.abs(1 - (renderer.l0() - renderer.n0()) / width) < 0.2
					&& Math.abs((renderer.n0() - viewStart) / width) < 0.2
					&& Math.abs((renderer.l0() - viewEnd) / width) < 0.2) {
				return;
			}
		}

		viewStart = renderer.n0();
		viewEnd = renderer.l0();
		renderer.Z();

		DateTime start = new DateTime((long) viewStart).startOfDay();
		DateTimeValue end = new DateTime(((long) viewEnd)).startOfDay().plusDays(1);
		// Aims for about six labels and never steps less than a day. A 30-day view is labelled
		// every 5 days.
		long step = Math.max(((end.getMillis() - start.getMillis()) / 86400000) / 6, 1);
		while (start.isBefore(end)) {
			renderer.Y(start.getMillis(), start.format(AppUtils.getLocalizedDatePattern()));
			start = new DateTime(start.getMillis() + step * 86400000);
		}
	}

	public final void fitBarWidth() {
		final float MAX_BAR_WIDTH = 20 * AppUtils.getDensity();
		int[] margins = renderer.j();
		// Uses 70 % of the smaller screen dimension, less margins[1] and margins[3], spread over
		// the days in view. If the view has zero width the result is infinite and is clamped to
		// MAX_BAR_WIDTH.
		float width = (float) (0.7 * (AppUtils.getSmallerScreenDimension() - margins[1] - margins[3])
				/ ((viewEnd - viewStart) / 86400000d));
		float newWidth = Math.min(Math.max(width, 2), MAX_BAR_WIDTH);
		// A width change of 20 % or less is ignored, so small zooms don't resize the bars.
		if (Math.abs(renderer.c0() - newWidth) / newWidth > 0.2)
			renderer.e1(newWidth);
	}
}
