package com.prisalor.womanlogbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.data.Baby;
import app.util.SettingsPrefs;

import com.google.common.util.concurrent.MoreExecutors;
import com.prisalor.womanlogbaby.utils.WLBNotifyScheduleService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test setup: an installed app past its first run, with babies stored as the app stores them. */
public final class TestBabies {

    /** A fresh database, the schedule service bound as on a device, and the first baby made current. */
    public static Baby installWith(String name, int monthsOld) {
        AppWomanLogBaby.closeDatabase();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WLBNotifyScheduleService.class),
                Robolectric.buildService(WLBNotifyScheduleService.class).create().get().onBind(null));
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        Baby first = add(name, monthsOld);
        Baby.setDefault(first);
        SettingsPrefs.setDate("settings_first_launch_datetime", new DateTime());
        return first;
    }

    public static Baby add(String name, int monthsOld) {
        Baby baby = new Baby();
        baby.setName(name);
        baby.setSex("F");
        baby.setBirthDate(new DateTime().minusMonths(monthsOld));
        assertTrue(baby.insert());
        return baby;
    }

    /** A camera app, and the permissions the photo screens ask for. */
    public static void installCamera() throws Exception {
        // FileProvider keeps the folders it resolved in a static cache; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** Plays the camera for the capture that activity started: writes a width x height image to its output Uri. */
    public static void takePicture(Activity activity, int width, int height) throws Exception {
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // provider_paths maps "pictures" to the app's external Pictures folder.
        assertEquals("pictures", out.getPathSegments().get(0));
        writeImage(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()), width, height);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** An image file, as a gallery or the camera leaves it. */
    public static String writeImage(File file, int width, int height) throws Exception {
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }
}
