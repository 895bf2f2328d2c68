/*
 * Tests the settings tab of the main screen. Each fixed preference key must start its own
 * activity, and the rate and privacy items start view intents. The free edition leaves out the PDF
 * report item. The units subscreen changes the stored units and every summary that shows them.
 * setUp installs one baby and selects tab 4, so the fragment is attached before any preference is
 * looked up.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.data.Baby;
import app.resources.IdResources;
import app.resources.SettingsFragment;
import app.util.SettingsPrefs;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

  MainActivity main;
  SettingsFragment settings;

  @Before
  public void openSettingsTab() {
    TestBabies.installWith("Anna", 2);
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.tabLayout.getTabAt(4).select();
    settings = (SettingsFragment) main.adapter.getItem(4);
  }

  /**
   * Returns the next intent recorded on the main activity, so each call uses up one recorded
   * launch. A key with no preference makes findPreference return null, and the click then throws.
   */
  Intent click(String key) {
    Preference pref = settings.findPreference(key);
    pref.performClick();
    return shadowOf(main).getNextStartedActivity();
  }

  @Test
  public void eachScreenItemOpensItsScreen() {
    String[][] screens = {
        {"settings_womanlog_account", AccountMainActivity.class.getName()},
        {"settings_backup_backup_menu_server", SettingsBackupActivity.class.getName()},
        {"settings_backup_backup_menu_auto", SettingsBackupAutoActivity.class.getName()},
        {"settings_backup_restore_menu_server", SettingsRestoreActivity.class.getName()},
        {"settings_babies", BabyListActivity.class.getName()},
        {"settings_current_skin", SettingsSkinListActivity.class.getName()},
        {"settings_phase_notifications_enabled", SettingsEditNotificationsActivity.class.getName()},
        {"settings_about_us", SettingsHelpAboutActivity.class.getName()}};
    for (String[] screen : screens) {
      Intent intent = click(screen[0]);
      // The key is the failure message, so a wrong class names the item that opened it; an item
      // that started nothing throws on getComponent.
      assertEquals(screen[0], screen[1], intent.getComponent().getClassName());
    }
    // The backup screen requires the name of the screen it was opened from.
    assertEquals(MainActivity.class.getName(), click("settings_backup_backup_menu_server")
        .getStringExtra("com.prisalor.womanlogbaby.parameters.SettingsBackupActivity.callerActivityClassName"));
  }

  @Test
  public void rateAndPrivacyItemsOpenTheirPages() {
    // The rate item opens the store page for this package through the market scheme.
    assertEquals("market://details?id=com.prisalor.womanlogbaby", click("settings_i_like_this_app").getDataString());
    // For privacy only the action is checked, not the address it opens.
    assertEquals(Intent.ACTION_VIEW, click("settings_privacy").getAction());
  }

  @Test
  public void freeEditionHasNoPdfReportButPrivacyOptions() {
    // null means the item is absent from the free edition's preference tree.
    assertNull(settings.findPreference("settings_send_pdf"));
    assertNotNull(settings.findPreference("privacy_settings"));
  }

  @Test
  public void unitsScreenChangesUnitsAndSummariesFollow() {
    // A stored weight of 5950 g gives the header a value to show in the new unit further down.
    TestBabies.weigh(Baby.getDefault(), new DateTime().minusDays(1), 5950);
    PreferenceScreen root = settings.getPreferenceScreen();
    PreferenceScreen units = settings.findPreference("settings_measurement_units");
    // Clicking a nested PreferenceScreen swaps the screen the fragment shows, and assertSame
    // checks that by identity.
    units.performClick();
    assertSame(units, settings.getPreferenceScreen());

    ListPreference weight = settings.findPreference("settings_weight_units");
    weight.setValue("pound");
    assertEquals("pound", SettingsPrefs.getString("settings_weight_units"));
    assertEquals("Pounds", weight.getSummary());
    // The units summary joins four unit names with " / ", and weight now reads Pounds.
    assertEquals("Pounds / Centimeters / Celsius / Milliliters", units.getSummary());

    settings.findPreference("back").performClick();
    // The "back" item returns the fragment to the root screen it showed at first.
    assertSame(root, settings.getPreferenceScreen());

    ListPreference weekStart = settings.findPreference("settings_week_starts_on");
    // In joda-time day-of-week numbering 7 is Sunday, and the summary shows that.
    weekStart.setValue("7");
    assertEquals("Sunday", weekStart.getSummary());

    // The calendar page and the header follow once the calendar is shown again.
    main.tabLayout.getTabAt(0).select();
    ShadowLooper.idleMainLooper();
    LinearLayout weekdays = main.findViewById(IdResources.weekdays_layout);
    // The expected first weekday is Sunday's short name in the default locale, computed with
    // joda-time rather than written out.
    assertEquals(new DateTime().withDayOfWeek(7).dayOfWeek().getAsShortText(), ((TextView) weekdays.getChildAt(0)).getText().toString());
    String header = ((TextView) main.findViewById(IdResources.toolbar_baby_age)).getText().toString();
    // "lb" in the header shows the stored 5950 g now shown in pounds; the header text is the
    // failure message.
    assertTrue(header, header.contains("lb"));
  }
}
