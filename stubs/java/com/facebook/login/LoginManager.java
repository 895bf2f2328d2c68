/*
 * Stand-in for the Facebook SDK's login manager (not served here). The stand-in keeps no Facebook
 * session, so logging out has nothing to end.
 */

package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
