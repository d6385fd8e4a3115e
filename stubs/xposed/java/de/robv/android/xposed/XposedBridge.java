/*
 * Stand-in for the Xposed framework's API, which no registry serves: only the members this module
 * calls, and enterHooked, which does the part of ART's hook trampoline. See README.md, "Stand-ins".
 */
package de.robv.android.xposed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hooks methods and writes the framework's log. */
public final class XposedBridge {

    private static final Map<Member, List<XC_MethodHook>> HOOKS = new ConcurrentHashMap<>();
    /** The hooked method whose next entry on this thread is the call of the original. */
    private static final ThreadLocal<Member> ORIGINAL = new ThreadLocal<>();

    private XposedBridge() {
    }

    /** Writes one line to the framework's log, which is standard output here. */
    public static void log(String text) {
        System.out.println("[Xposed] " + text);
    }

    /** Hooks each method of that name that the class itself declares; returns the methods hooked. */
    public static Set<Member> hookAllMethods(Class<?> hookClass, String methodName, XC_MethodHook callback) {
        Set<Member> hooked = new HashSet<>();
        for (Method method : hookClass.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                HOOKS.computeIfAbsent(method, m -> new CopyOnWriteArrayList<>()).add(callback);
                hooked.add(method);
            }
        }
        return hooked;
    }

    /** Not in the real API: drops every hook, as a new process of the target app would start. */
    public static void unhookAll() {
        HOOKS.clear();
    }

    /**
     * Not in the real API: what ART's trampoline does on entry to a hooked method. Each hookable
     * method of the target app's stand-in begins with
     * {@code if (XposedBridge.enterHooked(this, "name", args...)) return;}. Where that method is
     * hooked, this runs the before-callbacks, then the method itself unless one of them set a
     * result, then the after-callbacks of those that ran, in reverse order, and returns true. It
     * returns false where the method is not hooked, and on the entry that is the original's call.
     */
    public static boolean enterHooked(Object thisObject, String methodName, Object... args) {
        Method method = XposedHelpers.findMethodBestMatch(thisObject.getClass(), methodName, args);
        if (method.equals(ORIGINAL.get())) {
            ORIGINAL.remove();
            return false;
        }
        List<XC_MethodHook> callbacks = HOOKS.get(method);
        if (callbacks == null) return false;
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;
        int ran = 0;
        while (ran < callbacks.size() && !param.returnEarly) {
            try {
                callbacks.get(ran++).beforeHookedMethod(param);
            } catch (Throwable t) {
                log("before-callback of " + method + " threw " + t);
            }
        }
        if (!param.returnEarly) {
            ORIGINAL.set(method);
            try {
                method.invoke(thisObject, param.args);
            } catch (InvocationTargetException e) {
                throw XposedHelpers.unchecked(e.getCause());
            } catch (IllegalAccessException e) {
                throw XposedHelpers.unchecked(e);
            } finally {
                ORIGINAL.remove();
            }
        }
        while (ran > 0) {
            try {
                callbacks.get(--ran).afterHookedMethod(param);
            } catch (Throwable t) {
                log("after-callback of " + method + " threw " + t);
            }
        }
        return true;
    }
}
