/*
 * A started service that turns an alarm's intent into a posted notification. onCreate fetches the
 * NotificationManager and, from API 26, registers the "reminders" channel that both builders use.
 * onStartCommand reads the baby id, scheduled time and type from the extras and passes them to the
 * development phase method or the doctor appointment method. Each method builds a notification
 * with the baby's photo as its large icon and a back stack of MainActivity under a detail screen.
 * It then writes the tab to open into SettingsPrefs, posts under the request code
 * NotificationAlarm derives from the baby or doctor id, and stops the service.
 */
package com.prisalor.womanlogbaby.utils;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import app.data.Baby;
import app.data.DevelopmentPhase;
import app.data.NotificationAlarm;
import app.resources.DimenResources;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.util.AppUtils;
import app.util.PhotoUtils;
import app.util.SettingsPrefs;

import com.prisalor.womanlogbaby.DevelopmentFormActivity;
import com.prisalor.womanlogbaby.MainActivity;
import com.prisalor.womanlogbaby.model.Doctor;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import org.joda.time.DateTime;

import org.joda.time.format.DateTimeFormat;

/**
 * Does actual work of showing the notifications
 */
public class WLBNotifyService extends Service {
	
	/**
	 * Returned from onBind; LocalBinder declares no members, so a bound client gets only the
	 * Binder itself.
	 */
	public final IBinder binder = new LocalBinder();
	/**
	 * Assigned in onCreate, which the system calls before any onStartCommand, so both show methods
	 * can post through it.
	 */
	public NotificationManager notificationManager;

	public class LocalBinder extends Binder {
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// From API 26 a notification without a channel is dropped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			notificationManager.createNotificationChannel(new NotificationChannel("reminders", getString(StringIds.navtitle_notifications), NotificationManager.IMPORTANCE_DEFAULT));
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// -1 stands for a missing extra here and for the time below.
		long babyId = intent.getLongExtra("com.prisalor.womanlogbaby.service.INTENT_BABY_ID", -1);
		long milliseconds = intent.getLongExtra("com.prisalor.womanlogbaby.service.INTENT_DATETIME", -1);
		
		// Guava's checkArgument throws IllegalArgumentException, so an intent without a baby id or
		// a time stops here before anything is loaded.
		checkArgument(babyId != -1);
		checkArgument(milliseconds != -1);
		
		// The time extra is read as epoch milliseconds.
		DateTime scheduledTime = new DateTime(milliseconds);
		
		String type = intent.getStringExtra("com.prisalor.womanlogbaby.service.INTENT_TYPE");

		
		// Any type other than "development_phase" is handled as a doctor appointment, which then
		// needs its own id extra.
		if(type.equals("development_phase")) {
			
			String developmentPhaseCode = intent.getStringExtra("com.prisalor.womanlogbaby.service.INTENT_DEV_PHASE_CODE");
			showDevelopmentPhaseNotification(scheduledTime, babyId, checkNotNull(developmentPhaseCode) );

		} else {
			
			// -1 again marks a missing appointment id, which checkArgument rejects.
			long doctorAppointmentId = intent.getLongExtra("com.prisalor.womanlogbaby.service.INTENT_DOC_APPOINTMENT_ID", -1);
			checkArgument(doctorAppointmentId != -1);
			showDoctorAppointmentNotification(scheduledTime, babyId, doctorAppointmentId);
		}
		
		
		// START_NOT_STICKY means a killed instance is not recreated without a new intent; the show
		// methods also call stopSelf after posting.
		return Service.START_NOT_STICKY;
	}

	/**
	 * Shows the notification
	 */
	public final void showDevelopmentPhaseNotification(DateTime scheduledTime, long babyId, String developmentCode) {
		
		DevelopmentPhase currentDevelopmentPhase = checkNotNull(new DevelopmentPhase(developmentCode));
		Baby baby = checkNotNull(new Baby(babyId));
		
		Log.d("WLBNotifyService", "showDevPhaseNotification: Baby with Id: " + babyId);
		// The phase start date is derived from the baby's birth date.
		DateTime currentPhaseDate = currentDevelopmentPhase.getStartDate(baby.getBirthDate());
		
		// forStyle("S-") prints only the date in short style, with no time part, so the title
		// reads short date, dot, baby name, dot, phase title.
		String title = DateTimeFormat.forStyle("S-").print(currentPhaseDate) + ". " + baby.getName() + ". " + currentDevelopmentPhase.getTitle();

		
		// The action bar height, rounded to whole pixels, is used as both width and height of the
		// large-icon bitmap.
		int iconSize = Math.round(getResources().getDimension(DimenResources.action_bar_height));
		Context context = this;
	
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "reminders")
			.setSmallIcon(DrawableIds.notification_small)
			.setContentTitle(title)
			.setTicker(title)
			.setContentText(currentDevelopmentPhase.getText())
			.setLargeIcon(PhotoUtils.loadBitmap(baby.getMainPhoto(), iconSize, iconSize))
			.setAutoCancel(true);
		
