/*
 * Edits the server backup settings: an automatic-backup flag and an e-mail address, both stored in
 * default SharedPreferences. The launching intent must carry the caller's class name. That name
 * decides the Up target and one of two modes. Launched from EditBabyActivity, the screen is a
 * setup step with the checkbox and a Save or Next button. From anywhere else, it hides those
 * controls and offers a manual backup instead. Preferences are loaded on resume and written on
 * pause and before each action. A manual backup runs in BackupTask, which shows a progress dialog
 * and then an alert with the returned backup id.
 */
package com.prisalor.womanlogbaby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import app.dialog.AlertBuilder;
import app.util.AppUtils;
import app.util.BackupXml;
import app.util.SettingsPrefs;
import backup.BackupService;

import com.prisalor.netbackup.BackupCreateException;

import java.io.IOException;

import org.joda.time.DateTime;

public class SettingsBackupActivity extends WLBActionBarActivity
{
    public CheckBox backupEnabledCheckBox;
    public EditText emailEditText;
    /**
     * Fully qualified class name of the caller; it selects both the Up target and the screen mode.
     */
    public String callerClassName;
    public LinearLayout helpTextBlock;
    /**
     * True only when the caller is exactly EditBabyActivity; it switches the screen into setup
     * mode.
     */
    public boolean calledFromEditBaby;

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    @Override
    public Intent getSupportParentActivityIntent()
    {
        try
        {
            // The caller name must be a class that can be loaded; otherwise Up navigation throws a
            // RuntimeException.
            return new Intent(this, Class.forName(callerClassName))
               .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
               .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        catch(ClassNotFoundException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Bad class name passed in: " + callerClassName);
        }
    }

    private void readCallerClassName()
    {
        Intent intent = getIntent();
        callerClassName =  Preconditions.checkNotNull(
            intent.getStringExtra("com.prisalor.womanlogbaby.parameters.SettingsBackupActivity.callerActivityClassName"),
            "Caller class should be passed in");
        calledFromEditBaby = callerClassName.equals(EditBabyActivity.class.getName());
    }

    private void bindViews()
    {
        backupEnabledCheckBox = Preconditions.checkNotNull(
            (CheckBox) findViewById(R.id.backup_enabled));
        emailEditText = Preconditions.checkNotNull(
            (EditText) findViewById(R.id.email));
        helpTextBlock = Preconditions.checkNotNull(
            (LinearLayout) findViewById(R.id.help_text_block));

        backupEnabledCheckBox.setText(getResources().getString(R.string.backup_automatic_backup) + " (" +
            getResources().getString(R.string.backup_automatic_backup_2) + ". " +
            getResources().getString(R.string.backup_automatic_backup_3) + ").");

        // In setup mode the manual backup button is hidden, and so is one of the two finishing
        // buttons. Pro builds hide Save and keep Next, which continues to FirstRunProActivity.
        // Other builds hide Next and keep Save.
        if (calledFromEditBaby)
        {
            Preconditions.checkNotNull((Button) findViewById(R.id.backup_button)).setVisibility(View.GONE);
            Preconditions.checkNotNull(
                (Button) findViewById(AppUtils.isProVersion() ? R.id.save_button : R.id.next_button))
                    .setVisibility(View.GONE);
        }
        else
        {
            // Outside setup mode the automatic flag cannot be changed here; only its stored value
            // is kept and saved back.
            Preconditions.checkNotNull((LinearLayout) findViewById(R.id.button_block)).setVisibility(View.GONE);
            backupEnabledCheckBox.setVisibility(View.GONE);
        }
    }

    /* ### LISTENERS */

    public void backPressed(View view)
    {
        // Back saves without validating, so an invalid e-mail is simply not stored; see
        // savePreferences.
        savePreferences();
        finish();
    }

    public void backupEnabledClicked(View view)
    {
        // Only setup mode ties the e-mail field and help text to the checkbox; in the other mode
        // they keep their layout visibility.
        if (calledFromEditBaby)
        {
            if (backupEnabledCheckBox.isChecked())
            {
                emailEditText.setVisibility(View.VISIBLE);
                helpTextBlock.setVisibility(View.VISIBLE);
            }
            else
            {
                emailEditText.setVisibility(View.GONE);
                helpTextBlock.setVisibility(View.GONE);
            }
        }
    }

    public void backupPressed(View view)
    {
        // Validation already trims and checks the address. The empty check catches an empty
        // address that validation let through when automatic backup is off.
        if (validateInput().booleanValue())
        {
            savePreferences();
            String email = readEmail();
            if (!email.isEmpty())
            {
                // The address becomes params[0] for doBackup.
                new BackupTask().execute(new String[] { email });
            }
            else
            {
                Toast.makeText(this, getResources().getString(R.string.backup_invalid_email_title), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void nextPressed(View view)
    {
        if (validateInput().booleanValue())
        {
            savePreferences();
            Intent nextActivity = new Intent(this, FirstRunProActivity.class);
            // Request code 1 is matched in onActivityResult to finish this screen when the next
            // step succeeds.
            startActivityForResult(nextActivity, 1);
        }
    }

    public void savePressed(View view)
    {
        if (validateInput().booleanValue())
        {
            savePreferences();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public final String readEmail()
    {
        String email = emailEditText.getText().toString().trim();
        // Writing the trimmed text back keeps the field showing exactly what is validated and
        // stored.
        emailEditText.setText(email);
        return email;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful FirstRunProActivity finishes this screen with RESULT_OK, passing
        // success back to the caller; Back or cancel leaves the user here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            savePreferences();
            setResult(Activity.RESULT_OK);
            finish();
        }
        else
        {
            Log.d("SettingsBackupActivity", "Just back or cancelled in FirstRunPro Activity");
        }
    }

    /**
     * Outside setup mode, "abc" fails validation and shows a toast. In setup mode with the box
     * unchecked, "abc" passes, because no backup will use it.
     */
    public final Boolean validateInput()
    {
        String email = readEmail();
        // An invalid e-mail is accepted only when automatic backup is switched off
        Boolean valid = AppUtils.isValidEmail(email) ||
            (calledFromEditBaby && !backupEnabledCheckBox.isChecked());

        if (!valid)
        {
            Toast.makeText(this, getResources().getString(R.string.backup_invalid_email_title), Toast.LENGTH_SHORT).show();
        }

        return valid;
    }

    /* ### INTERNAL WORKINGS ### */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup);
        readCallerClassName();
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.backup_back_up_server);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        bindViews();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Loading comes first so that the visibility update on the next line matches the stored
        // checkbox state.
        loadPreferences();
        backupEnabledClicked(backupEnabledCheckBox);
    }

    @Override
    public void onPause()
    {
        // Saving happens before the superclass call, so leaving the screen by any route keeps the
        // entered values.
        savePreferences();
        super.onPause();
    }

    public final void loadPreferences()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        backupEnabledCheckBox.setChecked(
            preferences.getBoolean("settings_backup_server_automatic", false));
        emailEditText.setText(
            preferences.getString("settings_backup_email", ""));
    }

    public final void savePreferences()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext());
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean("settings_backup_server_automatic", backupEnabledCheckBox.isChecked());

        String email = readEmail();
        // A non-empty but invalid address is not written, so the previously stored address stays;
        // an empty field clears it.
        if (AppUtils.isValidEmail(email) || Strings.isNullOrEmpty(email))
        {
            prefsEditor.putString("settings_backup_email", email);
        }
        // The commit has to happen first, because the check below reads the stored address, not
        // the field.
        prefsEditor.commit();

        // Automatic backup needs a stored e-mail
        if (preferences.getString("settings_backup_email", "").isEmpty())
        {
            // For example, with the box checked and the field blank, the stored address becomes ""
            // and the flag is forced back to false. The checkbox itself is corrected only at the
            // next load.
            prefsEditor.putBoolean("settings_backup_server_automatic", false);
            prefsEditor.commit();
        }
    }

