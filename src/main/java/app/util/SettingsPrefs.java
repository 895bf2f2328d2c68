/*
 * Reads and writes single values in the app's default SharedPreferences. Each call fetches the
 * preferences from the application context, and each setter commits synchronously. Dates are
 * stored as epoch milliseconds in a long. getBackupInfo joins a label found through backupLabelIds
 * with the stored backup time, or with a not-yet-done message when the key is absent.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.resources.StringIds;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import java.util.HashMap;

import org.joda.time.DateTime;

public abstract class SettingsPrefs {

    /**
     * Maps each of the four last-backup-time preference keys to the string resource id of its
     * label; getBackupInfo accepts only these keys.
     */
    public static HashMap backupLabelIds = new HashMap();
    static {
        backupLabelIds.put("settings_backup_server_last_auto_backup_time", StringIds.backup_info_last_automatic_backup_to_server);
        backupLabelIds.put("settings_backup_server_last_manual_backup_time", StringIds.backup_info_last_manual_backup_to_server);

        backupLabelIds.put("settings_backup_sd_last_auto_backup_time", StringIds.backup_info_last_automatic_backup_to_sdcard);
        backupLabelIds.put("settings_backup_sd_last_manual_backup_time", StringIds.backup_info_last_manual_backup_to_sdcard);
    }

    public static String getBackupInfo(String key) {

        Preconditions.checkNotNull(key);

        String result = "";

        // A key missing from the map gives null, and unboxing it to int throws
        // NullPointerException.
        int id = (int)backupLabelIds.get(key);
        // Output is the label, one space, then either a yyyy-MM-dd HH:mm:ss time or the
        // not-yet-done text.
        result += AppWomanLogBaby.getAppContext().getResources().getString(id) + " ";

        // Presence is tested first because getDate turns a missing key into the epoch instead of
        // failing.
        if (hasKey(key)) {
            final String formattedDate = getDate(key).toString("yyyy-MM-dd HH:mm:ss");
            result += formattedDate;
        }
        else {
            result += AppWomanLogBaby.getAppContext().getResources().getString(StringIds.backup_not_yet_done);
        }

        return result;
    }

    public static boolean getBoolean(String key) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        // A missing key reads as false; getBooleanOrDefault lets the caller pick the fallback.
        return pref.getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        return pref.getBoolean(key, defaultValue);
    }

    public static DateTime getDate(String key) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        // A missing key gives epoch 0 as a DateTime in the default time zone.
        return new DateTime(pref.getLong(key, 0L));
    }

    public static int getInt(String key) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        // A missing key reads as 0.
        return pref.getInt(key, 0);
    }

    public static String getString(String key) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        // A missing key reads as the empty string.
        return pref.getString(key, "");
    }

    public static boolean hasKey(String key) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        return pref.contains(key);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(key, value);
        // commit writes to disk before returning; its success flag is not checked.
        e.commit();
    }

    /**
     * Stores the long from getMillis(), and getDate rebuilds through the long constructor, so the two must
     * stay paired. A null value throws NullPointerException.
     */
    public static void setDate(String key, DateTime value) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        SharedPreferences.Editor e = pref.edit();
        final long rawValue = Preconditions.checkNotNull(value).getMillis();
        e.putLong(key, rawValue);
        e.commit();
    }

    /**
     * Overwrites these keys unconditionally, replacing any values the user has saved; so
     * DatabaseHelper.onCreate calls it once, when the app first creates its database.
     */
    public static void initDefaults() {

        setBoolean("settings_phase_notifications_enabled", true);
        setInt("settings_phase_notifications_days", 0);
        // Today at 09:00 local time, stored in epoch milliseconds like any setDate value.
        setDate("settings_phase_notifications_time", new DateTime().withTimeAtStartOfDay().plusHours(9));

        setBoolean("settings_backup_email_first_time_only", true);
        setBoolean("settings_backup_account_automatic", true);
    }

    /**
     * Unlike getInt, this writes with commit, so a following getInt from any caller sees the new
     * value.
     */
    public static void setInt(String key, int value) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        SharedPreferences.Editor e = pref.edit();
        e.putInt(key, value);
        e.commit();
    }

    public static void setString(String key, String value) {
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        SharedPreferences.Editor e = pref.edit();
        e.putString(key, value);
        e.commit();
    }
}
