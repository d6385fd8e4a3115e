/*
 * Stand-in for the Xposed framework's API, which no registry serves: only the members this module
 * calls. See README.md, "Stand-ins".
 */
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/** Implemented by a module's entry class, which the framework calls as each app's package loads. */
public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
