/*
 * Checks, under Robolectric, the home-page menu the module builds into the target's main activity
 * and where each menu item leads. Each test reloads the module with chosen switches, opens
 * MainActivity, finds a menu cell by its label and clicks it, then inspects the router services
 * reached through RouterUtil. Those services record what was opened (picker limit, preview paths,
 * scan type, opening activity) and offer pick, confirm, save and print calls that drive the next
 * step. A test can therefore follow one flow from a menu tap to the print preview service. The
 * flows also share the static current device in ModuleConfig, which the scanner test sets before
 * tapping.
 */
package com.renrafen.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannto.common_config.account.ModuleConfig;
import com.hannto.common_config.service.DocPickService;
import com.hannto.common_config.service.IdCardScanService;
import com.hannto.common_config.service.PageService;
import com.hannto.common_config.service.PhotoPickService;
import com.hannto.common_config.service.PrintPreviewService;
import com.hannto.common_config.service.RouterUtil;
import com.hannto.comres.entity.DeviceEntity;
import com.hannto.comres.entity.HanntoDevice;
import com.hannto.comres.entity.result.DocModuleResultEntity;
import com.hannto.comres.type.DeviceType;
import com.mi.print.MainActivity;
import com.mi.print.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home page's custom menu and what its items open. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuHookTest {

    /**
     * Fetched once per test. The asserts expect every flow to deliver into this same object: a
     * document, or a photo list with a photo print type.
     */
    private final PrintPreviewService print = RouterUtil.getPrintPreviewService();
    /**
     * One result object reused by several flows, so assertSame shows that a flow handed on this
     * exact object and not a copy.
     */
    private final DocModuleResultEntity scanned = new DocModuleResultEntity("/data/scan.pdf");
    private MainActivity main;

    /**
     * registeredOn is cleared first so that any registration seen later comes from this load.
     * switches are key/value pairs such as (K_HOME_MENU, false). The order store, load, openMain
     * matters: the module reads the switches during load, before the activity exists.
     */
    private void openHome(Object... switches) throws Exception {
        RouterUtil.getDocPickService().registeredOn = null;
        TargetApp.store(switches);
        TargetApp.load();
        main = TargetApp.openMain();
    }

    /** Taps the menu cell that shows this label. */
    private void tap(String label) {
        // The label is the assert message. A failure then names the cell that was not found, or
        // whose click reached no listener (performClick returns false when no OnClickListener
        // ran).
        assertTrue(label, tap(main.findViewById(R.id.fl_main_content), label));
    }

    /**
     * Depth-first search. The first TextView whose text equals label (contentEquals also compares
     * spanned CharSequences) has its parent, the cell, clicked. If that click returns false, the
     * search goes on to later views instead of stopping.
     */
    private static boolean tap(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return ((View) view.getParent()).performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }

    /**
     * Counts ImageViews in the subtree that have a drawable set, so image views left empty add
     * nothing.
     */
    private static int icons(View view) {
        int icons = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            icons += icons(((ViewGroup) view).getChildAt(i));
        }
        return icons;
    }

    @Test
    public void menuTakesTheWebAreasPlaceAndDocumentPickIsRegistered() throws Exception {
        openHome();
        View web = main.findViewById(R.id.fl_web_container);
        ViewGroup page = (ViewGroup) web.getParent();
        // The menu is expected as the sibling directly before the web container in the same
        // parent. If the container were the first child, getChildAt(-1) would return null and
        // visibleTexts would throw.
        View menu = page.getChildAt(page.indexOfChild(web) - 1);
        assertEquals(View.GONE, web.getVisibility());
        // Section titles and their items in screen order, 17 texts. A moved, renamed or hidden
        // item changes this list.
        assertEquals(List.of("文档打印", "图片文档", "本地文档", "我的文档", "照片打印", "本地相册", "拼图",
                "拍摄扫描", "文档拍摄扫描", "图片转word", "图片转Excel", "身份证扫描",
                "扫描仪", "文档扫描", "身份证", "户口本", "护照"), TargetApp.visibleTexts(menu));
        // The test expects 17 drawn icons in the menu's subtree.
        assertEquals(17, icons(menu));
        // The document picker must be registered on the fragment shown in the main content area,
        // checked by identity.
        assertSame(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content),
                RouterUtil.getDocPickService().registeredOn);
    }

    @Test
    public void menuSwitchedOffLeavesTheHomePageAsItIs() throws Exception {
        // Both home switches off: only the current-device text stays visible, the web view stays
        // shown and nothing registers the picker.
        openHome(Prefs.K_HOME_MENU, false, Prefs.K_HOME_BOTTOM, false);
        assertEquals(List.of("当前设备"), TargetApp.visibleTexts(main.findViewById(R.id.fl_main_content)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.web_view).getVisibility());
        assertNull(RouterUtil.getDocPickService().registeredOn);
    }

    @Test
    public void documentPrintItemsReachDocumentPrintPreview() throws Exception {
        openHome();
        PhotoPickService photos = RouterUtil.getPhotoPickService();
        PageService pages = RouterUtil.getPageService();
        tap("图片文档");
        // The image-document item opens the photo picker with a limit of 9.
        assertEquals(9, photos.opened.getMaxNumber());
        photos.pick(List.of(Uri.parse("file:///sdcard/DCIM/a.jpg")));
        assertEquals(List.of("/sdcard/DCIM/a.jpg"), pages.previewPaths);
        assertEquals(1, pages.previewType);
        // A modifiable ArrayList, unlike the immutable List.of. The first confirmed path then
        // reaches print preview as a document.
        pages.confirm(new ArrayList<>(List.of("/data/a.pdf")));
        assertEquals("/data/a.pdf", print.document.getFilePath());

        DocPickService documents = RouterUtil.getDocPickService();
        tap("本地文档");
        // The local-document and my-documents items open the same picker, told apart by the mode
        // strings phone and my.
        assertEquals("phone", documents.opened);
        documents.pick(scanned);
        assertSame(scanned, print.document);
        tap("我的文档");
        assertEquals("my", documents.opened);
    }

    @Test
    public void photoPrintItemsReachPhotoPrintPreview() throws Exception {
        openHome();
        tap("本地相册");
        RouterUtil.getPhotoPickService().pick(List.of(Uri.parse("file:///sdcard/DCIM/a.jpg"),
                Uri.parse("file:///sdcard/DCIM/b.jpg")));
        PageService pages = RouterUtil.getPageService();
        // Both picked photos reach the preview as paths, in pick order, with preview type 0.
        assertEquals(List.of("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), pages.previewPaths);
        assertEquals(0, pages.previewType);
        pages.confirm(new ArrayList<>(List.of("/data/a-edited.jpg")));
        // Print preview gets exactly the confirmed list: one edited file, not the two originals.
        // Photo print type is 0.
        assertEquals(List.of("/data/a-edited.jpg"), print.photos);
        assertEquals(0, print.photoPrintType);

        tap("拼图");
        assertTrue(RouterUtil.getJigsawService().opened);
        RouterUtil.getJigsawService().save("/data/jigsaw.jpg");
        assertEquals(List.of("/data/jigsaw.jpg"), print.photos);
        // A saved jigsaw image becomes a one-element photo list with print type 11, distinct from
        // the plain photo type 0.
        assertEquals(11, print.photoPrintType);
    }

    @Test
    public void cameraScanItemsOpenFromTheHomeActivity() throws Exception {
        openHome();
        tap("文档拍摄扫描");
        // The camera scan is opened with the home activity itself as context; the ID card scan
        // below works the same way.
        assertSame(main, RouterUtil.getCameraScanService().openedFrom);
        RouterUtil.getCameraScanService().print(scanned);
        assertSame(scanned, print.document);

        DocModuleResultEntity card = new DocModuleResultEntity("/data/card.pdf");
        tap("身份证扫描");
        assertSame(main, RouterUtil.getIdCardService().openedFrom);
        RouterUtil.getIdCardService().print(card);
        assertSame(card, print.document);

        tap("图片转word");
        assertEquals(Integer.valueOf(0), RouterUtil.getOrionService().openedType);
        tap("图片转Excel");
        // Both conversion items use one service and differ only by type: 0 for word, 1 for Excel.
        // The second tap overwrites openedType, so each assert must follow its own tap.
        assertEquals(Integer.valueOf(1), RouterUtil.getOrionService().openedType);
    }

    @Test
    public void scannerItemsOpenTheScannerOfTheCurrentDevice() throws Exception {
        openHome();
        IdCardScanService scanner = RouterUtil.getIdCardScanService();
        // A model with no special case, IoT type 7: the document scan receives the host name, scan
        // type 4 and the IoT type unchanged.
        ModuleConfig.setCurrentDevice(new DeviceEntity("hannto.printer.other", 7, new HanntoDevice("printer-1.local")));
        tap("文档扫描");
        assertSame(main, scanner.openedFrom);
        assertEquals("printer-1.local", scanner.hostName);
        assertEquals(4, scanner.scanType);
        assertEquals(7, scanner.iotType);
        scanner.print(scanned);
        assertSame(scanned, print.document);

        // For the LAGER model the host name arrives empty, and the passport item uses scan type 2.
        ModuleConfig.setCurrentDevice(new DeviceEntity(DeviceType.LAGER.getModel(), 3, new HanntoDevice("lager.local")));
        tap("护照");
        assertEquals("", scanner.hostName);
        assertEquals(2, scanner.scanType);

        ModuleConfig.setCurrentDevice(null);
        // Cleared so that a null afterwards means this tap opened nothing; the value left by the
        // earlier tap would otherwise remain.
        scanner.openedFrom = null;
        tap("身份证");
        assertNull(scanner.openedFrom);
    }
}
