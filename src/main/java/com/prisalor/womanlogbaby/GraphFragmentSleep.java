/*
 * populateDataset asks for daily sums of (parameter_time_to − parameter_datetime), passing false
 * as the last argument, and converts each sum from milliseconds to hours. The series is filled
 * there, so getEntryValue returns a placeholder 0. Because the class builds a time chart directly,
 * none of the bar-width or date-label handling applies.
 */
package com.prisalor.womanlogbaby;

import android.content.Context;

import app.data.Baby;
import app.data.Measurement;
import app.resources.ColorResources;
import app.resources.GraphFragment;
import app.resources.StringIds;
import app.util.AppUtils;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.joda.time.DateTime;

/**
 * Plots the total sleep for each day through ChartFactory.getTimeChartView with localized date labels. It does
 * not use the bar chart base.
 */
public class GraphFragmentSleep extends GraphFragment {

	@Override
	public String getEventType() {
		return "sleep";
	}

	@Override
	public int getChartColorId() {
		return ColorResources.yellow_color;
	}

	@Override
	public double getZoomInLimitY() {
		// The Y axis cannot zoom narrower than 5 hours.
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
		return getResources().getString(StringIds.parameter_sleep) + ", "
				+ getResources().getString(StringIds.stats_hours);
	}

	@Override
	public void populateDataset(TimeSeries aChartSeries) {
		ArrayList<long[]> datasetEntries = (ArrayList<long[]>) Measurement.getDailyAggregates(Baby.getDefault(),
				getEventType(), "SUM (parameter_time_to - parameter_datetime)", false);
		for (long[] entry : datasetEntries)
			aChartSeries.add(new DateTime(entry[0]).toDate(), (entry[1] / 3600d) / 1000d);
	}

    @Override
    public GraphicalView createChartView(Context aContext, XYMultipleSeriesDataset aChartDataset,
                                         XYMultipleSeriesRenderer aChartRenderer) {
        // Uses a time chart, so the X labels come from the localized date pattern rather than text
        // labels.
        return ChartFactory.getTimeChartView(aContext, aChartDataset, aChartRenderer,
                AppUtils.getLocalizedDatePattern());
    }
}
