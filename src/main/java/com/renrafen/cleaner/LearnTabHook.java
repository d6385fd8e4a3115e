/*
 * Removes a bottom-navigation tab from the host app's main activity through two Xposed hooks, and
 * each hook checks the K_LEARN_TAB switch through Prefs.isEnabled on every call. After initView,
 * the tab's radio button is set to GONE. It is found by the host's rb_main_study id or, when that
 * id or view is missing, by scanning the rg_bottom_menu RadioGroup for a button with a fixed
 * label. Before onCheckedChanged, a check that lands on that id skips the host handler and checks
 * rb_main_home instead. All view ids come from resolveId, which reflects on the host class loader,
 * and failures are logged rather than thrown.
 */
package com.renrafen.cleaner;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

/**
 * 去除底部导航的「资源」标签：
 * <ol>
 *     <li>MainActivity.initView 之后把 rb_main_study 隐藏掉（{@code setVisibility(GONE)}），找不到时按按钮文本兜底</li>
 *     <li>hook onCheckedChanged，选中 rb_main_study 时改为选中 rb_main_home</li>
 * </ol>
 * ID 通过反射读取宿主的 com.mi.print.R$id 解析。
 */
final class LearnTabHook {

    /**
     * Fully qualified host class name, resolved against the host class loader passed to install
     * and not against this module's loader.
     */
    private static final String MAIN_ACTIVITY = "com.mi.print.MainActivity";
    private LearnTabHook() {
    }

    /** @param hostClassLoader 宿主 App 的 ClassLoader */
    static void install(final ClassLoader hostClassLoader) {
        // 1) initView 之后隐藏标签
        try {
            // The class is looked up separately in each block, so a failure while installing the
            // first hook does not stop the second hook from being attempted.
            Class<?> main = XposedHelpers.findClass(MAIN_ACTIVITY, hostClassLoader);
            // hookAllMethods attaches to every declared overload with this name, so the hook does
            // not depend on the exact signature of initView.
            XposedBridge.hookAllMethods(main, "initView", new XC_MethodHook() {
                @Override
                protected void afterHookedMethod(MethodHookParam param) {
                    // The switch is read on each call, not at install time; until Prefs has loaded
                    // its snapshot this returns the built-in default, which is on.
                    if (!Prefs.isEnabled(Prefs.K_LEARN_TAB)) return;
                    hideLearnTab(param);
                }
            });
            XposedInit.log("hooked MainActivity.initView (hide learn tab)");
        } catch (Throwable t) {
            XposedInit.log("LearnTabHook initView hook failed: " + t);
        }

        // 2) 兜底：当有人切到 rb_main_study，立刻把选中态弹回 rb_main_home
        try {
            Class<?> main = XposedHelpers.findClass(MAIN_ACTIVITY, hostClassLoader);
            XposedBridge.hookAllMethods(main, "onCheckedChanged", new XC_MethodHook() {
                @Override
                protected void beforeHookedMethod(MethodHookParam param) {
                    if (!Prefs.isEnabled(Prefs.K_LEARN_TAB)) return;
                    // Expects the listener shape (group, checkedId); an overload with fewer
                    // arguments or a non-Integer second argument passes through untouched.
                    if (param.args.length < 2 || !(param.args[1] instanceof Integer)) return;
                    int checkedId = (Integer) param.args[1];
                    // The id is resolved through the instance's own class loader on every check
                    // change rather than being cached.
                    Integer studyId = resolveId(
                            param.thisObject.getClass().getClassLoader(), "rb_main_study"
                    );
                    // A null id means the lookup failed, and then the original handler runs
                    // normally.
                    if (studyId == null || !studyId.equals(checkedId)) return;
                    XposedInit.log("learn tab checked, redirect to home");
                    // 跳过原 onCheckedChanged
                    param.setResult(null);
                    // If the activity is the group's listener, checking home re-enters this hook
                    // with the home id, which does not match the study id, so that nested call
                    // reaches the original handler.
                    checkHome(param.thisObject);
                }
            });
            XposedInit.log("hooked MainActivity.onCheckedChanged (learn tab guard)");
        } catch (Throwable t) {
            XposedInit.log("LearnTabHook onCheckedChanged hook failed: " + t);
        }
    }

