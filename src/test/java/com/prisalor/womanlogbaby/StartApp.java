/*
 * Renders the first screen a user sees on a fixed 360x640 dp xhdpi display. The launcher intent is
 * taken from the package manager and its activity is built through a full setup. If that activity
 * started another at once, the started one is built instead. After the main looper idles, the
 * window's decor view is drawn into an ARGB bitmap and saved as a PNG at the path in the shot
 * property.
 */
package com.prisalor.womanlogbaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start command (see README): Robolectric creates the Application from the manifest, then
 * this starts the launcher activity, follows an activity it starts at once (the first run on a
 * new install) and writes a picture of the screen shown to -Dshot (default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host binds services as a device does.
        TestBabies.freshInstall();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only one forwarded start is followed; a screen two launches deep would not be the one
        // drawn.
        Activity shown = start(launch);
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            shown = start(next);
        }
        // Pending layout and posted work run first, so the decor view has its size before the
        // bitmap is made.
        ShadowLooper.idleMainLooper();
        View root = shown.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("shot", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + shown.getClass().getSimpleName() + " written to " + file);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