    /* ###  Class definitions */
    public class BackupTask extends AsyncTask<String, String, String>
    {
        /**
         * Set only for IOException; non-null means the alert shows this message.
         */
        public String errorMessage;
        public ProgressDialog progressDialog;

        /**
         * Returns null on any failure. An IOException keeps its message for the alert, while a
         * BackupCreateException only prints and leads to the generic failure text.
         */
        public String doBackup(String... params)
        {
            // Uploads the backup for the e-mail in params[0]; the server answers with its backup ID
            try
            {
                String backupId = BackupService.getInstance().createBackup(AppWomanLogBaby.getAppContext(), params[0], BackupXml.buildBackupXml());
                // The last manual backup time is recorded only after the server has returned an
                // id.
                SettingsPrefs.setDate("settings_backup_server_last_manual_backup_time", DateTime.now());
                return backupId;
            }
            catch (IOException e)
            {
                errorMessage = e.getLocalizedMessage();
            }
            catch (BackupCreateException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        public void showResult(String backupId)
        {
            super.onPostExecute(backupId);
            progressDialog.dismiss();

            String alertTitle;
            String alertBody;

            // There are three outcomes: an id means success, a null id without a message means a
            // generic failure, and a message means an I/O failure shown verbatim.
            if (errorMessage == null)
            {
                if (backupId != null)
                {
                    alertTitle = getResources().getString(R.string.backup_successful_title);
                    alertBody = getResources().getString(R.string.backup_backup_id) + "\n" + backupId + "\n" +
                        getResources().getString(R.string.backup_successful_body2);
                }
                else
                {
                    alertTitle = getResources().getString(R.string.backup_failed_title);
                    alertBody = getResources().getString(R.string.backup_failed_title);
                }
            }
            else
            {
                alertTitle = getResources().getString(R.string.backup_failed_title);
                alertBody = errorMessage;
            }

            AlertBuilder alertBuilder = new AlertBuilder(
                SettingsBackupActivity.this,
                alertTitle,
                alertBody,
                R.string.action_close,
                0,
                new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Close finishes the screen with RESULT_OK only after a successful backup;
                    // after a failure the user stays here to retry.
                    if (BackupTask.this.errorMessage == null && backupId != null)
                    {
                        setResult(Activity.RESULT_OK);
                        SettingsBackupActivity.this.finish();
                    }
                }
            });

            AlertDialog alert = alertBuilder.create();
            alert.show();
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // The dialog is indeterminate and cannot be cancelled, so it blocks the screen until
            // showResult dismisses it.
            progressDialog = ProgressDialog.show(
                SettingsBackupActivity.this,
                null,
                getResources().getString(R.string.backup_please_wait),
                true,
                false);
        }

        @Override
        public String doInBackground(String[] params)
        {
            return doBackup(params);
        }

        @Override
        public void onPostExecute(String backupId)
        {
            showResult(backupId);
        }
    }
}
