/*
 * Stand-in for Google Sign-In's account (play-services-auth, not served here): the values the
 * sign-in result intent carried.
 */

package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String displayName, email, idToken;

    GoogleSignInAccount(String displayName, String email, String idToken) {
        this.displayName = displayName;
        this.email = email;
        this.idToken = idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
