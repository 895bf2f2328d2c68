/*
 * Plots each achievement of the default baby as a marker on a time chart and labels it with the
 * text of its value type. Achievements are stacked in order of retrieval: the first sits at Y=1,
 * the next at Y=2, and so on. populateDataset builds the series and its labels itself, so
 * getEntryValue is not used to produce values. applyChartRanges keeps the base ranges but pins the
 * Y axis to start at 0 with room for at least three rows. styleRenderer colours, sizes and centres
 * the labels.
 */
package com.prisalor.womanlogbaby;

import android.content.Context;
import android.graphics.Paint;

import app.data.Baby;
import app.data.Measurement;
import app.resources.ColorResources;
import app.resources.GraphFragment;
import app.resources.StringIds;
import app.util.AppUtils;

import com.prisalor.womanlogbaby.model.Achievement;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphFragmentAchievement extends GraphFragment {

    @Override
    public String getEventType() {
        return "achievement";
    }

    @Override
    public int getChartColorId() {
        return ColorResources.orange_color;
    }

    @Override
    public double getZoomInLimitY() {
        return 3;
    }

    @Override
    public PointStyle getPointStyle() {
        return PointStyle.X;
    }

    @Override
    public double getEntryValue(Measurement aMeasurement) {
        // ignored; we're populating the dataset manually
        return 0;
    }

    @Override
    public String getChartTitle() {
        return getResources().getString(StringIds.stats_achievements_title) + ", "
                + getResources().getString(StringIds.stats_name);
    }

    @Override
    public void applyChartRanges(TimeSeries aChartSeries) {
        super.applyChartRanges(aChartSeries);
        // Starting at 0 keeps row 1 clear of the bottom edge of the plot.
        renderer.setYAxisMin(0);
        // Whatever getYAxisMax() returns, the value passed here is never below 3, even with only one or two
        // achievements.
        renderer.setYAxisMax(Math.max(renderer.getYAxisMax(), 3));
    }

    @Override
    public void populateDataset(TimeSeries aChartSeries) {
        Measurement[] achievements = Measurement.findByType(
                Baby.getDefault().getId(), getEventType(), true);
        // each achievement gets its own row, numbered from 1
        int c = 1;
        for (Measurement measurement : achievements) {
            // The cast assumes every measurement of type "achievement" is an Achievement; any
            // other subclass would throw ClassCastException here.
            Achievement achievement = (Achievement) measurement;
            aChartSeries.add(achievement.getDateTime().toDate(), c);
            // The label uses the same X in milliseconds and the same row as the point, so it is
            // drawn over its marker. For example, the third achievement is labelled at Y=3.
            aChartSeries.addAnnotation(achievement.getValueType().getValue(), achievement.getDateTime().getMillis(), c);
            c++;
        }
    }

    @Override
    public void styleRenderer(XYMultipleSeriesRenderer aChartRenderer, XYSeriesRenderer aSeriesRenderer) {
        super.styleRenderer(aChartRenderer, aSeriesRenderer);

        aSeriesRenderer.setLineWidth(0);
        aSeriesRenderer.setAnnotationsColor(getResources().getColor(getChartColorId()));
        // The 16 is scaled by screen density, so at density 2 the text is 32 px.
        aSeriesRenderer.setAnnotationsTextSize(16 * AppUtils.getDensity());
        aSeriesRenderer.setAnnotationsTextAlign(Paint.Align.CENTER);
    }

    @Override
    public GraphicalView createChartView(Context aContext, XYMultipleSeriesDataset aChartDataset,
                                         XYMultipleSeriesRenderer aChartRenderer) {
        return ChartFactory.getTimeChartView(aContext, aChartDataset, aChartRenderer,
                AppUtils.getLocalizedDatePattern());
    }
}
