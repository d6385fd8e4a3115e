/*
 * Stand-in for the Xposed framework's API, which no registry serves: only the members this module
 * calls. See README.md, "Stand-ins".
 */
package de.robv.android.xposed.callbacks;

/** The package-load callback; the framework hands a module its {@link LoadPackageParam}. */
public abstract class XC_LoadPackage {

    /** What the framework tells a module about the app that is loading. */
    public static final class LoadPackageParam {
        public String packageName;
        public String processName;
        public ClassLoader classLoader;
    }
}
