package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.robolectric.shadows.ShadowLooper;

import app.data.Baby;
import app.util.SettingsPrefs;

/** Shared steps of the screen tests: finding and clicking views, an install that is past its first run. */
public final class Ui {

    public static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Activity activity, String text) {
        click(withText(activity.getWindow().getDecorView(), text));
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A baby stored as the first run stores it, made the default, the first run done. */
    public static Baby installedWithBaby(String name, DateTime birth) {
        Baby baby = new Baby(-1);
        baby.setName(name);
        baby.setSex("F");
        baby.setBirthDate(birth);
        baby.insert();
        Baby.setDefault(baby);
        SettingsPrefs.setDate("settings_first_launch_datetime", DateTime.now());
        return baby;
    }
}
