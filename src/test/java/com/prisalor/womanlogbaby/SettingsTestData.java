package com.prisalor.womanlogbaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import app.data.Baby;
import app.util.SettingsPrefs;
import app.util.ThemeUtils;

import com.prisalor.womanlogbaby.utils.WLBNotifyScheduleService;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test set-up shared by the settings tests: a fresh database and skin state, and a stored baby. */
public final class SettingsTestData {
  private SettingsTestData() {
  }

  /**
   * The statics outlive one test's application: start each test from a clean state. Binding to
   * the schedule service reaches the real service, as on a device.
   */
  public static void reset() {
    AppWomanLogBaby.closeDatabase();
    ThemeUtils.currentSkin = -1;
    ThemeUtils.activities = null;
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WLBNotifyScheduleService.class),
        Robolectric.buildService(WLBNotifyScheduleService.class).create().get().onBind(null));
  }

  /** Stores a visible baby, makes it the current one and marks the first run as done. */
  public static Baby addBaby(String name, DateTime birth) {
    Baby baby = new Baby();
    baby.setName(name);
    baby.setSex("F");
    baby.setBirthDate(birth);
    baby.insert();
    Baby.setDefault(baby);
    SettingsPrefs.setDate("settings_first_launch_datetime", new DateTime());
    return baby;
  }
}
