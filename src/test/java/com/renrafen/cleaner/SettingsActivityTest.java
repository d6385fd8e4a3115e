/*
 * Tests the module's settings screen, reached through its launcher intent. It checks the order of
 * group headers and switch cards, the hint card with its links, the defaults written on first
 * open, and that taps are stored and shown again. Rows are found through their title views,
 * collected depth-first in screen order. A row is the title's grandparent and holds the
 * switch_widget. Index 0 of that list is the learn tab and index 7 is the rate entry, as the
 * asserts show.
 */
package com.renrafen.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The settings screen and its switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Also checks that the package's launcher intent resolves to SettingsActivity. setup() then
     * runs the activity through create, start and resume until visible.
     */
    private static SettingsActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SettingsActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, launcher).setup().get();
    }

    @Test
    public void showsGroupsOfSwitchRowsAndTheHintAndStoresTheDefaults() {
        SettingsActivity screen = launch();
        MaterialToolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(screen.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(screen.getString(R.string.settings_subtitle), toolbar.getSubtitle().toString());

        ViewGroup container = screen.findViewById(R.id.container);
        List<String> headers = new ArrayList<>();
        List<Integer> rows = new ArrayList<>();
        List<Integer> dividers = new ArrayList<>();
        TextView hint = null;
        // A non-card child must be a header TextView, or the cast throws. A card whose first child
        // is a TextView is the hint. Any other card holds a body of rows and dividers, counted per
        // card.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!(child instanceof MaterialCardView)) {
                headers.add(((TextView) child).getText().toString());
            } else if (((MaterialCardView) child).getChildAt(0) instanceof TextView) {
                hint = (TextView) ((MaterialCardView) child).getChildAt(0);
            } else {
                ViewGroup body = (ViewGroup) ((MaterialCardView) child).getChildAt(0);
                int switches = 0;
                int lines = 0;
                for (int j = 0; j < body.getChildCount(); j++) {
                    if (body.getChildAt(j) instanceof MaterialDivider) lines++;
                    else if (body.getChildAt(j).findViewById(R.id.switch_widget) instanceof MaterialSwitch) switches++;
                }
                rows.add(switches);
                dividers.add(lines);
            }
        }
        assertEquals(List.of("净化", "首页", "我的", "说明"), headers);
        assertEquals(List.of(1, 2, 5), rows);
        // Groups of 1, 2 and 5 switch rows with a divider between each pair of neighbours, hence
        // 0, 1 and 4 dividers.
        assertEquals(List.of(0, 1, 4), dividers);
        assertTrue(hint.getMovementMethod() instanceof LinkMovementMethod);
        // The hint carries two link spans and needs LinkMovementMethod for them to respond to
        // taps.
        assertEquals(2, ((Spanned) hint.getText()).getSpans(0, hint.length(), URLSpan.class).length);

        SharedPreferences prefs = Prefs.ui(screen);
        // The default false in getBoolean means the check passes only if opening the screen
        // actually wrote true for every key.
        for (String key : Prefs.allKeys()) assertTrue(key, prefs.getBoolean(key, false));
    }

    @Test
    public void tappingASwitchOrItsRowStoresItAndAReopenedScreenShowsIt() {
        SettingsActivity screen = launch();
        List<View> titles = new ArrayList<>();
        collectTitles(screen.findViewById(R.id.container), titles);
        View learnTabRow = (View) titles.get(0).getParent().getParent();
        View ucRateRow = (View) titles.get(7).getParent().getParent();
        learnTabRow.findViewById(R.id.switch_widget).performClick();
        // Two ways of toggling: the switch itself for the learn tab, and the whole row for the
        // rate entry, whose click is expected to flip its switch.
        ucRateRow.performClick();

        SharedPreferences prefs = Prefs.ui(screen);
        assertFalse(prefs.getBoolean(Prefs.K_LEARN_TAB, true));
        assertFalse(prefs.getBoolean(Prefs.K_UC_RATE, true));
        // A key that was not tapped keeps the stored true.
        assertTrue(prefs.getBoolean(Prefs.K_HOME_MENU, false));

        List<View> reopened = new ArrayList<>();
        // A second launch builds a new activity, which must read the stored values back into its
        // switches.
        collectTitles(launch().findViewById(R.id.container), reopened);
        assertFalse(switchOf(reopened.get(0)).isChecked());
        assertTrue(switchOf(reopened.get(1)).isChecked());
        assertFalse(switchOf(reopened.get(7)).isChecked());
    }

    @Test
    public void recreatingTheScreenKeepsEachStoredSwitch() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        List<View> titles = new ArrayList<>();
        collectTitles(controller.get().findViewById(R.id.container), titles);
        switchOf(titles.get(0)).performClick();

        // Destroys and rebuilds the activity. The switch state must come back from storage, and
        // the untouched rate switch must stay true.
        controller.recreate();
        SharedPreferences prefs = Prefs.ui(controller.get());
        assertFalse(prefs.getBoolean(Prefs.K_LEARN_TAB, true));
        assertTrue(prefs.getBoolean(Prefs.K_UC_RATE, false));
        List<View> shown = new ArrayList<>();
        collectTitles(controller.get().findViewById(R.id.container), shown);
        assertFalse(switchOf(shown.get(0)).isChecked());
    }

    private static MaterialSwitch switchOf(View title) {
        // Assumes the title sits two levels below its row, as in the rows built by the settings
        // screen.
        return ((View) title.getParent().getParent()).findViewById(R.id.switch_widget);
    }

    private static void collectTitles(View view, List<View> titles) {
        // Pre-order walk, so the list is in screen order and indexes match row positions.
        if (view.getId() == R.id.tv_title) titles.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTitles(((ViewGroup) view).getChildAt(i), titles);
        }
    }
}
