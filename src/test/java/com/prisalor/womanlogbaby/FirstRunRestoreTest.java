/*
 * Checks the first run's sign-in route against the account server that AccountServerRule sets up
 * for each test. One test backs up the data to an account, empties the local database and shows
 * that signing in during the first run and picking that backup brings the baby and her
 * measurements back. The other shows that an unknown e-mail gets an error until the server holds a
 * backup for it, after which the sign-in offers the account's password restore. Both tests reach
 * FirstRunActivity through the intent MainActivity starts, so the launch path is checked too.
 */
package com.prisalor.womanlogbaby;

import static com.prisalor.womanlogbaby.AccountServerRule.OK;
import static com.prisalor.womanlogbaby.AccountServerRule.dialogText;
import static com.prisalor.womanlogbaby.AccountServerRule.press;
import static com.prisalor.womanlogbaby.AccountServerRule.signIn;
import static com.prisalor.womanlogbaby.Ui.click;
import static com.prisalor.womanlogbaby.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import app.backup.PaaNetAccountApi;
import app.data.Baby;
import app.data.Measurement;
import app.resources.IdResources;
import app.resources.StringIds;
import app.util.AccountError;
import app.util.BackupXml;
import app.util.DatabaseHelper;
import backup.BackupService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunRestoreTest {
    @Rule
    public AccountServerRule server = new AccountServerRule();

    @Test
    public void firstRunRestoresTheAccountsBackup() throws Exception {
        Context context = AppWomanLogBaby.getAppContext();
        // Mia gets 2 measurements here; that 2 is the count the test expects after the restore.
        AccountServerRule.baby("Mia", 2);
        server.account("ann@example.com", "secret1");
        PaaNetAccountApi api = PaaNetAccountApi.getInstance();
        // The login result is handed straight to createManualBackup, and the backup holds the data
        // as it is now, serialised to XML.
        api.createManualBackup(context, api.loginNative(context, "ann@example.com", "secret1"), BackupXml.buildBackupXml());
        // The database is closed and then rebuilt empty, so anything found afterwards can only
        // have come from the restore.
        AppWomanLogBaby.closeDatabase();
        new DatabaseHelper(context).rebuildDatabase();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no baby stored, MainActivity starts the first run, and that started intent is used
        // to build it.
        FirstRunActivity firstRun = Robolectric.buildActivity(FirstRunActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(firstRun, StringIds.account_sign_in);
        signIn(firstRun, "ann@example.com", "secret1");
        ListView backups = firstRun.findViewById(IdResources.backup_listview);
        // Row 0 is the only backup the account holds, the one made above.
        backups.performItemClick(backups.getChildAt(0), 0, 0);
        click(firstRun, StringIds.restore_restore);
        // OK confirms the restore, and idle() runs the queued main-looper work so the restore is
        // done before the checks.
        press(OK);
        idle();
        assertEquals("Mia", Baby.getDefault().getName());
        assertEquals(2, Measurement.countForBaby(Baby.getDefault().getId()));
    }

    @Test
    public void anUnknownEmailIsOfferedItsAccountOnlyWhenTheServerHoldsItsBackups() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstRunActivity firstRun = Robolectric.buildActivity(FirstRunActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(firstRun, StringIds.account_sign_in);
        signIn(firstRun, "bob@example.com", "secret1");
        // The message checked is the one AccountError gives for the "EMAIL_NOT_FOUND|" code.
        assertTrue(dialogText().contains(AccountError.getMessage(firstRun, "EMAIL_NOT_FOUND|")));
        press(OK);

        // A backup stored under bob's e-mail, even with an empty root element, is enough for the
        // server to know this e-mail.
        BackupService.getInstance().createBackup(firstRun, "bob@example.com", "<WomanlogBaby></WomanlogBaby>");
        signIn(firstRun, "bob@example.com", "secret1");
        assertTrue(dialogText().contains(firstRun.getString(StringIds.account_password_restore)));
    }
}
