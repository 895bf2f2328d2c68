/*
 * Runs the day screen end to end under Robolectric, checking its list rows and the count the day's
 * calendar cell draws. Each test opens the day either straight by intent or through a tap on a
 * calendar cell, then works the type dialog, the entry editor and the value list through helpers
 * inherited from EntryScreens. roundTrip and saveEditAndDelete give every entry kind one path:
 * open the day from the calendar, add and fill an entry, save, check the calendar, reopen, change,
 * save, delete. The steps must run in that order, because each helper acts on the main, day and
 * editor controllers that the step before it left behind. alarmsAt reads the scheduled alarms so
 * the doctor test can follow a reminder as it moves and is removed.
 */
package com.prisalor.womanlogbaby;

import static com.prisalor.womanlogbaby.Ui.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.SubMenu;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.data.Baby;
import app.resources.IdResources;

import com.prisalor.womanlogbaby.model.Diaper;
import com.prisalor.womanlogbaby.model.DiaperType;
import com.prisalor.womanlogbaby.model.Doctor;
import com.prisalor.womanlogbaby.model.Sleep;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;
import com.prisalor.womanlogbaby.views.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/**
 * The day screen as the calendar opens it: entries of every kind are added, listed, shown on the
 * calendar, edited and deleted through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DayActivityTest extends EntryScreens {

    /** Adds, lists, shows on the calendar, edits and deletes one entry of the kind. */
    void roundTrip(String code, Runnable fill, String added, Runnable change, String changed) {
        // The day must be opened through the calendar, not with openDay, because only this sets
        // main and cell, which backToCalendar and reopenDay need later.
        openDayFromCalendar(today);
        add(code);
        fill.run();
        // Both helpers share the editor controller, so fill must already have set every required
        // value before the save inside this call.
        saveEditAndDelete(added, change, changed);
    }

    /** Saves the entry open in the editor, then checks, edits and deletes it from the day screen. */
    void saveEditAndDelete(String added, Runnable change, String changed) {
        // save asserts that the editor finished, so a value the editor rejects fails here rather
        // than at the row check.
        save();
        assertEquals(1, list().getAdapter().getCount());
        assertTrue(row(0), row(0).contains(added));
        // backToCalendar destroys this day screen and counts what the cell draws, so 1 shows the
        // saved entry has reached the calendar as well.
        assertEquals(1, backToCalendar());

        // The edit is done in a new day screen opened from the same cell, because the one that
        // held the entry was destroyed when going back to the calendar.
        reopenDay();
        openRow(0);
        change.run();
        save();
        assertEquals(1, list().getAdapter().getCount());
        // A count of 1 after the change shows the edit replaced the entry rather than adding a
        // second one.
        assertTrue(row(0), row(0).contains(changed));

        openRow(0);
        delete();
        assertEquals(0, list().getAdapter().getCount());
        // After the delete both the list and the calendar cell are empty again.
        assertEquals(0, backToCalendar());
    }

    /**
     * Keeps only the alarms whose trigger time equals the given instant to the millisecond, so a
     * test can check that the old time has none and the new time has one.
     */
    static List<ScheduledAlarm> alarmsAt(DateTime time) {
        // The shadow of the application's AlarmManager collects every alarm set during the test,
        // including ones from earlier saves.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> at = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == time.getMillis()) at.add(alarm);
        }
        return at;
    }

    // ---- the day screen ----

    @Test
    public void previousAndNextDaysShowTheirOwnEntries() {
        // Yesterday at 09:00 gets a weight of 4100 g; today's list must stay empty, so the entry
        // only shows when the screen moves back a day.
        TestBabies.weigh(baby, today.minusDays(1).withHourOfDay(9), 4100);
        openDay(today);
        assertEquals(0, list().getAdapter().getCount());

        NavigationView navigation = day.get().findViewById(IdResources.navigation_view);
        navigation.previousButton.performClick();
        // The navigation title prints the day in the long date style, so this checks that the
        // screen really moved to yesterday.
        assertEquals(DateTimeFormat.forStyle("L-").print(today.minusDays(1)), navigation.getTitleText());
        // 4100 g is shown as whole kilograms and the remaining grams: "4kg 100g".
        assertEquals("4kg 100g", row(0));
        navigation.nextButton.performClick();
        // Moving forward again brings back today's empty list, so each day loads only its own
        // entries.
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void futureDayAsksBeforeAdding() {
        // Two days ahead is a future day, which makes the editor wait behind a confirmation.
        openDay(today.plusDays(2));
        // No type dialog is shown before the menu is used; tapKind opens it below.
        assertNull(day.get().getSupportFragmentManager().findFragmentByTag("parameterTypeSelectDialog"));

        tapKind("weight");
        // No editor has started after the kind is picked; only the positive button of the
        // confirmation dialog goes on.
        assertNull(shadowOf(day.get()).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The editor starts only after the main looper runs the tasks posted by the button click.
        idle();
        startEditor(shadowOf(day.get()).getNextStartedActivity());
        save();
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void singleLineEntriesAreGroupedAndPicked() {
        // Two naps, 09:00–10:00 and 14:00–15:00, are stored directly through the model, without
        // the editor.
        for (int hour : new int[] {9, 14}) {
            Sleep nap = (Sleep) stored("sleep", today.withHourOfDay(hour));
            nap.setTimeTo(today.withHourOfDay(hour + 1));
            nap.insert();
        }
        // A diaper at 08:00 gives a second kind, so the list shows one row per kind and not one
        // per entry.
        Diaper diaper = (Diaper) stored("diaper", today.withHourOfDay(8));
        diaper.setSubtype(new DiaperType("pee"));
        diaper.insert();
        openDay(today);
        // Three stored entries make two rows, because the two naps share one row that holds both
        // start times.
        assertEquals(2, list().getAdapter().getCount());
        assertTrue(row(1), row(1).contains(time(9, 0)) && row(1).contains(time(14, 0)));

        ListView list = list();
        // Tapping a grouped row first asks which of its entries to open.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        // Index 1 is the second nap; its end time of 15:00 in the editor shows that this nap is
        // the one opened.
        chooseSubtype(1);
        startEditor(shadowOf(day.get()).getNextStartedActivity());
        assertEquals(time(15, 0), buttonValue(IdResources.time_to_button));
    }

    @Test
    public void birthdayIsListedButOpensNothing() {
        // Born whole months ago on today's day of the month (no month end cuts it short): today
        // is a monthly birthday.
        int months = 2;
        while (today.minusMonths(months).getDayOfMonth() != today.getDayOfMonth()) months++;
        // The loop before this line makes sure the day of the month survives: if today is the 31st
        // and two months ago has only 30 days, minusMonths clamps to the 30th, so months grows
        // until a month with a 31st is found.
        baby.setBirthDate(today.minusMonths(months));
        baby.update();
        openDay(today);
        // The only row is the birthday; the test adds no other entry.
        assertEquals(1, list().getAdapter().getCount());
        ListView list = list();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        // A tap on the birthday row starts no activity.
        assertNull(shadowOf(day.get()).getNextStartedActivity());
    }

    @Test
    public void babyPickerShowsTheOtherBabysDay() {
        // noBirthdayToday keeps Ben's day free of a birthday row, so his list holds only the
        // diaper stored below.
        Baby ben = noBirthdayToday(TestBabies.add("Ben", 2));
        Diaper diaper = (Diaper) TestBabies.entry(ben, "diaper", today.withHourOfDay(8));
        diaper.setSubtype(new DiaperType("poop"));
        diaper.insert();
        openDay(today);
        // The screen opens on the current default baby, whose day is empty; Ben's diaper is not
        // shown yet.
        assertEquals(0, list().getAdapter().getCount());

        Menu menu = ((Toolbar) day.get().findViewById(IdResources.toolbar)).getMenu();
        // Running the action fills the sub-menu that lists the babies.
        assertTrue(menu.performIdentifierAction(R.id.action_select_baby, 0));
        SubMenu babies = menu.findItem(R.id.action_select_baby).getSubMenu();
        assertTrue(babies.getItem(1).getTitle().toString().startsWith("Ben"));
        // Picking Ben makes him the default baby, and the title and list reload for him.
        babies.performIdentifierAction(babies.getItem(1).getItemId(), 0);
        idle();
        assertEquals(ben, Baby.getDefault());
        assertEquals("Ben", day.get().getSupportActionBar().getTitle());
        // The row now shows Ben's diaper with its type "Poop".
        assertTrue(row(0), row(0).contains("Poop"));
    }

    // ---- one test per kind ----

    @Test
    public void doctorWithReminderSchedulesItsAlarm() {
        // The visit is three days ahead, so a reminder one or two days before it still falls in
        // the future.
        DateTime visit = today.plusDays(3);
        openDayFromCalendar(visit);
        add("doctor");
        chooseValue("Pediatrician");
        // The toggle turns the reminder on, which shows the picker for days before the visit and
        // the time button.
        click(IdResources.receive_notification_toggle_button);
        picker(IdResources.notification_days_picker, 1);
        pickTime(IdResources.notification_time_button, 10, 0);
        save();
        assertTrue(row(0), row(0).contains("Pediatrician"));
        // One day before the visit at 10:00 is where the alarm must be; for example, a visit on
        // the 13th gives an alarm on the 12th at 10:00.
        List<ScheduledAlarm> alarms = alarmsAt(visit.minusDays(1).withHourOfDay(10));
        assertEquals(1, alarms.size());
        // The alarm fires: a tap on its notification opens the entry in the editor.
        ActivityController<EditParameterActivity> reopened =
                Robolectric.buildActivity(EditParameterActivity.class, Ui.tapNotificationOf(alarms.get(0))).setup();
        // The editor opened from the notification loads the same doctor entry, because its value
        // is the one chosen before.
        assertEquals("Pediatrician", ((Doctor) reopened.get().parameter).getValueType().getValue());
        // The editor is torn down here so it does not stay open while the day and calendar screens
        // are checked.
        reopened.pause().stop().destroy();
        assertEquals(1, backToCalendar());

        reopenDay();
        openRow(0);
        // The reopened entry keeps its reminder of one day before.
        assertEquals(1, pickerValue(IdResources.notification_days_picker));
        picker(IdResources.notification_days_picker, 2);
        save();
        // Changing the reminder to two days before takes away the alarm at the old time and sets
        // one at the new time.
        assertEquals(0, alarmsAt(visit.minusDays(1).withHourOfDay(10)).size());
        assertEquals(1, alarmsAt(visit.minusDays(2).withHourOfDay(10)).size());

        openRow(0);
        delete();
        assertEquals(0, list().getAdapter().getCount());
        // Deleting the entry removes its alarm as well.
        assertEquals(0, alarmsAt(visit.minusDays(2).withHourOfDay(10)).size());
    }

    @Test
    public void photo() throws Exception {
        // The photos tab of the pro edition opens the editor so (PhotosFragment, action_new).
        openDayFromCalendar(today);
        // The intent carries the kind code, the current time and the baby id under the editor's
        // own extra keys.
        startEditor(new Intent(RuntimeEnvironment.getApplication(), EditParameterActivity.class)
                .putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode", "photo")
                .putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterDateTime", new DateTime().getMillis())
                .putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.babyId", baby.getId()));
        // A camera must be installed before the snap button is clicked, so that the picture step
        // has something to answer it.
        TestBabies.installCamera();
        type(IdResources.photo_title, "At the park");
        clickSave();
        // A photo with a title but no picture is refused: the editor stays open.
        assertFalse("saved without a picture", editor.get().isFinishing());
        click(IdResources.snap_picture_button);
        // takePicture supplies a 40 × 30 image to the editor as the camera's result; after that
        // the save succeeds.
        TestBabies.takePicture(editor.get(), 40, 30);
        saveEditAndDelete("At the park", () -> type(IdResources.photo_title, "Park"), "Park");
    }

    @Test
    public void diaper() {
        // A diaper row shows its type, Poop, and after the change Pee.
        roundTrip("diaper", () -> click(IdResources.radio_poop), "Poop",
                () -> click(IdResources.radio_pee), "Pee");
    }

    @Test
    public void height() {
        // The height picker's whole number is shown in centimetres: 55 becomes "55cm".
        roundTrip("height", () -> picker(IdResources.int_picker, 55), "55cm",
                () -> picker(IdResources.int_picker, 56), "56cm");
    }

    @Test
    public void temperature() {
        // The whole and decimal pickers together make one reading: 37 and 2 show as "37.2", and
        // changing the decimal to 5 gives "37.5".
        roundTrip("temperature", () -> { pickTime(IdResources.time_button, 8, 30); picker(IdResources.int_picker, 37); picker(IdResources.decimal_picker, 2); }, "37.2",
                () -> picker(IdResources.decimal_picker, 5), "37.5");
    }

    @Test
    public void sleep() {
        // A sleep from 13:00 to 14:30 shows its length as "(01:30)"; moving the end to 15:00 gives
        // "(02:00)".
        roundTrip("sleep", () -> { pickTime(IdResources.time_button, 13, 0); pickTime(IdResources.time_to_button, 14, 30); }, "(01:30)",
                () -> pickTime(IdResources.time_to_button, 15, 0), "(02:00)");
    }

    @Test
    public void feeding() {
        // The comment is shown in brackets after the food, and it stays when only the food is
        // changed.
        roundTrip("feeding", () -> { chooseValue("Apple puree"); type(IdResources.comment_edit_text, "half a jar"); }, "Apple puree (half a jar)",
                () -> chooseValue("Rice"), "Rice (half a jar)");
    }

    @Test
    public void bottle() {
        // A bottle row puts the volume in ml before the formula's name, and follows a changed
        // volume.
        roundTrip("bottle", () -> { chooseValue("Formula"); type(IdResources.volume_text, "120"); }, "120 ml. Formula",
                () -> type(IdResources.volume_text, "150"), "150 ml. Formula");
    }

    @Test
    public void achievement() {
        roundTrip("achievement", () -> chooseValue("First smile"), "First smile",
                () -> chooseValue("Rolls over"), "Rolls over");
    }

    @Test
    public void bath() {
        // A bath row shows only its time, so the expected text is built with the same short time
        // format the row uses.
        roundTrip("bath", () -> pickTime(IdResources.time_button, 19, 0), time(19, 0),
                () -> pickTime(IdResources.time_button, 20, 0), time(20, 0));
    }

    @Test
    public void mood() {
        // A new mood opens its subtype chooser at once; to change it, a tap on the first child of
        // the editor's parameter view opens the chooser again.
        roundTrip("mood", () -> chooseSubtype(0), "Angry",
                () -> { ((ViewGroup) editor.get().findViewById(IdResources.parameter_view)).getChildAt(0).performClick(); idle(); chooseSubtype(1); }, "Anxious");
    }

    @Test
    public void symptom() {
        // The strength buttons change the words in brackets: strong shows as Severe and weak as
        // Mild.
        roundTrip("symptom", () -> { chooseSubtype(0); click(IdResources.radio_strong); }, "Colic (Severe)",
                () -> click(IdResources.radio_weak), "Colic (Mild)");
    }

    @Test
    public void diary() {
        roundTrip("diary", () -> type(IdResources.comment_edit_text, "First trip to the park"), "First trip to the park",
                () -> type(IdResources.comment_edit_text, "Park with grandma"), "Park with grandma");
    }

    @Test
    public void weight() {
        // The decimal picker counts tens of grams: 4 and 30 give 4 kg 300 g, and only the kilogram
        // picker changes in the edit.
        roundTrip("weight", () -> { picker(IdResources.kg_lb_picker, 4); picker(IdResources.decimal_picker, 30); }, "4kg 300g",
                () -> picker(IdResources.kg_lb_picker, 5), "5kg 300g");
    }
}
