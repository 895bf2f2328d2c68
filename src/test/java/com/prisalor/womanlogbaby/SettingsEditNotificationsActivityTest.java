/*
 * Tests the development-phase reminder under a fixed clock. The settings tab opens the reminder
 * screen, whose toggle, days-ahead picker and time button are set, and pausing that screen
 * schedules one alarm. The alarm is then fired through Ui and its notification tapped, which opens
 * the phase form, and the settings summary is checked for the chosen time. A second test shows
 * that pausing with the toggle off removes the alarm that the first pause had set.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.data.Baby;
import app.data.DevelopmentPhase;
import app.resources.SettingsFragment;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class SettingsEditNotificationsActivityTest {

  // The phase alarm's date is the birth date's plus whole months: a fixed today keeps month ends out.
  @Rule
  public final TestRule clock = TestBabies.clockAt(new DateTime(2026, 6, 17, 10, 0));

  /**
   * Read in setUp because each test runs in a new application.
   */
  Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
  }

  @Test
  public void phaseReminderIsSetAtTheChosenTimeAndOpensThePhase() {
    // Born a month and 12 days ago: in phase 2m2w, and 2m3w starts 2 days from now.
    DateTime birth = new DateTime().withTimeAtStartOfDay().minusDays(12).minusMonths(1);
    // Installing this baby makes it current, so the reminder screen works on it.
    Baby baby = TestBabies.installWith("Anna", birth);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Tab 4 is selected before getItem(4) is read, so the fragment is attached when its preference
    // is clicked.
    main.tabLayout.getTabAt(4).select();
    SettingsFragment settings = (SettingsFragment) main.adapter.getItem(4);
    settings.findPreference("settings_phase_notifications_enabled").performClick();
    Intent open = shadowOf(main).getNextStartedActivity();

    ActivityController<SettingsEditNotificationsActivity> controller =
        Robolectric.buildActivity(SettingsEditNotificationsActivity.class, open).setup();
    SettingsEditNotificationsActivity screen = controller.get();
    // All three values are set before the pause, and the alarm is read only after the pause.
    screen.receiveToggle.setChecked(true);
    // One day ahead of the phase start.
    screen.daysPicker.setValue(1);
    Ui.pickTime(screen, R.id.notification_time_button, 7, 30);
    controller.pause();

    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
    // Worked trace: birth is today minus 12 days minus 1 month, so birth + 1 month + 14 days is 2
    // days from now, when 2m3w starts. One day earlier is tomorrow, at 7:30.
    DateTime expected = birth.plusMonths(1).plusDays(14).minusDays(1).withTime(7, 30, 0, 0);
    assertEquals(expected.getMillis(), alarm.triggerAtTime);

    // The alarm fires: the service posts the notification, and a tap on it opens the phase form
    // on the coming phase.
    Intent form = Ui.tapNotificationOf(alarm);
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Firing the alarm posts exactly one notification.
    assertEquals(1, shadowOf(notifications).size());
    DevelopmentFormActivity formActivity = Robolectric.buildActivity(DevelopmentFormActivity.class, form).setup().get();
    // The form opens on the coming phase, 2m3w, not on the current 2m2w.
    assertEquals(new DevelopmentPhase("2m3w").getTitle(), formActivity.phaseTitle.getText().toString());

    // The settings summary follows the saved values.
    settings.onResume();
    assertTrue(settings.findPreference("settings_phase_notifications_enabled").getSummary().toString().contains("7:30"));
  }

  @Test
  public void turningRemindersOffLeavesNoPhaseAlarm() {
    TestBabies.installWith("Anna", 2);
    ActivityController<SettingsEditNotificationsActivity> controller =
        Robolectric.buildActivity(SettingsEditNotificationsActivity.class).setup();
    // With the toggle as it first loads, a pause leaves exactly one scheduled alarm.
    controller.pause().resume();
    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    controller.get().receiveToggle.setChecked(false);
    controller.pause();
    // Unchecking the toggle and pausing again cancels that alarm.
    assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
  }
}
