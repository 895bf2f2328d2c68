/* Stand-in for the net-log client's error listener (outside code, not served). */
package app.netlog;

public interface NetLogErrorListener {
    void onError(int error);
}
