/*
 * Plots weight on a time chart in the unit chosen in settings. When "settings_weight_units" is
 * "kg", grams/1000 are used; "pound" gives pounds, and any other value gives stones. The same
 * three-way test appears in the Y zoom limit, the entry value and the title. Adding a unit
 * therefore means changing all three so the axis, values and label agree.
 */
package com.prisalor.womanlogbaby;

import android.content.Context;

import app.data.Measurement;
import app.resources.ColorResources;
import app.resources.GraphFragment;
import app.resources.StringIds;
import app.util.AppUtils;
import app.util.SettingsPrefs;

import com.prisalor.womanlogbaby.model.Weight;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphFragmentWeight extends GraphFragment {

	@Override
	public String getEventType() {
		return "weight";
	}

	@Override
	public int getChartColorId() {
		return ColorResources.red_color;
	}

	@Override
	public double getZoomInLimitY() {
		// Smallest Y span when zoomed: 0.5 kg, 1 lb, and otherwise 0.1 stone.
		return SettingsPrefs.getString("settings_weight_units")
				.equals("kg") ? 0.5 : SettingsPrefs.getString(
				"settings_weight_units").equals("pound") ? 1 : 0.1;
	}

	@Override
	public PointStyle getPointStyle() {
		return PointStyle.CIRCLE;
	}

	@Override
	public double getEntryValue(Measurement aMeasurement) {
		Weight weight = (Weight) aMeasurement;
		// Example: 3450 grams plots as 3.45 when the setting is "kg".
		return SettingsPrefs.getString("settings_weight_units")
				.equals("kg") ? weight.getGrams() / 1000d : SettingsPrefs
				.getString("settings_weight_units").equals("pound") ? weight
				.getPounds() : weight.getStones();
	}

	@Override
	public String getChartTitle() {
		String title = getResources().getString(StringIds.parameter_weight)
				+ ", ";
		// Appends the unit abbreviation chosen by the same test as getEntryValue, for example ",
		// kg".
		title += (SettingsPrefs.getString("settings_weight_units").equals(
				"kg") ? getResources().getString(StringIds.weight_unit_abbrev_kilogram)
				: SettingsPrefs.getString("settings_weight_units").equals(
				"pound") ? getResources().getString(
				StringIds.weight_unit_abbrev_pound) : getResources().getString(
				StringIds.weight_unit_abbrev_stone));
		return title;
	}

    @Override
    public GraphicalView createChartView(Context aContext, XYMultipleSeriesDataset aChartDataset,
                                         XYMultipleSeriesRenderer aChartRenderer) {
        // Time chart with X labels in the localized date pattern.
        return ChartFactory.getTimeChartView(aContext, aChartDataset, aChartRenderer,
                AppUtils.getLocalizedDatePattern());
    }
}
