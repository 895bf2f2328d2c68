/*
 * Sends a report of the app's baby records to an email address through ReportService. onCreate
 * fills the email field from the shared backup-email preference and adds one checkbox per
 * ParameterType, all checked. sendPdfPressed validates and saves the email, turns the checked
 * types into a quoted code list, and starts SendPdfTask. The task builds one XML document from
 * every loaded Baby's report XML and sends it, then shows the outcome. It closes the screen only
 * after a successful send is acknowledged.
 */
package com.prisalor.womanlogbaby;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.data.Baby;
import app.data.ParameterType;
import app.dialog.AlertBuilder;
import report.ReportService;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import app.util.AppUtils;
import app.util.SettingsPrefs;

import com.google.common.base.Preconditions;
import com.prisalor.netreport.ReportException;

import java.io.IOException;

public class SettingsSendPdfActivity extends WLBActionBarActivity {

    public EditText emailField;
    /**
     * pdfSections and sectionCheckBoxes are parallel arrays, where the box at index i controls the
     * type at index i; both are set once in buildSectionCheckBoxes.
     */
    public ParameterType[] pdfSections;
    public CheckBox[] sectionCheckBoxes;

    private String readEmail() {
        String emailAddress = emailField.getText().toString().trim();
        emailField.setText(emailAddress); // trim it
        return emailAddress;
    }

    /**
     * Binds the field and fills it only at creation; there is no onPause save here, so the address
     * is stored only when a send is attempted with a valid one.
     */
    public final void loadEmail() {
        emailField = Preconditions.checkNotNull((EditText) findViewById(IdResources.email));
        emailField.setText(SettingsPrefs.getString("settings_backup_email"));
    }

    public final void buildSectionCheckBoxes() {
        LinearLayout parametersList = Preconditions.checkNotNull((LinearLayout) findViewById(IdResources.parameters_to_send));
        pdfSections = ParameterType.getAll();
        // Sized from the same array so the indices line up; e.g. four types give four boxes, added
        // to the layout in getAll order.
        sectionCheckBoxes = new CheckBox[pdfSections.length];
        for (int i = 0; i < pdfSections.length; i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(pdfSections[i].getName());
            checkBox.setChecked(true);
            parametersList.addView(checkBox);
            sectionCheckBoxes[i] = checkBox;
        }
    }

    public final boolean validateEmail() {
        if (AppUtils.isValidEmail(readEmail())) {
            return true;
        } else {
            Toast.makeText(this, getResources().getString(StringIds.backup_invalid_email_title), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.settings_send_pdf);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        toolbar.setTitle(StringIds.settings_pdf);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadEmail();
        buildSectionCheckBoxes();
    }

    public void sendPdfPressed(View view) {
        if (!validateEmail()) {
            return;
        }

        // Stored only after validation, so an invalid entry never overwrites the saved address;
        // unlike the backup screens, the automatic-backup flag is not touched.
        SettingsPrefs.setString("settings_backup_email", readEmail());

        // Builds a quoted, parenthesised list of the checked type codes. Checking "a" and "b" gives
        // ('a', 'b'), and only "a" gives ('a'). With nothing checked it stays the empty string.
        String chosenSections = "";
        for (int i = 0; i < pdfSections.length; i++) {
            if (sectionCheckBoxes[i].isChecked()) {
                if (chosenSections.isEmpty()) {
                    chosenSections = "('" + pdfSections[i].getCode() + "'";
                } else {
                    chosenSections += ", '" + pdfSections[i].getCode() + "'";
                }
            }
        }
        if (!chosenSections.isEmpty()) {
            chosenSections += ")";
        }

        // readEmail returns the already trimmed value again; parameters go as [email,
        // chosenSections].
        new SendPdfTask().execute(readEmail(), chosenSections);
    }

    public class SendPdfTask extends AsyncTask<String, Object, Boolean> {
        public ProgressDialog progressDialog;
        public String errorMessage;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so input is blocked until onPostExecute dismisses
            // it.
            progressDialog = ProgressDialog.show(SettingsSendPdfActivity.this, null, getResources().getString(StringIds.backup_please_wait), true, false);
        }

        @Override
        public Boolean doInBackground(String... parameters) {
            boolean retVal = false;

            String email = parameters[0];
            String sectionSelection = parameters[1];

            Log.i("SettingsSendPdfActivity", "SEND PDF: Starting, generate xml  string");
            // Every loaded Baby's fragment is wrapped in one root element; with no babies the
            // result is just the declaration and an empty root. The section list is passed to each
            // toReportXml unchanged, including the empty string when nothing is checked.
            StringBuilder backupXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><WomanlogBaby>");
            for (Baby aBaby : Baby.loadAll(false)) {
                backupXml.append(aBaby.toReportXml(sectionSelection));
            }
            backupXml.append("</WomanlogBaby>");
            Log.i("SettingsSendPdfActivity", "SEND PDF: Generated XML with length: " + backupXml.length());

            // The XML is built outside the try, so only sendReport failures set errorMessage and
            // leave retVal false.
            try {
                ReportService.getInstance().sendReport(AppWomanLogBaby.getAppContext(), email, backupXml.toString(), null);
                retVal = true;
                Log.i("SettingsSendPdfActivity", "SEND PDF: xml sent successfully");
            } catch (IOException e) {
                errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            } catch (ReportException e) {
                errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            }

            Log.i("SettingsSendPdfActivity", "SEND PDF: end of the background process");
            return retVal;
        }

        @Override
        public void onPostExecute(final Boolean result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            String title = "";
            String text = "";
            // On success, and on a false result with no message, the title stays empty and only
            // the text is shown; an exception puts the failure title over its message.
            if (errorMessage == null) {
                if (result) {
                    text = getResources().getString(StringIds.pdf_email_sent);
                } else {
                    text = getResources().getString(StringIds.backup_failed_title);
                }
            } else {
                title = getResources().getString(StringIds.backup_failed_title);
                text = errorMessage;
            }

            new AlertBuilder(SettingsSendPdfActivity.this, title, text, StringIds.action_close, 0,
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
