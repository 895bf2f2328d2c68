/*
 * Takes an email address, asks BackupService on a background thread to recover the backup id
 * linked to it, and shows the outcome in a dialog. The email field is filled from the stored
 * backup email on resume. It is written back on pause and before each request, so this screen
 * shares one preference with the other backup screens. resetPressed validates and saves the
 * address, then starts ForgotIdRecoveryTask. The task blocks input with a progress dialog and
 * records any error message. It closes the activity only when the user dismisses a success alert.
 */
package com.prisalor.womanlogbaby;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import app.util.SettingsPrefs;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.netbackup.BackupNotFoundException;

import java.io.IOException;

public class SettingsForgotIdActivity extends WLBActionBarActivity {
    public EditText emailField;

    private String readEmail() {
        String emailAddress = emailField.getText().toString().trim();
        emailField.setText(emailAddress); // trim it
        return emailAddress;
    }

    private void bindViews() {
        emailField = Preconditions.checkNotNull((EditText) findViewById(IdResources.email));
    }

    private Boolean validateEmail() {
        Boolean result = AppUtils.isValidEmail(readEmail());
        if (!result)
            Toast.makeText(this, getResources().getString(StringIds.backup_invalid_email_title), Toast.LENGTH_SHORT).show();
        return result;
    }

    private void saveEmailPreference() {
        String email = readEmail();
        // An address is stored only when it is valid or empty; a non-empty invalid entry such as
        // "abc" leaves the stored value unchanged, and onResume will later put that older value
        // back in the field.
        if (AppUtils.isValidEmail(email) || Strings.isNullOrEmpty(email)) {
            SettingsPrefs.setString("settings_backup_email", email);
        }
        // make sure we don't set up automatic backups if we don't have an email
        if (SettingsPrefs.getString("settings_backup_email").isEmpty()) {
            SettingsPrefs.setBoolean("settings_backup_server_automatic", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.settings_forgot_id);
        setSupportActionBar((Toolbar) findViewById(IdResources.toolbar));

        Drawable actionBarIcon = AppUtils.getThemeDrawable(this, "settings_restore");
        AppUtils.setupActionBar(getSupportActionBar(), actionBarIcon, getResources().getString(StringIds.recover_forgot_backup_id));

        // Must run before onResume, which writes into emailField.
        bindViews();
    }

    @Override
    public void onPause() {
        // Saving before super.onPause keeps a valid or cleared address when the user leaves, even
        // if reset was never pressed.
        saveEmailPreference();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces whatever was typed with the stored address, so an invalid entry that onPause
        // declined to save is gone when the screen returns.
        emailField.setText(SettingsPrefs.getString("settings_backup_email"));
    }

    public void resetPressed(View view) {
        if (validateEmail()) {
            saveEmailPreference();
            // Perform the async recovery task
            String email = readEmail();
            // Reached only after validateEmail passed; an empty address still gets the same
            // invalid-email toast instead of a request.
            if (!email.isEmpty()) {
                Log.d("SettingsForgotIdActivity", "Should perform backup recovery");
                new ForgotIdRecoveryTask().execute(email);
            } else {
                Toast.makeText(this, getResources().getString(StringIds.backup_invalid_email_title), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * errorMessage is written in doInBackground on a worker thread and read in onPostExecute,
     * which AsyncTask runs on the UI thread after the background step has finished.
     */
    public class ForgotIdRecoveryTask extends AsyncTask<String, Object, Boolean> {
        public ProgressDialog progressDialog;
        public String errorMessage;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so the user cannot interact with the screen until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(SettingsForgotIdActivity.this, null, getResources().getString(StringIds.backup_please_wait), true, false);
        }

        @Override
        public Boolean doInBackground(String... parameters) {
            // Stays false unless recoverBackupId returns without throwing; either caught exception
            // also leaves its message in errorMessage.
            Boolean retVal = false;
            BackupService backupService = BackupService.getInstance();
            try {
                backupService.recoverBackupId(getApplicationContext(), parameters[0]);
                retVal = true;
            } catch (IOException e) {
                errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            } catch (BackupNotFoundException e) {
                errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            }
            return retVal;
        }

        @Override
        public void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            String title = "";
            String text = "";
            // Three outcomes: no error and true shows the success text; no error and false, which
            // happens only when a caught exception had no message, shows the failure title as both
            // title and text; a message is shown under the failure title.
            if (errorMessage == null) {
                if (result) {
                    title = getResources().getString(StringIds.recover_successful_message);
                    text = getResources().getString(StringIds.recover_successful_message);
                } else {
                    title = getResources().getString(StringIds.backup_failed_title);
                    text = getResources().getString(StringIds.backup_failed_title);
                }
            } else {
                title = getResources().getString(StringIds.backup_failed_title);
                text = errorMessage;
            }

            new AlertBuilder(SettingsForgotIdActivity.this, title, text, StringIds.action_close, 0,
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
    public Intent getSupportParentActivityIntent() {
        // CLEAR_TOP with SINGLE_TOP returns to an existing SettingsRestoreActivity in the task
        // instead of stacking a new one; that screen's forgotPressed is what opens this one.
        return new Intent(this, SettingsRestoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

}
