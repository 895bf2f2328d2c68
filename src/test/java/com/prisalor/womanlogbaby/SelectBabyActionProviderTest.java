/*
 * Tests the toolbar's baby switcher on the main screen with two stored babies. The first baby is
 * current at start. The submenu lists both babies and then an entry for adding another. Picking a
 * baby makes it the stored default and renames the toolbar. Picking the add entry starts the baby
 * editor for a new baby and leaves the current baby as it was.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import app.data.Baby;
import app.resources.IdResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectBabyActionProviderTest {

    /**
     * setUp sets these afresh before each test: anna is installed as the current baby and ben is
     * added after her, which is the order the submenu shows them in.
     */
    Baby anna, ben;
    MainActivity main;
    TextView toolbarName;

    @Before
    public void setUp() {
        anna = TestBabies.installWith("Anna", 3);
        ben = TestBabies.add("Ben", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        toolbarName = main.findViewById(IdResources.toolbar_baby_name);
    }

    /** Opens the toolbar's baby menu and taps its entry at position. */
    void select(int position) {
        MenuBuilder menu = (MenuBuilder) ((Toolbar) main.findViewById(IdResources.toolbar)).getMenu();
        MenuItem item = menu.findItem(R.id.action_select_baby);
        // The parent item is acted on first, and its submenu is read only after that.
        menu.performItemAction(item, 0);
        SubMenu babies = item.getSubMenu();
        // Three entries: the two babies at positions 0 and 1, then the add entry at 2.
        assertEquals(3, babies.size());
        ((MenuBuilder) babies).performItemAction(babies.getItem(position), 0);
    }

    @Test
    public void switchesTheCurrentBabyAndTheToolbarFollows() {
        assertEquals("Anna", toolbarName.getText().toString());
        select(1);
        // The switch must reach storage, so Baby.getDefault is checked as well as the label.
        assertEquals(ben.getId(), Baby.getDefault().getId());
        assertEquals("Ben", toolbarName.getText().toString());
        select(0);
        assertEquals(anna.getId(), Baby.getDefault().getId());
        assertEquals("Anna", toolbarName.getText().toString());
    }

    @Test
    public void addAnotherBabyOpensTheEditorForANewBaby() {
        select(2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditBabyActivity.class.getName(), next.getComponent().getClassName());
        // The editor gets -1 as the baby id for a new baby; the fallback 0 passed here would show
        // if the extra were missing.
        assertEquals(-1L, next.getLongExtra(EditBabyActivity.BABY_ID_PARAM, 0));
        assertEquals(MainActivity.class.getName(), next.getStringExtra(EditBabyActivity.CALLER_ACTIVITY_CLASS_NAME_PARAM));
        // Choosing the add entry leaves the stored default on the first baby.
        assertEquals(anna.getId(), Baby.getDefault().getId());
    }
}
