/*
 * Builds a service intent that describes one alarm and hands it to AlarmManager as a PendingIntent
 * keyed by the alarm's request code. The request code is the only thing that tells two alarms
 * apart. A second alarm with the same code replaces the first one's extras and time.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.data.NotificationAlarm;

import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.utils.WLBNotifyService;

/**
 * Sets the alarm of one notification: at its time WLBNotifyService is started with the extras it
 * reads. The intent has no action or data, so NotificationScheduler's cancel intents match it by
 * request code.
 */
public class NotificationAlarmTask implements Runnable {

    public final Context context;
    public final NotificationAlarm alarm;

    public NotificationAlarmTask(Context context, NotificationAlarm alarm) {
        this.context = context;
        this.alarm = alarm;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, WLBNotifyService.class);
        // The extra keys must match the ones WLBNotifyService reads. The time is sent in epoch
        // milliseconds, the same value the alarm fires at.
        intent.putExtra("com.prisalor.womanlogbaby.service.INTENT_BABY_ID", alarm.getBaby().getId());
        intent.putExtra("com.prisalor.womanlogbaby.service.INTENT_DATETIME", alarm.getTime().getMillis());
        if (alarm.getType() == NotificationAlarm.AlarmType.DEVELOPMENT_PHASE_NOTIFICATION_ALARM) {
            intent.putExtra("com.prisalor.womanlogbaby.service.INTENT_TYPE", "development_phase");
            intent.putExtra("com.prisalor.womanlogbaby.service.INTENT_DEV_PHASE_CODE", alarm.getPhase().getCode());
        } else {
            intent.putExtra("com.prisalor.womanlogbaby.service.INTENT_TYPE", "doctor_appointment");
            intent.putExtra("com.prisalor.womanlogbaby.service.INTENT_DOC_APPOINTMENT_ID", alarm.getDoctor().getId());
        }
        // FLAG_UPDATE_CURRENT swaps in the new extras when a pending intent with this request code
        // already exists. FLAG_IMMUTABLE exists only from API 23, hence the version check.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent operation = PendingIntent.getService(AppWomanLogBaby.getAppContext(), alarm.getRequestCode(), intent, flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock time and wakes the device. From API 19 on, set() may deliver
        // the alarm somewhat late, because the system batches alarms.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getTime().getMillis(), operation);
    }
}
