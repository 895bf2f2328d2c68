package com.google.android.ump;

/** Stand-in for the consent service's form error; the stand-in form never fails, so none is made. */
public class FormError {
}
