/*
 * Each test stores some switches, loads the module into a new target process, opens the main
 * activity and checks one hook: the learn tab, the web area below the home page, or the entries on
 * the my page. TargetApp.load first removes earlier hooks and clears the switches already read.
 * Each test therefore sees only the hooks installed by its own load.
 */
package com.renrafen.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;

import com.mi.print.MainActivity;
import com.mi.print.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The hooks change the target's pages, each as its switch says. */
@RunWith(RobolectricTestRunner.class)
public class HooksTest {

    @Test
    public void learnTabIsHiddenAndCheckingItReturnsHome() throws Exception {
        TargetApp.load();
        MainActivity main = TargetApp.openMain();
        View study = main.findViewById(R.id.rb_main_study);
        assertEquals(View.GONE, study.getVisibility());
        study.performClick();
        // Even a direct click on the hidden learn tab leaves the home tab checked, and the home
        // web view remains in the layout.
        assertEquals(R.id.rb_main_home, ((RadioGroup) main.findViewById(R.id.rg_bottom_menu)).getCheckedRadioButtonId());
        assertTrue(main.findViewById(R.id.web_view) != null);
    }

    @Test
    public void learnTabSwitchedOffStaysAndOpens() throws Exception {
        TargetApp.store(Prefs.K_LEARN_TAB, false);
        TargetApp.load();
        MainActivity main = TargetApp.openMain();
        View study = main.findViewById(R.id.rb_main_study);
        assertEquals(View.VISIBLE, study.getVisibility());
        // With its switch off, the tab is shown and a click selects it.
        study.performClick();
        assertEquals(R.id.rb_main_study, ((RadioGroup) main.findViewById(R.id.rg_bottom_menu)).getCheckedRadioButtonId());
    }

    @Test
    public void homeBottomHidesTheWebAreaOnlyWhenOn() throws Exception {
        TargetApp.store(Prefs.K_HOME_MENU, false);
        TargetApp.load();
        assertEquals(View.GONE, TargetApp.openMain().findViewById(R.id.fl_web_container).getVisibility());

        // store only writes the keys it is given, so K_HOME_MENU stays false from the first store.
        // Only the web-area switch changes between the two loads.
        TargetApp.store(Prefs.K_HOME_BOTTOM, false);
        TargetApp.load();
        assertEquals(View.VISIBLE, TargetApp.openMain().findViewById(R.id.fl_web_container).getVisibility());
    }

    @Test
    public void homeBottomFindsTheWebViewWithoutItsId() throws Exception {
        TargetApp.store(Prefs.K_HOME_MENU, false);
        // R$id is made unloadable in the target's class loader, so the hook must find the web view
        // without that class; the area must still end up hidden.
        TargetApp.load(XposedInit.TARGET_PKG, XposedInit.TARGET_PKG, "com.mi.print.R$id");
        assertEquals(View.GONE, TargetApp.openMain().findViewById(R.id.fl_web_container).getVisibility());
    }

    @Test
    public void myPageHidesEachEntryByItsOwnSwitch() throws Exception {
        // The share and rate hooks are switched off, so those two entries stay. Every other text
        // on the my page, left on by default, is expected hidden.
        TargetApp.store(Prefs.K_UC_SHARE, false, Prefs.K_UC_RATE, false);
        TargetApp.load();
        MainActivity main = TargetApp.openMain();
        main.findViewById(R.id.rb_main_mine).performClick();
        List<String> shown = TargetApp.visibleTexts(main.findViewById(R.id.fl_main_content));
        assertEquals(List.of("设备共享", "给小米打印好评"), shown);
    }
}
