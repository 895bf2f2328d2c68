/* Stand-in for the net-log client's store of the user's accept status (outside code, not served). */
package app.netlog;

public interface AcceptStore {
    void saveAcceptStatus(boolean accepted);
}
