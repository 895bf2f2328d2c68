/*
 * Checks that starting MainActivity makes both due automatic backups, to the server and to the
 * external files folder, and makes each only once. The test stores a signed-in account token and
 * marks the last server backup eight days old. It turns on both automatic options, then opens the
 * main screen twice. After each start it checks for one server backup, one backup-id mail and one
 * file equal to the server copy, and that the file restores.
 */
package com.prisalor.womanlogbaby;

import static com.prisalor.womanlogbaby.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.backup.BackupInfo;
import app.backup.PaaNetAccountApi;
import app.data.AccountPreferences;
import app.util.BackupXml;
import app.util.SettingsPrefs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The automatic backups, which the main screen makes at start once they are due. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticBackupTest {
    @Rule
    public AccountServerRule server = new AccountServerRule();

    @Test
    public void eachDueBackupIsMadeOnceAtStart() throws Exception {
        Context context = AppWomanLogBaby.getAppContext();
        AccountServerRule.baby("Mia", 2);
        server.account("ann@example.com", "secret1");
        PaaNetAccountApi api = PaaNetAccountApi.getInstance();
        // The native login token is stored with type NATIVE, as a sign-in would leave it.
        String token = api.loginNative(context, "ann@example.com", "secret1");
        new AccountPreferences(context).save("ann@example.com", "NATIVE", token, "");
        // Eight days since the last automatic server backup makes one due.
        SettingsPrefs.setDate("settings_backup_server_last_auto_backup_time", new DateTime().minusDays(8));
        SettingsPrefs.setString("settings_backup_email", "ann@example.com");
        SettingsPrefs.setBoolean("settings_backup_server_automatic", true);
        SettingsPrefs.setBoolean("settings_backup_sd_automatic", true);

        // The second start must leave every count at one, so a backup just made is not due again.
        for (int start = 0; start < 2; start++) {
            Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            List<BackupInfo> backups = api.listBackups(context, token, false);
            assertEquals(1, backups.size());
            String data = api.restoreBackup(context, token, backups.get(0).getBackupId());
            // Backup-id mails are counted by the end of their file names in the server outbox.
            assertEquals(1, server.server.outbox().toFile().list((dir, name) -> name.endsWith("your-backup-id.txt")).length);
            File[] files = context.getExternalFilesDir(null).listFiles();
            assertEquals(1, files.length);
            // The file, decoded as UTF-8, must match the server copy exactly.
            assertEquals(data, new String(Files.readAllBytes(files[0].toPath()), "UTF-8"));
            assertTrue(BackupXml.restoreDatabase(data));
        }
        // The stored last-backup info now holds today's date in year-month-day form.
        assertTrue(SettingsPrefs.getBackupInfo("settings_backup_server_last_auto_backup_time").contains(new DateTime().toString("yyyy-MM-dd")));
    }
}
