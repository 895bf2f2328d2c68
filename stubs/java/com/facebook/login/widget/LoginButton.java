/*
 * Stand-in for the Facebook SDK's login button (not served here). A click starts the login
 * intent (action "com.facebook.LOGIN", extra "permissions") for a result under
 * CallbackManager.LOGIN_REQUEST_CODE, then calls the app's own click listener, as the real
 * button does.
 */

package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private String[] permissions = new String[0];
    private View.OnClickListener appListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The real button shows its own branded text and logo; this one is a plain button labelled
        // Log in.
        setText("Log in");
        super.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Context c = getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).startActivityForResult(new Intent(ACTION_LOGIN).putExtra("permissions", permissions), CallbackManager.LOGIN_REQUEST_CODE);
                }
                if (appListener != null) {
                    appListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        appListener = listener;
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }
}
