/*
 * Tests the dialog that reminds the user to create an account. With a baby installed and the first
 * launch set six days back, opening MainActivity shows it. The tests press its buttons and check
 * where the app goes and the reminder-active setting. They also check that reopening the main
 * screen does not show it again too soon, or at all once an account is stored.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.data.AccountPreferences;
import app.resources.IdResources;
import app.util.SettingsPrefs;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountReminderTest {

  MainActivity main;
  AlertDialog reminder;

  @Before
  public void openAppSixDaysAfterTheFirstRunWithoutAccount() {
    TestBabies.installWith("Anna", 2);
    // No account is stored and the first launch is six days old, which makes the reminder show at
    // start.
    SettingsPrefs.setDate("settings_first_launch_datetime", new DateTime().minusDays(6));
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    reminder = lastReminder();
    assertTrue(reminder.isShowing());
  }

  /**
   * Walks every dialog shown so far and keeps the last AndroidX AlertDialog, or null if there is
   * none. Comparing it with the earlier reminder tells whether a new one appeared.
   */
  static AlertDialog lastReminder() {
    AlertDialog last = null;
    for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof AlertDialog) {
        last = (AlertDialog) dialog;
      }
    }
    return last;
  }

  @Test
  public void signInOpensTheAccountScreenAndKeepsTheDontRemindBox() {
    ((CheckBox) reminder.findViewById(IdResources.account_reminder_off_checkbox)).setChecked(true);
    // With the don't-remind box ticked, the positive button selects tab 4, starts
    // AccountMainActivity and turns the reminder setting off.
    reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(reminder.isShowing());
    assertEquals(4, main.tabLayout.getSelectedTabPosition());
    assertEquals(AccountMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertFalse(SettingsPrefs.getBooleanOrDefault("settings_account_reminder_active", true));
  }

  @Test
  public void closeOnlyClosesAndRemindsAgainLater() {
    reminder.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(reminder.isShowing());
    // The neutral button starts no activity and leaves the reminder active.
    assertNull(shadowOf(main).getNextStartedActivity());
    assertTrue(SettingsPrefs.getBooleanOrDefault("settings_account_reminder_active", true));
    // Not again within five days of the last reminder.
    Robolectric.buildActivity(MainActivity.class).setup();
    // The newest reminder is still the same instance, so this start showed no new one.
    assertEquals(reminder, lastReminder());
    // Once an account is stored, the next check turns the reminder off for good.
    new AccountPreferences(main).save("anna@example.com", "NATIVE", "token", "");
    Robolectric.buildActivity(MainActivity.class).setup();
    assertFalse(SettingsPrefs.getBooleanOrDefault("settings_account_reminder_active", true));
  }
}
