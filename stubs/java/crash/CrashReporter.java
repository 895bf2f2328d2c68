/*
 * Stand-in for the crash-reporting service (a hosted crash log): nothing is sent anywhere, each
 * call is written to the device log instead.
 */

package crash;

import android.util.Log;

public final class CrashReporter {
  private static final String TAG = "CrashReporter";
  private static final CrashReporter INSTANCE = new CrashReporter();

  public static CrashReporter getInstance() {
    return INSTANCE;
  }

  public void logDebug(String message) {
    Log.d(TAG, String.valueOf(message));
  }

  public void logException(Exception exception) {
    Log.e(TAG, "Non-fatal exception", exception);
  }

  public void logError(String tag, String message) {
    Log.e(tag, String.valueOf(message));
  }
}
