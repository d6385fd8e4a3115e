package com.renrafen.cleaner;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.print.MainActivity;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Loads the module into a new process of the target app's stand-in, as the framework does. */
final class TargetApp {

    private TargetApp() {
    }

    /** Stores these switches ("key", false, ...) in the module's own app; the others stay unset. */
    static void store(Object... switches) {
        SharedPreferences.Editor editor = Prefs.ui(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < switches.length; i += 2) {
            editor.putBoolean((String) switches[i], (Boolean) switches[i + 1]);
        }
        editor.commit();
    }

    /**
     * A new process of packageName: no hooks yet and no switches read; the module is loaded with the
     * stand-in's class loader, less hiddenClasses, and the switches are waited for where it reads them.
     */
    static void load(String packageName, String processName, String... hiddenClasses) throws Exception {
        XposedBridge.unhookAll();
        Field snapshot = field("sSnapshot");
        snapshot.set(null, null);
        field("sLoadStarted").set(null, false);
        XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
        lpparam.packageName = packageName;
        lpparam.processName = processName;
        lpparam.classLoader = new ClassLoader(MainActivity.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (List.of(hiddenClasses).contains(name)) throw new ClassNotFoundException(name);
                return super.loadClass(name, resolve);
            }
        };
        new XposedInit().handleLoadPackage(lpparam);
        boolean loading = field("sLoadStarted").getBoolean(null);
        for (int waited = 0; loading && snapshot.get(null) == null && waited < 5000; waited += 10) {
            Thread.sleep(10);
        }
    }

    static void load() throws Exception {
        load(XposedInit.TARGET_PKG, XposedInit.TARGET_PKG);
    }

    static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The texts under view that are not hidden, in screen order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = Prefs.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
