package com.prisalor.womanlogbaby.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.model.Doctor;

import app.data.Baby;
import app.data.NotificationAlarm;

import app.util.NotificationAlarmTask;
import app.util.SettingsPrefs;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Binds to {@link WLBNotifyScheduleService} and schedules or cancels notifications through it.
 */
public class NotificationScheduler {

	/**
     * Connection for interacting with the schedule service.
     */
	public ServiceConnection serviceConnection = new ServiceConnection() {
		// called when connection is established
		@Override
		public void onServiceConnected(ComponentName name, IBinder serviceBinder) {

			// get service object from the ScheduleBinder, so can call its
			// methods
			WLBNotifyScheduleService.ScheduleBinder binder = (WLBNotifyScheduleService.ScheduleBinder) serviceBinder;

			// scheduleService is set only here and cleared on disconnect; scheduleNotifications
			// checks it for null.
			scheduleService = binder.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			scheduleService = null;
		}
	};
	
	public boolean bound;
	/**
	 * the schedule service, used to start alarms
	 */
	public WLBNotifyScheduleService scheduleService;
	public Context context;

	/**
	 * @param context
	 */
	public NotificationScheduler(Context context) {
		this.context = context;
	}
	
	
	/**
	 * Cancels the pending development phase alarms and notifications of all babies.
	 */
	public final void cancelAllNotifications() {
		
		// A cancel matches the scheduled PendingIntent by component and request code, with extras
		// ignored, so a bare service intent is enough. One alarm and one notification are cleared
		// per baby.
		AlarmManager alarmManager =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent serviceIntent = new Intent(context, WLBNotifyService.class);
		
		Baby[] allBabies = Baby.loadAll(true);
		for (Baby baby : allBabies) {
			
			int pendingIntentFlag;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
			} else {
				pendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT;
			}
			
			//cancel all pending alarms
			alarmManager.cancel(PendingIntent.getService(AppWomanLogBaby.getAppContext(), NotificationAlarm.developmentRequestCode(baby.getId()),
					serviceIntent, pendingIntentFlag));
			// remove all pending notifications
			notificationManager.cancel(NotificationAlarm.developmentRequestCode(baby.getId()));
		}
	}
	
	/**
	 * Clears the alarm and any shown notification for one appointment, both keyed by
	 * doctorRequestCode(doctorId).
	 */
	public void cancelDoctorNotification(long doctorId) {
		
		AlarmManager alarmManager =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent serviceIntent = new Intent(context, WLBNotifyService.class);
		
		int pendingIntentFlag;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
		} else {
			pendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT;
		}
		//cancel all pending alarms
		alarmManager.cancel(PendingIntent.getService(AppWomanLogBaby.getAppContext(), NotificationAlarm.doctorRequestCode(doctorId),
				serviceIntent, pendingIntentFlag));
		// remove all pending notifications
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NotificationAlarm.doctorRequestCode(doctorId));
	}
	

	/**
	 * Binds this client to the {@link WLBNotifyScheduleService}
	 */
	public void bindScheduleService() {
		boolean bindSuccessful;
		Intent serviceIntent = new Intent(context, WLBNotifyScheduleService.class);
		bindSuccessful = context.bindService(serviceIntent,
				serviceConnection, Context.BIND_AUTO_CREATE);
			
		if (bindSuccessful) {
			Log.d("WLBNotifyScheduleClient", "Bind successful");
		} else {
			Log.d("WLBNotifyScheduleClient", "Bind failed");
		}
		
		this.bound = true;
	}
	
	/**
	 * Unbinding a connection that is not bound throws, so the flag guards the call.
	 */
	public void unbindScheduleService() {
		
		if(this.bound) {
			context.unbindService(this.serviceConnection);
			bound = false;
		}
	}
	

	/**
	 * Schedules the development phase notifications of all babies.
	 */
	public final void scheduleAllPhaseNotifications() {
		ArrayList<NotificationAlarm> scheduledAlarms = NotificationAlarm.scheduleDevelopmentAlarms();
		
		
		for (NotificationAlarm scheduledAlarm : scheduledAlarms) {
			scheduleService.scheduleNotification(scheduledAlarm);
		}
	}
	

	/**
	 * @param doctorAppt id of the doctor appointment
	 */
	public void scheduleDoctorAppointment(long doctorAppt) {
		Doctor doctorAppointment = new Doctor(doctorAppt);
		NotificationAlarm alarm = new NotificationAlarm(doctorAppointment.getNotificationTime(), doctorAppointment.getBaby(), null, doctorAppointment);
		
		// The service may still be binding: the alarm is then set here, as the service would.
		if (scheduleService != null)
			scheduleService.scheduleNotification(alarm);
		else
			new NotificationAlarmTask(context, alarm).run();
		
	}


	/**
	 * Reschedules the development phase notifications when forced or when the last run is old enough.
	 */
	public void scheduleNotifications(boolean cancelPending) {

		// Runs when forced or when the last run is over a day old. A run at 09:00 yesterday allows
		// another after 09:00 today.
		if (cancelPending
				|| SettingsPrefs.getDate("dev_phase_notifications_last_scheduled").plusDays(1).isBefore(new DateTime())){
		 // Without a connected service nothing runs and the timestamp stays unchanged, so the next
		 // call tries again.
		 if (scheduleService != null) {
			
			// Cancelling first means that turning the setting off leaves no phase alarms behind.
			cancelAllNotifications();
			
			if (SettingsPrefs.getBoolean("settings_phase_notifications_enabled")) {
				
				scheduleAllPhaseNotifications();
				
			}
			// The timestamp is saved even when phase notifications are disabled.
			SettingsPrefs.setDate("dev_phase_notifications_last_scheduled", new DateTime());

		
		 }
		}
		else {
			Log.d("WLBNotifyScheduleClient", "Not enough time has passed to reschedule the notifications");
		}
	}
}