		// The extras tell DevelopmentFormActivity which baby and phase code to open and which
		// activity class to record as its caller.
		Intent resultIntent = new Intent(this, DevelopmentFormActivity.class);
		resultIntent.putExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.callerActivityClassName", MainActivity.class.getName());
		resultIntent.putExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.babyId", babyId);
		resultIntent.putExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.developmentPhaseCode",  currentDevelopmentPhase.getCode());
		
		// Putting MainActivity under the form means Back from the form lands on the main screen
		// instead of leaving the app.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

		// Adds the back stack
		stackBuilder.addNextIntent(new Intent(context.getApplicationContext(), MainActivity.class));
		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(resultIntent);

		// The tab index is 2, or 3 when AppUtils.isProVersion() is true. It is written to the
		// shared preference as soon as the notification is posted, not when it is tapped.
		int activeTab = 2;
		if (AppUtils.isProVersion()) {
			activeTab = 3;
		}
		
		SettingsPrefs.setInt("setting_currentTab", activeTab);
		
		// FLAG_IMMUTABLE is available from API 23, hence the check. FLAG_CANCEL_CURRENT drops any
		// earlier PendingIntent with the same request code, so a tap delivers this notification's
		// extras.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			builder.setContentIntent(stackBuilder.getPendingIntent(NotificationAlarm.developmentRequestCode(babyId),
				                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		} else {
			builder.setContentIntent(stackBuilder.getPendingIntent(NotificationAlarm.developmentRequestCode(babyId),
					PendingIntent.FLAG_CANCEL_CURRENT));
		}
		// The notification id equals the baby's development request code. A later phase
		// notification for the same baby therefore replaces this one, and
		// NotificationScheduler.cancelAllNotifications removes it by that code.
		notificationManager.notify(NotificationAlarm.developmentRequestCode(babyId), builder.build());
		// stopSelf() without a start id stops the service outright; onStartCommand does all its
		// work synchronously, so the delivered intent has already been handled.
		stopSelf();
	}

	/**
	 * Shows the notification
	 */
	public final void showDoctorAppointmentNotification(DateTime scheduledTime, long babyId, long doctorId) {
		
		Doctor doctor = checkNotNull(new Doctor(doctorId));
		Baby baby = checkNotNull(new Baby(babyId));
		
		Log.d("WLBNotifyService", "showDocApptNotification: Baby: " + baby.getName() + "; Doc: " + doctor.getName());
		
		// forStyle("SS") prints the appointment's date and time, both in short style.
		String date = DateTimeFormat.forStyle("SS").print(doctor.getDateTime());
		// The title holds the localized prefix and the baby's name. The text holds the date and
		// the appointment value, and the ticker joins title, value and date.
		String title = getResources().getString(StringIds.doctor_notification_body_text) + ": " + baby.getName() + ". ";
		String text = date + ": " + doctor.getValueType().getValue();
		
		String bigText = title + doctor.getValueType().getValue() + ". " + date + ".";

		
		int iconSize = Math.round(getResources().getDimension(DimenResources.action_bar_height));
		Context context = this;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminders")
		.setSmallIcon(DrawableIds.notification_small)
		.setContentTitle(title)
		.setContentText(text)
		.setTicker(bigText)
		.setLargeIcon(PhotoUtils.loadBitmap(baby.getMainPhoto(), iconSize, iconSize))
		.setAutoCancel(true)
		;
		
		// EditParameterActivity opens on this doctor record, found by its type code and id.
		Intent resultIntent = new Intent(this, EditParameterActivity.class);
		resultIntent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode",
				doctor.getTypeCode());
		resultIntent.putExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterToEditId",
				doctor.getId());
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

		// Adds the back stack
		stackBuilder.addNextIntent(new Intent(context.getApplicationContext(), MainActivity.class));
		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(resultIntent);

		
		// Tab 0 is written for appointments, again at posting time.
		SettingsPrefs.setInt("setting_currentTab", 0);
		// Same flag choice as the phase notification, keyed by the doctor request code.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			builder.setContentIntent(stackBuilder.getPendingIntent(NotificationAlarm.doctorRequestCode(doctorId), 
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT
					));
		} else {
			builder.setContentIntent(stackBuilder.getPendingIntent(NotificationAlarm.doctorRequestCode(doctorId), 
					PendingIntent.FLAG_CANCEL_CURRENT
					));
		}
		// Posted under the doctor request code, the same id
		// NotificationScheduler.cancelDoctorNotification cancels.
		notificationManager.notify(NotificationAlarm.doctorRequestCode(doctorId), builder.build());
		stopSelf();
	}
	

}
