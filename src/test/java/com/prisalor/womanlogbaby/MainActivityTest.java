/*
 * Tests MainActivity with the clock rule fixed at 2024-06-17 10:00 and a fresh install before each
 * test, so no baby exists unless a test adds one with installWith. launch() opens the app through
 * the package's launcher intent, which also checks that MainActivity is the one the launcher
 * starts. The tests follow a new install into the first run and back, with the baby saved, the
 * phase reminder alarm set and the free tabs built. They also check tab switching and the
 * remembered tab, the inbox badge's unread count, and that a configuration change restarts the
 * activity.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.data.Baby;
import app.resources.BadgeDrawable;
import app.resources.CalendarFragment;
import app.resources.DevelopmentFragment;
import app.resources.GraphsFragment;
import app.resources.IdResources;
import app.resources.ProFragment;
import app.resources.SettingsFragment;
import app.util.SettingsPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    // Anna, born in the first run on 2024-03-10, has a next phase to be reminded of.
    @Rule
    public final TestRule clock = TestBabies.clockAt(new DateTime(2024, 6, 17, 10, 0));

    @Before
    public void freshInstall() {
        // Every test starts from a clean install with no baby stored.
        TestBabies.freshInstall();
    }

    private static ActivityController<MainActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // Work posted during startup runs on the main looper, so the test idles it before checking
        // anything.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void newInstallStartsTheFirstRun() {
        MainActivity main = launch().get();
        // The first run is started for result, so MainActivity learns the outcome when that result
        // is handed back later in the next test.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FirstRunActivity.class.getName(), started.getComponent().getClassName());
        // With no baby stored, the tab adapter is never built.
        assertNull(main.adapter);
    }

    @Test
    public void firstRunSavesTheBabyAndTheMainScreenShowsItsTabs() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        Intent firstRun = shadowOf(main).getNextStartedActivityForResult().intent;
        FirstRunActivity run = Robolectric.buildActivity(FirstRunActivity.class, firstRun).setup().get();
        FirstRunActivityTest.enterNewBaby(run, "Anna");

        assertTrue(run.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(run).getResultCode());
        assertTrue(SettingsPrefs.hasKey("settings_first_launch_datetime"));
        Baby[] babies = Baby.loadAll(false);
        assertEquals(1, babies.length);
        Baby anna = babies[0];
        assertEquals(anna, Baby.getDefault());
        assertEquals("Anna", anna.getName());
        assertEquals("F", anna.getSex());
        // The time picker sets only the hour and minute, so seconds and milliseconds are cleared
        // before comparing.
        assertEquals(new DateTime(2024, 3, 10, 8, 30), anna.getBirthDate().withSecondOfMinute(0).withMillisOfSecond(0));
        // 3300 g and 50 cm are the values the weight and length dialogs open on, taken by OK in
        // enterNewBaby; 0.01 is the tolerance for the doubles.
        assertEquals(3300, anna.getBirthWeight().getGrams(), 0.01);
        assertEquals(50, anna.getBirthHeight().getCentimeters(), 0.01);

        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // No alarm is set before MainActivity gets the first run's result.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // Passing the result back and resuming is what makes MainActivity set the reminder checked
        // next.
        shadowOf(main).receiveResult(firstRun, shadowOf(run).getResultCode(), shadowOf(run).getResultIntent());
        controller.resume();
        // The phase reminder setting is on from the start, so the next phase's reminder is set.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        assertEquals("Anna", ((TextView) main.findViewById(IdResources.toolbar_baby_name)).getText().toString());
        // The free edition shows exactly these five pages in this order, and page i of the adapter
        // must be of class free[i].
        Class<?>[] free = {CalendarFragment.class, GraphsFragment.class, DevelopmentFragment.class, ProFragment.class, SettingsFragment.class};
        assertEquals(free.length, main.tabLayout.getTabCount());
        for (int i = 0; i < free.length; i++) {
            assertEquals(free[i], main.adapter.getItem(i).getClass());
        }
    }

    @Test
    public void eachTabOpens() {
        TestBabies.installWith("Anna", 2);
        MainActivity main = launch().get();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            // Selecting a tab and idling lets the pager settle, and the index of the shown tab is
            // then stored in "setting_currentTab".
            main.tabLayout.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            Fragment page = main.adapter.getItem(i);
            assertEquals(i, main.pager.getCurrentItem());
            assertTrue(page.isResumed());
            assertTrue(page.getView().isShown());
            assertEquals(i, SettingsPrefs.getInt("setting_currentTab"));
        }
    }

    @Test
    public void startsOnTheTabLastShown() {
        TestBabies.installWith("Anna", 2);
        // A stored tab index of 2 makes the pager open on page 2, which is DevelopmentFragment in
        // the free tab order.
        SettingsPrefs.setInt("setting_currentTab", 2);
        MainActivity main = launch().get();
        assertEquals(2, main.pager.getCurrentItem());
        assertTrue(main.adapter.getItem(2) instanceof DevelopmentFragment);
    }

    private static String badge(MainActivity main) {
        MenuItem inbox = ((Toolbar) main.findViewById(IdResources.toolbar)).getMenu().findItem(IdResources.action_inbox);
        // The badge is layer 1 of the inbox icon's LayerDrawable, and its text field holds the
        // unread count as a string.
        return ((BadgeDrawable) ((LayerDrawable) inbox.getIcon()).getDrawable(1)).text;
    }

    @Test
    public void theInboxItemCountsTheUnreadMessagesAndOpensTheInbox() {
        TestBabies.installWith("Anna", 2);
        RuntimeEnvironment.getApplication().getSharedPreferences("inbox", Context.MODE_PRIVATE).edit()
                .putString("messages", "[{\"key\":\"m1\",\"title\":\"Welcome\",\"url\":\"\"},"
                        + "{\"key\":\"m2\",\"title\":\"News\",\"url\":\"\"}]").commit();
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        // Both seeded messages are unread, so the badge reads "2".
        assertEquals("2", badge(main));
        shadowOf(main).clickMenuItem(IdResources.action_inbox);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), open.getComponent().getClassName());
        // The main screen is paused and stopped as if the inbox covered it, and restarting it
        // recounts the badge on resume: one message read leaves "1".
        controller.pause().stop();
        InboxActivityTest.read(Robolectric.buildActivity(InboxActivity.class, open).setup().get(), 0, false);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("1", badge(main));
    }

    @Test
    public void turningTheScreenBuildsTheTabsAnew() {
        TestBabies.installWith("Anna", 2);
        MainActivity main = launch().get();
        // A configuration change makes MainActivity finish and start itself again with
        // ACTION_CONFIGURATION_CHANGED, rather than keep its tabs.
        main.onConfigurationChanged(main.getResources().getConfiguration());
        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(Intent.ACTION_CONFIGURATION_CHANGED, again.getAction());
    }
}
