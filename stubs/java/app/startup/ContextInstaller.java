/*
 * Stand-in for the start-up installer the Application calls from attachBaseContext (outside code,
 * not served). The Application already extends MultiDexApplication, which installs the secondary
 * dex files, so nothing is left for it to do.
 */
package app.startup;

import android.content.Context;

public class ContextInstaller {
    public static void install(Context context) {}
}
