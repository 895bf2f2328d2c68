/*
 * Stand-in for the Facebook SDK's Graph API response (not served here).
 */

package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;

    GraphResponse(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "GraphResponse " + json;
    }
}
