/*
 * A single shared instance. sendReport posts the e-mail and the report XML to /report/send_pdf_v1
 * through BackupService.call and reads the JSON reply. A false success becomes a ReportException,
 * with the error code turned into a message by AccountError.getMessage. A reply missing success,
 * or missing error_code when success is false, becomes an IOException.
 */
package report;

import android.content.Context;

import app.util.AccountError;
import backup.BackupService;

import com.prisalor.netreport.ReportException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the report XML to the server (PaaNetAccountApi.serverUrl), which renders it as a PDF and
 * e-mails it to the given address.
 */
public class ReportService {
    private static final ReportService instance = new ReportService();

    public static ReportService getInstance() {
        return instance;
    }

    /**
     * The last argument is unused; the callers pass null.
     */
    public void sendReport(Context context, String email, String reportXml, Object extra) throws IOException, ReportException {
        JSONObject reply = BackupService.call(context, "/report/send_pdf_v1", "email", email, "data", reportXml);
        try {
            if (!reply.getBoolean("success")) {
                throw new ReportException(AccountError.getMessage(context, reply.getString("error_code")));
            }
        } catch (JSONException e) {
            // Only the JSONException's message carries over into the IOException.
            throw new IOException(e.getMessage());
        }
    }
}
