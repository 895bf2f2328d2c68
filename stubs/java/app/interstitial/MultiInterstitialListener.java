/* Stand-in for the interstitial ad listener (outside ad code, not served). */
package app.interstitial;

public interface MultiInterstitialListener {
    void onInterstitialError(String placementId, int error);
    void onInterstitialClosed(String placementId);
}
