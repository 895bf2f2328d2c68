/*
 * Checks the inbox list, which reads its messages from the "inbox" shared preferences, where
 * "messages" holds a JSON array of key, title and url. Unread rows show a bold title and a visible
 * new label. Reading a message clears both, deleting it removes the row, and deleting the last one
 * closes the inbox. read() walks one message through MessageToUserActivity and hands its result
 * back, and MainActivityTest uses it to read a message from outside this test.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.resources.IdResources;

@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {

    private static TextView title(ListView list, int row) {
        // getChildAt only returns rows that are laid out; both rows here fit on the screen.
        return list.getChildAt(row).findViewById(IdResources.inbox_list_item_textview);
    }

    /** Opens a message as the inbox does, lets it finish through its menu or Up, and hands its result back. */
    static void read(InboxActivity inbox, int row, boolean delete) {
        ListView list = inbox.findViewById(IdResources.inbox_listview);
        list.performItemClick(list.getChildAt(row), row, row);
        // The inbox must open the message for result; otherwise there is nothing here and the next
        // line fails.
        ShadowActivity.IntentForResult open = shadowOf(inbox).getNextStartedActivityForResult();
        assertEquals(MessageToUserActivity.class.getName(), open.intent.getComponent().getClassName());
        // The message screen is built from the very intent the inbox started, so it sees the
        // extras the inbox put in.
        MessageToUserActivity message = Robolectric.buildActivity(MessageToUserActivity.class, open.intent).setup().get();
        if (delete) {
            shadowOf(message).clickMenuItem(IdResources.action_delete);
        } else {
            message.onSupportNavigateUp();
        }
        assertTrue(message.isFinishing());
        // The message's own result code and intent go back to the inbox, which is how the inbox
        // learns whether to mark the message read or to drop it.
        shadowOf(inbox).receiveResult(open.intent, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        // The list refresh runs on the main looper and would not show before the asserts without
        // this idle.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theInboxShowsItsMessagesMarksThemReadAndDeletes() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes the preferences before the activity is built and reads them.
        app.getSharedPreferences("inbox", Context.MODE_PRIVATE).edit().putString("messages",
                "[{\"key\":\"m1\",\"title\":\"Welcome\",\"url\":\"https://example.com/1\"},"
                        + "{\"key\":\"m2\",\"title\":\"News\",\"url\":\"https://example.com/2\"}]").commit();
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        ListView list = inbox.findViewById(IdResources.inbox_listview);
        assertEquals(2, list.getCount());
        assertEquals("Welcome", title(list, 0).getText().toString());
        assertEquals(Typeface.BOLD, title(list, 0).getTypeface().getStyle());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(IdResources.inbox_new_text).getVisibility());

        read(inbox, 0, false);
        assertEquals(2, list.getCount());
        // Once read, the title is not bold; its typeface may be null, so null is checked first.
        assertFalse(title(list, 0).getTypeface() != null && title(list, 0).getTypeface().isBold());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(IdResources.inbox_new_text).getVisibility());

        // Row 1 (News) is deleted, leaving one row; deleting that last row then closes the inbox.
        read(inbox, 1, true);
        assertEquals(1, list.getCount());
        read(inbox, 0, true);
        assertTrue(inbox.isFinishing());
    }
}
