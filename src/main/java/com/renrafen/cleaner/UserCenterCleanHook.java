/*
 * Hides up to five entry containers on the target app's user-center page once its fragment has
 * built its view tree, and each entry has its own preference key. install resolves the five
 * resource ids once from the app's R$id class through the given class loader. It then hooks every
 * onViewCreated overload, and after each call it passes the root view to hideIfEnabled once per
 * entry. An id that fails to resolve stays null and its entry is skipped, and install logs instead
 * of throwing if the fragment class is missing.
 */
package com.renrafen.cleaner;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

/**
 * Feature: 我的页(UserCenterFragment)隐藏 5 个功能入口。
 *
 * onViewCreated 之后 view 树已建好(含 5 个入口容器), 直接 findViewById 隐藏。
 */
final class UserCenterCleanHook {

    private static final String FRAGMENT = "com.hannto.usercenter.fragment.UserCenterFragment";
    private static final String RID_CLASS = "com.hannto.usercenter.R$id";

    private UserCenterCleanHook() {}

    static void install(ClassLoader cl) {
        // Ids are resolved once at install time and captured by the hook, so a missing id costs
        // one log line rather than one per page open.
        Integer memberId = resolveId(cl, "ll_user_member_center");
        Integer shareId = resolveId(cl, "ll_user_share_device");
        Integer shopId = resolveId(cl, "ll_user_shop");
        Integer teamId = resolveId(cl, "ll_team_manage");
        Integer rateId = resolveId(cl, "ll_user_rate");

        try {
            Class<?> frag = XposedHelpers.findClass(FRAGMENT, cl);
            XposedBridge.hookAllMethods(frag, "onViewCreated", new XC_MethodHook() {
                @Override
                protected void afterHookedMethod(MethodHookParam param) {
                    // The root view is taken from the first argument, and any overload whose first
                    // argument is not a View is ignored.
                    if (param.args.length < 1 || !(param.args[0] instanceof View)) return;
                    View root = (View) param.args[0];
                    hideIfEnabled(root, memberId, "会员中心", Prefs.K_UC_MEMBER);
                    hideIfEnabled(root, shareId, "设备共享", Prefs.K_UC_SHARE);
                    hideIfEnabled(root, shopId, "设备耗材", Prefs.K_UC_SHOP);
                    hideIfEnabled(root, teamId, "团队管理", Prefs.K_UC_TEAM);
                    hideIfEnabled(root, rateId, "给小米打印好评", Prefs.K_UC_RATE);
                }
            });
            XposedInit.log("hooked UserCenterFragment.onViewCreated (my-page clean)");
        } catch (Throwable t) {
            XposedInit.log("UserCenterCleanHook install failed: " + t);
        }
    }

    private static void hideIfEnabled(View root, Integer id, String label, String prefKey) {
        // The preference is read on every view creation, so a toggle takes effect the next time
        // the page is built.
        if (id == null || !Prefs.isEnabled(prefKey)) return;
        View v = root.findViewById(id);
        // Views that are absent or already gone are skipped, so the log records only real changes.
        if (v == null || v.getVisibility() == View.GONE) return;
        v.setVisibility(View.GONE);
        XposedInit.log("my-page entry hidden: " + label);
    }

    private static Integer resolveId(ClassLoader cl, String name) {
        try {
            Class<?> rid = XposedHelpers.findClass(RID_CLASS, cl);
            return XposedHelpers.getStaticIntField(rid, name);
        } catch (Throwable t) {
            XposedInit.log("resolve id failed: " + name + " (" + t + ")");
            // Null marks an unresolved id, which hideIfEnabled treats as "leave this entry alone".
            return null;
        }
    }
}
