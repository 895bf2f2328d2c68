/*
 * Tests when doctor reminders become alarms. setUp installs a baby and stores the doctor value,
 * and addDoctor inserts an appointment carrying a reminder time. One test schedules before the
 * scheduler's service binding has connected. The other checks that the boot broadcast queues a job
 * for WLBBootService whose work sets the alarms again.
 */
package com.prisalor.womanlogbaby.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import app.data.Baby;
import app.data.ParameterType;
import app.data.ValueType;

import com.prisalor.womanlogbaby.TestBabies;
import com.prisalor.womanlogbaby.model.Doctor;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {

  /**
   * These fields are set afresh before each test, and addDoctor relies on them.
   */
  Context context;
  AlarmManager alarms;
  Baby baby;
  ValueType doctorName;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    baby = TestBabies.installWith("Anna", 2);
    doctorName = new ValueType();
    doctorName.setType(new ParameterType("doctor"));
    doctorName.setValue("Dr. Lee");
    doctorName.insert();
  }

  Doctor addDoctor(DateTime appointment, DateTime reminder) {
    Doctor doctor = (Doctor) TestBabies.entry(baby, "doctor", appointment);
    doctor.setValueType(doctorName);
    doctor.setNotificationTime(reminder);
    doctor.insert();
    return doctor;
  }

  @Test
  public void doctorReminderIsSetWhileTheServiceIsStillBinding() {
    // Three days ahead at 9:00 keeps the reminder in the future, and the appointment falls one day
    // after it.
    DateTime reminder = new DateTime().plusDays(3).withTime(9, 0, 0, 0);
    Doctor doctor = addDoctor(reminder.plusDays(1), reminder);
    NotificationScheduler scheduler = new NotificationScheduler(context);
    scheduler.bindScheduleService();
    // No looper turn yet: the connection has not come in.
    scheduler.scheduleDoctorAppointment(doctor.getId());
    // The alarm must fire at the reminder's exact millisecond, not at the appointment.
    assertEquals(reminder.getMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
  }

  @Test
  public void phaseAndDoctorRemindersComeBackAfterABoot() {
    DateTime reminder = new DateTime().plusDays(3).withTime(9, 0, 0, 0);
    addDoctor(reminder.plusDays(1), reminder);
    // Inserting the entry alone sets no alarm, so any alarm found later comes from the boot path.
    assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

    context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
    // Delivers the broadcast, after which the receiver must have queued job 1 for WLBBootService.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    assertEquals(WLBBootService.class.getName(), jobs.getPendingJob(1).getService().getClassName());
    // The queued work is run here by hand with the same boot action.
    Robolectric.buildService(WLBBootService.class).create().get().onHandleWork(new Intent(Intent.ACTION_BOOT_COMPLETED));

    List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
    assertEquals(2, set.size());
    boolean doctorBack = false;
    for (ScheduledAlarm alarm : set) {
      // The alarms may come in any order, so each one is checked against the reminder time.
      doctorBack |= alarm.triggerAtTime == reminder.getMillis();
    }
    assertTrue(doctorBack);
  }
}
