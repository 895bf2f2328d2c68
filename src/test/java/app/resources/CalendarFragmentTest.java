/*
 * Robolectric tests of the month calendar on the main screen: reloading after an entry is saved
 * while the screen is stopped, dropping a load that ends after destroy, moving by month, and
 * following the week-start setting. cell() reaches a day by walking the month layout's rows, and
 * cellIndex() assumes Monday-first weeks unless a test changes the setting.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.data.Baby;
import app.util.AppUtils;
import app.util.SettingsPrefs;

import com.prisalor.womanlogbaby.MainActivity;
import com.prisalor.womanlogbaby.TestBabies;
import com.prisalor.womanlogbaby.Ui;
import com.prisalor.womanlogbaby.views.DayCellView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalendarFragmentTest {

    /**
     * Start of the current month, taken when the test object is made; every test places its
     * entries relative to it.
     */
    private final DateTime monthStart = AppUtils.startOfMonth(DateTime.now());

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work, such as the first calendar load, before the test reads any view.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static DayCellView cell(MainActivity main, int index) {
        LinearLayout month = main.findViewById(IdResources.month_layout);
        // Week rows alternate with spacer views, and so do the cells in a row.
        LinearLayout week = (LinearLayout) month.getChildAt(index / 7 * 2);
        return (DayCellView) week.getChildAt(index % 7 * 2);
    }

    /** The cell of a day of this month, with weeks from Monday (the default). */
    private int cellIndex(DateTime day) {
        // The first cell is the Monday of the week holding day 1. If the month starts on a
        // Wednesday (3), day 10 lands at 2 + 9 = 11, which cell() finds in row 11 / 7 = 1, column
        // 11 % 7 = 4.
        return monthStart.getDayOfWeek() - 1 + day.getDayOfMonth() - 1;
    }

    @Test
    public void anEntryAddedElsewhereShowsOnReturn() {
        Baby anna = TestBabies.installWith("Anna", monthStart.minusMonths(1));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        DayCellView day10 = cell(controller.get(), cellIndex(monthStart.plusDays(9)));
        assertEquals(1, day10.rows[0].getChildCount());
        // As the day screen does it: the main screen stops, an entry is saved, the main screen comes
        // back; the second time as well.
        controller.pause().stop().restart().start().resume();
        controller.pause().stop();
        // Saved while the activity is stopped, so only the restart that follows can bring it onto
        // the screen.
        TestBabies.weigh(anna, monthStart.plusDays(9).withHourOfDay(10), 4200);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();
        int views = 0;
        for (LinearLayout row : day10.rows) {
            views += row.getChildCount();
        }
        // The new weight adds one view to the day, counted across all of its rows.
        assertEquals(2, views);
    }

    @Test
    public void aLoadThatEndsAfterTheScreenIsClosedIsDropped() {
        TestBabies.installWith("Anna", monthStart.minusMonths(1));
        List<Runnable> loads = new ArrayList<>();
        // AsyncTasks are collected instead of run, so the test decides when the calendar load
        // ends.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();
        assertEquals(1, loads.size());
        // The load ends only after destroy; the test passes if its result is dropped without
        // throwing.
        loads.get(0).run();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void previousAndNextMoveByAMonth() {
        TestBabies.installWith("Anna", monthStart.minusMonths(1));
        MainActivity main = start();
        CalendarFragment calendar = (CalendarFragment) main.adapter.getItem(0);
        Ui.click(main.findViewById(IdResources.previous_button));
        assertEquals(monthStart.minusMonths(1), calendar.visibleMonth);
        Ui.click(main.findViewById(IdResources.next_button));
        Ui.click(main.findViewById(IdResources.next_button));
        // One tap on previous moves back exactly one month; two taps on next then land one month
        // after the current one.
        assertEquals(monthStart.plusMonths(1), calendar.visibleMonth);
        TextView title = main.findViewById(IdResources.title_text_view);
        assertTrue(title.getText().toString().contains(String.valueOf(monthStart.plusMonths(1).getYear())));
    }

    @Test
    public void theWeekStartsOnTheDaySet() {
        TestBabies.installWith("Anna", monthStart.minusMonths(1));
        SettingsPrefs.setString("settings_week_starts_on", "7");
        MainActivity main = start();
        LinearLayout weekdays = main.findViewById(IdResources.weekdays_layout);
        // getDayOfWeek() % 7 is 0 for Sunday and 1 to 6 for Monday to Saturday, so this steps back
        // to the Sunday on or before the month start. A month starting on Wednesday gives the
        // Sunday three days earlier, which must fill the first cell.
        DateTime sunday = monthStart.minusDays(monthStart.getDayOfWeek() % 7);
        assertEquals(sunday.dayOfWeek().getAsShortText(), ((TextView) weekdays.getChildAt(0)).getText().toString());
        assertEquals(String.valueOf(sunday.getDayOfMonth()), cell(main, 0).dateText.getText().toString());
    }
}
