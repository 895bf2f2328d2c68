/*
 * Tests two first-run screens on their own, reading their results from the Robolectric shadow
 * since no caller is there to get them. The welcome screen refuses the back key, opens
 * EditBabyActivity to make a new baby, and finishes with OK once that form returns OK. The pro
 * screen finishes on either button, but reports OK only through Next.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.util.SettingsPrefs;

/** The older first-run screens: the welcome screen and the pro edition's screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunWelcomeActivityTest {

    @Test
    public void welcomeOpensTheBabyFormAndFinishesWhenItIsDone() {
        FirstRunWelcomeActivity welcome = Robolectric.buildActivity(FirstRunWelcomeActivity.class).setup().get();
        // The back key is consumed (onKeyUp returns true) and the screen keeps running, so back
        // cannot leave the welcome screen.
        assertTrue(welcome.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(welcome.isFinishing());

        Ui.click(welcome, "Next");
        ShadowActivity.IntentForResult form = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(EditBabyActivity.class.getName(), form.intent.getComponent().getClassName());
        // A baby id of -1 asks the form for a new baby; the default of 0 makes a missing extra
        // fail the test.
        assertEquals(-1L, form.intent.getLongExtra(EditBabyActivity.BABY_ID_PARAM, 0));
        assertEquals(FirstRunWelcomeActivity.class.getName(), form.intent.getStringExtra(EditBabyActivity.CALLER_ACTIVITY_CLASS_NAME_PARAM));

        // Once the form returns OK, the welcome screen records the first-launch setting and
        // finishes with OK itself.
        shadowOf(welcome).receiveResult(form.intent, Activity.RESULT_OK, null);
        assertTrue(SettingsPrefs.hasKey("settings_first_launch_datetime"));
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void proScreenFinishesWithOkOnlyThroughNext() {
        FirstRunProActivity pro = Robolectric.buildActivity(FirstRunProActivity.class).setup().get();
        Ui.click(pro, "Back");
        assertTrue(pro.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pro).getResultCode());

        // A new activity is built because the first one is already finishing after Back.
        pro = Robolectric.buildActivity(FirstRunProActivity.class).setup().get();
        Ui.click(pro, "Next");
        assertTrue(pro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pro).getResultCode());
    }
}
