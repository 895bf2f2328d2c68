/*
 * Tests the skin picker. Tapping a grid cell opens the preview for the skin one past that cell's
 * position. Selecting the skin there saves its number, closes both screens and gives the next
 * activity the matching theme. In the free edition the grid shows ten skins but enables only the
 * first three, draws the locked ones half transparent and refuses to set a locked skin. ThemeUtils
 * keeps the skin in statics, so setUp installs a baby and forgetSkin clears them after each test.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import app.resources.IdResources;
import app.resources.StyleRes;
import app.util.SettingsPrefs;
import app.util.ThemeUtils;

import com.prisalor.womanlogbaby.views.SkinView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsSkinTest {

  @Before
  public void setUp() {
    TestBabies.installWith("Anna", 2);
  }

  @After
  public void forgetTheSkin() {
    TestBabies.forgetSkin();
  }

  @Test
  public void skinChosenInPreviewIsTheThemeOfTheNextScreen() {
    SettingsSkinListActivity list = Robolectric.buildActivity(SettingsSkinListActivity.class).setup().get();
    // Position 1 opens skin 2, since skin numbers start at 1 and positions at 0.
    list.skinGrid.performItemClick(null, 1, 1);
    Intent preview = shadowOf(list).getNextStartedActivity();
    assertEquals(2, preview.getIntExtra("com.prisalor.womanlogbaby.SettingsSkinPreviewActivity.skinNumber", 0));

    SettingsSkinPreviewActivity previewActivity = Robolectric.buildActivity(SettingsSkinPreviewActivity.class, preview).setup().get();
    // clickMenuItem returns true only when the activity handled the item.
    assertTrue(shadowOf(previewActivity).clickMenuItem(IdResources.action_select_skin));
    assertTrue(previewActivity.isFinishing());
    assertEquals(2, SettingsPrefs.getInt("settings_current_skin"));
    // The open skin list is restarted, so it comes back in the new skin too.
    assertTrue(list.isFinishing());

    SettingsHelpAboutActivity next = Robolectric.buildActivity(SettingsHelpAboutActivity.class).setup().get();
    // A screen built after the choice takes its theme from the saved skin: AppTheme_S02 for skin
    // 2.
    assertEquals(StyleRes.AppTheme_S02, (int) shadowOf(next).callGetThemeResId());
  }

  @Test
  public void freeEditionLocksTheSkinsBeyondItsOwn() {
    SettingsSkinListActivity list = Robolectric.buildActivity(SettingsSkinListActivity.class).setup().get();
    ListAdapter adapter = list.skinGrid.getAdapter();
    assertEquals(10, adapter.getCount());
    // Positions 0 to 2, which are skins 1 to 3, are enabled; position 3 and the rest are locked.
    assertTrue(adapter.isEnabled(2));
    assertFalse(adapter.isEnabled(3));
    SkinView locked = (SkinView) adapter.getView(3, null, list.skinGrid);
    assertEquals(0.5f, locked.getAlpha(), 0f);
    // A locked skin's title ends in a closing parenthesis, where a label in brackets is added.
    assertTrue(locked.titleView.getText().toString().endsWith(")"));
    try {
      // Skin 4 sits at position 3 and is locked. The call must throw IllegalArgumentException and
      // leave the current skin at 1. The return inside the catch is the pass, and reaching the
      // throw below is the failure.
      ThemeUtils.setSkin(4);
    } catch (IllegalArgumentException expected) {
      assertEquals(1, ThemeUtils.getCurrentSkin());
      return;
    }
    throw new AssertionError("a locked skin was set");
  }
}
