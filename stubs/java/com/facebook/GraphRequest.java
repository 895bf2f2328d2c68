/*
 * Stand-in for the Facebook SDK's Graph API request (not served here). Only the "me" request is
 * known: it answers, on the main thread, with the asked "fields" of the profile that the login
 * answer carried.
 */

package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * The real executeAsync returns a GraphRequestAsyncTask and fetches the fields over the
     * network; this one returns nothing and reads only the token's profile.
     */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        String fields = parameters.getString("fields", "");
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if (token.profile != null && token.profile.has(field)) {
                    me.put(field, token.profile.get(field));
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
