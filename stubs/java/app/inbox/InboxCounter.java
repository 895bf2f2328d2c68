/*
 * Stand-in for the server inbox (outside code, not served). There is no server, so it holds what
 * is in the shared preferences file "inbox": key "messages", a JSON array of {key, title, url}
 * (empty at first), and key "read", the keys of the messages read.
 */
package app.inbox;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InboxCounter {
    private final SharedPreferences prefs;

    private InboxCounter(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("inbox", Context.MODE_PRIVATE);
    }

    /** The state is all in the preferences, so each call may hand out a new reader. */
    public static InboxCounter getInstance(Context context) {
        return new InboxCounter(context);
    }

    public List<InboxMessage> getMessages() {
        List<InboxMessage> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("messages", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new InboxMessage(o.getString("key"), o.optString("title"), o.optString("url")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public int getMessageCount() { return getMessages().size(); }

    public boolean isRead(String id) { return prefs.getStringSet("read", new HashSet<String>()).contains(id); }

    public void markAsRead(String key) {
        Set<String> read = new HashSet<>(prefs.getStringSet("read", new HashSet<String>()));
        read.add(key);
        prefs.edit().putStringSet("read", read).commit();
    }

    public void deleteMessage(String key) {
        JSONArray kept = new JSONArray();
        for (InboxMessage m : getMessages()) {
            if (!m.getKey().equals(key)) {
                kept.put(new JSONObject(java.util.Map.of("key", m.getKey(), "title", m.getTitle(), "url", m.getUrl())));
            }
        }
        prefs.edit().putString("messages", kept.toString()).commit();
    }
}
