/* Stand-in for the net-log client's request to show an interstitial ad (outside code, not served). */
package app.netlog;

public interface InterstitialCallbacks {
    void showInterstitial(String trigger);
}
