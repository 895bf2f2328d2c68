package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.function.Predicate;

import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the screen tests: finding views and clicking them as the user does. */
public final class Ui {

    /** Runs what the UI thread has queued, e.g. the tasks' onPostExecute. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The first view of the tree, depth first and the view itself included, that matches. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** Clicks the screen's button that shows the text. */
    public static void click(Activity activity, String text) {
        click(find(activity.getWindow().getDecorView(),
                v -> v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text)));
    }

    public static void click(Activity activity, int text) {
        click(activity, activity.getString(text));
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }
}
