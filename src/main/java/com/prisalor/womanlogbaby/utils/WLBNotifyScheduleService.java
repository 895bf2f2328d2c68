/*
 * A bound service: ScheduleBinder.getService hands back this instance, so a bound client calls
 * scheduleNotification on it directly. That method runs a NotificationAlarmTask synchronously on
 * the caller's thread.
 */
package com.prisalor.womanlogbaby.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.common.base.Preconditions;

import app.data.NotificationAlarm;

import app.util.NotificationAlarmTask;

/**
 * Schedules notifications
 */
public class WLBNotifyScheduleService extends Service {

	public final IBinder binder = new ScheduleBinder();

	public class ScheduleBinder extends Binder {
		public WLBNotifyScheduleService getService() {
			return WLBNotifyScheduleService.this;
		}
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed while started.
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	public void scheduleNotification(NotificationAlarm alarm) {
		Preconditions.checkNotNull(alarm);
		NotificationAlarmTask alarmTask = new NotificationAlarmTask(this, alarm);
		alarmTask.run();
	}


}
