/*
 * Installs an Xposed hook on the printer app's home fragment and, when the home_bottom preference
 * is on, hides the container that holds its web view after the view is created. install resolves
 * the web_view resource id once, through the host app's class loader, and captures it in the hook.
 * hideBottomArea looks the view up by that id, or by a depth-first scan for the first WebView.
 * Each stage catches Throwable and only logs, so a missing class, field or view leaves the app's
 * screen unchanged.
 */
package com.renrafen.cleaner;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

/**
 * Hides the bottom area on the printer home page. Hooks
 * DeviceHomePageFragment.onViewCreated and hides the web_view's parent
 * container once the fragment view is created. Toggled by "home_bottom".
 */
final class HomeBottomHook {

    private static final String FRAGMENT =
            "com.mi.print.fragment.DeviceHomePageFragment";

    private HomeBottomHook() {}

    static void install(final ClassLoader cl) {
        // The id may be null, and then every call falls back to the tree scan.
        final Integer webViewId = resolveId(cl, "web_view");
        try {
            Class<?> host = XposedHelpers.findClass(FRAGMENT, cl);
            XposedBridge.hookAllMethods(host, "onViewCreated", new XC_MethodHook() {
                @Override
                protected void afterHookedMethod(MethodHookParam p) {
                    // The preference is read on each onViewCreated, so a change takes effect the
                    // next time the fragment view is created, without reinstalling the hook.
                    if (!Prefs.isEnabled(Prefs.K_HOME_BOTTOM)) return;
                    hideBottomArea(p, webViewId);
                }
            });
            XposedInit.log("hooked DeviceHomePageFragment.onViewCreated (hide home bottom area)");
        } catch (Throwable t) {
            XposedInit.log("HomeBottomHook install failed: " + t);
        }
    }

    private static void hideBottomArea(XC_MethodHook.MethodHookParam p, Integer webViewId) {
        try {
            // hookAllMethods may match several overloads, so any call whose first argument is not
            // a View is skipped.
            if (p.args.length < 1 || !(p.args[0] instanceof View)) return;
            View rootView = (View) p.args[0];

            // Locate the web_view (by id when known, else by scanning the hierarchy).
            View web = (webViewId != null) ? rootView.findViewById(webViewId) : null;
            if (web == null) web = findWebView(rootView);
            if (web == null) {
                XposedInit.log("hideBottomArea: web_view not found");
                return;
            }

            // Hide the web view's parent container.
            if (web.getParent() instanceof View) {
                ((View) web.getParent()).setVisibility(View.GONE);
                XposedInit.log("home bottom area hidden (web container -> GONE)");
            }
        } catch (Throwable t) {
            XposedInit.log("hideBottomArea failed: " + t);
        }
    }

    /**
     * Pre-order depth-first search that returns the first WebView in child order, or null if the
     * subtree has none.
     */
    private static View findWebView(View v) {
        if (v instanceof WebView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View found = findWebView(vg.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Integer resolveId(ClassLoader cl, String name) {
        try {
            Class<?> r = XposedHelpers.findClass("com.mi.print.R$id", cl);
            // Reads the constant from the host app's generated id class, so the value matches that
            // app's own build.
            return XposedHelpers.getStaticIntField(r, name);
        } catch (Throwable t) {
            XposedInit.log("resolve id failed: " + name + " (" + t + ")");
            return null;
        }
    }
}
