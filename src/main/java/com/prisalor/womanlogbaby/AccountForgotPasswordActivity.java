/*
 * Lets the user ask for a password reset by email. The button calls requestPasswordReset, which
 * checks the address format and then runs the request on a background task. The task reports its
 * outcome as a string instead of an exception, and onPostExecute uses that string to pick between
 * an error dialog with the mapped message and a confirmation dialog. The screen closes only when
 * the user presses OK on the confirmation.
 */
package com.prisalor.womanlogbaby;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.backup.PaaNetAccountApi;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;
import app.util.AccountError;
import app.util.AlertUtil;
import app.util.EmailUtil;

import com.prisalor.netaccount.PaaNetAccountServerException;

public class AccountForgotPasswordActivity extends WLBActionBarActivity implements View.OnClickListener {
    public EditText emailField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.account_forgot_password);

        Toolbar toolbar = findViewById(IdResources.toolbar);
        toolbar.setTitle(getString(StringIds.forgot_password));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emailField = (EditText) findViewById(IdResources.forgot_email);
        findViewById(IdResources.forgot_button).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdResources.forgot_button) {
            requestPasswordReset();
        }
    }

    public final void requestPasswordReset() {
        // Unlike the password fields on the other account screens, the address is not trimmed, so
        // leading or trailing spaces reach the format check as typed.
        final String email = emailField.getText().toString();
        if (!EmailUtil.isValidEmail(email)) {
            AlertUtil.showMessageDialog(AccountForgotPasswordActivity.this, null, getString(StringIds.incorrect_email));
        } else {
            new AsyncTask<Void, String, String>() {
                // Created when the anonymous task object is constructed, which happens on the UI
                // thread before execute, so the dialog is up before the request starts.
                private ProgressDialog progressDialog = ProgressDialog.show(AccountForgotPasswordActivity.this, "", getString(StringIds.account_resetting_password_text), true);

                protected String doInBackground(Void... params) {
                    // An empty string means success; a caught exception replaces it with its
                    // message, which is null when the exception has none.
                    String errorMessage = "";
                    try {
                        PaaNetAccountApi.getInstance().requestPasswordRestore(AccountForgotPasswordActivity.this, email);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (e instanceof PaaNetAccountServerException) {
                            errorMessage = e.getMessage();
                        } else {
                            errorMessage = e.getMessage();
                        }
                    }

                    return errorMessage;
                }


                protected void onPostExecute(String errorMessage) {
                    try {
                        progressDialog.cancel();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // Both a null message and a non-empty one count as failure; only the empty
                    // string from a call that did not throw counts as success. Example: an
                    // exception whose message is null still takes this branch, and
                    // AccountError.getMessage receives null.
                    if (errorMessage == null || errorMessage.length() > 0) {
                        errorMessage = AccountError.getMessage(AccountForgotPasswordActivity.this, errorMessage);
                        AlertUtil.showMessageDialog(AccountForgotPasswordActivity.this, null, errorMessage);
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(AccountForgotPasswordActivity.this);
                        // Title and message are passed as string resource ids, which the builder
                        // resolves itself.
                        dialog.setTitle(StringIds.account_password_restore);

                        dialog.setMessage(StringIds.account_password_restore_check);

                        // Not cancelable, so back or an outside tap cannot dismiss it; only OK
                        // closes the dialog and the screen.
                        dialog.setCancelable(false);
                        dialog.setPositiveButton(StringIds.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        hideKeyboard();
                                        finish();
                                    }
                                }
                        );
                        dialog.show();
                    }
                }
            }.execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        hideKeyboard();
        finish();
        return true;
    }
}
