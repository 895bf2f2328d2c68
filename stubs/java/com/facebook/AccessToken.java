/*
 * Stand-in for the Facebook SDK's access token (not served here). Besides the token it keeps the
 * profile that the login answer carried, which GraphRequest's "me" request reads back.
 */

package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private final String token;
    final JSONObject profile;

    /**
     * Takes only a token and a profile, unlike the Facebook SDK's AccessToken, whose constructors
     * also take the app id, user id and more.
     */
    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }
}
