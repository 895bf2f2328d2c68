/*
 * Stand-in for the consent service's privacy-options form (outside code, not served). There is
 * no consent service here, so no form is shown: the form counts as dismissed at once, with no error.
 */

package com.google.android.ump;

import android.app.Activity;

public final class UserMessagingPlatform {
  private UserMessagingPlatform() {
  }

  public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
    listener.onConsentFormDismissed(null);
  }
}
