/*
 * Plots height measurements on a time chart in the unit chosen in settings. Centimetres are used
 * when "settings_height_units" equals "cm"; any other value gives inches. Of the data hooks, it
 * overrides only getEntryValue, which converts each Height. The Y zoom limit and the title unit
 * read the same setting, so they match the plotted values.
 */
package com.prisalor.womanlogbaby;

import android.content.Context;

import app.data.Measurement;
import app.resources.ColorResources;
import app.resources.GraphFragment;
import app.resources.StringIds;
import app.util.AppUtils;
import app.util.SettingsPrefs;

import com.prisalor.womanlogbaby.model.Height;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphFragmentHeight extends GraphFragment {

	@Override
	public String getEventType() {
		return "height";
	}

	@Override
	public int getChartColorId() {
		return ColorResources.lime_color;
	}

	@Override
	public double getZoomInLimitY() {
		// The Y axis cannot zoom narrower than 5 cm, or 2 in for any setting other than "cm".
		return SettingsPrefs.getString("settings_height_units")
				.equals("cm") ? 5 : 2;
	}

	@Override
	public PointStyle getPointStyle() {
		return PointStyle.DIAMOND;
	}

	@Override
	public double getEntryValue(Measurement aMeasurement) {
		Height height = (Height) aMeasurement;
		// This must test the setting the same way as getChartTitle; otherwise the title unit would
		// not match the numbers.
		return SettingsPrefs.getString("settings_height_units")
				.equals("cm") ? height.getCentimeters() : height.getInches();
	}

	@Override
	public String getChartTitle() {
		return getResources().getString(StringIds.parameter_height)
				+ ", "
				+ getResources().getString(
						SettingsPrefs.getString("settings_height_units")
								.equals("cm")
								? StringIds.height_unit_abbrev_centimeters
								: StringIds.height_unit_abbrev_inches);
	}

    @Override
    public GraphicalView createChartView(Context aContext, XYMultipleSeriesDataset aChartDataset,
                                         XYMultipleSeriesRenderer aChartRenderer) {
        // Builds a time chart whose X labels use the localized date pattern.
        return ChartFactory.getTimeChartView(aContext, aChartDataset, aChartRenderer,
                AppUtils.getLocalizedDatePattern());
    }
}
