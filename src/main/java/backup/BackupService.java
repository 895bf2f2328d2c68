/*
 * Talks to the backup endpoints through PaaNetAccountApi. Parameters are appended with appendParam
 * and posted to a path, and call parses the JSON replies. Parse failures and missing keys surface
 * as IOException, while a server refusal becomes BackupCreateException or BackupNotFoundException.
 * The single instance holds no state.
 */
package backup;

import android.content.Context;

import app.backup.PaaNetAccountApi;
import app.util.AccountError;

import com.prisalor.netbackup.BackupCreateException;
import com.prisalor.netbackup.BackupNotFoundException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older backup store, keyed by e-mail and backup ID with no account, on the same server as
 * PaaNetAccountApi (its serverUrl). The backup is the plain XML of BackupXml.buildBackupXml.
 */
public class BackupService {
    /**
     * Created eagerly when the class loads. It has no fields, so sharing it between threads adds
     * no shared state.
     */
    private static final BackupService instance = new BackupService();

    public static BackupService getInstance() {
        return instance;
    }

    /**
     * Uploads the backup and returns the ID the server gave it. A refusal throws
     * BackupCreateException, which carries no code.
     */
    public String createBackup(Context context, String email, String xml) throws IOException, BackupCreateException {
        JSONObject reply = call(context, "/backup/create_backup_v1", "email", email, "data", xml);
        try {
            // A reply without "success", or a successful one without "id", throws JSONException,
            // which is passed on as IOException.
            if (reply.getBoolean("success")) {
                return reply.getString("id");
            }
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
        // Reached only when the server answered success false.
        throw new BackupCreateException();
    }

    /**
     * Returns the backup's XML. The server answers an empty body when that e-mail has no backup
     * with that ID.
     */
    public String downloadBackup(Context context, String email, String backupId) throws IOException, BackupNotFoundException {
        // Posted directly rather than through call, because the reply is the XML text, not JSON.
        StringBuffer params = new StringBuffer();
        PaaNetAccountApi api = PaaNetAccountApi.getInstance();
        api.appendParam(params, "email", email);
        api.appendParam(params, "backup_id", backupId);
        String data = api.post(context, "/backup/download_backup_v1", params);
        // Only an empty body counts as not found. Any other text, including an error page, is
        // returned as the backup.
        if (data.length() == 0) {
            throw new BackupNotFoundException(AccountError.getMessage(context, AccountError.BACKUP_NOT_FOUND.toString()));
        }
        return data;
    }

    /**
     * Asks the server to e-mail the IDs of the backups kept for this address.
     */
    public void recoverBackupId(Context context, String email) throws IOException, BackupNotFoundException {
        JSONObject reply = call(context, "/backup/recover_backup_id_v1", "email", email);
        try {
            if (!reply.getBoolean("success")) {
                // AccountError maps the server's error_code to a user message. A missing
                // error_code throws JSONException and ends as IOException.
                throw new BackupNotFoundException(AccountError.getMessage(context, reply.getString("error_code")));
            }
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Posts name, value pairs and reads the JSON reply; a reply that is not JSON throws IOException.
     * Also used by ReportService.
     */
    public static JSONObject call(Context context, String path, String... fields) throws IOException {
        StringBuffer params = new StringBuffer();
        PaaNetAccountApi api = PaaNetAccountApi.getInstance();
        // Fields are read in pairs, so call(context, path, "email", e) sends one parameter. An odd
        // count throws ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < fields.length; i += 2) {
            api.appendParam(params, fields[i], fields[i + 1]);
        }
        try {
            return new JSONObject(api.post(context, path, params));
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }
}
