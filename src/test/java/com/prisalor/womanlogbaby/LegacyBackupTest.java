/*
 * Runs the backup that works by e-mail and backup ID against AccountServerRule's server. A backup
 * from SettingsBackupActivity shows its ID in a dialog, and the test reads it back out and
 * restores with it. An ID the server never gave is refused and leaves the data as it was. The
 * forgotten-ID screen sends a mail listing the IDs. restoreScreen fills in and confirms the
 * restore form for the first two tests and leaves the result dialog open for dialogText.
 */
package com.prisalor.womanlogbaby;

import static com.prisalor.womanlogbaby.AccountServerRule.OK;
import static com.prisalor.womanlogbaby.AccountServerRule.dialogText;
import static com.prisalor.womanlogbaby.AccountServerRule.press;
import static com.prisalor.womanlogbaby.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.data.Baby;
import app.data.Measurement;
import app.resources.IdResources;
import app.resources.StringIds;
import app.util.BackupXml;
import backup.BackupService;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The backup by e-mail and backup ID, with no account: back up, restore, mail the IDs. */
@RunWith(RobolectricTestRunner.class)
public class LegacyBackupTest {
    @Rule
    public AccountServerRule server = new AccountServerRule();

    /**
     * Fills in the e-mail and backup ID, presses restore and confirms with OK. It returns the
     * activity so callers can look up strings for the result dialog.
     */
    private static SettingsRestoreActivity restoreScreen(String email, String backupId) {
        SettingsRestoreActivity restore = Robolectric.buildActivity(SettingsRestoreActivity.class).setup().get();
        ((EditText) restore.findViewById(IdResources.email)).setText(email);
        ((EditText) restore.findViewById(IdResources.backup_id)).setText(backupId);
        click(restore, StringIds.restore_restore);
        press(OK);
        return restore;
    }

    @Test
    public void backupIdRestoresTheData() {
        Baby baby = AccountServerRule.baby("Mia", 2);
        // The caller class name is passed under its full extra key, naming MainActivity as the
        // screen that opened the backup screen.
        Intent intent = new Intent().putExtra("com.prisalor.womanlogbaby.parameters.SettingsBackupActivity.callerActivityClassName", MainActivity.class.getName());
        SettingsBackupActivity backup = Robolectric.buildActivity(SettingsBackupActivity.class, intent).setup().get();
        ((EditText) backup.findViewById(IdResources.email)).setText("ann@example.com");
        click(backup, StringIds.backup_back_up_server);
        String shown = dialogText();
        // The ID is the line after the backup-ID label. If the dialog shows the label and then a
        // line "12345", splitting from the label on newlines gives "12345" at index 1.
        String id = shown.substring(shown.indexOf(backup.getString(StringIds.backup_backup_id))).split("\n")[1];

        // A weighing is added after the backup, so a count of 2 after the restore shows the data
        // came back from the backup.
        TestBabies.weigh(baby, new DateTime(2024, 3, 1, 10, 0), 4000);
        restoreScreen("ann@example.com", id);
        assertTrue(dialogText().contains(backup.getString(StringIds.restore_successful_title)));
        assertEquals(2, Measurement.countForBaby(Baby.getDefault().getId()));
    }

    @Test
    public void unknownBackupIdIsRefused() {
        AccountServerRule.baby("Mia", 2);
        // "999" was never issued, so the restore fails with the error dialog.
        SettingsRestoreActivity restore = restoreScreen("ann@example.com", "999");
        assertTrue(dialogText().contains(restore.getString(StringIds.restore_error_title)));
        // The failed restore leaves Mia's 2 measurements untouched.
        assertEquals(2, Measurement.countForBaby(Baby.getDefault().getId()));
    }

    @Test
    public void forgottenBackupIdsAreMailed() throws Exception {
        AccountServerRule.baby("Mia", 1);
        // createBackup returns the ID the server gave, which the mail is expected to contain.
        String id = BackupService.getInstance().createBackup(AppWomanLogBaby.getAppContext(), "ann@example.com", BackupXml.buildBackupXml());
        SettingsRestoreActivity restore = Robolectric.buildActivity(SettingsRestoreActivity.class).setup().get();
        click(restore, StringIds.recover_forgot_backup_id);
        SettingsForgotIdActivity forgot = Robolectric.buildActivity(SettingsForgotIdActivity.class, shadowOf(restore).getNextStartedActivity()).setup().get();
        ((EditText) forgot.findViewById(IdResources.email)).setText("ann@example.com");
        click(forgot, StringIds.recover_forgot_backup_id);
        assertTrue(dialogText().contains(forgot.getString(StringIds.recover_successful_message)));
        // The trailing space after the ID keeps, for example, ID 12 from matching a line for ID
        // 123.
        assertTrue(server.mail("your-backup-ids").contains("Backup ID: " + id + " "));
    }
}
