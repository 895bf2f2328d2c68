/*
 * Opens the about screen on a fresh install and checks its text: it opens with the app name and
 * version and a blank line, it lists the skin counts of both editions, and no value is printed as
 * "null".
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.resources.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelpAboutActivityTest {

  @Test
  public void aboutTextStartsWithTheVersionAndListsTheFreeFeatures() {
    TestBabies.freshInstall();
    SettingsHelpAboutActivity about = Robolectric.buildActivity(SettingsHelpAboutActivity.class).setup().get();
    String text = ((TextView) about.findViewById(IdResources.help_text)).getText().toString();
    assertTrue(text, text.startsWith("Baby Log 1.0 (1)\n\n"));
    // Skin counts of both editions; in the free edition the header carries no pro label.
    assertTrue(text.contains(" (3)\n"));
    // The ten-skin count is followed by " (", where a further label follows.
    assertTrue(text.contains(" (10) ("));
    assertFalse(text.contains("null"));
  }
}
