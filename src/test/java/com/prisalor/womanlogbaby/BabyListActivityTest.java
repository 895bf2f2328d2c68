/*
 * Tests the baby list screen with MainActivity kept underneath it. It covers adding a baby through
 * EditBabyActivity, renaming it, the saved baby becoming current in the main toolbar, and deleting
 * from the context menu. It also checks that the only baby cannot be deleted. Activity controllers
 * drive each lifecycle by hand: the main screen is stopped while the list is up, and each screen
 * is restarted before it is read. Editor intents the list starts are followed into real
 * activities, and rows are read from the ListView's children.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.data.Baby;
import app.resources.IdResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BabyListActivityTest {

    ActivityController<MainActivity> main;
    ActivityController<BabyListActivity> list;
    ListView listView;

    @Before
    public void setUp() {
        TestBabies.installWith("Anna", 3);
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the list as the settings entry does, with the main screen stopped below it. */
    void openList() {
        // The main screen is paused and stopped first, as when the list opens on top of it.
        main.pause().stop();
        list = Robolectric.buildActivity(BabyListActivity.class).setup();
        listView = list.get().findViewById(IdResources.list_view);
    }

    void backToList() {
        // Takes the list through stop and restart back to the front, then idles the main looper so
        // posted work finishes before rows are read.
        list.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String toolbarName() {
        // Brings the main screen back to the front before its toolbar name is read.
        main.restart().start().resume();
        return ((TextView) main.get().findViewById(IdResources.toolbar_baby_name)).getText().toString();
    }

    String rowName(int position) {
        return ((TextView) listView.getChildAt(position).findViewById(IdResources.baby_name)).getText().toString();
    }

    View rowCard(int position) {
        // The first child of a row is the card that takes clicks and long clicks.
        return ((ViewGroup) listView.getChildAt(position)).getChildAt(0);
    }

    /**
     * The list must have started EditBabyActivity. The editor is built from that intent, so its
     * extras arrive.
     */
    EditBabyActivity nextEditor() {
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(EditBabyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EditBabyActivity.class, next).setup().get();
    }

    ListView contextMenuOf(int position) {
        // A long click opens the row's context menu as a platform AlertDialog.
        rowCard(position).performLongClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void addsEditsMakesCurrentAndDeletesASecondBaby() {
        openList();
        // Only Anna exists before the new baby is added.
        assertEquals(1, listView.getAdapter().getCount());

        shadowOf(list.get()).clickMenuItem(IdResources.action_new_item);
        EditBabyActivity editor = nextEditor();
        ((EditText) editor.findViewById(IdResources.baby_name)).setText("Ben");
        // The boy button is later stored as sex "M".
        editor.findViewById(IdResources.radio_boy).performClick();
        shadowOf(editor).clickMenuItem(IdResources.action_save);
        assertTrue(editor.isFinishing());
        backToList();
        assertEquals(2, listView.getAdapter().getCount());
        // The new baby is the second row.
        assertEquals("Ben", rowName(1));

        rowCard(1).performClick();
        editor = nextEditor();
        ((EditText) editor.findViewById(IdResources.baby_name)).setText("Benjamin");
        shadowOf(editor).clickMenuItem(IdResources.action_save);
        backToList();
        assertEquals("Benjamin", rowName(1));
        // The rename keeps the sex chosen when the baby was added.
        assertEquals("M", Baby.loadAll(false)[1].getSex());
        // A saved baby becomes the current one, and the main toolbar shows it.
        list.pause().stop();
        // The list is stopped before the main screen comes back, so only one screen is in front.
        assertEquals("Benjamin", toolbarName());
        main.pause().stop();
        backToList();

        // Item 1 of the menu leads to an AndroidX confirmation, whose positive button deletes.
        shadowOf(contextMenuOf(1)).performItemClick(1);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Anna", rowName(0));
        // A soft delete: the row stays, hidden, and the remaining baby becomes current.
        assertEquals(2, Baby.loadAll(true).length);
        list.pause().stop();
        assertEquals("Anna", toolbarName());
    }

    @Test
    public void theOnlyBabyCannotBeDeleted() {
        openList();
        ListView menu = contextMenuOf(0);
        // A lone baby's menu has one item, which opens the editor with its delete button gone.
        assertEquals(1, menu.getAdapter().getCount());
        shadowOf(menu).performItemClick(0);
        EditBabyActivity editor = nextEditor();
        assertEquals(View.GONE, editor.findViewById(IdResources.delete_button).getVisibility());

        // Once a second baby exists, the first row's menu has two items.
        TestBabies.add("Ben", 1);
        backToList();
        assertEquals(2, contextMenuOf(0).getAdapter().getCount());
    }
}
