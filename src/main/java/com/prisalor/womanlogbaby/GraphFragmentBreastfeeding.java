/*
 * Bar chart of total breastfeeding minutes per day, built on the daily bar base. Each bar carries
 * the third aggregate field as a text label placed just above it. populateDataset asks for per-day
 * sums of (parameter_time_to − parameter_datetime). applyChartRanges then raises the Y maximum so
 * the labels stay inside the plot.
 */
package com.prisalor.womanlogbaby;

import android.graphics.Paint;

import app.data.Baby;
import app.data.Measurement;
import app.resources.ColorResources;
import app.resources.StringIds;
import app.util.AppUtils;

import java.util.ArrayList;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.joda.time.DateTime;

public class GraphFragmentBreastfeeding extends GraphFragmentBarChart {

	@Override
	public String getEventType() {
		return "breastfeeding";
	}

	@Override
	public int getChartColorId() {
		return ColorResources.magenta_color;
	}

	@Override
	public double getZoomInLimitY() {
		return 30;
	}

	@Override
	public PointStyle getPointStyle() {
		return PointStyle.TRIANGLE;
	}

	@Override
	public double getEntryValue(Measurement aMeasurement) {
		// ignored; we're populating the dataset manually
		return 0;
	}

	@Override
	public String getChartTitle() {
		return getResources().getString(StringIds.parameter_breastfeeding) + ", "
				+ getResources().getString(StringIds.stats_minutes);
	}

	@Override
	public void applyChartRanges(TimeSeries aChartSeries) {
		super.applyChartRanges(aChartSeries);
		// Leaves 10 above getMaxY(), where the base class leaves 1, because each label sits 1 above its
		// bar.
		renderer.setYAxisMax(aChartSeries.getMaxY() + 10);
	}

	@Override
	public void populateDataset(TimeSeries aChartSeries) {
		// Per entry, [0] is the day in milliseconds, [1] is the summed duration in milliseconds
		// and [2] is printed as the label. The cast from the returned list is unchecked.
		ArrayList<long[]> datasetEntries = (ArrayList<long[]>) Measurement.getDailyAggregates(Baby.getDefault(),
				getEventType(), "SUM (parameter_time_to - parameter_datetime)", true);
		for (long[] entry : datasetEntries) {
			// Converts milliseconds to minutes. For example, 5,400,000 ms is 5,400 s, which is 90
			// minutes.
			double minutes = (entry[1] / 1000d) / 60d;
            aChartSeries.add(new DateTime(entry[0]).toDate(), minutes);
			// The label sits one minute above the bar top, so a 90-minute bar is labelled at Y=91.
			aChartSeries.addAnnotation("" + entry[2], entry[0], minutes + 1);
		}
	}

	@Override
	public void styleRenderer(XYMultipleSeriesRenderer aChartRenderer, XYSeriesRenderer aSeriesRenderer) {
		super.styleRenderer(aChartRenderer, aSeriesRenderer);

		aSeriesRenderer.setAnnotationsColor(getResources().getColor(getChartColorId()));
        // 12 density-scaled units, centred on the bar's X.
        aSeriesRenderer.setAnnotationsTextSize(12 * AppUtils.getDensity());
        aSeriesRenderer.setAnnotationsTextAlign(Paint.Align.CENTER);
    }
}
