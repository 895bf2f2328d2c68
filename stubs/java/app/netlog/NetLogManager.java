/*
 * Stand-in for the net-log client (an outside ad/statistics service, not served). It only keeps
 * the listeners it is given; there is no server, so it never calls them.
 */
package app.netlog;

public class NetLogManager {
    public NetLogListener netLogListener;
    public MessageCallbacks messageCallbacks;
    public NetLogErrorListener errorListener;
    public AcceptStore acceptStore;

    public void setNetLogListener(NetLogListener l) { netLogListener = l; }
    public void setMessageCallbacks(MessageCallbacks c) { messageCallbacks = c; }
    public void setErrorListener(NetLogErrorListener l) { errorListener = l; }
    public void setAcceptStore(AcceptStore s) { acceptStore = s; }
}
