/*
 * Drives the app's entry screens as a user does. It holds the controllers of the main, day, editor
 * and value screens that the subclasses' tests pass between. setUp installs a baby whose birthday
 * is moved off today. A day must be opened first, with openDayFromCalendar or openDay, before add
 * or openRow opens the editor. The editor helpers then act on that editor until save or delete
 * closes it and restarts the day screen. Going back to the calendar and reopening the day work
 * only after openDayFromCalendar, which alone stores the main screen and the day's cell.
 */
package com.prisalor.womanlogbaby;

import static com.prisalor.womanlogbaby.Ui.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.data.Baby;
import app.data.Measurement;
import app.data.ParameterType;
import app.parameters.ParameterTypeDialog;
import app.resources.CalendarFragment;
import app.resources.IdResources;

import com.prisalor.womanlogbaby.parameters.EditParameterActivity;
import com.prisalor.womanlogbaby.parameters.ValueTypeListActivity;
import com.prisalor.womanlogbaby.views.DayCellView;
import com.prisalor.womanlogbaby.views.TwoLabelButtonView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the day screen, the entry editor and the value list as a user does: a baby, the day
 * screen opened as the calendar opens it, and helpers for the clicks on each screen.
 */
public abstract class EntryScreens {

    Baby baby;
    /**
     * Midnight today, so today.withHourOfDay(9) is exactly 09:00, and it equals the millisecond
     * value the calendar's intent carries.
     */
    DateTime today = new DateTime().withTimeAtStartOfDay();
    /**
     * Set only by openDayFromCalendar; reopenDay and backToCalendar need it.
     */
    ActivityController<MainActivity> main;
    DayCellView cell;
    /**
     * Replaced by each openDay, openDayFromCalendar or reopenDay; the helpers act on the latest
     * one.
     */
    ActivityController<DayActivity> day;
    ActivityController<EditParameterActivity> editor;
    /**
     * Set by openValues and read back by chooseValue, so the result goes to the request that
     * opened the list.
     */
    ShadowActivity.IntentForResult valuesRequest;

    @Before
    public void setUp() {
        baby = noBirthdayToday(TestBabies.installWith("Anna", 2));
    }

    /** Moves the birth date off today's month day, so the day lists only what a test adds. */
    static Baby noBirthdayToday(Baby b) {
        // Three days earlier moves the monthly birthday off today's day of the month, so no
        // birthday row joins the day's list.
        b.setBirthDate(b.getBirthDate().minusDays(3));
        b.update();
        return b;
    }

    // ---- screens ----

