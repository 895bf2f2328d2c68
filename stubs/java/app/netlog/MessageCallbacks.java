/* Stand-in for the net-log client's callbacks that show a server message or alert (outside code, not served). */
package app.netlog;

public interface MessageCallbacks {
    boolean showMessage(String message);
    void showAlert(String message, boolean closeActivity);
}
