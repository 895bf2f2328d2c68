/* Stand-in for the consent service's form type: only its dismissal callback is used. */

package com.google.android.ump;

public interface ConsentForm {
  interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError error);
  }
}
