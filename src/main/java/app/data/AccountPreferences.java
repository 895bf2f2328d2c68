/*
 * Reads and writes the signed-in account's login, name, token and type as strings in the private
 * "main" preferences file, reopening that file on every call. Each getter returns "" for a key
 * never written. save writes the four fields through one editor and commits synchronously, so a
 * getter called right after sees the new values.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.SettingsPrefs;

public class AccountPreferences {
    public Context context;

    public AccountPreferences(Context context) {
        this.context = context;
    }

    public String getLogin() {
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return prefs.getString("accountLogin", "");
    }

    public String getName() {
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return prefs.getString("accountName", "");
    }

    public String getToken() {
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return prefs.getString("accountToken", "");
    }

    public String getType() {
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return prefs.getString("accountType", "");
    }

    /**
     * Writes empty strings instead of removing the keys, so getters return "" just as before any
     * save; since the login is empty, the reminder setting is left unchanged.
     */
    public void clear() {
        save("", "", "", "");
    }

    /**
     * Arguments run login, type, token, name, an order unlike the getters', so callers must pass
     * them in exactly this order.
     */
    public void save(String login, String type, String token, String name) {
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("accountLogin", login);
        editor.putString("accountType", type);
        editor.putString("accountToken", token);
        editor.putString("accountName", name);
        editor.commit();
        // Turn off the account reminder once a login is stored
        if (login != null && !login.isEmpty())
            SettingsPrefs.setBoolean("settings_account_reminder_active", false);
    }

    /**
     * Keeps the new password next to the login, in the same private file.
     */
    public void savePassword(String password) {
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        prefs.edit().putString("accountPassword", password).commit();
    }

    /**
     * Replaces only the token; login, type and name keep their values and the reminder setting is
     * not touched.
     */
    public void saveToken(String token) {
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("accountToken", token);
        editor.commit();
    }
}
