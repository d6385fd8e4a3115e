/*
 * Checks how the module is declared to the Xposed framework and where it acts. The entry class
 * named in assets/xposed_init must implement IXposedHookLoadPackage. The manifest metadata must
 * mark the module, give a positive minimum version and a description, and scope it to the target
 * package alone. A load for another package or for a sub-process of the target must leave the
 * learn tab shown. When MainActivity cannot be loaded, the other hooks must still take effect.
 */
package com.renrafen.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.mi.print.MainActivity;
import com.mi.print.R;

import de.robv.android.xposed.IXposedHookLoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The framework finds the module, which acts only on the target's main process. */
@RunWith(RobolectricTestRunner.class)
public class XposedInitTest {

    @Test
    public void frameworkFindsEntryAndScope() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the first line is read; it must name a class loadable by Class.forName.
        String entry = new BufferedReader(new InputStreamReader(app.getAssets().open("xposed_init"))).readLine();
        assertTrue(IXposedHookLoadPackage.class.isAssignableFrom(Class.forName(entry)));

        ApplicationInfo info = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        Bundle meta = info.metaData;
        assertTrue(meta.getBoolean("xposedmodule"));
        assertTrue(meta.getInt("xposedminversion") > 0);
        assertEquals(app.getString(com.renrafen.cleaner.R.string.xposed_description), meta.getString("xposeddescription"));
        // xposedscope holds the resource id of a string array, resolved here to its single entry.
        assertArrayEquals(new String[]{XposedInit.TARGET_PKG},
                app.getResources().getStringArray(meta.getInt("xposedscope")));
    }

    @Test
    public void otherPackagesAndSubProcessesAreLeftAlone() throws Exception {
        TargetApp.load("com.other.app", "com.other.app");
        assertEquals(View.VISIBLE, TargetApp.openMain().findViewById(R.id.rb_main_study).getVisibility());
        // Same package but a ":sub" process name, which must also be skipped.
        TargetApp.load(XposedInit.TARGET_PKG, XposedInit.TARGET_PKG + ":sub");
        assertEquals(View.VISIBLE, TargetApp.openMain().findViewById(R.id.rb_main_study).getVisibility());
    }

    @Test
    public void oneFailingHookDoesNotStopTheRest() throws Exception {
        // With MainActivity hidden from the class loader the learn tab stays visible. The web
        // area, the home menu and the rate entry must still be handled.
        TargetApp.load(XposedInit.TARGET_PKG, XposedInit.TARGET_PKG, "com.mi.print.MainActivity");
        MainActivity main = TargetApp.openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_main_study).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fl_web_container).getVisibility());
        assertTrue(TargetApp.visibleTexts(main.findViewById(R.id.fl_main_content)).contains("扫描仪"));
        main.findViewById(R.id.rb_main_mine).performClick();
        assertEquals(View.GONE, main.findViewById(com.hannto.usercenter.R.id.ll_user_rate).getVisibility());
    }
}
