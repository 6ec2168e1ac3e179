package dalvik.system;

/** Test-only, for the plain copy of android.os.Build (see android.os.SystemProperties in the test sources). */
public final class VMRuntime {
    private static final VMRuntime RUNTIME = new VMRuntime();

    public static VMRuntime getRuntime() {
        return RUNTIME;
    }

    /**
     * Fixed at true, whatever JVM runs the tests.
     */
    public boolean is64Bit() {
        return true;
    }
}
