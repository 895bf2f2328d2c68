/*
 * Stand-in for a Google API call's pending result (play-services-base, not served here). The
 * stand-in calls finish at once, so the callback gets the result when it is set.
 */

package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
