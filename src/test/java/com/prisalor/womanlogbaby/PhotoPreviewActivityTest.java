package com.prisalor.womanlogbaby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.data.Baby;
import app.resources.IdResources;

import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    static final DateTime TAKEN = new DateTime(2026, 5, 20, 14, 35);

    Photo photo;

    @Before
    public void setUp() throws Exception {
        Baby anna = TestBabies.installWith("Anna", 3);
        photo = new Photo(anna, TestBabies.writeImage(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png"), 40, 30));
        photo.setDateTime(TAKEN);
        assertTrue(photo.insert());
    }

    ActivityController<PhotoPreviewActivity> open() {
        return Robolectric.buildActivity(PhotoPreviewActivity.class,
                new Intent().putExtra("com.prisalor.womanlogbaby.PhotoPreviewActivity.photoId", photo.getId())).setup();
    }

    static String title(ActivityController<PhotoPreviewActivity> preview) {
        return preview.get().getSupportActionBar().getTitle().toString();
    }

    @Test
    public void anUntitledPhotoShowsTheDateAndTimeItWasTaken() {
        assertEquals(DateTimeFormat.forStyle("SS").print(TAKEN), title(open()));
    }

    @Test
    public void editOpensTheEditorAndTheNewTitleShowsOnReturn() {
        ActivityController<PhotoPreviewActivity> preview = open();
        shadowOf(preview.get()).clickMenuItem(IdResources.action_edit);
        Intent edit = shadowOf(preview.get()).getNextStartedActivity();
        assertEquals(photo.getId(), edit.getLongExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterToEditId", -1));
        preview.pause().stop();
        EditParameterActivity editor = Robolectric.buildActivity(EditParameterActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(IdResources.photo_title)).setText("First bath");
        shadowOf(editor).clickMenuItem(IdResources.action_save);
        assertTrue(editor.isFinishing());
        preview.restart().start().resume();
        assertEquals("First bath", title(preview));
    }
}
