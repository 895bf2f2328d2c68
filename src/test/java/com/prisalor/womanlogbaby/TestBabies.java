/*
 * Shared setup for the Robolectric tests, storing data through the app's own model classes.
 * freshInstall clears the skin statics, binds the schedule service and runs AsyncTasks at once.
 * installWith calls freshInstall, stores the first baby, makes it the default and records the
 * first-launch date. add, entry and weigh build on one another to store more babies and entries.
 * clockAt pins the joda-time clock for one test, and installCamera, takePicture and writeImage
 * play a camera by writing a real PNG to the Uri the app asks for.
 */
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
import app.data.Measurement;
import app.util.SettingsPrefs;
import app.util.ThemeUtils;

import com.prisalor.womanlogbaby.model.Weight;
import com.prisalor.womanlogbaby.utils.WLBNotifyScheduleService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test setup: an installed app past its first run, with babies and entries stored as the app stores them. */
public final class TestBabies {

    /**
     * A new install, as far as the statics that outlive one test's application go (DropDatabase
     * closes the database): no skin loaded yet, the schedule service bound as
     * on a device, and the app's AsyncTasks run at once on the calling thread.
     */
    public static void freshInstall() {
        // The skin statics are cleared first, so the first screen of the test loads the skin
        // again.
        forgetSkin();
        Application app = RuntimeEnvironment.getApplication();
        // A bindService for WLBNotifyScheduleService gets the binder of a newly created instance
        // of that service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WLBNotifyScheduleService.class),
                Robolectric.buildService(WLBNotifyScheduleService.class).create().get().onBind(null));
        // Runnable::run executes each task on the calling thread, so its result is there as soon
        // as execute returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The skin and the screens to restart when it changes, which ThemeUtils keeps in statics. */
    public static void forgetSkin() {
        ThemeUtils.currentSkin = -1;
        ThemeUtils.activities = null;
    }

    /**
     * Sets the clock the app reads (joda-time's: "today", ages, alarms) to the time for a test
     * whose result depends on the date, and gives the real clock back after it.
     */
    public static TestRule clockAt(DateTime now) {
        return new ExternalResource() {
            @Override
            protected void before() {
                // From here until after(), every new DateTime() in the test and in the app reads
                // this same instant.
                DateTimeUtils.setCurrentMillisFixed(now.getMillis());
            }

            @Override
            protected void after() {
                // Restores the system clock so later tests are not pinned to this instant.
                DateTimeUtils.setCurrentMillisSystem();
            }
        };
    }

    /** A fresh install whose first run stored this baby: the baby is current, the first run done. */
    public static Baby installWith(String name, DateTime birth) {
        freshInstall();
        Baby first = add(name, birth);
        // The baby is made the default before the first-launch date is set, so screens opened next
        // find a current baby and a finished first run.
        Baby.setDefault(first);
        // "Now" is the pinned instant when a clockAt rule is active.
        SettingsPrefs.setDate("settings_first_launch_datetime", new DateTime());
        return first;
    }

    public static Baby installWith(String name, int monthsOld) {
        // Whole months back from now; joda-time clamps the day at month ends, for example 3 months
        // before the 31st of a month lands on that month's last day.
        return installWith(name, new DateTime().minusMonths(monthsOld));
    }

    /** A baby as the baby form fills it, not stored yet. */
    public static Baby newBaby(String name, DateTime birth) {
        Baby baby = new Baby();
        baby.setName(name);
        // Every test baby gets the same sex value.
        baby.setSex("F");
        baby.setBirthDate(birth);
        return baby;
    }

    public static Baby add(String name, DateTime birth) {
        Baby baby = newBaby(name, birth);
        // insert must report success, or the test fails here.
        assertTrue(baby.insert());
        return baby;
    }

    public static Baby add(String name, int monthsOld) {
        return add(name, new DateTime().minusMonths(monthsOld));
    }

    /** A new entry of the kind for the baby, made through the model and not stored yet. */
    public static Measurement entry(Baby baby, String code, DateTime at) {
        // -1L is the id of a new, unstored entry. newOfType picks the class from the code, so
        // "weight" gives the Weight that weigh casts to.
        Measurement entry = Measurement.newOfType(-1L, code, baby.getId());
        entry.setDateTime(at);
        return entry;
    }

    /** A stored weight entry. */
    public static Weight weigh(Baby baby, DateTime at, int grams) {
        Weight weight = (Weight) entry(baby, "weight", at);
        // Whole grams, for example 5950 for 5 kg 950 g.
        weight.setGrams(grams);
        assertTrue(weight.insert());
        return weight;
    }

    /** A camera app, and the permissions the photo screens ask for. */
    public static void installCamera() throws Exception {
        // FileProvider keeps the folders it resolved in a static cache; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so the photo screens find them already held.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        // An activity in a made-up package with an image-capture filter, so resolving
        // ACTION_IMAGE_CAPTURE finds a camera.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit startActivity resolution only matches filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** Plays the camera for the capture that activity started: writes a width x height image to its output Uri. */
    public static void takePicture(Activity activity, int width, int height) throws Exception {
        // The activity must already have started the capture; this takes that recorded launch.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // provider_paths maps "pictures" to the app's external Pictures folder.
        assertEquals("pictures", out.getPathSegments().get(0));
        // The file goes in the external Pictures folder under the Uri's last segment, which is
        // where the provider maps the Uri.
        writeImage(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()), width, height);
        // Reports RESULT_OK with no data intent, as a camera does once it has written to
        // EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** An image file, as a gallery or the camera leaves it. */
    public static String writeImage(File file, int width, int height) throws Exception {
        // javax.imageio encodes the image on the plain JVM, so the PNG bytes on disk are real ones
        // that Android can decode.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }
}
