/*
 * Resolves the launcher activity of the module's own package by class name, runs it to resumed,
 * and prints its whole decor view tree. A title view starts a switch row: its grandparent yields
 * the summary and the switch state, printed on one line. Summaries and switches met later in the
 * walk are skipped, so each row prints once.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renrafen.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the module's own app as the launcher would, under Robolectric, and prints what its
 * settings screen shows. Run: mvn -q test -Dtest=SettingsStart
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher entry is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println();
        show(activity.getWindow().getDecorView());
    }

    /** Prints each text in screen order; a switch row as one line: title (summary) on/off. */
    private static void show(View view) {
        if (view.getId() == R.id.tv_title) {
            View row = (View) view.getParent().getParent();
            // Assumes every titled row has a summary and a switch; a missing one would throw
            // NullPointerException.
            TextView summary = row.findViewById(R.id.tv_summary);
            CompoundButton toggle = row.findViewById(R.id.switch_widget);
            System.out.println("    " + ((TextView) view).getText() + "（" + summary.getText() + "）  "
                    + (toggle.isChecked() ? "开" : "关"));
        } else if (view instanceof TextView && !(view instanceof CompoundButton) && view.getId() != R.id.tv_summary) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
