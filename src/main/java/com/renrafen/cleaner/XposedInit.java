/*
 * Loads only into the target package's main process, where it primes preferences and then installs
 * four UI hooks on the app's class loader. Each hook install sits in its own try block, so one
 * failure does not stop the rest. log adds the TAG prefix and is the shared log channel the hooks
 * call.
 */
package com.renrafen.cleaner;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * 插件入口。Xposed 框架在应用包加载时回调 handleLoadPackage,
 * 仅对目标应用安装各个界面的 hook。
 */
public class XposedInit implements IXposedHookLoadPackage {

    public static final String TARGET_PKG = "com.mi.print";
    public static final String TAG = "RenraFenCleaner";

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) {
        if (!TARGET_PKG.equals(lpparam.packageName)) return;
        // 仅在主进程执行 hook
        if (lpparam.processName != null && lpparam.processName.contains(":")) {
            log("skip secondary process: " + lpparam.processName);
            return;
        }
        log("loaded target: " + lpparam.packageName + " process=" + lpparam.processName);

        // 预热 Prefs
        try { Prefs.prime(); } catch (Throwable t) { log("Prefs prime failed: " + t); }

        try { LearnTabHook.install(lpparam.classLoader); } catch (Throwable t) {
            log("LearnTabHook install failed: " + t);
        }
        try { HomeBottomHook.install(lpparam.classLoader); } catch (Throwable t) {
            log("HomeBottomHook install failed: " + t);
        }
        try { UserCenterCleanHook.install(lpparam.classLoader); } catch (Throwable t) {
            log("UserCenterCleanHook install failed: " + t);
        }
        try { HomeMenuHook.install(lpparam.classLoader); } catch (Throwable t) {
            log("HomeMenuHook install failed: " + t);
        }
    }

    public static void log(String msg) {
        XposedBridge.log(TAG + ": " + msg);
    }
}
