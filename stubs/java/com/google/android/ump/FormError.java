/* Stand-in for the consent service's form error; the stand-in form never fails, so none is made. */

package com.google.android.ump;

public class FormError {
}
