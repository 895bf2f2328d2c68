/*
 * Tests the baby editor, which open builds from a baby id and the name of the calling class. A
 * caller of BabyListActivity gives the normal editor with a delete button; FirstRunWelcomeActivity
 * gives first-run mode, where Next saves only after the backup screen returns OK. Each test starts
 * with Anna installed. The choosers for blood type and picture source are read through latestList,
 * so a choice must be made while its dialog is the most recent one.
 */
package com.prisalor.womanlogbaby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.data.Baby;
import app.resources.IdResources;

import com.prisalor.womanlogbaby.model.Photo;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditBabyActivityTest {

    Baby anna;

    @Before
    public void setUp() {
        anna = TestBabies.installWith("Anna", 3);
    }

    /**
     * Tests pass -1 as the id to create a new baby, or a stored id to edit that baby.
     */
    static EditBabyActivity open(long babyId, Class<?> caller) {
        Intent intent = new Intent().putExtra(EditBabyActivity.BABY_ID_PARAM, babyId)
                .putExtra(EditBabyActivity.CALLER_ACTIVITY_CLASS_NAME_PARAM, caller.getName());
        return Robolectric.buildActivity(EditBabyActivity.class, intent).setup().get();
    }

    /**
     * Works only when the most recent dialog is an AlertDialog with a list.
     */
    static ListView latestList() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void savesEveryFieldOfANewBaby() throws Exception {
        TestBabies.installCamera();
        EditBabyActivity editor = open(-1, BabyListActivity.class);
        ((EditText) editor.findViewById(IdResources.baby_name)).setText(" Cleo ");
        editor.findViewById(IdResources.radio_girl).performClick();
        // The month argument counts from zero: 4 gives May, as the saved date "2026-05-20" below
        // shows.
        Ui.pickDate(editor, IdResources.birth_date_button, 2026, 4, 20);
        Ui.pickTime(editor, IdResources.birth_time_button, 14, 35);
        // Each dialog is confirmed without changing it; the saved values are checked below as 3300
        // g and 50 cm.
        Ui.press(editor, IdResources.birth_weight_button);
        Ui.ok(editor, "birthHeightDialog");
        Ui.press(editor, IdResources.birth_length_button);
        Ui.ok(editor, "birthWeightDialog");
        Ui.press(editor, IdResources.blood_type_button);
        // The title of item 2 is read before the click so it can be compared with the saved blood
        // type.
        String bloodType = latestList().getAdapter().getItem(2).toString();
        shadowOf(latestList()).performItemClick(2);
        editor.findViewById(IdResources.baby_image).performClick();
        // Item 0 of the picture chooser is the camera, which installCamera made available.
        shadowOf(latestList()).performItemClick(0);
        TestBabies.takePicture(editor, 40, 30);
        shadowOf(editor).clickMenuItem(IdResources.action_save);
        // A successful save finishes the editor.
        assertTrue(editor.isFinishing());

        Baby cleo = Baby.getDefault();
        assertEquals("Cleo", cleo.getName());
        assertEquals("F", cleo.getSex());
        DateTime born = cleo.getBirthDate();
        assertEquals("2026-05-20 14:35", born.toString("yyyy-MM-dd HH:mm"));
        assertEquals(3300, cleo.getBirthWeight().getGrams(), 0.01);
        // The birth weight is dated at the birth date and time, not at the moment of saving.
        assertEquals(born, cleo.getBirthWeight().getDateTime());
        assertEquals(50.0, cleo.getBirthHeight().getCentimeters(), 0.01);
        assertEquals(bloodType, cleo.getBloodType().getTitle());
        Photo photo = cleo.getMainPhoto();
        assertTrue(new File(photo.getImageUrl()).isFile());
        // The media scanner is given the file itself.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent carries the photo file's own URI.
        assertEquals(Uri.fromFile(new File(photo.getImageUrl())), sent.get(sent.size() - 1).getData());
    }

    @Test
    public void aPictureChosenFromTheGalleryBecomesTheMainPhotoWithItsDateTaken() throws Exception {
        TestBabies.installCamera();
        // The gallery picture is a real 40 × 30 file, so the saved photo can point to its path.
        String path = TestBabies.writeImage(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png"), 40, 30);
        DateTime taken = new DateTime(2026, 6, 1, 9, 15);
        // The gallery's media store answers the two columns the photo code reads.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN});
                cursor.addRow(new Object[] {path, taken.getMillis()});
                return cursor;
            }
            @Override public String getType(Uri uri) { return "image/png"; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        EditBabyActivity editor = open(anna.getId(), BabyListActivity.class);
        editor.findViewById(IdResources.baby_image).performClick();
        // Item 1 of the chooser is the gallery; the picture comes back as a content URI that the
        // provider above resolves.
        shadowOf(latestList()).performItemClick(1);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Then the camera is opened and cancelled: the picture chosen stays.
        editor.findViewById(IdResources.baby_image).performClick();
        shadowOf(latestList()).performItemClick(0);
        // A cancelled camera result leaves the gallery picture in place.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(editor).clickMenuItem(IdResources.action_save);

        // A new Baby object for the same id loads the saved photo back from storage.
        Photo photo = new Baby(anna.getId()).getMainPhoto();
        assertEquals(path, photo.getImageUrl());
        // The photo's date is the date taken from the media store, not the time of saving.
        assertEquals(taken.getMillis(), photo.getDateTime().getMillis());
    }

    @Test
    public void anEmptyNameIsNotSaved() {
        EditBabyActivity editor = open(-1, BabyListActivity.class);
        ((EditText) editor.findViewById(IdResources.baby_name)).setText("   ");
        shadowOf(editor).clickMenuItem(IdResources.action_save);
        assertFalse(editor.isFinishing());
        // Anna is still the only baby stored, hidden ones included.
        assertEquals(1, Baby.loadAll(true).length);
    }

    @Test
    public void deleteHidesTheBabyAndMakesTheFirstRemainingOneCurrent() {
        Baby ben = TestBabies.add("Ben", 1);
        // Ben is made the default so the test can see the default move when he is deleted.
        Baby.setDefault(ben);
        EditBabyActivity editor = open(ben.getId(), BabyListActivity.class);
        editor.findViewById(IdResources.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's work runs on the main looper, so the looper must run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        // Ben is hidden but still stored: the list without hidden babies drops to 1, while the one
        // with them keeps both.
        assertEquals(1, Baby.loadAll(false).length);
        assertEquals(2, Baby.loadAll(true).length);
        // Anna, the first baby left, becomes the default.
        assertEquals(anna.getId(), Baby.getDefault().getId());
    }

    @Test
    public void inFirstRunModeItSavesOnlyAfterTheBackupScreenReturnsOk() {
        EditBabyActivity editor = open(-1, FirstRunWelcomeActivity.class);
        // In first-run mode there is no delete button, and Next takes the place of saving from the
        // menu.
        assertEquals(View.GONE, editor.findViewById(IdResources.delete_button).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(IdResources.next_button).getVisibility());
        ((EditText) editor.findViewById(IdResources.baby_name)).setText("Dora");
        editor.findViewById(IdResources.next_button).performClick();
        // Next opens the backup settings for a result instead of saving.
        Intent backup = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SettingsBackupActivity.class.getName(), backup.getComponent().getClassName());
        // Until the backup screen answers, only Anna is stored.
        assertEquals(1, Baby.loadAll(false).length);

        // An OK result saves Dora, makes her the default and finishes the editor with RESULT_OK.
        shadowOf(editor).receiveResult(backup, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("Dora", Baby.getDefault().getName());
    }
}
