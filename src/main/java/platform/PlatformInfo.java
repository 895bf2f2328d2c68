/*
 * Exposes one shared Os whose name is always "Android". The package-private constructor keeps
 * other packages from making another Os.
 */
package platform;

/**
 * The platform the app runs on, as sent to the server in the "os" field.
 */
public final class PlatformInfo {
    public static final Os os = new Os("Android");

    public static final class Os {
        private final String name;

        Os(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
