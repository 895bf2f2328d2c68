/*
 * Stand-in for the Facebook SDK's callback manager (not served here). The login screen is asked
 * through the LoginButton's intent; its result intent carries the extras "token", "email",
 * "first_name" and "last_name" (or "error"), which become the callback's LoginResult.
 */

package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a class here, unlike the Facebook SDK, where CallbackManager is an interface.
 */
public class CallbackManager {
    /** The request code the LoginButton starts the login with. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * The SDK's manager has no such method; there, LoginManager registers the login callback.
     */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (data != null && data.hasExtra("error")) {
            loginCallback.onError(new FacebookException(data.getStringExtra("error")));
        } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("token") == null) {
            loginCallback.onCancel();
        } else {
            JSONObject profile = new JSONObject();
            try {
                for (String field : new String[] {"email", "first_name", "last_name"}) {
                    if (data.hasExtra(field)) {
                        profile.put(field, data.getStringExtra(field));
                    }
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
            loginCallback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"), profile)));
        }
        return true;
    }
}
