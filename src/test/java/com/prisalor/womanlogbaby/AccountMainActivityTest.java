/*
 * Drives the account screens end to end against the local account server that AccountServerRule
 * starts for each test. It covers registration, e-mail confirmation, sign-in, password change and
 * reset, account deletion, Google and Facebook sign-in, expired sessions, backups and help.
 * Helpers open activities, follow started intents into the next screen, type into fields, pick
 * toolbar and context-menu items and press dialog buttons. After each action that reaches the
 * server the UI is idled, so responses and dialogs exist before the asserts. Results are read from
 * AccountPreferences, visible layouts, dialog text and toasts.
 */
package com.prisalor.womanlogbaby;

import static com.prisalor.womanlogbaby.AccountServerRule.OK;
import static com.prisalor.womanlogbaby.AccountServerRule.dialogText;
import static com.prisalor.womanlogbaby.AccountServerRule.press;
import static com.prisalor.womanlogbaby.AccountServerRule.signIn;
import static com.prisalor.womanlogbaby.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.backup.PaaNetAccountApi;
import app.data.AccountPreferences;
import app.data.Baby;
import app.data.Measurement;
import app.resources.IdResources;
import app.resources.StringIds;
import app.util.BackupXml;
import app.util.SettingsPrefs;
import app.util.StringUtils;

