/*
 * Restores the app database from a server backup identified by an email address and a backup id.
 * restorePressed validates and saves the email, checks that a backup id was entered, and asks for
 * confirmation before it starts RestoreBackupTask. The task downloads the backup XML through
 * BackupService, passes it to BackupXml.restoreDatabase and refreshes widgets. It then reports the
 * result and closes the screen only after a successful restore is acknowledged. The email is
 * shared with the other backup screens through the settings_backup_email preference, loaded on
 * resume and saved on pause.
 */
package com.prisalor.womanlogbaby;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import backup.BackupService;
import app.dialog.AlertBuilder;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import app.util.AppUtils;
import app.util.BackupXml;
import app.util.SettingsPrefs;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.netbackup.BackupNotFoundException;

import java.io.IOException;

public class SettingsRestoreActivity extends WLBActionBarActivity {


    public EditText emailField;
    public EditText backupIdField;

    private String readEmail() {
        String emailAddress = emailField.getText().toString().trim();
        emailField.setText(emailAddress); // trim it
        return emailAddress;
    }

    /**
     * Trims and writes back like readEmail; the backup id is not saved to preferences, so it lives
     * only in the field.
     */
    public final String readBackupId() {
        String backupId = backupIdField.getText().toString().trim();
        backupIdField.setText(backupId); // trim it
        return backupId;
    }


    private void bindViews() {
        emailField = Preconditions.checkNotNull((EditText) findViewById(IdResources.email));
        backupIdField = Preconditions.checkNotNull((EditText) findViewById(IdResources.backup_id));
    }

    private Boolean validateEmail() {
        Boolean result = AppUtils.isValidEmail(readEmail());
        if (!result)
            Toast.makeText(this, getResources().getString(StringIds.backup_invalid_email_title), Toast.LENGTH_SHORT).show();
        return result;
    }

    private void saveEmailPreference() {
        String email = readEmail();
        // A non-empty invalid address is not stored; an empty stored address, new or old, turns
        // automatic server backups off.
        if (AppUtils.isValidEmail(email) || Strings.isNullOrEmpty(email)) {
            SettingsPrefs.setString("settings_backup_email", email);
        }
        // make sure we don't set up automatic backups if we don't have an email
        if (SettingsPrefs.getString("settings_backup_email").isEmpty()) {
            SettingsPrefs.setBoolean("settings_backup_server_automatic", false);
        }
    }

    public void forgotPressed(View view) {
        // Opens the backup-id recovery screen on top of this one; its parent intent leads back
        // here.
        Intent settingsforgotId = new Intent(this, SettingsForgotIdActivity.class);
        startActivity(settingsforgotId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.settings_restore_server);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        toolbar.setTitle(StringIds.restore_data_from_server);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding here must come before onResume, which writes into emailField.
        bindViews();
    }

    @Override
    public void onPause() {
        // Saving before super.onPause keeps a valid or cleared address even if no restore was
        // attempted.
        saveEmailPreference();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        emailField.setText(SettingsPrefs.getString("settings_backup_email"));
    }

    public void restorePressed(View view) {
        // Checks run in order: email valid, email non-empty, backup id non-empty; each failure
        // shows its own toast and starts nothing.
        if (validateEmail()) {
            saveEmailPreference();
            // Perform the async restore task
            final String email = readEmail();
            if (!email.isEmpty()) {
                final String backupId = readBackupId();
                if (!backupId.isEmpty()) {
                    // email and backupId are final so the anonymous listener can capture them; the
                    // task starts only from this listener, after the warning dialog is shown.
                    new AlertBuilder(SettingsRestoreActivity.this, getResources()
                            .getString(StringIds.restore_data_from_server), getResources().getString(StringIds.restore_warning), StringIds.restore_restore,
                            StringIds.action_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // A fresh task is created on each confirmation because an
                                    // AsyncTask instance can be executed only once.
                                    new RestoreBackupTask().execute(email, backupId);
                                }
                            }).create().show();
                } else {
                    Toast.makeText(this, getResources().getString(StringIds.restore_invalid_backupid_title), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(StringIds.backup_invalid_email_title), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class RestoreBackupTask extends AsyncTask<String, Object, Boolean> {
        public ProgressDialog progressDialog;
        public String errorMessage;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so input is blocked until onPostExecute dismisses
            // it.
            progressDialog = ProgressDialog.show(SettingsRestoreActivity.this, null, getResources().getString(StringIds.backup_please_wait), true, false);
        }

        @Override
        public Boolean doInBackground(String... parameters) {
            Boolean retVal = false;
            BackupService backupService = BackupService.getInstance();
            // Debug mode is on for the download and restore, and it is switched off after the try
            // block or either catch completes.
            AppWomanLogBaby.setDebugMode(true);
            try {
                Log.i("SettingsRestoreActivity", "Starting RESTORE: Getting XML from server");
                // parameters arrive as [email, backupId], the order restorePressed passes them.
                String xml = backupService.downloadBackup(getApplicationContext(), parameters[0], parameters[1]);
                Log.i("SettingsRestoreActivity", "RESTORE: Processing XML with length: " + xml.length());
                // retVal takes whatever restoreDatabase returns, so a false result without an
                // exception is possible and is reported as a restore error with help text.
                retVal = BackupXml.restoreDatabase(xml);
                Log.i("SettingsRestoreActivity", "RESTORE: finished");
            } catch (IOException e) {
                errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            } catch (BackupNotFoundException e) {
                errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            }
            AppWomanLogBaby.setDebugMode(false);
            // Widgets are refreshed whether the restore succeeded or failed.
            AppUtils.refreshWidgets();

            return retVal;
        }

        @Override
        public void onPostExecute(final Boolean result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            String title = "";
            String text = "";
            // Three cases: success title and text; a false result with no error, shown as the two
            // help lines; an exception, shown as "<message>\n\n<help 1>\n\n<help 2>" under the
            // error title.
            if (errorMessage == null) {
                if (result) {
                    title = getResources().getString(StringIds.restore_successful_title);
                    text = getResources().getString(StringIds.restore_successful);
                } else {
                    title = getResources().getString(StringIds.restore_error_title);
                    text = getResources().getString(StringIds.backup_unsuccessful_help_1) + "\n\n" + getResources().getString(StringIds.backup_unsuccessful_help_2);
                }
            } else {
                title = getResources().getString(StringIds.restore_error_title);
                text = errorMessage + "\n\n" + getResources().getString(StringIds.backup_unsuccessful_help_1) + "\n\n" + getResources().getString(StringIds.backup_unsuccessful_help_2);
            }

            new AlertBuilder(SettingsRestoreActivity.this, title, text, StringIds.action_close, 0,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // and then finish *only* if action suceeded
                            if (errorMessage == null && result) {
                                finish();
                            }
                        }
                    }).create().show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes this screen; it does not navigate through the parent intent below.
        finish();
        return true;
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task forward instead of
        // creating another.
        return new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

}