    /** Opens the main screen and, by a tap on the day's cell of its calendar, the day screen. */
    void openDayFromCalendar(DateTime date) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment) {
                // Every cell is tapped in turn, and each started intent is checked until one
                // carries exactly the wanted day.
                for (DayCellView c : cells(f.getView(), new java.util.ArrayList<>())) {
                    c.performClick();
                    Intent opened = shadowOf(main.get()).getNextStartedActivity();
                    // The day must be a start of day like today, since the extra holds the cell's
                    // day in milliseconds and is compared exactly.
                    if (opened.getLongExtra("lv.happymoments.drinkcontrol.initialDateForDayActivity", 0) == date.getMillis()) {
                        cell = c;
                        // The main screen is only stopped, not destroyed, so backToCalendar can
                        // restart it and read the same cell again.
                        main.pause().stop();
                        day = Robolectric.buildActivity(DayActivity.class, opened).setup();
                        idle();
                        return;
                    }
                }
            }
        }
        // Fails when no cell on the calendar matches the date, for example a day outside the month
        // being shown.
        throw new AssertionError("no calendar cell for " + date);
    }

    /** Taps the day's calendar cell again. */
    void reopenDay() {
        // Taps the cell stored by openDayFromCalendar, so the tap uses the same calendar view as
        // before.
        cell.performClick();
        main.pause().stop();
        day = Robolectric.buildActivity(DayActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        idle();
    }

    /** Goes up from the day screen to the calendar and counts what the day's cell draws. */
    int backToCalendar() {
        assertTrue(day.get().onSupportNavigateUp());
        day.pause().stop().destroy();
        // Restarting the main screen redraws the calendar, so the cell shows the entries as they
        // are now.
        main.restart().start().resume();
        idle();
        // The count starts at -1, so one child in the cell's rows is not counted; for example,
        // rows holding one child in total give 0.
        int entries = -1;
        for (ViewGroup row : cell.rows) entries += row.getChildCount();
        return entries;
    }

    /**
     * Walks the view tree depth first and collects the cells in layout order.
     */
    static java.util.List<DayCellView> cells(View v, java.util.List<DayCellView> out) {
        if (v instanceof DayCellView) {
            out.add((DayCellView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) cells(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Opens the day screen with the calendar's intent for the given day. */
    void openDay(DateTime date) {
        // Uses the same extra key as the calendar, but leaves main and cell unset.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayActivity.class)
                .putExtra("lv.happymoments.drinkcontrol.initialDateForDayActivity", date.getMillis());
        day = Robolectric.buildActivity(DayActivity.class, intent).setup();
        idle();
    }

    ParameterTypeDialog typeDialog() {
        shadowOf(day.get()).clickMenuItem(IdResources.action_new_parameter);
        idle();
        // The dialog is found by its fragment tag once the looper has shown it.
        return (ParameterTypeDialog) day.get().getSupportFragmentManager().findFragmentByTag("parameterTypeSelectDialog");
    }

    static GridView grid(Dialog dialog) {
        return Ui.find(dialog.getWindow().getDecorView(), GridView.class);
    }

    /** Taps the kind in the type dialog, as the free edition offers it. */
    void tapKind(String code) {
        GridView grid = grid(typeDialog().getDialog());
        int i = position(grid, code);
        // The item click is performed with the adapter's view for that position, as a tap on it
        // would be.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        idle();
    }

    static int position(GridView grid, String code) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ParameterType) grid.getAdapter().getItem(i)).getCode().equals(code)) return i;
        }
        // Fails when the grid does not offer the kind.
        throw new AssertionError("kind not offered: " + code);
    }

    /** A new entry of the baby, made through the model; the test stores it. */
    Measurement stored(String code, DateTime at) {
        return TestBabies.entry(baby, code, at);
    }

    /** Adds an entry of the kind from the day screen; pro-only kinds begin behind the edition check. */
    EditParameterActivity add(String code) {
        ParameterType type = new ParameterType(code);
        if (type.isProOnly()) {
            // Pro-only kinds go to the day screen's handler together with the dialog typeDialog
            // opened, instead of a tap on the grid.
            day.get().onParameterTypeSelected(typeDialog(), type);
            idle();
        } else {
            tapKind(code);
        }
        // The editor is taken from the day screen's next started activity, so an earlier intent
        // not yet taken would be picked up instead.
        return startEditor(shadowOf(day.get()).getNextStartedActivity());
    }

    EditParameterActivity startEditor(Intent intent) {
        // Asserts the started activity is the editor, then stops the day screen so backToDay can
        // restart it.
        assertEquals(EditParameterActivity.class.getName(), intent.getComponent().getClassName());
        day.pause().stop();
        editor = Robolectric.buildActivity(EditParameterActivity.class, intent).setup();
        idle();
        return editor.get();
    }

    /** Saves in the editor and comes back to the day screen. */
    void save() {
        clickSave();
        backToDay();
    }

    void clickSave() {
        // The save must be handled by the menu; whether the editor finished is checked apart from
        // this, since tests of refused saves call it alone.
        assertTrue(shadowOf(editor.get()).clickMenuItem(IdResources.action_save));
    }

    void backToDay() {
        // The editor keeps running when a save is refused, which fails here with this message.
        assertTrue("editor still open", editor.get().isFinishing());
        editor.pause().stop().destroy();
        // Restarting the day screen reloads its list with what the editor stored.
        day.restart().start().resume();
        idle();
    }

    ListView list() {
        return day.get().findViewById(IdResources.parameter_list);
    }

    String row(int i) {
        ListView list = list();
        // A new row view is built on each call, so it reflects the data and unit settings at the
        // time of the call.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(IdResources.parameter_text)).getText().toString();
    }

    EditParameterActivity openRow(int i) {
        ListView list = list();
        // Opens the editor straight away; a grouped row would first show a chooser, which is why
        // the grouped-row test clicks the row itself.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
        return startEditor(shadowOf(day.get()).getNextStartedActivity());
    }

    void delete() {
        View remove = editor.get().findViewById(IdResources.remove_button);
        // The delete button shows only for a stored entry.
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        backToDay();
    }

    /** Sets a time through the button's time picker. */
    void pickTime(int buttonId, int hour, int minute) {
        Ui.pickTime(editor.get(), buttonId, hour, minute);
    }

    void press(int buttonId) {
        Ui.press(editor.get(), buttonId);
    }

    String buttonValue(int buttonId) {
        return ((TwoLabelButtonView) editor.get().findViewById(buttonId)).getValue();
    }

    void type(int id, String text) {
        ((EditText) editor.get().findViewById(id)).setText(text);
    }

    void click(int id) {
        editor.get().findViewById(id).performClick();
    }

    static String time(int hour, int minute) {
        // Uses the short time style, so the text matches how rows print times in the current
        // locale.
        return DateTimeFormat.forStyle("-S").print(new DateTime().withTime(hour, minute, 0, 0));
    }

    void picker(int id, int value) {
        ((android.widget.NumberPicker) editor.get().findViewById(id)).setValue(value);
    }

    int pickerValue(int id) {
        return ((android.widget.NumberPicker) editor.get().findViewById(id)).getValue();
    }

    /** Opens the value list (meals, medicines, ...) from the editor's value button. */
    ActivityController<ValueTypeListActivity> openValues() {
        press(IdResources.pvt_selection_button);
        // The value list is opened for a result; valuesRequest keeps that request so the answer
        // can be sent back to the editor.
        valuesRequest = shadowOf(editor.get()).getNextStartedActivityForResult();
        ActivityController<ValueTypeListActivity> values =
                Robolectric.buildActivity(ValueTypeListActivity.class, valuesRequest.intent).setup();
        idle();
        return values;
    }

    /** Picks the value (meal, medicine, ...) in the value list, adding it there when it is new. */
    void chooseValue(String value) {
        ActivityController<ValueTypeListActivity> values = openValues();
        ListView items = values.get().findViewById(IdResources.list_view);
        int index = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The loop does not stop at the first match, so if a value appears twice the last one
            // is picked.
            if (items.getAdapter().getItem(i).equals(value)) index = i;
        }
        if (index >= 0) {
            // getChildAt needs the item to be laid out on screen, so the value must be among the
            // visible rows.
            items.performItemClick(items.getChildAt(index), index, index);
        } else {
            DialogFragment dialog = (DialogFragment) values.get().getSupportFragmentManager().findFragmentByTag("stringDialog");
            // The dialog for a new value is used if it is already showing; otherwise the new-item
            // menu opens it.
            if (dialog == null) {
                assertTrue(shadowOf(values.get()).clickMenuItem(IdResources.action_new_item));
                idle();
                dialog = (DialogFragment) values.get().getSupportFragmentManager().findFragmentByTag("stringDialog");
            }
            ((EditText) dialog.getDialog().findViewById(IdResources.string_value)).setText(value);
            Ui.ok(values.get(), "stringDialog");
        }
        idle();
        // Picking or adding a value finishes the list.
        assertTrue(values.get().isFinishing());
        // The list's result code goes to the editor's result handling with no data.
        shadowOf(editor.get()).receiveResult(valuesRequest.intent, shadowOf(values.get()).getResultCode(), null);
        values.pause().stop().destroy();
        idle();
    }

    /** Chooses the subtype (mood, symptom) in the chooser that a new entry opens. */
    void chooseSubtype(int index) {
        // The chooser is the latest dialog, so it must be read before any other dialog opens.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        idle();
    }
}
