/* Stand-in for the net-log client's request to load an interstitial ad (outside code, not served). */
package app.netlog;

public interface AdCallbacks {
    void loadInterstitial(String trigger);
}
