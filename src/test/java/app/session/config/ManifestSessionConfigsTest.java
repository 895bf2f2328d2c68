/*
 * Checks that ManifestSessionConfigs reads its settings from the application's manifest meta-data.
 * The test writes a meta-data bundle into Robolectric's package info, then builds the reader and
 * compares what it returns.
 */
package app.session.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import app.time.Duration;
import app.time.DurationKt;
import kotlin.time.DurationUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestSessionConfigsTest {
  @Test
  public void readsTimeoutInSecondsAndNullForAbsentSettings() {
    Application app = RuntimeEnvironment.getApplication();
    Bundle metaData = new Bundle();
    metaData.putInt("firebase_sessions_sessions_restart_timeout", 1800);
    // The bundle is installed before the constructor runs, so anything the reader takes from the
    // package info already sees this value.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

    ManifestSessionConfigs configs = new ManifestSessionConfigs(app);
    // 1800 is read as seconds, so the getter must return 30 minutes; the expected Duration is
    // boxed to match the getter's object type.
    assertEquals(Duration.box(DurationKt.toDurationOfLong(30, DurationUnit.MINUTES)), configs.getRestartTimeout());
    // Keys that were never put in the bundle come back as null, not as a default.
    assertNull(configs.isSessionEnabled());
    assertNull(configs.getSamplingRate());
  }
}
