/*
 * Daily bar chart for diaper entries, using the bar base for ranges, labels and bar width.
 * populateDataset asks for daily aggregates with a null expression and plots the second field of
 * each row unchanged. Instead of annotations, styleRenderer turns on the renderer's own value
 * text, so each bar shows its height above it.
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

public class GraphFragmentDiaper extends GraphFragmentBarChart {

	@Override
	public String getEventType() {
		return "diaper";
	}

	@Override
	public int getChartColorId() {
		return ColorResources.blue_color;
	}

	@Override
	public double getZoomInLimitY() {
		// The chart cannot zoom the Y axis narrower than 5 units.
		return 5;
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
		return getResources().getString(StringIds.stats_diapers_title) + ", "
				+ getResources().getString(StringIds.stats_number);
	}

	@Override
	public void populateDataset(TimeSeries aChartSeries) {
		// Field [0] is the day in milliseconds and [1] is the bar height, used with no unit
		// conversion.
		for (long[] diaper : (ArrayList<long[]>) Measurement.getDailyAggregates(Baby.getDefault(), getEventType(), null, true))
            aChartSeries.add(new DateTime(diaper[0]).toDate(), diaper[1]);
	}

	@Override
	public void styleRenderer(XYMultipleSeriesRenderer aChartRenderer, XYSeriesRenderer aSeriesRenderer) {
		super.styleRenderer(aChartRenderer, aSeriesRenderer);

		aSeriesRenderer.setDisplayChartValues(true);
        aSeriesRenderer.setChartValuesTextSize(12 * AppUtils.getDensity());
        aSeriesRenderer.setChartValuesTextAlign(Paint.Align.CENTER);
        // Puts 6 density-scaled units between the bar top and its value text.
        aSeriesRenderer.setChartValuesSpacing(6 * AppUtils.getDensity());
    }
}
