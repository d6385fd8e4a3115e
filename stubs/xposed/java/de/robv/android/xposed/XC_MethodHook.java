/*
 * Stand-in for the Xposed framework's API, which no registry serves: only the members this module
 * calls. See README.md, "Stand-ins".
 */
package de.robv.android.xposed;

import java.lang.reflect.Member;

/** A callback that {@link XposedBridge} runs around each call of a hooked method. */
public abstract class XC_MethodHook {

    /** Runs before the hooked method; a {@link MethodHookParam#setResult} here skips the method. */
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    /** Runs after the hooked method, or after the before-callback that skipped it. */
    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    /** One call of a hooked method. */
    public static final class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        boolean returnEarly;

        /**
         * Skips the hooked method and the later before-callbacks. The hookable methods of the target
         * app's stand-in are all void, so the result itself is not kept.
         */
        public void setResult(Object result) {
            returnEarly = true;
        }
    }
}
