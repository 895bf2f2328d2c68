/*
 * Runs the account screen, where the user signs in with email and password, Google or Facebook,
 * and then lists, creates, restores and deletes backups kept on the account server. A successful
 * sign-in stores the login, login type, server token and display name in AccountPreferences. Later
 * server calls read the token back from there, and updateAccountUi picks the signed-in or
 * signed-out layout by whether a stored login exists. Most server calls run in an AsyncTask that
 * shows a progress dialog when the task is built, calls PaaNetAccountApi in doInBackground and
 * keeps any exception in a field, then either reports the error through showError or handleError
 * or updates the screen in onPostExecute. Session errors end in signOut, and onStart sets a flag
 * that makes onResume reload the list.
 */
package com.prisalor.womanlogbaby;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.AccountInfoAdapter;
import app.resources.DrawableIds;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MenuIds;
import app.resources.StringIds;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.prisalor.netaccount.PaaNetAccountServerException;

import app.data.AccountPreferences;

import app.util.AccountError;
import app.util.AlertUtil;
import app.util.AppUtils;
import app.util.BackupXml;
import app.util.EmailUtil;
import app.util.LoginType;
import app.util.SettingsPrefs;
import app.util.StringUtils;

import app.backup.BackupInfo;
import app.backup.PaaNetAccountApi;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * The activity is its own listener for Google client connection failures, button clicks and
 * pull-to-refresh, which is why onCreate passes this when it wires those up.
 */
