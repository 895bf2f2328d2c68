/*
 * Robolectric tests of two database-backed notification rules: which doctor visits get a scheduled
 * reminder, and that notification defaults are written only once, so they never overwrite the
 * user's change. Both tests work on the app's own database through AppWomanLogBaby and the
 * MeasurementTest helpers.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.SettingsPrefs;

import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.model.Doctor;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationAlarmTest {

  @Test
  public void doctorAlarmsComeForVisitsWithAReminderFromTodayOn() {
    Baby baby = MeasurementTest.saveBaby("Ann");
    DateTime today = new DateTime().withTimeAtStartOfDay();
    Doctor later = null;
    // Offsets -1, 0 and 2 set reminders at 8:00 yesterday, today and two days on, each a day
    // before its visit. Only the last two should be scheduled, and later ends on the day-2 visit.
    for (int days : new int[] {-1, 0, 2}) {
      Doctor visit = new Doctor();
      visit.setBabyId(baby.getId());
      visit.setDateTime(today.plusDays(days + 1));
      MeasurementTest.fill(visit, 1);
      visit.setNotificationTime(today.plusDays(days).plusHours(8));
      assertTrue(visit.insert());
      later = visit;
    }
    Doctor none = new Doctor();
    none.setBabyId(baby.getId());
    none.setDateTime(today.plusDays(3));
    MeasurementTest.fill(none, 2);
    // A visit with no reminder time must give no alarm, even though its date lies ahead.
    none.setNotificationTime(null);
    assertTrue(none.insert());
    ArrayList doctors = NotificationAlarm.scheduleDoctorAlarms();
    assertEquals(2, doctors.size());
    // The day-2 reminder is expected second, after today's, with the visit's own notification
    // time.
    assertEquals(later, ((NotificationAlarm) doctors.get(1)).getDoctor());
    assertEquals(later.getNotificationTime(), ((NotificationAlarm) doctors.get(1)).getTime());
  }

  @Test
  public void notificationDefaultsAreSetOnceAndKeepTheUsersChoice() {
    AppWomanLogBaby.getDatabase();
    assertTrue(SettingsPrefs.getBoolean("settings_phase_notifications_enabled"));
    SettingsPrefs.setBoolean("settings_phase_notifications_enabled", false);
    // Reopening runs the database setup again, and the flag staying false shows the default is not
    // rewritten.
    AppWomanLogBaby.closeDatabase();
    AppWomanLogBaby.getDatabase();
    assertEquals(false, SettingsPrefs.getBoolean("settings_phase_notifications_enabled"));
  }
}
