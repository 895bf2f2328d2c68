package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.resources.SettingsFragment;
import app.util.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
      assertEquals(screen[0], screen[1], intent.getComponent().getClassName());
    }
    // The backup screen requires the name of the screen it was opened from.
    assertEquals(MainActivity.class.getName(), click("settings_backup_backup_menu_server")
        .getStringExtra("com.prisalor.womanlogbaby.parameters.SettingsBackupActivity.callerActivityClassName"));
  }

  @Test
  public void rateAndPrivacyItemsOpenTheirPages() {
    assertEquals("market://details?id=com.prisalor.womanlogbaby", click("settings_i_like_this_app").getDataString());
    assertEquals(Intent.ACTION_VIEW, click("settings_privacy").getAction());
  }

  @Test
  public void freeEditionHasNoPdfReportButPrivacyOptions() {
    assertNull(settings.findPreference("settings_send_pdf"));
    assertNotNull(settings.findPreference("privacy_settings"));
  }

  @Test
  public void unitsScreenChangesUnitsAndSummariesFollow() {
    PreferenceScreen root = settings.getPreferenceScreen();
    PreferenceScreen units = settings.findPreference("settings_measurement_units");
    units.performClick();
    assertSame(units, settings.getPreferenceScreen());

    ListPreference weight = settings.findPreference("settings_weight_units");
    weight.setValue("pound");
    assertEquals("pound", SettingsPrefs.getString2("settings_weight_units"));
    assertEquals("Pounds", weight.getSummary());
    assertEquals("Pounds / Centimeters / Celsius / Milliliters", units.getSummary());

    settings.findPreference("back").performClick();
    assertSame(root, settings.getPreferenceScreen());

    ListPreference weekStart = settings.findPreference("settings_week_starts_on");
    weekStart.setValue("7");
    assertEquals("Sunday", weekStart.getSummary());
  }
}
