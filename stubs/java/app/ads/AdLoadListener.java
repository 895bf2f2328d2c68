/* Stand-in for the ad manager's listener for a loaded ad (outside ad code, not served). */
package app.ads;

public interface AdLoadListener {
    void onAdLoaded(String placementId);
}
