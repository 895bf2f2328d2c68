/* Stand-in for the net-log client's response listener (outside code, not served). */
package app.netlog;

public interface NetLogListener {
    void onNetLogResponse();
    void onNetLogException(Exception exception);
}
