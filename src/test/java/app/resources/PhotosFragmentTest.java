/*
 * Robolectric tests of the photo grid: a photo taken through the parameter editor shows in the
 * grid and in the preview, and the camera permission is asked for before the editor opens. setUp
 * starts the main activity and adds a PhotosFragment to its content view, and newPhoto fires the
 * toolbar's new action as a tap would. Robolectric does not launch started activities, so each
 * test reads the next started intent and builds that activity itself.
 */
package app.resources;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.prisalor.womanlogbaby.MainActivity;
import com.prisalor.womanlogbaby.PhotoPreviewActivity;
import com.prisalor.womanlogbaby.TestBabies;
import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.parameters.EditParameterActivity;
import com.prisalor.womanlogbaby.views.PhotoThumbnailView;

import org.joda.time.format.DateTimeFormat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The photo grid is the pro edition's tab, and this build is the free edition. These tests begin
 * behind that check: the test itself adds PhotosFragment to the main screen, where the pro tabs
 * would host it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosFragmentTest {

    /**
     * Kept as a controller so a test can stop and restart the main screen.
     */
    ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestBabies.installWith("Anna", 3);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // commitNow attaches the fragment at once, and idling the main looper lets its first load
        // finish before a test runs.
        main.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PhotosFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void newPhoto() {
        MenuBuilder menu = (MenuBuilder) ((Toolbar) main.get().findViewById(IdResources.toolbar)).getMenu();
        menu.performItemAction(menu.findItem(IdResources.action_new), 0);
    }

    @Test
    public void storesATakenPhotoAndShowsItInTheGridAndThePreview() throws Exception {
        TestBabies.installCamera();
        GridView grid = main.get().findViewById(IdResources.photo_grid_view);
        assertEquals(0, grid.getAdapter().getCount());
        newPhoto();
        Intent editIntent = shadowOf(main.get()).getNextStartedActivity();
        // The editor is asked to edit a "photo" entry.
        assertEquals("photo", editIntent.getStringExtra("com.prisalor.womanlogbaby.parameters.EditParameterActivity.parameterTypeCode"));
        EditParameterActivity editor = Robolectric.buildActivity(EditParameterActivity.class, editIntent).setup().get();
        editor.findViewById(IdResources.snap_picture_button).performClick();
        // A 40-by-30 picture; its width of 40 is what the grid and the preview are later checked
        // against.
        TestBabies.takePicture(editor, 40, 30);
        shadowOf(editor).clickMenuItem(IdResources.action_save);
        // Saving finishes the editor, which shows the entry was stored.
        assertTrue(editor.isFinishing());

        // The main screen stops and restarts as it would behind the editor, and the grid reloads
        // on return.
        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        PhotoThumbnailView cell = (PhotoThumbnailView) grid.getChildAt(0);
        Photo photo = cell.getPhoto();
        // The caption is the photo's time in Joda's short date and short time style, and the
        // preview title must show the same text.
        String taken = DateTimeFormat.forStyle("SS").print(photo.getDateTime());
        assertEquals(taken, ((TextView) cell.findViewById(IdResources.photo_datetime)).getText().toString());
        assertEquals(40, ((BitmapDrawable) cell.previewImage.getDrawable()).getBitmap().getWidth());

        grid.performItemClick(cell, 0, grid.getAdapter().getItemId(0));
        Intent previewIntent = shadowOf(main.get()).getNextStartedActivity();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(taken, preview.getSupportActionBar().getTitle().toString());
        ImageView image = preview.findViewById(IdResources.image_preview);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void withoutTheCameraPermissionItAsksForItFirst() {
        // Only the image-reading permission is granted, so the camera permission is still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        newPhoto();
        // The only activity started is the system's permission request, not the editor.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main.get()).getNextStartedActivity().getAction());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // The request uses code 3 and asks for the camera alone.
        assertEquals(3, shadowOf(main.get()).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(main.get()).getLastRequestedPermission().requestedPermissions);
    }
}
