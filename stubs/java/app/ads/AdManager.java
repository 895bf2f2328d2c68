/*
 * Stand-in for the ad manager (outside ad bookkeeping code, not served). No ads are served here,
 * so its bookkeeping does nothing; log lines go to the Android log.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

public class AdManager {
    public AdErrorListener errorListener;
    public AdLoadListener loadListener;

    public AdManager(Context context) {}

    public void setErrorListener(AdErrorListener l) { errorListener = l; }
    public void setLoadListener(AdLoadListener l) { loadListener = l; }
    public void log(String message) { Log.d("AdManager", message); }
    public void logEvent(String event) { log("event " + event); }
    public void onNetLogDone() {}
    public void pause() {}
    public void onRequestSent() {}
    public void onBeforeShow() {}
    public void startInterstitialPause() {}
    public void onShow(String trigger) {}
    public void onLoadError() {}
    public void disableInterstitial(String placementId) {}
}
