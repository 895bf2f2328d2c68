/*
 * Screen where the user sets a new password for the account whose token is stored locally. The
 * change button calls changePassword, which checks both fields on the UI thread and then sends the
 * password on a background task. That task stores any exception in its error field, which
 * onPostExecute reads on the UI thread once the work ends. On success the new password is also
 * saved locally, a toast confirms it and the screen closes; on failure a mapped error toast
 * appears and the screen stays open.
 */
package com.prisalor.womanlogbaby;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.backup.PaaNetAccountApi;
import app.data.AccountPreferences;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;
import app.util.AccountError;
import app.util.AlertUtil;

public class AccountChangePasswordActivity extends WLBActionBarActivity implements View.OnClickListener {

    public EditText passwordField, confirmPasswordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.account_change_password);

        Toolbar toolbar = findViewById(IdResources.toolbar);
        toolbar.setTitle(getString(StringIds.account_change_passcode));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        passwordField = (EditText) findViewById(IdResources.account_password);
        confirmPasswordField = (EditText) findViewById(IdResources.account_confirm_password);
        findViewById(IdResources.change_button).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.change_button) {
            changePassword();
        }
    }

    public final void changePassword() {
        // Both values are trimmed, so " abc " and "abc" match, and a field holding only spaces
        // counts as empty.
        final String password = passwordField.getText().toString().trim();
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        // The empty check comes first, so two blank fields report a missing password rather than a
        // mismatch.
        if (password.length() == 0) {
            AlertUtil.showMessageDialog(AccountChangePasswordActivity.this, null, getString(StringIds.enter_password));
        } else if (!password.equals(confirmPassword)) {
            AlertUtil.showMessageDialog(AccountChangePasswordActivity.this, null, getString(StringIds.passwords_do_not_match));
        } else {
            // Shown before the task starts and closed in onPostExecute; this four-argument form is
            // not cancelable, so the user waits for the server result.
            final ProgressDialog progressDialog = ProgressDialog.show(AccountChangePasswordActivity.this, "", getString(StringIds.account_changing_password_text), true);
            new AsyncTask<Void, String, Void>() {
                private Exception error;

                protected Void doInBackground(Void... params) {
                    try {
                        AccountPreferences preferences = new AccountPreferences(AccountChangePasswordActivity.this);
                        // The server knows the account by its session token.
                        PaaNetAccountApi.getInstance().changePassword(AccountChangePasswordActivity.this,
                                preferences.getToken(),
                                password
                        );
                        // Reached only when the server call returned without throwing, so a failed
                        // change leaves the locally stored password as it was.
                        preferences.savePassword(password);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception type, runtime ones included, is kept here for
                        // onPostExecute, which runs on the UI thread after doInBackground returns.
                        error = e;
                    }

                    return null;
                }


                protected void onPostExecute(Void result) {
                    try {
                        // An exception while closing the dialog is printed and swallowed so the
                        // result below is still reported.
                        progressDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (error != null) {
                        // The raw exception message is turned into user-facing text by
                        // AccountError.getMessage before it is shown.
                        String errorMessage = AccountError.getMessage(AccountChangePasswordActivity.this, error.getMessage());
                        Toast toast = Toast.makeText(AccountChangePasswordActivity.this, errorMessage, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(AccountChangePasswordActivity.this, getString(StringIds.account_password_changed_info), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // The screen closes only on success; after an error the fields keep their
                        // text so the user can retry.
                        hideKeyboard();
                        finish();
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