import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountMainActivityTest {
    /**
     * A fresh server and a fresh install for each test; every account and backup call goes to this
     * server.
     */
    @Rule
    public AccountServerRule server = new AccountServerRule();

    private AccountMainActivity open() {
        return Robolectric.buildActivity(AccountMainActivity.class).setup().get();
    }

    /**
     * Creates a confirmed account with password "secret1", opens the main screen and signs in, so
     * a test starts already signed in.
     */
    private AccountMainActivity signedIn(String email) throws Exception {
        server.account(email, "secret1");
        AccountMainActivity main = open();
        signIn(main, email, "secret1");
        return main;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent the screen started and checks its target class. The next screen is
        // built from that same intent, so any extras it carries arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks a toolbar menu item, which must be shown. */
    private static void menu(AccountMainActivity main, int id) {
        // Calls onOptionsItemSelected directly, but only after asserting the item is visible, so a
        // hidden menu entry can't be used by mistake.
        android.view.MenuItem item = ((Toolbar) main.findViewById(IdResources.toolbar)).getMenu().findItem(id);
        assertTrue(item.isVisible());
        main.onOptionsItemSelected(item);
    }

    private static ListView list(AccountMainActivity main) {
        return main.findViewById(IdResources.account_info_listview);
    }

    /** Taps a backup row, picks an item of its context menu and confirms. */
    private static void pick(AccountMainActivity main, int row, int item) {
        ListView list = list(main);
        // Clicking a row opens a context menu, which is then taken as the latest dialog.
        list.performItemClick(list.getChildAt(row), row, row);
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // Finds the menu entry whose item id matches and clicks it by its position; press(OK) then
        // confirms the dialog that follows.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == item) {
                items.performItemClick(null, i, i);
            }
        }
        press(OK);
    }

    @Test
    public void registerConfirmAndSignIn() throws Exception {
        AccountMainActivity main = open();
        main.findViewById(IdResources.register_button).performClick();
        AccountRegisterActivity register = follow(main, AccountRegisterActivity.class);
        type(register, IdResources.register_email, "ann@example.com");
        type(register, IdResources.register_password, "secret1");
        type(register, IdResources.register_confirm_password, "secret1");
        register.findViewById(IdResources.register_button).performClick();
        // Idling lets the registration request finish, so its result dialog exists before OK is
        // pressed.
        idle();
        press(OK);
        assertTrue(register.isFinishing());

        // Before the e-mail is confirmed the server refuses the sign-in and the dialog asks for
        // validation. After confirm() opens the link, the same sign-in succeeds.
        signIn(main, "ann@example.com", "secret1");
        assertTrue(dialogText().contains(main.getString(StringIds.acc_signin_validate_email)));
        server.confirm();
        signIn(main, "ann@example.com", "secret1");
        assertEquals("ann@example.com", new AccountPreferences(main).getLogin());
        assertEquals(View.VISIBLE, main.findViewById(IdResources.layout_signed_in).getVisibility());
    }

    @Test
    public void backupIsListedRestoredAndDeleted() throws Exception {
        // Three weight entries, so the backup row must read "3 record(s)".
        Baby baby = AccountServerRule.baby("Mia", 3);
        AccountMainActivity main = signedIn("ann@example.com");
        main.findViewById(IdResources.backup_button).performClick();
        // The backup button asks first; confirming it uploads one backup, which the list then
        // shows.
        press(OK);
        assertEquals(1, list(main).getAdapter().getCount());
        TextView row = list(main).getAdapter().getView(0, null, list(main)).findViewById(IdResources.account_list_item_textview);
        // The expected size is the UTF-8 byte length of the current backup XML with its line
        // breaks removed, formatted by StringUtils.formatFileSize.
        long size = BackupXml.buildBackupXml().replace("\n", "").getBytes(StandardCharsets.UTF_8).length;
        assertTrue(row.getText().toString().contains("3 record(s), " + StringUtils.formatFileSize(size, true)));

        // A fourth entry added after the backup means restoring it (menu item 1002) must bring the
        // count back to 3, so the restore replaces data instead of merging.
        TestBabies.weigh(baby, new DateTime(2024, 3, 1, 10, 0), 4000);
        assertEquals(4, Measurement.countForBaby(baby.getId()));
        pick(main, 0, 1002);
        assertEquals(3, Measurement.countForBaby(Baby.getDefault().getId()));
        assertEquals(main.getString(StringIds.restore_successful), ShadowToast.getTextOfLatestToast());

        // Menu item 1001 deletes the backup, leaving the list empty.
        pick(main, 0, 1001);
        assertEquals(0, list(main).getAdapter().getCount());
    }

    @Test
    public void changedPasswordSignsIn() throws Exception {
        AccountMainActivity main = signedIn("ann@example.com");
        menu(main, IdResources.action_change_password);
        AccountChangePasswordActivity change = follow(main, AccountChangePasswordActivity.class);
        type(change, IdResources.account_password, "better22");
        type(change, IdResources.account_confirm_password, "better22");
        change.findViewById(IdResources.change_button).performClick();
        // Idling lets the change request finish before the toast is read.
        idle();
        assertEquals(change.getString(StringIds.account_password_changed_info), ShadowToast.getTextOfLatestToast());

        // Signing out asks first. After OK the stored login is empty and the signed-out layout
        // shows.
        menu(main, IdResources.action_sign_out);
        press(OK);
        assertEquals("", new AccountPreferences(main).getLogin());
        assertEquals(View.VISIBLE, main.findViewById(IdResources.layout_not_authorized).getVisibility());
        // Only the new password is used here, so the change must have reached the server.
        signIn(main, "ann@example.com", "better22");
        assertEquals("ann@example.com", new AccountPreferences(main).getLogin());
    }

    @Test
    public void deletedAccountIsGone() throws Exception {
        AccountMainActivity main = signedIn("ann@example.com");
        // The deletion is confirmed with OK. Afterwards the login is cleared, and the old
        // credentials no longer sign in.
        menu(main, IdResources.action_delete_account);
        idle();
        press(OK);
        assertEquals("", new AccountPreferences(main).getLogin());
        signIn(main, "ann@example.com", "secret1");
        assertEquals("", new AccountPreferences(main).getLogin());
    }

    @Test
    public void wrongPasswordAndEmptyEmailShowTheirMessages() throws Exception {
        server.account("ann@example.com", "secret1");
        AccountMainActivity main = open();
        // A wrong password and an empty e-mail each show their own message, and neither stores a
        // login.
        signIn(main, "ann@example.com", "wrong12");
        assertTrue(dialogText().contains(main.getString(StringIds.acc_signin_wrong_pass)));
        signIn(main, "", "secret1");
        assertTrue(dialogText().contains(main.getString(StringIds.incorrect_email)));
        assertEquals("", new AccountPreferences(main).getLogin());
    }

    @Test
    public void forgottenPasswordIsMailed() throws Exception {
        server.account("ann@example.com", "secret1");
        AccountMainActivity main = open();
        main.findViewById(IdResources.forgot_button).performClick();
        AccountForgotPasswordActivity forgot = follow(main, AccountForgotPasswordActivity.class);
        type(forgot, IdResources.forgot_email, "ann@example.com");
        forgot.findViewById(IdResources.forgot_button).performClick();
        idle();
        press(OK);
        assertTrue(forgot.isFinishing());
        // Reads the newest mail whose file name holds "your-new-password". The password is the
        // text after the first ": " that follows "password:", trimmed; a line "password: abc123"
        // gives "abc123".
        String mail = server.mail("your-new-password");
        signIn(main, "ann@example.com", mail.substring(mail.indexOf(": ", mail.indexOf("password:")) + 2).trim());
        assertEquals("ann@example.com", new AccountPreferences(main).getLogin());
    }

    @Test
    public void googleButtonSignsIn() throws Exception {
        AccountMainActivity main = open();
        main.findViewById(IdResources.sign_in_button).performClick();
        // The test answers the activity started for a result itself, with RESULT_OK and the extras
        // a Google sign-in returns. Idling then lets the account call finish.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("email", "bob@example.com").putExtra("idToken", "g1").putExtra("displayName", "Bob Lee"));
        idle();
        AccountPreferences account = new AccountPreferences(main);
        assertEquals("GOOGLE", account.getType());
        assertEquals("Bob Lee", account.getName());
        assertEquals(View.VISIBLE, main.findViewById(IdResources.layout_signed_in).getVisibility());
    }

    @Test
    public void facebookButtonSignsIn() throws Exception {
        AccountMainActivity main = open();
        main.findViewById(IdResources.facebook_login_button).performClick();
        // The stored name joins the first and last name with a space: "Bob" and "Lee" give "Bob
        // Lee".
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("token", "f1").putExtra("email", "bob@example.com").putExtra("first_name", "Bob").putExtra("last_name", "Lee"));
        idle();
        AccountPreferences account = new AccountPreferences(main);
        assertEquals("FACEBOOK", account.getType());
        assertEquals("bob@example.com", account.getLogin());
        assertEquals("Bob Lee", account.getName());
    }

    @Test
    public void endedSessionSignsOut() throws Exception {
        AccountMainActivity main = signedIn("ann@example.com");
        // Deleting the account through the API leaves the app holding a token the server no longer
        // knows. The refresh then shows the session-expired dialog, and OK signs out.
        PaaNetAccountApi.getInstance().deleteAccount(main, new AccountPreferences(main).getToken());
        main.onRefresh();
        idle();
        assertTrue(dialogText().contains(main.getString(StringIds.acc_session_expired)));
        press(OK);
        assertEquals("", new AccountPreferences(main).getLogin());
    }

    @Test
    public void helpShowsNumberedSteps() {
        AccountMainActivity main = open();
        menu(main, IdResources.action_show_account_help_off);
        AccountHelpActivity help = follow(main, AccountHelpActivity.class);
        // The string itself has no prefix, or the expected text would repeat it, so the screen
        // adds the "1) " numbering.
        assertEquals("1) " + help.getString(R.string.account_help_3), ((TextView) help.findViewById(IdResources.account_help_3)).getText().toString());
        // The close item finishes the help screen.
        help.onOptionsItemSelected(((Toolbar) help.findViewById(IdResources.toolbar)).getMenu().findItem(IdResources.action_close_help));
        assertTrue(help.isFinishing());
    }

    @Test
    public void automaticBackupSwitchAsksBeforeItChanges() throws Exception {
        AccountMainActivity main = signedIn("ann@example.com");
        Switch automatic = main.findViewById(IdResources.automatic_backup);
        // Unchecking the switch opens a confirmation, and the negative button puts the switch back
        // on. The second time, OK stores false; the default of true shows the value was really
        // written.
        automatic.setChecked(false);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(automatic.isChecked());
        automatic.setChecked(false);
        press(OK);
        assertFalse(SettingsPrefs.getBooleanOrDefault("settings_backup_account_automatic", true));
    }
}
