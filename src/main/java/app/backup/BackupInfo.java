/*
 * Turns one JSON object into an immutable backup record. The constructor reads all ten keys with
 * the strict JSONObject getters, so a missing key or a value of the wrong type throws
 * JSONException before the object exists. After that, the getters only return the stored values.
 */
package app.backup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the server's backup list (list_backups_v2 "data"). A missing key rejects the entry.
 */
public class BackupInfo {
    private final String backupId, email, appName, appCode, appVersion, deviceName, osCode;
    private final long backupTime, fileSize;
    private final int recordCount;

    public BackupInfo(JSONObject json) throws JSONException {
        // The server's "id" key becomes backupId. It is read first, so an entry with no id fails
        // before any other key is checked.
        backupId = json.getString("id");
        // getLong and getInt also accept numbers sent as strings, so "1700" reads as 1700. A
        // non-numeric string throws instead.
        backupTime = json.getLong("backup_time");
        recordCount = json.getInt("record_count");
        fileSize = json.getLong("file_size");
        email = json.getString("email");
        appName = json.getString("app_name");
        appCode = json.getString("app_code");
        appVersion = json.getString("app_version");
        deviceName = json.getString("device_name");
        osCode = json.getString("os");
    }

    public String getBackupId() {
        return backupId;
    }

    /** Epoch milliseconds. */
    public long getBackupTime() {
        return backupTime;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getEmail() {
        return email;
    }

    public String getAppName() {
        return appName;
    }

    /** "WB" for this app, free or pro. */
    public String getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /** "A" Android, "I" iOS. */
    public String getOsCode() {
        return osCode;
    }
}
