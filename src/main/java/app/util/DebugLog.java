/*
 * Forwards debug text, exceptions and tagged errors to the CrashReporter singleton, each call
 * gated by Constants.TRUE.
 */
package app.util;

import app.resources.Constants;

import crash.CrashReporter;

public abstract class DebugLog {
  public static void logDebug(String s) {
	if (Constants.TRUE) {
	  CrashReporter.getInstance().logDebug(s);
	}

  }

  public static void logException(Exception exception) {
	if (Constants.TRUE) {
	  CrashReporter.getInstance().logException(exception);
	}

  }

  public static void logError(String tag, String message) {
	if (Constants.TRUE) {
	  CrashReporter.getInstance().logError(tag, message);
	}

  }
}