public class AccountMainActivity extends WLBActionBarActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "AccountMainActivity";
    /**
     * Built in onCreate with the sign-in options and auto-management; startGoogleSignIn uses it to
     * get the sign-in intent, and signOut uses it to sign out of Google when it is connected.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Created in onCreate and registered on the Facebook login button; it only learns the login
     * result because onActivityResult forwards every result to it.
     */
    public CallbackManager facebookCallbackManager;
    public EditText loginEmail;
    public EditText loginPassword;
    public ListView backupListView;
    /**
     * Holds the BackupInfo rows shown in the list; loadBackupList replaces its items, and both
     * context menu methods look rows up in it by the menu's list position.
     */
    public AccountInfoAdapter backupAdapter;
    public TextView accountUserText;
    public TextView accountNameText;
    public ImageView accountLogo;
    public Switch automaticBackupSwitch;
    /**
     * The list's empty view, which also serves as a status line: it shows the loading text, an
     * error message or the no-backups text, and handleExitError blanks it.
     */
    public TextView emptyView;
    public SwipeRefreshLayout swipeContainer;
    /**
     * Allows only one session-error dialog at a time; handleExitError sets it and clears it again
     * when that dialog's close button is pressed.
     */
    public boolean exitErrorShown;
    /**
     * Set to true by every onStart and cleared by the next onResume, so the list and account views
     * reload once each time the screen becomes visible again.
     */
    public boolean refreshPending;

    @Override
    public void onRefresh() {
        loadBackupList();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "onConnectionFailed: " + result);
    }

    /**
     * Asks the user to confirm a change to the automatic backup switch. The switch listener is
     * removed first so that the setChecked call that undoes a refused change does not fire
     * onCheckedChanged and open a second dialog. Both dialogs are not cancelable, so one of their
     * buttons always runs, and each button attaches the listener again.
     */
    public final void confirmAutomaticBackupChange(final boolean newSetting) {
        setSwitchListenerEnabled(false);
        String msg;
        if (newSetting) {
            msg = this.getString(StringIds.account_automatic_backup_enable_warning);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg).setCancelable(false)
                    .setPositiveButton(StringIds.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Turning automatic backup on writes the enabled flag and records the
                            // current time as the last automatic backup time, both together.
                            SettingsPrefs.setBoolean("settings_backup_account_automatic", true);
                            SettingsPrefs.setDate("settings_backup_server_last_auto_backup_time", DateTime.now());
                            setSwitchListenerEnabled(true);
                        }
                    }).setNegativeButton(StringIds.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The user had just turned the switch on, so No moves it back to off;
                            // the listener is still detached at this point, so no new dialog
                            // opens.
                            automaticBackupSwitch.setChecked(false);
                            setSwitchListenerEnabled(true);
                        }
                    }).show();
        } else {
            msg = this.getString(StringIds.account_automatic_backup_disable_warning);
            AlertDialog.Builder builder = (new AlertDialog.Builder(this))
                    .setCancelable(false)
                    .setMessage(msg)
                    .setPositiveButton(StringIds.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SettingsPrefs.setBoolean("settings_backup_account_automatic", false);
                            setSwitchListenerEnabled(true);
                        }
                    }).setNegativeButton(StringIds.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The refused change here was a switch to off, so the switch goes back
                            // to on without reopening the dialog.
                            automaticBackupSwitch.setChecked(true);
                            setSwitchListenerEnabled(true);
                        }
                    });
            builder.show();
        }
    }

    /**
     * With true, a new listener sends every toggle into confirmAutomaticBackupChange; with false,
     * toggles change only the switch itself. onCreate sets the stored state before calling this,
     * so the initial setChecked does not ask for confirmation.
     */
    public final void setSwitchListenerEnabled(boolean enabled) {
        if (enabled) {
            automaticBackupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    confirmAutomaticBackupChange(isChecked);
                }
            });
        } else {
            automaticBackupSwitch.setOnCheckedChangeListener(null);
        }

    }

    /**
     * Fetches the backup list for the stored session token and puts it into the adapter.
     */
    public final void loadBackupList() {
        AccountPreferences accountPrefs = new AccountPreferences(this);
        String user = accountPrefs.getLogin();
        // An empty stored login means nobody is signed in and there is no token to send, so the
        // call returns at once and only stops the refresh indicator.
        if (user.length() == 0) {
            swipeContainer.setRefreshing(false);
            return;
        }

        emptyView.setText(StringIds.account_backup_list_loading);
        (new AsyncTask<Void, Void, Void>() {
            // Filled by listBackups in the background and handed to the adapter only when no
            // exception occurred.
            private List backups = new ArrayList();
            private Exception error;
            private ProgressDialog dialog;

            {
                // The instance initializer runs on the UI thread when the task object is built, so
                // the progress dialog is already showing before execute starts the background
                // work.
                dialog = ProgressDialog.show(AccountMainActivity.this, "", AccountMainActivity.this.getString(StringIds.account_backup_list_loading), true);
            }

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                    PaaNetAccountApi api = PaaNetAccountApi.getInstance();
                    // The false argument differs from the true used by the account-deletion
                    // warning, which calls the same listing method.
                    backups = api.listBackups(AccountMainActivity.this, accountPrefs.getToken(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // Closing the dialog is wrapped so that an exception during cancel does not stop
                // the result or the error from being shown.
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (error != null) {
                    // The check matches only the exact UnknownHostException class, not subclasses,
                    // and puts the CHECK_INTERNET code in place of the raw host message before it
                    // is turned into display text.
                    if (error.getClass().equals(UnknownHostException.class)) {
                        error = new PaaNetAccountServerException("CHECK_INTERNET");
                    }
                    // A failure is reported twice: as text in the empty view and through
                    // showError, which opens a dialog or, for a session error, the sign-out dialog
                    // from handleExitError.
                    String message = AccountError.getMessage(AccountMainActivity.this, error.getMessage());
                    emptyView.setText(message);
                    swipeContainer.setRefreshing(false);
                    showError(error);

                } else {
                    // Items are replaced only on success, so after a failed reload the list keeps
                    // its previous rows; the no-backups text is visible only while the adapter is
                    // empty.
                    backupAdapter.setItems(backups);
                    emptyView.setText(StringIds.account_no_backups);
                    swipeContainer.setRefreshing(false);
                }
            }

        }).execute();


    }

    /**
     * Returns true when AccountError.isSessionError accepts the message, and the caller then shows
     * nothing of its own. The dialog appears only if none is already open; a second session error
     * while one is open still returns true without a new dialog. Its close button clears the flag
     * and calls signOut, so a session error always ends with the local account cleared.
     */
    public final boolean handleExitError(String errorMessage) {
        Log.d("checkExitError", errorMessage);
        if (AccountError.isSessionError(errorMessage)) {
            if (!exitErrorShown) {
                exitErrorShown = true;
                emptyView.setText("");
                Log.d(TAG, "Exit error: " + errorMessage);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(StringIds.account_title).setMessage(AccountError.getLocalizedMessage(this, errorMessage)).setCancelable(false).setPositiveButton(StringIds.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        exitErrorShown = false;
                        signOut();
                    }
                });
                builder.show();
            }

            return true;
        }
        return false;
    }

    /**
     * Calls createFacebookAccount and then loginFacebook in one try block, so an exception from
     * the create call ends the task before login is tried. The string that loginFacebook returns
     * is saved as the session token that the other server calls read back.
     */
    public final void signInWithFacebook(final String email, final String token, final String name) {
        (new AsyncTask<Void, Void, Void>() {
            private ProgressDialog dialog;
            private String result;
            private Exception error;

            {
                dialog = ProgressDialog.show(AccountMainActivity.this, "", "", true);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    PaaNetAccountApi api = PaaNetAccountApi.getInstance();
                    api.createFacebookAccount(AccountMainActivity.this, email, token);
                    result = api.loginFacebook(AccountMainActivity.this, email, token);
                } catch (Exception e) {
                    error = e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (error != null) {
                    showError(error);

                } else {
                    // On success the email, the FACEBOOK type, the returned token and the Graph
                    // profile name are stored. loadBackupList and updateAccountUi run after that
                    // because both read the stored login.
                    AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                    accountPrefs.save(email, LoginType.FACEBOOK.toString(), result, name);
                    app.saveBackupEmail(email);
                    loadBackupList();
                    updateAccountUi();
                }
            }
        }).execute();
    }

    /**
     * Follows the same create-then-login order as the Facebook path, using the ID token that
     * Google sign-in returned, and on success also shows a welcome toast naming the provider.
     */
    public final void signInWithGoogle(final String email, final String token, final String name) {
        (new AsyncTask<Void, Void, Void>() {
            private Exception error;
            private String result;
            private ProgressDialog dialog;

            {
                dialog = ProgressDialog.show(AccountMainActivity.this, "", "", true);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    error = null;
                    PaaNetAccountApi api = PaaNetAccountApi.getInstance();
                    api.createGoogleAccount(AccountMainActivity.this, email, token);
                    result = api.loginGoogle(AccountMainActivity.this, email, token);
                } catch (Exception e) {
                    error = e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (error != null) {
                    showError(error);

                } else {
                    AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                    accountPrefs.save(email, LoginType.GOOGLE.toString(), result, name);
                    app.saveBackupEmail(email);
                    String welcome = getString(StringIds.account_signup_complete);
                    // The type string is lowercased and passed through StringUtils.capitalize to
                    // form the provider name; String.replace then puts it in place of every
                    // literal %s in the welcome text.
                    String show = StringUtils.capitalize(LoginType.GOOGLE.toString().toLowerCase());
                    welcome = welcome.replace("%s", show);
                    Toast toast = Toast.makeText(AccountMainActivity.this, welcome, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    loadBackupList();
                    updateAccountUi();
                }
            }
        }).execute();
    }

    /**
     * Deletes one backup by id with the stored token. On success it shows a toast, reloads the
     * list so the deleted row disappears and refreshes the account views.
     */
    public final void deleteBackup(final String backupId) {
        (new AsyncTask<Void, Void, Void>() {
            private Exception error;
            private ProgressDialog dialog;

            {
                dialog = ProgressDialog.show(AccountMainActivity.this, "", AccountMainActivity.this.getString(StringIds.account_backup_in_progress), true);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                    PaaNetAccountApi.getInstance().deleteBackup(AccountMainActivity.this, accountPrefs.getToken(), backupId);
                } catch (Exception e) {
                    error = e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (error != null) {
                    showError(error);

                } else {
                    Toast toast = Toast.makeText(AccountMainActivity.this, getString(StringIds.account_backup_deleted), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    loadBackupList();
                    updateAccountUi();
                }
            }
        }).execute();
    }

    /**
     * Deletes the whole server account. On success it signs out, which ends the server session and
     * clears the stored account and provider login, so the screen drops back to the signed-out
     * layout.
     */
    public final void deleteAccount() {
        (new AsyncTask<Void, Void, Void>() {
            private Exception error;
            private ProgressDialog dialog;

            {
                dialog = ProgressDialog.show(AccountMainActivity.this, "", AccountMainActivity.this.getString(StringIds.account_deleting_text), true);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                    PaaNetAccountApi.getInstance().deleteAccount(AccountMainActivity.this, accountPrefs.getToken());
                } catch (Exception e) {
                    error = e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (error != null) {
                    showError(error);

                } else {
                    Toast toast = Toast.makeText(AccountMainActivity.this, getString(StringIds.account_deleted_confirmation), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    signOut();
                }
            }

        }).execute();
    }

    /**
     * Routes through handleError with showDialog false, so session errors open the sign-out dialog
     * and any other error opens a plain message dialog.
     */
    public final void showError(Exception e) {
        handleError(e, false);
    }

    /**
     * Normalises the exception and reports it. With showDialog true the localized message always
     * goes to a plain dialog; with false, handleExitError is tried first, and the plain dialog
     * appears only when it returns false.
     */
    public final void handleError(Exception e, boolean showDialog) {
        // An exception without a message, such as a NullPointerException, is shown by its class
        // name.
        if (e.getMessage() == null) {
            e = new PaaNetAccountServerException(e.toString());
        }
        Log.d("errorWrapper", e.getMessage());
        // Only an exception of exactly this class is rewritten to the CHECK_INTERNET code.
        if (e.getClass().equals(UnknownHostException.class)) {
            e = new PaaNetAccountServerException("CHECK_INTERNET");
        }

        if (showDialog) {
            AlertUtil.showMessageDialog(this, null, AccountError.getMessage(this, e.getMessage()));
        } else if (!handleExitError(e.getMessage())) {
            AlertUtil.showMessageDialog(this, null, AccountError.getMessage(this, e.getMessage()));
        }

    }

    /**
     * On success the display name, email and ID token go to the server sign-in; the ID token is
     * present because onCreate requested it with the web client id. A failed or cancelled Google
     * sign-in shows no message and only refreshes the account views.
     */
    public final void onGoogleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String name = acct.getDisplayName();
            String email = acct.getEmail();
            String token = acct.getIdToken();
            signInWithGoogle(email, token, name);
        } else {
            updateAccountUi();
        }
    }

    /**
     * Sends a logout for the current token without waiting for the result; onPostExecute is empty,
     * so a failed logout is kept in the error field and never shown. The local sign-out in signOut
     * goes ahead either way.
     */
    public final void endServerSession() {
        (new AsyncTask<Void, Void, Void>() {
            private Exception error;
            // Read when the task is made, before signOut clears the stored account.
            private final String token = new AccountPreferences(AccountMainActivity.this).getToken();

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    PaaNetAccountApi.getInstance().logout(AccountMainActivity.this, token);
                } catch (Exception e) {
                    error = e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
            }
        }).execute();
    }

    /**
     * Counts the local records first. Zero records shows a short toast and stops there. Otherwise
     * it asks for confirmation with the record count; for example, 12 records give the question
     * text, a CRLF, and the record-number text with %s replaced by 12.
     */
    public final void startBackup() {
        int recordCount = BackupXml.countBackupEntries();
        if (recordCount == 0) {
            Toast message = Toast.makeText(this, StringIds.no_records_to_backup, Toast.LENGTH_SHORT);
            message.setGravity(Gravity.CENTER, 0, 0);
            message.show();
        } else {
            String msg = this.getString(StringIds.account_backup_question);
            msg = msg + "\r\n";
            msg = msg + this.getString(StringIds.account_backup_record_number).replace("%s", String.valueOf(recordCount));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false).setMessage(msg).setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    (new AsyncTask<Void, Void, Void>() {
                        private ProgressDialog dialog;
                        private Exception error;

                        {
                            // This initializer runs when OK is pressed and the task is built,
                            // still on the UI thread, so the wait dialog covers the whole upload.
                            dialog = ProgressDialog.show(AccountMainActivity.this, "", AccountMainActivity.this.getString(StringIds.please_wait), true);
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                                PaaNetAccountApi api = PaaNetAccountApi.getInstance();
                                // The backup XML is built on the background thread together with
                                // the upload, so building it does not block the UI.
                                String data = BackupXml.buildBackupXml();
                                api.createManualBackup(AccountMainActivity.this, accountPrefs.getToken(), data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                error = e;
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void v) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (error != null) {
                                showError(error);
                            } else {
                                Toast toast = Toast.makeText(AccountMainActivity.this, getString(StringIds.backup_successful), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // Reloading after a successful upload makes the new backup appear
                                // in the list.
                                loadBackupList();
                            }
                        }
                    }).execute();
                }
            }).setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.show();
        }
    }

    /**
     * Checks the email with EmailUtil and then the password, which is trimmed so that a password
     * of only spaces counts as empty; the email is used as typed. The server login runs only when
     * both checks pass.
     */
    public final void signInWithNative() {
        final String email = this.loginEmail.getText().toString();
        if (!EmailUtil.isValidEmail(email)) {
            AlertUtil.showMessageDialog(this, null, this.getString(StringIds.incorrect_email));
        } else {
            final String password = this.loginPassword.getText().toString().trim();
            if (password.length() == 0) {
                AlertUtil.showMessageDialog(this, null, this.getString(StringIds.enter_password));
            } else {
                (new AsyncTask<Void, Void, Void>() {
                    private ProgressDialog dialog;
                    private Exception error;
                    private String result;

                    private boolean retryable = false;

                    {
                        // The dialog is only constructed here; onPreExecute, which runs on the UI
                        // thread when execute is called, sets its message and shows it.
                        dialog = new ProgressDialog(AccountMainActivity.this);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            PaaNetAccountApi api = PaaNetAccountApi.getInstance();
                            result = api.loginNative(AccountMainActivity.this, email, password);
                        } catch (PaaNetAccountServerException e) {
                            try {
                                if (e.getRetryable()) {
                                    retryable = true;

                                } else {
                                    e.printStackTrace();
                                    error = e;
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                error = e2;
                            }
                        } catch (Exception e) {
                            error = e;
                        }

                        return null;
                    }

                    @Override
                    protected void onPreExecute() {
                        dialog.setMessage(AccountMainActivity.this.getString(StringIds.account_authentication));
                        dialog.setIndeterminate(true);
                        dialog.show();
                    }

                    @Override
                    protected void onPostExecute(Void v) {
                        dialog.dismiss();
                        if (error != null) {
                            // Login errors pass true, so even a session error is shown as a plain
                            // message and never triggers the sign-out dialog.
                            handleError(error, true);
                        } else if (!retryable) {
                            AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                            // A native login stores an empty display name; updateAccountUi hides
                            // the name and logo for the NATIVE type, so that empty value is never
                            // shown.
                            accountPrefs.save(email, LoginType.NATIVE.toString(), result, "");
                            app.saveBackupEmail(email);
                            String message = AccountMainActivity.this.getString(StringIds.account_authenticated);
                            // Both fields are cleared after a successful login so the typed
                            // password does not stay in the form.
                            loginEmail.getText().clear();
                            loginPassword.getText().clear();
                            hideKeyboard();
                            loadBackupList();
                            Toast toast = Toast.makeText(AccountMainActivity.this, message, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            updateAccountUi();

                        }else if (retryable) {
                            // Only the retryable case reaches this branch, since error is null and
                            // retryable is true.
                            hideKeyboard();
                            showPasswordRestoreDialog(email);
                        }

                    }
                }).execute();
            }
        }
    }

    /**
     * Requests a password reset mail for a valid email address. The task returns an error string:
     * an empty string means success, and an exception's message, which may be null, means failure.
     */
    public final void resetPassword(final String email) {
        if (!EmailUtil.isValidEmail(email)) {
            AlertUtil.showMessageDialog(this, null, this.getString(StringIds.incorrect_email));
        } else {
            (new AsyncTask<Void, Void, String>() {
                private ProgressDialog dialog;

                {
                    dialog = ProgressDialog.show(AccountMainActivity.this, "", AccountMainActivity.this.getString(StringIds.account_resetting_password_text), true);
                }

                @Override
                protected String doInBackground(Void... params) {
                    // Starting from the empty string means a call that throws nothing returns "",
                    // which onPostExecute reads as success.
                    String error = "";

                    try {
                        PaaNetAccountApi.getInstance().requestPasswordRestore(AccountMainActivity.this, email);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e instanceof PaaNetAccountServerException) {
                            error = e.getMessage();
                        } else {
                            error = e.getMessage();
                        }
                    }

                    return error;
                }

                @Override
                protected void onPostExecute(String error) {
                    try {
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Both null and non-empty strings count as failures; for example, an exception
                    // with no message returns null and still gets an error dialog, while a plain
                    // success returns "" and reaches the confirmation dialog.
                    if (error == null || error.length() > 0) {
                        error = AccountError.getMessage(AccountMainActivity.this, error);
                        AlertUtil.showMessageDialog(AccountMainActivity.this, null, error);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AccountMainActivity.this);
                        builder.setTitle(StringIds.account_password_restore).setMessage(StringIds.account_password_restore_check).setCancelable(false).setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                hideKeyboard();
                            }
                        });
                        builder.show();
                    }
                }
            }).execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        // 9001 is the request code that startGoogleSignIn passes to startActivityForResult;
        // changing one without the other would stop Google results from being handled.
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            this.onGoogleSignInResult(result);
        }

        // Every result goes to the Facebook callback manager as well, whatever the request code,
        // because that is how the login button callback registered in onCreate receives its
        // outcome.
        this.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id to Google sign-in, registration, native login, the
        // forgot-password screen or a manual backup.
        if (v.getId() == IdResources.sign_in_button) {
            this.startGoogleSignIn();
        } else if (v.getId() == IdResources.register_button) {
            this.startActivity(new Intent(this, AccountRegisterActivity.class));
        } else if (v.getId() == IdResources.login_button) {
            this.signInWithNative();
        } else if (v.getId() == IdResources.forgot_button) {
            this.startActivity(new Intent(this, AccountForgotPasswordActivity.class));
        } else if (v.getId() == IdResources.backup_button) {
            this.startBackup();
        } else if (v.getId() == IdResources.facebook_login_button) {
            // handled by the Facebook login callback
        } else if (v.getId() == IdResources.automatic_backup) {
            confirmAutomaticBackupChange(automaticBackupSwitch.isChecked());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Log.d(TAG, "onContextItemSelected");
        // The menu info is null when the menu did not come from a list row, and then the item goes
        // to the superclass.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info != null) {
            // The position indexes the adapter, so it is read while the list still holds the rows
            // the menu was built from.
            final BackupInfo backup = (BackupInfo) this.backupAdapter.getItem(info.position);
            Log.d(TAG, backup.getBackupId());
            String msg;
            // 1002 (restore) and 1001 (delete) must match the ids added in onCreateContextMenu.
            if (item.getItemId() == 1002) {
                // Only backups with app code WB can be restored here. For any other code, every
                // occurrence of " Pro" is removed from the app name, so a name such as Example Pro
                // is shown as Example in the wrong-app message.
                if ("WB".equals(backup.getAppCode())) {
                    msg = this.getString(StringIds.restore_warning);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(msg).setPositiveButton(StringIds.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            performRestore(backup.getBackupId());
                        }
                    }).setNegativeButton(StringIds.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.show();
                } else {
                    msg = backup.getAppName().replace(" Pro", "");
                    String message = this.getString(StringIds.account_wrong_app_kind_error).replace("%app_name", msg);
                    AlertUtil.showMessageDialog(this, null, message);
                }

                return true;
            } else if (item.getItemId() == 1001) {
                msg = this.getString(StringIds.account_delete_backup_warning);
                msg = msg + "\r\n" + "\r\n";
                msg = msg + this.getString(StringIds.account_warning_final);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(msg).setPositiveButton(StringIds.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteBackup(backup.getBackupId());
                    }
                }).setNegativeButton(StringIds.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
                return true;
            } else {
                return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Sets up the toolbar, Google sign-in, Facebook login, the backup switch, the buttons and the
     * backup list, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutResources.account_main);
        Toolbar toolbar = (Toolbar) this.findViewById(IdResources.toolbar);
        toolbar.setTitle(StringIds.account_title);
        this.setSupportActionBar(toolbar);
        ActionBar ab = this.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        int clientId = StringIds.oathClientId;
        Log.d(TAG, this.getString(clientId));
        // requestEmail and requestIdToken with the web client id string make the signed-in account
        // carry the email and ID token that onGoogleSignInResult sends to the server.
        GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestEmail().requestIdToken(this.getString(clientId)).build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // unresolved connection failures to onConnectionFailed.
        this.googleApiClient = (new GoogleApiClient.Builder(this)).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        SignInButton signInButton = (SignInButton) this.findViewById(IdResources.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_WIDE);
        // The standard SignInButton is given the app's own label through setSignInButtonText.
        this.setSignInButtonText(signInButton, this.getString(StringIds.account_signin_google));
        this.facebookCallbackManager = CallbackManager.Factory.create();
        LoginButton facebookSignInButton = (LoginButton) this.findViewById(IdResources.facebook_login_button);
        Log.d("APPID", this.getString(StringIds.facebook_app_id));
        // The email read permission is what lets the Graph request in fetchProfile return the
        // email field.
        facebookSignInButton.setReadPermissions("email");
        facebookSignInButton.registerCallback(this.facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                this.fetchProfile(result);
            }

            // Asks the Graph API for first name, last name and email, and builds the display name
            // as first name, a space, then last name. A missing field or a null response object
            // throws inside the try block; the handler then logs out of Facebook and refreshes the
            // views, so the user is left signed out and can try again.
            private void fetchProfile(final LoginResult loginResult) {
                final String token = loginResult.getAccessToken().getToken();
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d(TAG, response.toString());
                        try {
                            String name = object.getString("first_name");
                            name += " ";
                            name += object.getString("last_name");
                            String email = object.getString("email");
                            signInWithFacebook(email, token, name);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoginManager.getInstance().logOut();
                            updateAccountUi();
                        }

                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "first_name, last_name, email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "onError: ".concat(error.getMessage()));
            }
        });
        AccountPreferences accountPrefs = new AccountPreferences(this);
        String user = accountPrefs.getLogin();
        // With no stored login, signOut is called to end any server session and clear whatever
        // login type is still recorded.
        if (user.length() == 0) {
            this.signOut();
        }

        this.loginEmail = (EditText) this.findViewById(IdResources.login_email);
        this.loginPassword = (EditText) this.findViewById(IdResources.login_password);
        this.automaticBackupSwitch = (Switch) this.findViewById(IdResources.automatic_backup);
        String text = this.getString(StringIds.automatic_backup);
        String onceAWeek = this.getString(StringIds.once_a_week);
        text = text + " (" + onceAWeek + ")";
        this.automaticBackupSwitch.setText(text);
        // The switch starts from the saved setting, which is on when never set, and the listener
        // is attached only afterwards, so loading the state opens no dialog.
        this.automaticBackupSwitch.setChecked(SettingsPrefs.getBooleanOrDefault("settings_backup_account_automatic", true));
        setSwitchListenerEnabled(true);
        this.accountNameText = (TextView) this.findViewById(IdResources.account_name);
        this.accountUserText = (TextView) this.findViewById(IdResources.account_user);
        this.accountLogo = (ImageView) this.findViewById(IdResources.account_logo);
        this.findViewById(IdResources.sign_in_button).setOnClickListener(this);
        this.findViewById(IdResources.register_button).setOnClickListener(this);
        this.findViewById(IdResources.login_button).setOnClickListener(this);
        this.findViewById(IdResources.forgot_button).setOnClickListener(this);
        this.findViewById(IdResources.backup_button).setOnClickListener(this);
        facebookSignInButton.setOnClickListener(this);
        this.backupListView = (ListView) this.findViewById(IdResources.account_info_listview);
        // The framework empty id is given to setEmptyView, so the ListView shows this text only
        // while the adapter has no rows.
        this.emptyView = (TextView) this.findViewById(android.R.id.empty);
        this.backupListView.setEmptyView(this.emptyView);
        this.backupAdapter = new AccountInfoAdapter(this);
        this.backupListView.setAdapter(this.backupAdapter);
        // Registering for a context menu gives long-press, and the item click listener opens the
        // same menu on a plain tap.
        this.registerForContextMenu(this.backupListView);
        this.backupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.showContextMenu();
            }
        });
        this.swipeContainer = (SwipeRefreshLayout) this.findViewById(IdResources.swipe_container);
        this.swipeContainer.setOnRefreshListener(this);
        this.exitErrorShown = false;
    }

    /**
     * Builds the backup menu with a custom header naming the backup from the adapter row. Ids 1002
     * for restore and 1001 for delete match onContextItemSelected. Id 3 is the cancel item, which
     * that method passes to the superclass.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Log.d(TAG, "onCreateContextMenu");
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if (info != null) {
            String title = this.getString(StringIds.text_backup);
            BackupInfo entry = (BackupInfo) this.backupAdapter.getItem(info.position);
            String entryName = this.backupAdapter.buildAccountListItem(info.position);
            title = title + ": " + entryName;
            TextView tv = new TextView(this);
            tv.setText(title);
            tv.setTextColor(this.getResources().getColor(android.R.color.black));
            // The padding values are in pixels.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setMaxLines(4);
            tv.setPadding(24, 18, 24, 6);
            menu.setHeaderView(tv);
            // Restore and delete are offered only for WB backups; backups from other apps get only
            // the cancel item.
            if (entry.getAppCode().equals("WB")) {
                menu.add(0, 1002, 1, StringIds.account_restore_list);
                menu.add(0, 1001, 2, StringIds.account_delete_backup);
            }

            menu.add(0, 3, 2, StringIds.cancel);
        }

    }

    /**
     * updateAccountUi runs after inflation because it sets the visibility of the account, password
     * and help menu groups, which exist only once the menu is inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(MenuIds.account_menu, menu);
        this.updateAccountUi();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sign-out goes through confirmSignOut, which warns first when automatic backup is on.
        if (id == IdResources.action_sign_out) {
            confirmSignOut();
        } else if (id == IdResources.action_delete_account) {
            (new AsyncTask<Void, Void, Void>() {
                private ProgressDialog dialog;
                private Exception error;
                // Stays null when the listing fails, and the warning is then built with no app
                // names; the failure is never shown and deletion is still offered.
                private List backups = null;

                {
                    this.dialog = ProgressDialog.show(AccountMainActivity.this, "", AccountMainActivity.this.getString(StringIds.please_wait), true);
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                        this.backups = PaaNetAccountApi.getInstance().listBackups(AccountMainActivity.this, accountPrefs.getToken(), true);
                    } catch (Exception e) {
                        this.error = e;
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                    try {
                        this.dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Collects each distinct app name with every " Pro" removed; for example,
                    // backups named A Pro, A and B give the list A, B and the text CRLF A CRLF B,
                    // which is added to the first warning line.
                    List appNames = new ArrayList();
                    if (this.backups != null) {
                        for(int i = 0; i < this.backups.size(); ++i) {
                            Log.d("appNames", ((BackupInfo)this.backups.get(i)).getAppName());
                            if (!appNames.contains(((BackupInfo)this.backups.get(i)).getAppName().replace(" Pro", ""))) {
                                appNames.add(((BackupInfo)this.backups.get(i)).getAppName().replace(" Pro", ""));
                            }
                        }
                    }

                    String appNamesText = "";

                    for(int i = 0; i < appNames.size(); ++i) {
                        appNamesText = appNamesText + "\r\n" + (String)appNames.get(i);
                    }

                    // The confirmation joins the warning with the app names, the final warning and
                    // a second warning, with blank lines between them; deleteAccount runs only
                    // after Yes.
                    String msg = AccountMainActivity.this.getString(StringIds.account_delete_warning_1) + appNamesText;
                    msg = msg + "\r\n" + "\r\n";
                    msg = msg + AccountMainActivity.this.getString(StringIds.account_warning_final);
                    msg = msg + "\r\n" + "\r\n";
                    msg = msg + AccountMainActivity.this.getString(StringIds.account_delete_warning_2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AccountMainActivity.this);
                    builder.setMessage(msg).setPositiveButton(StringIds.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            deleteAccount();
                        }
                    }).setNegativeButton(StringIds.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.show();
                }
            }).execute();
        } else if (id == IdResources.action_change_password) {
            this.startActivity(new Intent(this, AccountChangePasswordActivity.class));
        } else if (id == IdResources.action_show_account_help || id == IdResources.action_show_account_help_off) {
            this.startActivity(new Intent(this, AccountHelpActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        Log.d(TAG, "onStart: " + String.valueOf(refreshPending));
        // onStart runs before every onResume that follows a stop, so a return from the register,
        // password or help screens reloads the list, while a pause and resume without a stop does
        // not.
        if (refreshPending) {
            Log.d(TAG, "refresh backups");
            refreshPending = false;
            loadBackupList();
            updateAccountUi();
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        refreshPending = true;
    }

    /**
     * Shown when a native login fails with a retryable server error. The message names the account
     * title and the email followed by the system line separator, the password field is cleared,
     * and the positive button starts resetPassword for the same email.
     */
    public final void showPasswordRestoreDialog(final String email) {
        String title = this.getString(StringIds.account_title);
        String systemMessage = title + ": ";
        systemMessage += email;
        systemMessage = systemMessage + System.getProperty("line.separator");
        this.loginPassword.getText().clear();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(systemMessage).setCancelable(false).setNeutralButton(StringIds.close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setPositiveButton(StringIds.account_password_restore, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                resetPassword(email);
            }
        });
        builder.show();
    }

    /**
     * Restores the local database from one server backup: verifyBackup is called first, then
     * restoreBackup downloads the data, then BackupXml.restoreDatabase applies it. Debug mode is
     * turned on in doInBackground and off in onPostExecute, so it stays on for the whole restore
     * and is reset after both success and failure.
     */
    public final void performRestore(final String backupId) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            private ProgressDialog dialog;

            private Exception error;

            {
                dialog = ProgressDialog.show(AccountMainActivity.this, "", AccountMainActivity.this.getString(StringIds.perform_restore), true);
            }

            @Override
            protected Void doInBackground(Void... params) {
                AppWomanLogBaby.setDebugMode(true);

                try {
                    AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                    PaaNetAccountApi api = PaaNetAccountApi.getInstance();
                    api.verifyBackup(AccountMainActivity.this, accountPrefs.getToken(), backupId);
                    String data = api.restoreBackup(AccountMainActivity.this, accountPrefs.getToken(), backupId);
                    // A backup that can't be restored leaves the old data and is reported.
                    if (!BackupXml.restoreDatabase(data)) {
                        // This exception's message is the localized restore-error title; showError
                        // then passes it through AccountError.getMessage like any server message.
                        throw new Exception(getString(StringIds.restore_error_title));
                    }
                } catch (Exception e) {
                    Log.d("AccountMainActivity", e.getClass().toString());
                    this.error = e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                AppWomanLogBaby.setDebugMode(false);

                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (error != null) {
                    showError(error);

                } else {
                    // Widgets are refreshed only after a successful restore, so they show the
                    // restored data.
                    AppUtils.refreshWidgets();
                    Toast toast = Toast.makeText(AccountMainActivity.this, getString(StringIds.restore_successful), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            }

        };
        task.execute();
    }

    /**
     * Searches the button's direct child views and sets the text of the first TextView it finds.
     * If there is none, the label stays unchanged, and any exception during the search is ignored.
     */
    public void setSignInButtonText(SignInButton signInButton, String buttonText) {
        try {
            for (int i = 0; i < signInButton.getChildCount(); ++i) {
                View v = signInButton.getChildAt(i);
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    tv.setText(buttonText);
                    return;
                }
            }
        } catch (Exception e) {
        }

    }

    public final void startGoogleSignIn() {
        // The intent comes from the auto-managed client; its result comes back through
        // onActivityResult under request code 9001.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(this.googleApiClient);
        this.startActivityForResult(signInIntent, 9001);
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }

    /**
     * Calls endServerSession first because that task reads the token when it is built, and the
     * stored account is cleared just after. The rest of the work depends on the stored login type.
     * For Google, the Google sign-out runs first when the client is connected, and the stored
     * account is cleared in its callback. For Facebook, the SDK login is also logged out. A type
     * that matches none of the three leaves the stored account and the views as they are.
     */
    public final void signOut() {
        this.endServerSession();
        AccountPreferences accountPrefs = new AccountPreferences(this);
        if (accountPrefs.getType().equals(LoginType.GOOGLE.toString())) {
            if (this.googleApiClient.isConnected()) {
                Log.d(TAG, "mGoogleApiClient is connected");
                Log.d(TAG, "Trying to sign out!");
                Auth.GoogleSignInApi.signOut(this.googleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        finishSignOut(status);
                    }

                    private void finishSignOut(Status status) {
                        AccountPreferences accountPrefs = new AccountPreferences(AccountMainActivity.this);
                        accountPrefs.clear();
                        updateAccountUi();
                    }
                });
            } else {
                Log.d(TAG, "mGoogleApiClient not connected");
                accountPrefs.clear();
                updateAccountUi();
            }
        } else if (accountPrefs.getType().equals(LoginType.NATIVE.toString())) {
            accountPrefs.clear();
            updateAccountUi();
        } else if (accountPrefs.getType().equals(LoginType.FACEBOOK.toString())) {
            accountPrefs.clear();
            LoginManager.getInstance().logOut();
            updateAccountUi();
        }
    }

    public final void confirmSignOut() {
        // While automatic backup is on, sign-out is confirmed with the automatic-backup disable
        // warning; Cancel keeps the user signed in, and the switch setting itself is not changed
        // here.
        if (this.automaticBackupSwitch.isChecked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringIds.account_title).setMessage(this.getString(StringIds.account_automatic_backup_disable_warning)).setCancelable(false).setPositiveButton(StringIds.account_sign_out, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    signOut();
                }
            }).setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.show();
        } else {
            this.signOut();
        }
    }

    /**
     * Picks the layout from the stored login. A non-empty login shows the signed-in layout and the
     * account menu group and hides the help group. A native login shows the change-password group
     * and hides the name and logo. Google and Facebook logins show the stored name and their
     * provider icon. An empty login shows the signed-out layout and the help group. The toolbar is
     * null-checked before its menu is used.
     */
    public final void updateAccountUi() {
        Toolbar toolbar = (Toolbar) this.findViewById(IdResources.toolbar);
        AccountPreferences accountPrefs = new AccountPreferences(this);
        String user = accountPrefs.getLogin();
        if (user.length() > 0) {
            if (toolbar != null) {
                toolbar.getMenu().setGroupVisible(IdResources.group_account, true);
                toolbar.getMenu().setGroupVisible(IdResources.group_account_help, false);
                toolbar.setTitle("");
            }

            this.findViewById(IdResources.layout_not_authorized).setVisibility(View.GONE);
            this.findViewById(IdResources.layout_signed_in).setVisibility(View.VISIBLE);
            this.accountUserText.setText(this.getString(StringIds.account_user) + ": " + user);
            if (accountPrefs.getType().equals(LoginType.NATIVE.toString())) {
                if (toolbar != null) {
                    toolbar.getMenu().setGroupVisible(IdResources.group_account_password, true);
                }

                this.accountNameText.setVisibility(View.GONE);
                this.accountLogo.setVisibility(View.GONE);
            } else {
                if (toolbar != null) {
                    toolbar.getMenu().setGroupVisible(IdResources.group_account_password, false);
                }

                this.accountNameText.setVisibility(View.VISIBLE);
                this.accountLogo.setVisibility(View.VISIBLE);
                this.accountNameText.setText(this.getString(StringIds.account_name) + ": " + accountPrefs.getName());
                if (accountPrefs.getType().equals(LoginType.GOOGLE.toString())) {
                    this.accountLogo.setImageResource(DrawableIds.google_icon);
                } else if (accountPrefs.getType().equals(LoginType.FACEBOOK.toString())) {
                    this.accountLogo.setImageResource(DrawableIds.facebook_icon);
                }
            }

            // The adapter is refreshed only in the signed-in branch; signing out leaves its rows
            // as they were, hidden with the signed-in layout.
            this.backupAdapter.refresh();
        } else {
            if (toolbar != null) {
                toolbar.getMenu().setGroupVisible(IdResources.group_account, false);
                toolbar.getMenu().setGroupVisible(IdResources.group_account_password, false);
                toolbar.getMenu().setGroupVisible(IdResources.group_account_help, true);
                toolbar.setTitle(StringIds.account_title);
            }

            this.findViewById(IdResources.layout_not_authorized).setVisibility(View.VISIBLE);
            this.findViewById(IdResources.layout_signed_in).setVisibility(View.GONE);
        }
    }
}
