/*
 * Registration screen for a new account by email and password. The button calls registerAccount,
 * which checks the email format, a non-empty password and a matching confirmation, in that order,
 * showing a message dialog at the first failure. Once all checks pass, account creation runs on a
 * background task whose exception, if any, is read by onPostExecute on the UI thread. A failure
 * shows a formatted error, titled only for an insecure password; success shows a non-cancelable
 * dialog whose OK button closes the screen.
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

public class AccountRegisterActivity extends WLBActionBarActivity implements View.OnClickListener {

    public EditText emailField, passwordField, confirmPasswordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.account_register);

        Toolbar toolbar = findViewById(IdResources.toolbar);
        toolbar.setTitle(StringIds.account_register);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emailField = (EditText) findViewById(IdResources.register_email);
        passwordField = (EditText) findViewById(IdResources.register_password);
        confirmPasswordField = (EditText) findViewById(IdResources.register_confirm_password);
        findViewById(IdResources.register_button).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.register_button) {

            registerAccount();
        }
    }

    public final void registerAccount() {
        // The email is taken as typed, untrimmed, while both password values below are trimmed.
        final String email = emailField.getText().toString();
        if (!EmailUtil.isValidEmail(email)) {
            AlertUtil.showMessageDialog(AccountRegisterActivity.this, null, getString(StringIds.incorrect_email));
        } else {
            final String password = passwordField.getText().toString().trim();
            String confirmPassword = confirmPasswordField.getText().toString().trim();
            // The emptiness test follows the trim, so a password of only spaces is rejected here.
            if (password.length() == 0) {
                AlertUtil.showMessageDialog(AccountRegisterActivity.this, null, getString(StringIds.enter_password));
            } else if (!password.equals(confirmPassword)) {
                AlertUtil.showMessageDialog(AccountRegisterActivity.this, null, getString(StringIds.passwords_do_not_match));
            } else {
                // The non-cancelable progress dialog stays up until onPostExecute closes it.
                final ProgressDialog progressDialog = ProgressDialog.show(AccountRegisterActivity.this, "", getString(StringIds.account_creating_account_text), true);
                new AsyncTask<Void, String, Void>() {
                    private Exception error;

                    protected Void doInBackground(Void... params) {
                        try {
                            PaaNetAccountApi.getInstance().createNativeAccount(AccountRegisterActivity.this,
                                    email,
                                    password
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Kept for onPostExecute; whatever the call throws, including runtime
                            // exceptions, ends up in this field.
                            error = e;
                        }

                        return null;
                    }


                    protected void onPostExecute(Void result) {
                        try {
                            progressDialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (error != null) {
                            // The entered email is passed as a format argument, so a server
                            // message about the address can name it.
                            String errorMessage = AccountError.formatError(AccountRegisterActivity.this, error.getMessage(), new String[]{email});
                            // parseError can return null for messages it does not recognise; the
                            // null check below then leaves the title null.
                            AccountError accountError = AccountError.parseError(error.getMessage());
                            String title = null;
                            if (accountError != null) {
                                // Only an insecure-password error gets a title; every other error,
                                // recognised or not, shows an untitled dialog.
                                if (accountError.equals(AccountError.PASSWORD_NOT_SECURE)) {
                                    title = getString(StringIds.password);
                                }
                            }

                            AlertUtil.showMessageDialog(AccountRegisterActivity.this, title, errorMessage);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AccountRegisterActivity.this);
                            builder.setTitle(StringIds.account_title);
                            // Each pair of "\r\n" breaks leaves a blank line, giving three
                            // separate paragraphs: created, check your email, and what to do if
                            // the mail does not arrive.
                            builder.setMessage(
                                    getString(StringIds.account_created_info) + "\r\n" +
                                            "\r\n" +
                                            getString(StringIds.account_creating_check_email) + "\r\n" +
                                            "\r\n" +
                                            getString(StringIds.account_creating_miss_conf_email)
                            );

                            // With cancel disabled, the OK button is the only way out, and it also
                            // closes the screen.
                            builder.setCancelable(false);
                            builder.setPositiveButton(StringIds.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            hideKeyboard();
                                            finish();
                                        }
                                    }
                            );
                            builder.show();
                        }
                    }
                }.execute();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        hideKeyboard();
        finish();
        return true;
    }
}
