package android.os;

/**
 * Test-only: the plain (unsandboxed) copy of android.os.Build that RxJava probes through the system class loader
 * reads these; android-all's natives exist only inside Robolectric's sandbox, which keeps loading its own copy.
 */
public class SystemProperties {
    public static String get(String key) {
        // "unknown" is what android.os.Build reports for properties that are not set.
        return "unknown";
    }

    /**
     * The other getters return the caller's default, as if nothing were set.
     */
    public static String get(String key, String def) {
        return def;
    }

    public static int getInt(String key, int def) {
        return def;
    }

    public static long getLong(String key, long def) {
        return def;
    }

    public static boolean getBoolean(String key, boolean def) {
        return def;
    }
}
