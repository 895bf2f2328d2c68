/*
 * Takes a stored photo through the preview screen and the entry editor and back. The preview opens
 * on the photo's id, and its edit item starts the editor with the same id. Each edit is done while
 * the preview is paused and stopped. Restarting the preview then shows that it rereads the title
 * after a save and finishes itself after a delete. Native graphics mode lets the real PNG file
 * decode into a bitmap.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import app.resources.IdResources;

import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPreviewActivityTest {

    @Test
    public void editOpensTheEditorAndTheNewTitleShowsOnReturn() throws Exception {
        // A 40x30 PNG in the app's files folder, tied to a baby three months old; it must be
        // inserted so it has the id the preview looks up.
        Photo photo = new Photo(TestBabies.installWith("Anna", 3), TestBabies.writeImage(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png"), 40, 30));
        photo.setDateTime(new DateTime(2026, 5, 20, 14, 35));
        assertTrue(photo.insert());
        ActivityController<PhotoPreviewActivity> preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                new Intent().putExtra("com.prisalor.womanlogbaby.PhotoPreviewActivity.photoId", photo.getId())).setup();
        // Lets the preview's posted work finish before its drawable is read.
        ShadowLooper.idleMainLooper();
        // The picture itself is decoded, as it is when the app runs.
        assertEquals(40, ((BitmapDrawable) preview.get().previewView.getDrawable()).getBitmap().getWidth());
        // The menu tap starts the editor; the id check below ties the editor to this photo.
        shadowOf(preview.get()).clickMenuItem(IdResources.action_edit);
        Intent edit = shadowOf(preview.get()).getNextStartedActivity();
        assertEquals(photo.getId(), edit.getLongExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterToEditId", -1));
        // Pausing and stopping the preview matches the editor covering it, so the restart below
        // runs its return path.
        preview.pause().stop();
        // Built from the exact intent the preview started, so the editor gets the photo id extra.
        EditParameterActivity editor = Robolectric.buildActivity(EditParameterActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(IdResources.photo_title)).setText("First bath");
        shadowOf(editor).clickMenuItem(IdResources.action_save);
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());
        // restart, start and resume replay the return to the preview, and the title is read only
        // after resume.
        preview.restart().start().resume();
        assertEquals("First bath", preview.get().getSupportActionBar().getTitle().toString());

        // Deleted in the editor: the preview closes on return and keeps its title.
        shadowOf(preview.get()).clickMenuItem(IdResources.action_edit);
        preview.pause().stop();
        editor = Robolectric.buildActivity(EditParameterActivity.class, shadowOf(preview.get()).getNextStartedActivity()).setup().get();
        // The remove button deletes the photo in the editor, with no save step after it.
        editor.findViewById(IdResources.remove_button).performClick();
        preview.restart().start().resume();
        assertTrue(preview.get().isFinishing());
        assertEquals("First bath", preview.get().getSupportActionBar().getTitle().toString());
    }
}
