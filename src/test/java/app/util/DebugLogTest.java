/*
 * Confirms that DebugLog.logError writes its message under the given tag, read back from
 * Robolectric's captured Android log.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {
  @Test
  public void logErrorReachesTheLog() {
    DebugLog.logError("Baby", "insert failed");
    assertEquals("insert failed", ShadowLog.getLogsForTag("Baby").get(0).msg);
  }
}
