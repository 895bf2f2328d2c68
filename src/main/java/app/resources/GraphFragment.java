/*
 * Base for fragments that chart one kind of baby measurement over time. Subclasses choose the
 * measurement type, the value taken from each entry, the colour, point style, title and zoom
 * limit, and they create the chart view itself. onCreateView builds the dataset and renderer,
 * fills them through refreshChart and then passes both to createChartView. refreshChart replaces
 * the single time series with a fresh one read from the database and resets the ranges, the title
 * and the no-data text.
 */
package app.resources;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.data.Baby;
import app.data.Measurement;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.tools.PanListener;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;
import app.util.AppUtils;

abstract public class GraphFragment extends Fragment implements PanListener, ZoomListener {
    protected LinearLayout chartLayout;
    protected XYMultipleSeriesDataset dataset;
    protected XYMultipleSeriesRenderer renderer;
    protected TextView noDataText;
    protected GraphicalView chartView;

    private void initChart() {
        dataset = new XYMultipleSeriesDataset();
        renderer = new XYMultipleSeriesRenderer();
        // refreshChart runs here before the series renderer is added and before chartView exists,
        // which is why isFirst is true.
        refreshChart(true);
        XYSeriesRenderer r = new XYSeriesRenderer();
        renderer.addSeriesRenderer(r);
        styleRenderer(renderer, r);
    }

    public void refreshChart(boolean isFirst) {
        // Only series 0 is ever added, so removing it empties the dataset before the new series
        // goes in.
        if (dataset.getSeriesCount() != 0) {
            dataset.removeSeries(0);
        }
        TimeSeries series = new TimeSeries("");
        populateDataset(series);
        dataset.addSeries(series);
        if (series.getItemCount() == 0) {
            if (noDataText != null) {
                noDataText.setVisibility(View.VISIBLE);
            }
        } else {
            if (noDataText != null) {
                noDataText.setVisibility(View.GONE);
            }
        }
        // Repaints only after the first build; on the first call the chart view has not been
        // created yet.
        if (!isFirst && chartView != null) {
            chartView.repaint();
        }
        applyChartRanges(series);
        // The title names the unit, which may have changed since the chart was made.
        renderer.setYTitle(getChartTitle());
    }

    /**
     * Sets pan limits half the data range beyond each side, with the X range at least a week wide,
     * and pads the axis ends by a twentieth. Example: for points two days apart, xRange becomes 7
     * days, so panning reaches 3.5 days before the first point and after the last, and the X axis
     * ends 0.35 days after the last point. When all values are equal, yRange is 0 and the Y axis
     * starts and ends at that value.
     */
    public void applyChartRanges(TimeSeries series) {
        // 7 * 24 * 3600 * 1000 = 604,800,000 fits in an int before it is widened to double.
        double lastWeek = 7 * 24 * 3600 * 1000; // milliseconds

        // Pan limits, at least a week wide on the X axis
        double xRange = series.getMaxX() - series.getMinX();
        if (xRange < lastWeek) {
            xRange = lastWeek;
        }
        double yRange = series.getMaxY() - series.getMinY();
        renderer.setPanLimits(new double[]{
                series.getMinX() - xRange / 2, series.getMaxX() + xRange / 2,
                series.getMinY() - yRange / 2, series.getMaxY() + yRange / 2,
        });
        renderer.setXAxisMin(series.getMinX());
        renderer.setXAxisMax(series.getMaxX() + xRange / 20);
        renderer.setYAxisMin(series.getMinY() - yRange / 20);
        renderer.setYAxisMax(series.getMaxY() + yRange / 20);

        // Zoom-in limits (4 days on the X axis)
        renderer.setZoomInLimitX(4 * 24 * 3600 * 1000);
        renderer.setZoomInLimitY(getZoomInLimitY());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(LayoutResources.graph_chart, container, false);
        chartLayout = Preconditions.checkNotNull((LinearLayout)view.findViewById(IdResources.chart));
        noDataText = Preconditions.checkNotNull((TextView)view.findViewById(IdResources.no_data_text));
        initChart();
        chartView = createChartView(getActivity(), dataset, renderer);
        chartView.addPanListener(this);
        chartView.addZoomListener(this, true, true);
        chartLayout.addView(chartView);
        return view;
    }

    @Override
    public void zoomApplied(ZoomEvent event) {

    }

    @Override
    public void panApplied() {

    }

    @Override
    public void zoomReset() {

    }

    /**
     * Adds each stored measurement of the subclass's type for the default baby, placed at its date
     * and valued by getEntryValue.
     */
    protected void populateDataset(TimeSeries series) {
        Measurement[] entries = Measurement.findByType(Baby.getDefault().getId(), getEventType(), true);
        for (Measurement item: entries) {
            series.add(item.getDate().toDate(), getEntryValue(item));
        }
    }

    protected void styleRenderer(XYMultipleSeriesRenderer renderer, XYSeriesRenderer seriesRenderer) {
        // Sizes are multiplied by screen density so they keep the same physical size across
        // screens. The title set here is set again by each refreshChart.
        float density = AppUtils.getDensity();
        renderer.setShowAxes(false);
        renderer.setShowGrid(true);
        renderer.setShowLabels(true);
        int[] margins = new int[]{(int)(20 * density), (int)(50 * density), (int)(15 * density), (int)(0 * density)};
        renderer.setMargins(margins);
        renderer.setAxisTitleTextSize(16 * density);
        renderer.setLabelsTextSize(15 * density);
        renderer.setPointSize(5 * density);
        renderer.setXLabelsAngle(-45);
        renderer.setYLabelsPadding(15 * density);
        renderer.setYTitle(getChartTitle());

        seriesRenderer.setFillPoints(true);
        seriesRenderer.setPointStyle(getPointStyle());
        seriesRenderer.setLineWidth(2 * density);
        seriesRenderer.setColor(getResources().getColor(getChartColorId()));
    }

    abstract protected double getEntryValue(Measurement item);
    abstract protected int getChartColorId();
    abstract protected PointStyle getPointStyle();
    abstract protected String getEventType();
    abstract protected String getChartTitle();
    abstract protected double getZoomInLimitY();
    abstract protected GraphicalView createChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer rendererConfig);

    @Override
    public void onResume() {
        super.onResume();
        ((AppWomanLogBaby)getActivity().getApplication()).logAdEvent("GRAPH_TAB");
    }

}
