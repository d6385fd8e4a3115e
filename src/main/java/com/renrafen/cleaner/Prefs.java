/*
 * Holds the switch keys and defaults shared by the settings screen, the provider and the hooks,
 * and gives each process its own way to read them. The module's own UI reads and writes
 * SharedPreferences through ui(). Hooked processes call isEnabled; its first use starts one daemon
 * thread that waits for the Application, queries PrefsProvider and publishes the result in the
 * volatile sSnapshot. Until that map exists, and for keys absent from it, isEnabled answers with
 * defaultOf. The snapshot loads at most once per process, so new settings apply only after the
 * target process restarts.
 */
package com.renrafen.cleaner;

import android.app.AndroidAppHelper;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 模块偏好的唯一真源：app 内 SharedPreferences（{@value #FILE}）。
 * <ul>
 *     <li>UI 进程（App 自己）直接读写 SharedPreferences</li>
 *     <li>目标进程通过 {@link PrefsProvider} ContentProvider 一次性拉取全部开关</li>
 * </ul>
 */
final class Prefs {

    /**
     * PROVIDER_AUTHORITY and PROVIDER_URI are derived from this constant, so changing it also
     * moves the provider address that target processes query.
     */
    static final String MODULE_PKG = "com.example.hookmiprint";
    /** UI 与 ContentProvider 共用的 SharedPreferences 名。 */
    static final String FILE = "settings";

    /** ContentProvider authority，必须与 AndroidManifest 一致。 */
    static final String PROVIDER_AUTHORITY = MODULE_PKG + ".prefs";
    /**
     * PrefsProvider.query ignores the path of this URI and returns every stored boolean
     * regardless.
     */
    static final Uri PROVIDER_URI = Uri.parse("content://" + PROVIDER_AUTHORITY + "/settings");

    /** ContentProvider cursor 列：key 为开关名，value 为整型 0/1 表示 boolean。 */
    static final String COLUMN_KEY = "key";
    /**
     * Written by PrefsProvider as 1 or 0 and read back with getInt != 0, so any non-zero value
     * counts as on.
     */
    static final String COLUMN_VALUE = "value";

    // 净化
    static final String K_LEARN_TAB = "learn_tab";

    // 首页
    static final String K_HOME_BOTTOM = "home_bottom";
    static final String K_HOME_MENU = "home_menu";

    // UC
    static final String K_UC_MEMBER = "uc_member_center";
    static final String K_UC_SHARE = "uc_device_share";
    static final String K_UC_SHOP = "uc_device_consumable";
    static final String K_UC_TEAM = "uc_team_manage";
    static final String K_UC_RATE = "uc_rate";

    /** 默认关闭的开关；其余开关默认开启。 */
    private static final Set<String> DEFAULT_OFF = Collections.unmodifiableSet(new HashSet<>());

    /** 全量开关键。 */
    static String[] allKeys() {
        // SettingsActivity seeds exactly these keys on launch; a key missing from this list gets
        // no stored value, and the hooks fall back to defaultOf for it.
        return new String[]{
                K_LEARN_TAB,
                K_HOME_BOTTOM,
                K_HOME_MENU,
                K_UC_MEMBER,
                K_UC_SHARE,
                K_UC_SHOP,
                K_UC_TEAM,
                K_UC_RATE
        };
    }

    /** {@code key} 的内置默认值：开关是否在出厂默认下开启。 */
    static boolean defaultOf(@NonNull String key) {
        // DEFAULT_OFF is empty, so every key currently defaults to true; for example,
        // defaultOf(K_UC_RATE) returns true.
        return !DEFAULT_OFF.contains(key);
    }

    private Prefs() {
    }

    // ==================== UI 进程读写 ====================

    /** UI 入口（App 自己），用 {@link Context} 取 SharedPreferences。 */
    static SharedPreferences ui(@NonNull Context ctx) {
        // MODE_PRIVATE keeps the file to this app, which is why target processes read it through
        // PrefsProvider rather than directly.
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // ==================== 目标进程读（XC_MethodHook 回调里调用）====================

    /** 进程级快照；首次访问时在后台拉取一次，之后不再刷新（写新配置需重启目标 App 生效）。 */
    private static volatile Map<String, Boolean> sSnapshot;

    /** 是否触发过一次异步加载；{@link #prime()} 与首次 {@link #isEnabled(String)} 共用。 */
    private static boolean sLoadStarted;

    /** 标记 ContentProvider 调用是否已经失败过；用来打印一次原因，避免刷屏。 */
    private static boolean sProviderErrorLogged;

    /** 单个开关的最终返回值；快照没拉到时一律返回各开关的内置默认值。 */
    static boolean isEnabled(@NonNull String key) {
        // The field is read once into a local, so the null check and the get use the same map even
        // if the loader publishes in between.
        Map<String, Boolean> snap = sSnapshot;
        if (snap == null) {
            // 惰性触发后台拉取
            ensureLoadStarted();
            // Calls made before the background load finishes, including the very first one, get
            // the default; a hook can therefore see true early and the stored false later in the
            // same process.
            return defaultOf(key);
        }
        Boolean v = snap.get(key);
        // Keys the provider did not return, such as a switch that was never seeded, also fall back
        // to the default.
        return v != null ? v : defaultOf(key);
    }

    /**
     * 提前在后台线程启动 provider 拉取。
     * 实际读取走 {@link #isEnabled(String)}，它只在快照空时才会触发一次后台拉取。
     */
    static void prime() {
        // Starting early gives the snapshot a better chance of being ready before the first hook
        // reads a switch.
        ensureLoadStarted();
    }

    /**
     * 首次调用时在后台线程异步拉取全量开关，调用线程不阻塞。后续请求直接读内存快照。
     * 拉取失败会重试 3 次，全部失败则回退到各开关内置默认值。
     */
    private static void ensureLoadStarted() {
        // The flag is checked and set under the lock, so concurrent first callers start exactly
        // one thread; sSnapshot != null also covers a load that has already finished.
        synchronized (sLoadLock) {
            if (sLoadStarted || sSnapshot != null) return;
            sLoadStarted = true;
        }
        // A daemon thread does not keep the process alive if the load is still waiting.
        Thread t = new Thread(Prefs::loadFromProvider, "RenraFenCleaner-Prefs");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Guards only sLoadStarted; sSnapshot is published outside the lock through its volatile
     * write.
     */
    private static final Object sLoadLock = new Object();

    /**
     * With these values, waitForApplication polls about 30 times, every 50 ms, for up to 1.5 s per
     * attempt.
     */
    private static final long CONTEXT_WAIT_MS = 1500;
    private static final long CONTEXT_POLL_MS = 50;

    /** 拉取的最大尝试次数。 */
    private static final int MAX_LOAD_ATTEMPTS = 3;

    /** 后台线程执行的拉取主流程：等待 Application + provider 查询，失败后按次数递增等待再重试。 */
    private static void loadFromProvider() {
        // Worst case is three attempts, each with up to 1.5 s of polling plus a 400 ms pause when
        // no Application appeared, or pauses of 300, 600 and 900 ms after failed queries.
        for (int attempt = 1; attempt <= MAX_LOAD_ATTEMPTS; attempt++) {
            Application app = waitForApplication();
            if (app == null) {
                sleepQuietly(400);
                continue;
            }
            Map<String, Boolean> snap = queryProvider(app);
            if (snap != null) {
                // The volatile write makes the fully built map visible to hook threads without
                // locking.
                sSnapshot = snap;
                XposedInit.log("Prefs: loaded " + snap.size() + " switches via PrefsProvider" +
                        " (read once per process; restart target app to apply)");
                return;
            }
            sleepQuietly(300L * attempt);
        }
        // 全部失败；给一张空快照，后续读取走内置默认值。
        sSnapshot = Collections.emptyMap();
        XposedInit.log("Prefs: provider unavailable after " + MAX_LOAD_ATTEMPTS +
                " attempts; 回退内置默认值（开关默认开启）。请确认模块 App 已安装，" +
                "并打开过一次模块设置界面");
    }

    /** 轮询到 Application 出现（最多 {@link #CONTEXT_WAIT_MS} ms）。 */
    private static Application waitForApplication() {
        // The do-while polls at least once even if the deadline has already passed.
        long deadline = System.currentTimeMillis() + CONTEXT_WAIT_MS;
        do {
            try {
                // Any Throwable from the helper is swallowed and polling continues until the
                // deadline.
                Application app = AndroidAppHelper.currentApplication();
                if (app != null) return app;
            } catch (Throwable ignore) {
                // AndroidAppHelper 未就绪，接着等
            }
            sleepQuietly(CONTEXT_POLL_MS);
        } while (System.currentTimeMillis() < deadline);
        return null;
    }

    /** 查询 ContentProvider 返回全量 key/value；任意失败返回 null 让上层重试，不抛出。 */
    private static Map<String, Boolean> queryProvider(@NonNull Context ctx) {
        Cursor cursor = null;
        try {
            // A null cursor, as when no provider is registered for the authority, counts as a
            // failed attempt.
            cursor = ctx.getContentResolver().query(PROVIDER_URI, null, null, null, null);
            if (cursor == null) {
                logProviderError("query returned null");
                return null;
            }
            int keyIdx = cursor.getColumnIndex(COLUMN_KEY);
            int valIdx = cursor.getColumnIndex(COLUMN_VALUE);
            // Missing columns count as a failure, not as an empty result, so the caller retries.
            if (keyIdx < 0 || valIdx < 0) {
                logProviderError("unexpected cursor columns");
                return null;
            }
            Map<String, Boolean> snap = new HashMap<>();
            while (cursor.moveToNext()) {
                String k = cursor.getString(keyIdx);
                // Rows without a key are skipped, and a duplicate key keeps the value of the last
                // row.
                if (k == null) continue;
                boolean v = cursor.getInt(valIdx) != 0;
                snap.put(k, v);
            }
            // Even an empty map counts as success and ends retrying; every switch then reads its
            // default.
            return snap;
        } catch (Throwable t) {
            logProviderError(String.valueOf(t));
            return null;
        } finally {
            // The cursor is closed on every exit path, and an error while closing is ignored.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /** 仅打印一次，避免反复刷日志。 */
    private static void logProviderError(String detail) {
        // The flag is unsynchronized, but this is only reached from the single loader thread.
        if (sProviderErrorLogged) return;
        sProviderErrorLogged = true;
        XposedInit.log("Prefs: provider query failed: " + detail);
    }

    /** {@link Thread#sleep(long)} 的包装，被中断时恢复中断标记而不抛出。 */
    private static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // With the flag restored, later sleeps in the loop return at once, so an interrupted
            // loader runs through its attempts quickly.
            Thread.currentThread().interrupt();
        }
    }
}
