package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.netlog.MessageDialog;

/** The Application's own part in the app: the current screen, and what the net-log client asks of it. */
@RunWith(RobolectricTestRunner.class)
public class AppWomanLogBabyTest {

    private final AppWomanLogBaby app = AppWomanLogBaby.getInstance();

    @Test
    public void theResumedScreenIsCurrentUntilItPauses() {
        ActivityController<InboxActivity> inbox = Robolectric.buildActivity(InboxActivity.class).setup();
        assertSame(inbox.get(), app.getCurrentActivity());
        inbox.pause();
        assertNull(app.getCurrentActivity());
    }

    @Test
    public void aMessageNeedsAScreenToShowOn() {
        assertFalse(app.showMessage("Hello"));
        Robolectric.buildActivity(InboxActivity.class).setup();
        assertTrue(app.showMessage("Hello"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAlertClosesTheScreenOnlyWhenAsked() {
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        app.showAlert("Please update", false);
        Ui.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(inbox.isFinishing());
        app.showAlert("Please update", true);
        Ui.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(inbox.isFinishing());
    }

    @Test
    public void theAcceptStatusIsKeptApartFromTheSettings() {
        app.saveAcceptStatus(true);
        assertTrue(app.getSharedPreferences("accept", Context.MODE_PRIVATE).getBoolean("status", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("status"));
    }
}
