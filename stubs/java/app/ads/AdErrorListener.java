/* Stand-in for the ad manager's error listener (outside ad code, not served). */
package app.ads;

public interface AdErrorListener {
    void onError(int error);
}
