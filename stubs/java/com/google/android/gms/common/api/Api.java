/*
 * Stand-in for the Google API key that GoogleApiClient.Builder.addApi takes (play-services-base,
 * not served here).
 */

package com.google.android.gms.common.api;

public final class Api<O> {
}
