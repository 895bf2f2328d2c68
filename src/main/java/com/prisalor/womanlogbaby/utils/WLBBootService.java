/*
 * Runs as queued background work that sets alarms again. When phase notifications are enabled in
 * settings, it schedules the development alarms. It always schedules the doctor appointment
 * alarms. Each alarm is set by running a NotificationAlarmTask with this service as its context.
 */
package com.prisalor.womanlogbaby.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.MyJobIntentService;

import app.data.NotificationAlarm;
import app.util.NotificationAlarmTask;
import app.util.SettingsPrefs;

import java.util.ArrayList;

public class WLBBootService extends MyJobIntentService {

	public static void startBootWork(final Context context,
			final Intent work) {

		// Job id 1 ties this work to the service's job; JobIntentService expects the same id for
		// the same class on every enqueue.
		JobIntentService.enqueueWork(context, WLBBootService.class, 1, work);
	}

	@Override
	public void onHandleWork(Intent intent) {
		Log.d("JobIntentService", "onHandleWork");
		if (SettingsPrefs.getBoolean("settings_phase_notifications_enabled")) {
			ArrayList<NotificationAlarm> scheduledAlarms = NotificationAlarm
					.scheduleDevelopmentAlarms();
			for (NotificationAlarm scheduledAlarm : scheduledAlarms) {
				new NotificationAlarmTask(this, scheduledAlarm).run();
			}
		}

		// Doctor alarms do not depend on the phase setting, so they are set even when phase
		// notifications are off.
		ArrayList<NotificationAlarm> scheduledAlarms = NotificationAlarm
				.scheduleDoctorAlarms();
		for (NotificationAlarm scheduledAlarm : scheduledAlarms) {
			new NotificationAlarmTask(this, scheduledAlarm).run();
		}

	}

}