    /**
     * Tries the id first and falls back to text matching in both failure cases: an unresolved id,
     * or a findViewById that returns null.
     */
    private static void hideLearnTab(XC_MethodHook.MethodHookParam param) {
        try {
            Object self = param.thisObject;
            Integer studyId = resolveId(self.getClass().getClassLoader(), "rb_main_study");
            if (studyId == null) {
                // 解析不到 ID 时按按钮文本兜底
                hideByText(self);
                return;
            }
            // findViewById is called reflectively because thisObject is only typed as Object here.
            View study = (View) XposedHelpers.callMethod(self, "findViewById", studyId);
            if (study != null) {
                // GONE, unlike INVISIBLE, also gives up the button's layout space.
                study.setVisibility(View.GONE);
                XposedInit.log("learn tab hidden (rb_main_study -> GONE)");
            } else {
                hideByText(self);
            }
        } catch (Throwable t) {
            XposedInit.log("hideLearnTab failed: " + t);
        }
    }

    /** 通过 RadioGroup 子视图文本「资源」定位并隐藏。 */
    private static void hideByText(Object self) {
        try {
            Class<?> activityCls = self.getClass();
            ClassLoader loader = activityCls.getClassLoader();
            // The text fallback still needs the group id; without it there is nothing to scan.
            Integer groupId = resolveId(loader, "rg_bottom_menu");
            if (groupId == null) {
                XposedInit.log("hideByText: rg_bottom_menu id not resolved");
                return;
            }
            View group = (View) XposedHelpers.callMethod(self, "findViewById", groupId);
            // Only direct children of the group are scanned, and only the first RadioButton whose
            // trimmed text matches is hidden.
            if (group instanceof RadioGroup) {
                RadioGroup rg = (RadioGroup) group;
                for (int i = 0; i < rg.getChildCount(); i++) {
                    View child = rg.getChildAt(i);
                    if (!(child instanceof RadioButton)) continue;
                    CharSequence text = ((RadioButton) child).getText();
                    if (text != null && "资源".equals(text.toString().trim())) {
                        child.setVisibility(View.GONE);
                        XposedInit.log("learn tab hidden (text fallback: " + text + ")");
                        return;
                    }
                }
            }
            // Reached both when the view is not a RadioGroup and when no child matched.
            XposedInit.log("hideByText: no button with text 资源 found");
        } catch (Throwable t) {
            XposedInit.log("hideByText failed: " + t);
        }
    }

    /**
     * Does nothing when the home id cannot be resolved or the view is not a RadioButton; in that
     * case the host handler has been skipped but no tab is re-checked.
     */
    private static void checkHome(Object self) {
        try {
            Integer homeId = resolveId(self.getClass().getClassLoader(), "rb_main_home");
            if (homeId == null) return;
            View home = (View) XposedHelpers.callMethod(self, "findViewById", homeId);
            if (home instanceof RadioButton) {
                ((RadioButton) home).setChecked(true);
            }
        } catch (Throwable t) {
            XposedInit.log("checkHome failed: " + t);
        }
    }

    /** 反射拿 com.mi.print.R$id.&lt;name&gt; 的 int 值，找不到返回 null。 */
    private static Integer resolveId(ClassLoader hostClassLoader, String idName) {
        try {
            Class<?> rId = XposedHelpers.findClass("com.mi.print.R$id", hostClassLoader);
            // getStaticIntField throws when the field does not exist; the catch turns that into
            // null, which callers treat as the signal to take their fallback path.
            return XposedHelpers.getStaticIntField(rId, idName);
        } catch (Throwable t) {
            // Logged on every failed lookup, and the onCheckedChanged guard performs one lookup
            // per check change.
            XposedInit.log("resolve id failed: " + idName + " (" + t + ")");
            return null;
        }
    }
}
