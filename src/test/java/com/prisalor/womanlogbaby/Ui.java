/*
 * Gives the Robolectric screen tests one way to act as a user. Every click goes through
 * click(View), which asserts the view exists, clicks it and then drains the main looper, so work
 * the click posted has run before the test checks anything. find walks a view tree and is the base
 * of the text click, while tapNotificationOf turns a scheduled alarm into the intent its
 * notification would start.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.resources.IdResources;

import com.prisalor.womanlogbaby.utils.WLBNotifyService;

import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the screen tests: finding views and clicking them as the user does. */
public final class Ui {

    /** Runs what the UI thread has queued, e.g. the tasks' onPostExecute. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The first view of the tree, depth first and the view itself included, that matches. */
    public static View find(View view, Predicate<View> match) {
        // The node is tested before its children, so a matching parent wins over a matching child,
        // and the root itself can be the result.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Class.cast passes null through, so a missing view of that type gives null rather than a
        // ClassCastException.
        return type.cast(find(view, type::isInstance));
    }

    /** Clicks the screen's button that shows the text. */
    public static void click(Activity activity, String text) {
        // The label is compared ignoring case, so "ok" finds a button showing "OK". Text on views
        // that are not Buttons never matches.
        click(find(activity.getWindow().getDecorView(),
                v -> v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text)));
    }

    public static void click(Activity activity, int text) {
        click(activity, activity.getString(text));
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Without this drain, a listener that posts its work would leave the screen unchanged when
        // the test asserts.
        idle();
    }

    /** Presses a two-label button where a finger does (its face) and runs what follows. */
    public static void press(Activity screen, int buttonId) {
        // The click goes to the superview child found inside the button, not to the outer view
        // with buttonId.
        click(screen.findViewById(buttonId).findViewById(IdResources.superview));
    }

    /** Sets a date through the date picker that the button opens. */
    public static void pickDate(Activity screen, int buttonId, int year, int month, int day) {
        press(screen, buttonId);
        // The latest dialog is the one the press just opened, and the cast fails if the button
        // opened another kind.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Sets a time through the time picker that the button opens. */
    public static void pickTime(Activity screen, int buttonId, int hour, int minute) {
        press(screen, buttonId);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Presses OK in the screen's dialog (a DialogFragment) with that tag. */
    public static void ok(FragmentActivity screen, String tag) {
        // The tag must name an added DialogFragment, or the lookup gives null and getDialog
        // throws.
        click(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().findViewById(IdResources.ok_button));
    }

    /** Fires the alarm as the system does; gives what a tap on the notification it posts starts. */
    public static Intent tapNotificationOf(ScheduledAlarm alarm) {
        // The alarm's PendingIntent is unwrapped to its saved intent, and the service gets one
        // start with flags 0 and start id 1.
        Robolectric.buildService(WLBNotifyService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        NotificationManager notifications =
                (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The last posted notification is taken as this alarm's, and an empty list makes get
        // throw.
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Posted on a channel that exists, or API 26+ drops it.
        assertNotNull(notifications.getNotificationChannel(posted.get(posted.size() - 1).getChannelId()));
        // A content intent can carry a back stack, and its last intent is the screen shown on top.
        Intent[] stack = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }
}
