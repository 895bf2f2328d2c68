/*
 * Robolectric tests of the Graphs tab, run with native graphics so the charts really render.
 * openGraphs starts the main activity and taps the Graphs page; showTab then taps one graph tab
 * and finds its GraphFragment by the tab host's current tag. The assertions read each chart's
 * first XYSeries, its no-data text, and how many pixels of the series colour appear in a picture
 * of the screen. setUp installs the baby; each test makes its entries before the activity starts,
 * and the unit test later changes a setting through the Settings page.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import androidx.preference.ListPreference;

import com.prisalor.womanlogbaby.MainActivity;
import com.prisalor.womanlogbaby.TestBabies;
import com.prisalor.womanlogbaby.Ui;
import com.prisalor.womanlogbaby.model.Diaper;
import com.prisalor.womanlogbaby.model.DiaperType;
import com.prisalor.womanlogbaby.model.Height;
import com.prisalor.womanlogbaby.model.TimeIntervalParameter;
import com.prisalor.womanlogbaby.model.ValueTypedParameter;

import app.data.Baby;
import app.data.ParameterType;
import app.data.ValueType;
import app.util.AppUtils;

import org.achartengine.model.XYSeries;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.TreeMap;

/**
 * The Graphs tab of the main screen, with entries made for the default baby on several days.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {GraphsFragmentTest.RealTabHost.class, GraphsFragmentTest.RealTabSpec.class})
public class GraphsFragmentTest {
    /** Robolectric's own TabHost and TabSpec shadows fake the tab row; these let the framework's code run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Empty like RealTabHost: naming it in @Config is what puts it in place.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // At 8:00, adding a few hours keeps an entry on the same day, and most expected points are
    // built from this day's start.
    private static final DateTime DAY = new DateTime(2024, 1, 8, 8, 0);
    // One day in milliseconds, the unit of the charts' time axis.
    private static final long D = 24 * 3600000L;
    private Baby baby;
    private MainActivity main;

    @Before
    public void setUp() {
        baby = TestBabies.installWith("Anna", DAY.minusDays(20));
    }

    // Saves an interval entry of the given type that starts at at and lasts the given number of
    // minutes.
    private void enterInterval(String code, DateTime at, int minutes) {
        TimeIntervalParameter p = (TimeIntervalParameter) TestBabies.entry(baby, code, at);
        p.setTimeTo(at.plusMinutes(minutes));
        p.insert();
    }

    private void enterAll() {
        // Weights go in as grams and the chart shows kilograms, so 3500 plots as 3.5.
        TestBabies.weigh(baby, DAY, 3500);
        TestBabies.weigh(baby, DAY.plusDays(3), 3700);
        TestBabies.weigh(baby, DAY.plusDays(6), 4100);
        for (int i = 0; i < 2; i++) {
            Height h = (Height) TestBabies.entry(baby, "height", DAY.plusDays(5 * i));
            h.setCentimeters(50 + 1.5f * i);
            h.insert();
        }
        // Sleep on DAY is 120 + 90 = 210 minutes, plotted as 3.5 hours; the next day's 240 minutes
        // plot as 4.
        enterInterval("sleep", DAY, 120);
        enterInterval("sleep", DAY.plusHours(4), 90);
        enterInterval("sleep", DAY.plusDays(1), 240);
        for (int i = 0; i < 4; i++) {
            // i / 3 puts the first three diapers on DAY and the fourth on the next day, which
            // gives the points 3 and 1.
            Diaper d = (Diaper) TestBabies.entry(baby, "diaper", DAY.plusDays(i / 3).plusHours(i));
            d.setSubtype(new DiaperType("pee"));
            d.insert();
        }
        // Feeding minutes add up per day: 20 + 15 = 35 on DAY, and 10 two days later.
        enterInterval("breastfeeding", DAY, 20);
        enterInterval("breastfeeding", DAY.plusHours(3), 15);
        enterInterval("breastfeeding", DAY.plusDays(2), 10);
        for (String name : new String[]{"Smiles", "Rolls over"}) {
            ValueType type = new ValueType();
            type.setType(new ParameterType("achievement"));
            type.setValue(name);
            type.insert();
            // Each achievement is dated by its name's length, so "Smiles" falls 6 days after DAY
            // and "Rolls over" 10 days after.
            ValueTypedParameter a = (ValueTypedParameter) TestBabies.entry(baby, "achievement", DAY.plusDays(name.length()));
            a.setValueType(type);
            a.insert();
        }
    }

    /** Starts the app and taps the Graphs tab. */
    private GraphsFragment openGraphs() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < main.adapter.getCount(); i++) {
            if (main.adapter.getItem(i) instanceof GraphsFragment) {
                main.tabLayout.getTabAt(i).view.performClick();
                Ui.idle();
                return (GraphsFragment) main.adapter.getItem(i);
            }
        }
        throw new AssertionError("no Graphs tab");
    }

    /** Taps the graph tab at the given place and returns its chart fragment. */
    private GraphFragment showTab(GraphsFragment graphs, int index) {
        graphs.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
        Ui.idle();
        return (GraphFragment) graphs.getChildFragmentManager().findFragmentByTag(graphs.tabHost.getCurrentTabTag());
    }

    /** Pixels of the chart's series colour inside the chart, in a picture of the whole screen. */
    private int seriesPixels(GraphFragment graph) {
        View decor = main.getWindow().getDecorView();
        // Draws the whole window into a bitmap, then counts only pixels that equal the chart
        // colour exactly and lie inside chartView's bounds in window coordinates.
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        int color = graph.getResources().getColor(graph.getChartColorId());
        int[] at = new int[2];
        graph.chartView.getLocationInWindow(at);
        int count = 0;
        for (int x = at[0]; x < at[0] + graph.chartView.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + graph.chartView.getHeight(); y++) {
                if (b.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void assertSeries(XYSeries s, double[][] points) {
        // X values must match exactly; y values only within 0.001, since unit conversions give
        // fractions.
        assertEquals(points.length, s.getItemCount());
        for (int i = 0; i < points.length; i++) {
            assertEquals(points[i][0], s.getX(i), 0);
            assertEquals(points[i][1], s.getY(i), 0.001);
        }
    }

    @Test
    public void eachGraphTabPlotsTheEntriesOfTheDefaultBaby() {
        enterAll();
        GraphsFragment graphs = openGraphs();
        long day = DAY.withTimeAtStartOfDay().getMillis();
        String[] tags = {"weight", "height", "diaper", "sleep", "breastfeeding", "achievement"};
        // Rows follow the order of tags. All points sit at the start of their day except the
        // achievements, which keep DAY's 8:00 time and count 1 and then 2.
        double[][][] expected = {
                {{day, 3.5}, {day + 3 * D, 3.7}, {day + 6 * D, 4.1}},
                {{day, 50}, {day + 5 * D, 51.5}},
                {{day, 3}, {day + D, 1}},
                {{day, 3.5}, {day + D, 4}},
                {{day, 35}, {day + 2 * D, 10}},
                {{DAY.plusDays(6).getMillis(), 1}, {DAY.plusDays(10).getMillis(), 2}},
        };
        int tabs = graphs.tabHost.getTabWidget().getTabCount();
        // Six tabs only when extended parameters are shown, otherwise four, and the loop then
        // checks just the first four tags.
        assertEquals(AppUtils.showsExtendedParameters() ? 6 : 4, tabs);
        for (int t = 0; t < tabs; t++) {
            GraphFragment graph = showTab(graphs, t);
            assertEquals(tags[t], graph.getTag());
            assertSeries(graph.dataset.getSeriesAt(0), expected[t]);
            assertEquals(View.GONE, graph.noDataText.getVisibility());
            // More than 30 coloured pixels shows the series was actually drawn, not only stored.
            assertTrue(tags[t] + " drawn", seriesPixels(graph) > 30);
        }
    }

    /** Taps the main screen's tab that holds a page of the given type. */
    private <T> T showPage(Class<T> type) {
        // Same search as openGraphs, for any page type, so the test can move between Settings and
        // Graphs.
        for (int i = 0; i < main.adapter.getCount(); i++) {
            if (type.isInstance(main.adapter.getItem(i))) {
                main.tabLayout.getTabAt(i).view.performClick();
                Ui.idle();
                return type.cast(main.adapter.getItem(i));
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void switchingTheWeightUnitReplotsTheWeights() {
        TestBabies.weigh(baby, DAY, 3500);
        TestBabies.weigh(baby, DAY.plusDays(2), 4000);
        GraphFragment weight = showTab(openGraphs(), 0);
        assertEquals(3.5, weight.dataset.getSeriesAt(0).getY(0), 0.001);

        ListPreference units = showPage(SettingsFragment.class).findPreference("settings_weight_units");
        // Set while Settings is on screen; going back to Graphs must replot the fragment already
        // held in weight.
        units.setValue("pound");
        showPage(GraphsFragment.class);
        XYSeries pounds = weight.dataset.getSeriesAt(0);
        // Grams divided by 453.59238 grams per pound, so 3500 g plots as about 7.716 lb.
        assertEquals(3500 / 453.59238, pounds.getY(0), 0.001);
        assertEquals(4000 / 453.59238, pounds.getY(1), 0.001);
        assertEquals("Weight, lb", weight.renderer.getYTitle());
    }

    @Test
    public void aBabyWithNoEntriesGetsTheNoDataText() {
        GraphsFragment graphs = openGraphs();
        for (int t = 0; t < graphs.tabHost.getTabWidget().getTabCount(); t++) {
            GraphFragment graph = showTab(graphs, t);
            assertEquals(0, graph.dataset.getSeriesAt(0).getItemCount());
            assertEquals(View.VISIBLE, graph.noDataText.getVisibility());
            assertEquals(0, seriesPixels(graph));
        }
    }

    private void drag(View view, float fromX, float toX) {
        // Down at fromX, a move to toX 50 ms later, and up 10 ms after that, all at half the
        // view's height, so the gesture is a level drag.
        long t = 0;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
        Ui.idle();
    }

    @Test
    public void panningABarChartRelabelsTheDaysOnlyWhenTheViewMovedEnough() {
        // One poop diaper a day for 30 days gives the bar chart more days than fit in view.
        for (int i = 0; i < 30; i++) {
            Diaper d = (Diaper) TestBabies.entry(baby, "diaper", DAY.plusDays(i));
            d.setSubtype(new DiaperType("poop"));
            d.insert();
        }
        GraphFragment diaper = showTab(openGraphs(), 2);
        TreeMap<Double, String> labels = diaper.renderer.getXTextLabels();
        // 33 days in view: a label every 5 days, from the day the view starts in
        assertEquals(7, labels.size());
        // The view starts two days before DAY, and the first label is that day's midnight.
        assertEquals(DAY.minusDays(2).withTimeAtStartOfDay().getMillis(), labels.firstKey(), 0);
        assertEquals(5 * D, labels.higherKey(labels.firstKey()) - labels.firstKey(), 0);
        double first = labels.firstKey();

        // A 60-pixel drag leaves the first label where it was.
        drag(diaper.chartView, 400, 340);
        assertEquals(first, diaper.renderer.getXTextLabels().firstKey(), 0);

        // A 400-pixel leftward drag moves the view more than ten days later, and the labels
        // restart from the midnight of the new left edge.
        drag(diaper.chartView, 600, 200);
        double start = diaper.renderer.getXAxisMin();
        assertTrue(start > first + 10 * D);
        assertEquals(new DateTime((long) start).withTimeAtStartOfDay().getMillis(), diaper.renderer.getXTextLabels().firstKey(), 0);
    }
}
