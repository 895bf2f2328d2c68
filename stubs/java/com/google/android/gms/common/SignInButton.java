/*
 * Stand-in for Google's sign-in button (play-services-base, not served here): a clickable frame
 * holding one label, which the app may relabel.
 */

package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SignInButton extends FrameLayout {
    public static final int SIZE_WIDE = 1;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundResource(android.R.drawable.btn_default);
        TextView label = new TextView(context);
        label.setText("Sign in");
        label.setPadding(24, 16, 24, 16);
        addView(label);
    }

    /** One size only: the label always shows. */
    public void setSize(int size) {
    }
}
