/*
 * Stand-in for the interstitial ad over two ad networks (outside ad code, not served). No ad
 * network is reached here, so it never loads or shows anything.
 */
package app.interstitial;

import android.app.Activity;

import app.ads.AdLoadListener;

public class MultiInterstitial {
    public MultiInterstitialListener listener;

    public MultiInterstitial(Activity activity, String audienceNetworkId, String admobUnitId) {}

    public void setListener(MultiInterstitialListener l) { listener = l; }
    public void load(String trigger, AdLoadListener l) {}
    public void switchNetwork() {}
    public void show(Activity activity) {}
}
