/*
 * Prints what a reader would see instead of asserting. The entry is built with its no-argument
 * constructor and given a load for the target's main process. The run then clicks the learn tab to
 * show where the selection lands and prints each tab's hidden and checked state. It walks the home
 * page and runs one photo print flow through the router services up to print preview. Last, it
 * switches to the my page. show, texts and click each walk the view tree depth-first.
 */
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hannto.common_config.service.RouterUtil;
import com.mi.print.MainActivity;
import com.mi.print.R;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Does the Xposed framework's part, and no more, under Robolectric: loads the module's entry named
 * in assets/xposed_init into the target app's stand-in, then opens its pages and prints what they
 * show. Run: mvn -q test -Dtest=FrameworkStart
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkStart {

    @Test
    public void start() throws Throwable {
        // The path is relative, so the run must start from the project root. trim drops whitespace
        // around the class name.
        String entry = Files.readAllLines(Paths.get("src/main/assets/xposed_init")).get(0).trim();
        XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
        lpparam.packageName = "com.mi.print";
        lpparam.processName = "com.mi.print";
        // The activity's own class loader, so the classes found for hooking are the ones
        // Robolectric instantiates below.
        lpparam.classLoader = MainActivity.class.getClassLoader();
        ((IXposedHookLoadPackage) Class.forName(entry).getDeclaredConstructor().newInstance())
                .handleLoadPackage(lpparam);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_bottom_menu);
        main.findViewById(R.id.rb_main_study).performClick();
        System.out.println("\n== 主页，点击「资源」标签之后");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            System.out.println("  标签 " + tab.getText() + (tab.getVisibility() == View.GONE ? " 已隐藏" : "")
                    + (tab.isChecked() ? " 已选中" : ""));
        }
        System.out.println("== 首页");
        show(main.findViewById(R.id.fl_main_content), "  ");

        System.out.println("== 点击 照片打印/本地相册，选两张照片，确认预览");
        click(main.findViewById(R.id.fl_main_content), "本地相册");
        RouterUtil.getPhotoPickService().pick(Arrays.asList(Uri.parse("file:///sdcard/DCIM/a.jpg"),
                Uri.parse("file:///sdcard/DCIM/b.jpg")));
        // Confirms with exactly the paths the preview received, so print preview gets both photos.
        RouterUtil.getPageService().confirm(RouterUtil.getPageService().previewPaths);
        System.out.println("  打印预览：照片 " + RouterUtil.getPrintPreviewService().photos
                + "，类型 " + RouterUtil.getPrintPreviewService().photoPrintType);

        main.findViewById(R.id.rb_main_mine).performClick();
        System.out.println("== 我的");
        show(main.findViewById(R.id.fl_main_content), "  ");
    }

    /** Prints texts in screen order, a row of them on one line; a hidden view by its id or texts. */
    private static void show(View view, String indent) {
        // A horizontal LinearLayout counts as one row and prints on one line.
        boolean row = view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL;
        // Only GONE counts as hidden. An INVISIBLE view is printed as if shown.
        if (view.getVisibility() == View.GONE) {
            // A view without an id is named by its joined texts instead of a resource entry name.
            String name = view.getId() == View.NO_ID ? texts(view) : view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + name + " 已隐藏");
        } else if (row || view instanceof TextView) {
            System.out.println(indent + texts(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) texts.add(text);
        }
        // Empty texts are skipped at each level, so a subtree with no text yields "" and its
        // parent leaves it out.
        return String.join(" | ", texts);
    }

    /** Clicks the menu cell whose text this is. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // If the parent's click reaches no listener, this returns false and the search
            // continues with later views.
            return ((View) view.getParent()).performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
