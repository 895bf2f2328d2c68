/* Stand-in for a message of the server inbox (outside code, not served). */
package app.inbox;

public class InboxMessage {
    public String key, title, url;

    public InboxMessage(String key, String title, String url) {
        this.key = key;
        this.title = title;
        this.url = url;
    }

    /** The id is the key: the inbox marks messages read by key. */
    public String getId() { return key; }
    public String getKey() { return key; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
}
