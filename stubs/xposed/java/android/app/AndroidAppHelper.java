/*
 * Stand-in for the Xposed framework's API, which no registry serves: only the members this module
 * calls. See README.md, "Stand-ins".
 */
package android.app;

/** The framework's helper for the process that the module is loaded into. */
public final class AndroidAppHelper {

    private AndroidAppHelper() {
    }

    /** The running Application, or null while the process has none yet. */
    public static Application currentApplication() {
        return ActivityThread.currentApplication();
    }
}
