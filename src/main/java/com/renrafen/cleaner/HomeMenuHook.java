/*
 * Hooks the host home fragment's onViewCreated to hide the web area's container and insert, at its
 * position, a locally built menu of four category headings, each followed by one row of icon
 * cards. install must run first: it stores the host class loader and the RouterUtil class in
 * static fields that every later reflective lookup, service fetch and proxy depends on. A card tap
 * reaches onItemClick, which picks a launcher by category and item label. Each launcher fetches a
 * service through svc, registers Kotlin Function callbacks built by fn1 or fn2 as dynamic proxies,
 * then opens a host screen. Most callbacks end in showDocPreview or showPhotoPreview on the print
 * preview service.
 */
package com.renrafen.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * 首页自定义菜单：在首页 Fragment 视图中插入一块纯本地的功能菜单。
 * 分类（文档打印/照片打印/拍摄扫描/扫描仪）+ 功能项（横向网格；图标取自功能页的 mipmap 资源）。
 * 点击功能项通过宿主的 RouterUtil 服务启动对应功能。
 */
final class HomeMenuHook {

    /**
     * Fully qualified names of host classes; they are resolved only at runtime through the host
     * class loader, via cls, findClass or proxy.
     */
    private static final String FRAGMENT = "com.mi.print.fragment.DeviceHomePageFragment";
    private static final String ROUTER_UTIL = "com.hannto.common_config.service.RouterUtil";
    private static final String MODULE_CONFIG = "com.hannto.common_config.account.ModuleConfig";
    private static final String ENTITY_DOC_ARGS = "com.hannto.comres.entity.arguments.DocArgumentsEntity";
    private static final String ENTITY_PICK_PHOTO = "com.hannto.comres.entity.arguments.PickPhotoEntity";
    private static final String ENTITY_DOC_RESULT = "com.hannto.comres.entity.result.DocModuleResultEntity";
    private static final String DEVICE_TYPE = "com.hannto.comres.type.DeviceType";
    private static final String FILE_OPERATE = "com.hannto.foundation.file.FileOperateUtil";
    /**
     * Two different R$mipmap classes: MIPMAP_APP supplies the category heading icons and
     * MIPMAP_FUNCTION supplies the item card icons.
     */
    private static final String MIPMAP_APP = "com.mi.print.R$mipmap";
    private static final String MIPMAP_FUNCTION = "com.hannto.functioncore.R$mipmap";

    /**
     * ARGB colors; COLOR_TEXT has alpha 0xE6, which is 230 of 255, so the text is roughly 90%
     * opaque black.
     */
    private static final int COLOR_BG = 0xFFF7F7F7;
    private static final int COLOR_CARD = 0xFFFFFFFF;
    private static final int COLOR_CARD_STROKE = 0xFFEBEBEB;
    private static final int COLOR_TEXT = 0xE6000000;

    /**
     * sHostClassLoader is assigned before the RouterUtil lookup, so it is stored even when install
     * returns early; sRouterUtil is what svc calls static getters on.
     */
    private static ClassLoader sHostClassLoader;
    private static Class<?> sRouterUtil;

    private HomeMenuHook() {}

    /**
     * Returns without hooking anything when RouterUtil cannot be found, because every menu action
     * obtains its service through RouterUtil's static getters.
     */
    static void install(final ClassLoader cl) {
        sHostClassLoader = cl;
        try {
            sRouterUtil = XposedHelpers.findClass(ROUTER_UTIL, cl);
        } catch (Throwable t) {
            XposedInit.log("HomeMenuHook: RouterUtil not found, skip. " + t);
            return;
        }
        try {
            Class<?> frag = XposedHelpers.findClass(FRAGMENT, cl);
            // hookAllMethods covers every overload of onViewCreated; the after-hook takes the
            // fragment's root view from the first argument, so insertion happens only when that
            // argument is a View.
            XposedBridge.hookAllMethods(
                    frag, "onViewCreated", new XC_MethodHook() {
                        @Override
                        protected void afterHookedMethod(MethodHookParam param) {
                            // The preference is read on every view creation rather than once at
                            // install.
                            if (!Prefs.isEnabled(Prefs.K_HOME_MENU)) {
                                return;
                            }
                            // 在插入菜单之前注册本地文档启动器，插入失败也不影响注册
                            registerDocPick(param.thisObject);
                            // insertMenu failures are caught here so that a layout error is logged
                            // instead of being thrown out of the host's onViewCreated.
                            if (param.args.length >= 1 && param.args[0] instanceof View) {
                                try {
                                    insertMenu((View) param.args[0]);
                                } catch (Throwable e) {
                                    XposedInit.log("HomeMenuHook insertMenu failed: " + e);
                                }
                            }
                        }
                    });
            XposedInit.log("hooked DeviceHomePageFragment.onViewCreated (home custom menu)");
        } catch (Throwable t) {
            XposedInit.log("HomeMenuHook install failed: " + t);
        }
    }

    /** 在 Fragment 上注册 DocPickService 的文档选取启动器（registerForActivityResult）。 */
    private static void registerDocPick(Object fragment) {
        try {
            // The same service is fetched again at click time in launchDocPick; this call hands it
            // the fragment earlier, during onViewCreated.
            Object docPick = svc("getDocPickService");
            if (docPick == null) return;
            XposedHelpers.callMethod(docPick, "registerForActivityResult", fragment);
            XposedInit.log("DocPickService launcher registered (local document)");
        } catch (Throwable e) {
            XposedInit.log("HomeMenuHook registerDocPick failed: " + e);
        }
    }

    private static void insertMenu(View fragmentView) {
        // Returning here happens before hideWebArea, so a root that cannot hold children also
        // leaves the web area visible.
        if (!(fragmentView instanceof ViewGroup)) {
            XposedInit.log("HomeMenuHook: home root is not ViewGroup");
            return;
        }
        ViewGroup root = (ViewGroup) fragmentView;
        // 隐藏 web_view 的父容器
        hideWebArea(fragmentView);
        // 点击跳转所用的 Activity（可能为 null，点击时再检查）
        final Activity hostActivity = findActivity(fragmentView);

        Context ctx = root.getContext();
        LinearLayout menu = new LinearLayout(ctx);
        menu.setOrientation(LinearLayout.VERTICAL);
        // Values are dp converted to pixels; for example padH of 10dp at density 3.0 becomes 30px.
        int padH = dp(ctx, 10), padT = dp(ctx, 2), padB = dp(ctx, 14);
        menu.setPadding(padH, padT, padH, padB);

        // 分类标题 + 功能项（顺序=文档打印/照片打印/拍摄扫描/扫描仪）
        addCategory(menu, "文档打印", "function_doc_print", new String[][]{
                {"图片文档", "fun_document_photo"},
                {"本地文档", "fun_document_local"},
                {"我的文档", "fun_document_scan"}
        }, hostActivity);
        addCategory(menu, "照片打印", "function_image_print", new String[][]{
                {"本地相册", "fun_local_album"},
                {"拼图", "fun_puzzle"}
        }, hostActivity);
        addCategory(menu, "拍摄扫描", "function_shoot", new String[][]{
                {"文档拍摄扫描", "fun_picture_scan"},
                {"图片转word", "fun_to_word"},
                {"图片转Excel", "fun_to_excel"},
                {"身份证扫描", "fun_idcard"}
        }, hostActivity);
        // Each category puts all its items in a single row, so the four-item categories split the
        // width into quarters; fun_idcard is used as the icon for two different items.
        addCategory(menu, "扫描仪", "function_scan", new String[][]{
                {"文档扫描", "fun_document_device_scan"},
                {"身份证", "fun_idcard"},
                {"户口本", "fun_residence"},
                {"护照", "fun_passport"}
        }, hostActivity);

        // 将自定义菜单插入 web_view 父容器原来的位置，找不到则追加到末尾
        View web = null;
        // The web_view id is resolved again here, as in hideWebArea. The hidden parent stays in
        // the tree, and adding the menu at its index pushes it one position later. If the parent
        // is not a direct child of root, indexOfChild gives -1 and Math.max turns it into 0, so
        // the menu goes to the top.
        Integer wvId = resolveId(sHostClassLoader, "web_view");
        if (wvId != null) web = fragmentView.findViewById(wvId);
        View slot = (web != null && web.getParent() instanceof View) ? (View) web.getParent() : null;
        if (slot != null) {
            int idx = Math.max(root.indexOfChild(slot), 0);
            root.addView(menu, idx);
        } else {
            // Without a web_view id or parent, the menu is appended after all existing children.
            root.addView(menu);
        }
        XposedInit.log("home custom menu inserted");
    }

    /** 隐藏首页 web_view 的父容器。 */
    private static void hideWebArea(View fragmentView) {
        // Any failure is swallowed so that insertMenu still builds the menu; the web area then
        // simply stays visible.
        try {
            Integer wvId = resolveId(sHostClassLoader, "web_view");
            View web = wvId != null ? fragmentView.findViewById(wvId) : null;
            if (web != null && web.getParent() instanceof View) {
                ((View) web.getParent()).setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }
    }

    /** 添加一个分类：标题行（mipmap 图标 + 文字）+ 横向网格项。 */
    private static void addCategory(LinearLayout menu, final String cat, String mipmap,
                                    String[][] items, final Activity hostActivity) {
        Context ctx = menu.getContext();
        // 分类标题：可选图标 + 粗体文字
        LinearLayout head = new LinearLayout(ctx);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        head.setPadding(dp(ctx, 2), dp(ctx, 12), dp(ctx, 2), dp(ctx, 8));
        // mipmapId returns 0 when the field lookup fails; with 0 no icon view is added and the
        // heading shows text only.
        int iid = mipmapId(MIPMAP_APP, mipmap);
        if (iid != 0) {
            ImageView icon = new ImageView(ctx);
            icon.setImageResource(iid);
            LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(dp(ctx, 22), dp(ctx, 22));
            ilp.setMargins(0, 0, dp(ctx, 6), 0);
            head.addView(icon, ilp);
        }
        TextView ct = new TextView(ctx);
        ct.setText(cat);
        ct.setTextSize(18);
        ct.setTypeface(Typeface.DEFAULT_BOLD);
        ct.setTextColor(COLOR_TEXT);
        head.addView(ct);
        menu.addView(head);

        // 横向一行，各项均分权重撑满
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each entry is {label, mipmap name}. The label also serves as the routing key in
        // onItemClick, so a label changed here without the matching string there makes the tap
        // only log.
        for (String[] it : items) {
            final String name = it[0];
            View cell = createItemCell(ctx, name, it[1]);
            // A width of 0 with weight 1 shares the row width equally among the items; the height
            // is fixed at 78dp, and 4dp margins on both sides give 8dp gaps between cards.
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0,
                    dp(ctx, 78), 1f);
            clp.setMargins(dp(ctx, 4), 0, dp(ctx, 4), 0);
            row.addView(cell, clp);
            // The listener captures the category and label, and the Activity found when the menu
            // was built.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(hostActivity, cat, name);
                }
            });
        }
        menu.addView(row);
    }

    /** 主按钮样式：白底圆角卡片，上方功能图标 + 下方标题文字。 */
    private static View createItemCell(Context ctx, String name, String mipmap) {
        // The card is a white rounded rectangle with a 12dp corner radius and a 1dp light stroke,
        // drawn by a GradientDrawable.
        LinearLayout cell = new LinearLayout(ctx);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(COLOR_CARD);
        bg.setCornerRadius(dp(ctx, 12));
        bg.setStroke(dp(ctx, 1), COLOR_CARD_STROKE);
        cell.setBackground(bg);

        // Item icons come from the function-module mipmap class and are omitted when the id
        // resolves to 0.
        int iid = mipmapId(MIPMAP_FUNCTION, mipmap);
        if (iid != 0) {
            ImageView icon = new ImageView(ctx);
            icon.setImageResource(iid);
            cell.addView(icon, new LinearLayout.LayoutParams(dp(ctx, 28), dp(ctx, 28)));
        }
        TextView tv = new TextView(ctx);
        tv.setText(name);
        tv.setTextSize(12.5f);
        tv.setGravity(Gravity.CENTER);
        // Long labels wrap to at most two lines and are ellipsized at the end.
        tv.setMaxLines(2);
        tv.setMinLines(1);
        tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
        tv.setTextColor(COLOR_TEXT);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.setMargins(dp(ctx, 4), dp(ctx, 7), dp(ctx, 4), 0);
        cell.addView(tv, tlp);
        return cell;
    }

    /**
     * Unwraps the ContextWrapper chain until an Activity is found; it returns null once the chain
     * reaches a context that is not a wrapper.
     */
    private static Activity findActivity(View v) {
        Context c = v.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * Rounds half up to whole pixels; for example 78dp at density 2.75 gives 214.5 + 0.5 = 215px.
     */
    private static int dp(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 根据分类+功能名，启动对应功能。
     */
    private static void onItemClick(final Activity activity, String cat, String name) {
        // With no Activity every item is disabled, including those whose launchers do not take an
        // Activity.
        if (activity == null) {
            XposedInit.log("HomeMenuHook: no activity for menu click");
            return;
        }
        // Both strings must match the labels in insertMenu exactly; any exception from a launcher
        // is caught below and logged with the category and label.
        try {
            if ("文档打印".equals(cat)) {
                if ("图片文档".equals(name)) launchPicDocument();
                else if ("本地文档".equals(name)) launchDocPick(0);
                else if ("我的文档".equals(name)) launchDocPick(1);
            } else if ("照片打印".equals(cat)) {
                if ("本地相册".equals(name)) launchLocalAlbum();
                else if ("拼图".equals(name)) launchJigsaw();
            } else if ("拍摄扫描".equals(cat)) {
                if ("文档拍摄扫描".equals(name)) launchCameraScan(activity);
                else if ("图片转word".equals(name)) launchImg2Ofc(0);
                else if ("图片转Excel".equals(name)) launchImg2Ofc(1);
                else if ("身份证扫描".equals(name)) launchIdCard(activity);
            } else if ("扫描仪".equals(cat)) {
                // The integer is the idscanType passed to openIdScanScan: 4 is document scan, 0 ID
                // card, 1 household register, 2 passport.
                if ("文档扫描".equals(name)) launchIdScan(activity, 4);
                else if ("身份证".equals(name)) launchIdScan(activity, 0);
                else if ("户口本".equals(name)) launchIdScan(activity, 1);
                else if ("护照".equals(name)) launchIdScan(activity, 2);
            }
            // This is also logged when no label matched and nothing was launched.
            XposedInit.log("home menu clicked: " + cat + "/" + name);
        } catch (Throwable e) {
            XposedInit.log("HomeMenuHook menu click failed (" + cat + "/" + name + "): " + e);
        }
    }

    // ====== 文档打印 ======

    /** 图片文档：先选图再预览（设预览回调->选图回调->openPhotoPick）。 */
    private static void launchPicDocument() {
        // Callbacks are registered before openPhotoPick. The chain runs: pick result, then
        // uriListToFiles, then openPhotoPreview with mode 1, then the preview response, which
        // wraps the first element in a DocModuleResultEntity for showDocPreview.
        final Object picker = svc("getPhotoPickService");
        final Object page = svc("getPageService");
        if (picker == null || page == null) return;
        XposedHelpers.callMethod(page, "setPhotoPreviewResponse", fn2(new Unit2() {
            @Override public void invoke(Object[] a) throws Throwable {
                @SuppressWarnings("unchecked") java.util.ArrayList<Object> args =
                        (java.util.ArrayList<Object>) a[0];
                if (args == null || args.isEmpty()) return;
                Object docRes = XposedHelpers.newInstance(cls(ENTITY_DOC_RESULT), args.get(0));
                showDocPreview(docRes);
            }
        }));
        XposedHelpers.callMethod(picker, "setPhotoPickResponse", fn2(new Unit2() {
            @Override public void invoke(Object[] a) throws Throwable {
                // The second callback argument is the pick entity. A null path list, from a
                // failure or a missing uri list, ends the chain silently. The page service is
                // fetched again inside the callback.
                java.util.ArrayList<String> paths = uriListToFiles(a[1]);
                if (paths == null) return;
                Object page2 = svc("getPageService");
                if (page2 != null) XposedHelpers.callMethod(page2, "openPhotoPreview", paths, 1);
            }
        }));
        XposedHelpers.callMethod(picker, "openPhotoPick", newPickPhotoEntity());
    }

    /** 本地文档(0)/我的文档(1)：选文档后预览打印。 */
    private static void launchDocPick(int type) {
        Object docPick = svc("getDocPickService");
        if (docPick == null) return;
        // The picked document, the first callback argument, goes straight to the print preview.
        XposedHelpers.callMethod(docPick, "setPickedResponse", fn1(new Unit1() {
            @Override public void invoke(Object[] a) throws Throwable {
                showDocPreview(a[0]);
            }
        }));
        // Type 0 opens phone documents with a default-constructed DocArgumentsEntity; any other
        // value opens the my-documents list.
        if (type == 0) {
            XposedHelpers.callMethod(docPick, "openPhoneDoc",
                    XposedHelpers.newInstance(cls(ENTITY_DOC_ARGS)));
        } else {
            XposedHelpers.callMethod(docPick, "openMyDocumentType");
        }
    }

    // ====== 照片打印 ======

    /** 本地相册：选图->openPhotoPreview，预览完成->showPhotoPreview 打印预览。 */
    private static void launchLocalAlbum() {
        final Object picker = svc("getPhotoPickService");
        final Object page = svc("getPageService");
        if (picker == null || page == null) return;
        // Same chain as launchPicDocument, except that openPhotoPreview gets mode 0 and the
        // preview result goes directly to showPhotoPreview with 0.
        XposedHelpers.callMethod(page, "setPhotoPreviewResponse", fn2(new Unit2() {
            @Override public void invoke(Object[] a) throws Throwable {
                Object print = svc("getPrintPreviewService");
                if (print != null) XposedHelpers.callMethod(print, "showPhotoPreview", a[0], 0);
            }
        }));
        XposedHelpers.callMethod(picker, "setPhotoPickResponse", fn2(new Unit2() {
            @Override public void invoke(Object[] a) throws Throwable {
                java.util.ArrayList<String> paths = uriListToFiles(a[1]);
                if (paths == null) return;
                Object page2 = svc("getPageService");
                if (page2 != null) XposedHelpers.callMethod(page2, "openPhotoPreview", paths, 0);
            }
        }));
        XposedHelpers.callMethod(picker, "openPhotoPick", newPickPhotoEntity());
    }

    /** 拼图：拼图结果->showPhotoPreview(printType=11)。 */
    private static void launchJigsaw() {
        Object jigsaw = svc("getJigsawService");
        if (jigsaw == null) return;
        XposedHelpers.callMethod(jigsaw, "setJigsawResponse", fn2(new Unit2() {
            @Override public void invoke(Object[] a) throws Throwable {
                java.util.ArrayList<String> one = new java.util.ArrayList<String>();
                // The second callback argument is treated as a single path string; when it is
                // absent the list stays empty and is still passed on with printType 11.
                if (a.length > 1 && a[1] != null) one.add((String) a[1]);
                Object print = svc("getPrintPreviewService");
                if (print != null) XposedHelpers.callMethod(print, "showPhotoPreview", one, 11);
            }
        }));
        XposedHelpers.callMethod(jigsaw, "openJigsaw");
    }

    // ====== 拍摄扫描 ======

    /** 文档拍摄扫描：打印->showDocPreview，返回首页回调为空。 */
    private static void launchCameraScan(Activity a) {
        Object camera = svc("getCameraScanService");
        if (camera == null) return;
        // The printed scan result, the first callback argument, is shown in the document print
        // preview.
        XposedHelpers.callMethod(camera, "setPrintResponse", fn1(new Unit1() {
            @Override public void invoke(Object[] x) throws Throwable {
                showDocPreview(x[0]);
            }
        }));
        // fn1(null) yields a Function1 whose invoke does nothing and returns null, so back-home
        // events are accepted but ignored.
        XposedHelpers.callMethod(camera, "setBackHomeResponse", fn1(null));
        XposedHelpers.callMethod(camera, "openCameraScan", a);
    }

    /** 图片转word(0)/Excel(1)。 */
    private static void launchImg2Ofc(int type) {
        Object orion = svc("getOrionService");
        if (orion == null) return;
        // Passes type 0 or 1 straight through; no result callback is registered for this flow.
        XposedHelpers.callMethod(orion, "openImg2OfcCamera", type);
    }

    /** 身份证扫描：openIdCard，打印->showDocPreview，返回首页回调为空。 */
    private static void launchIdCard(Activity a) {
        Object idcard = svc("getIdCardService");
        if (idcard == null) return;
        XposedHelpers.callMethod(idcard, "setPrintResponse", fn1(new Unit1() {
            @Override public void invoke(Object[] x) throws Throwable {
                showDocPreview(x[0]);
            }
        }));
        XposedHelpers.callMethod(idcard, "setBackHomeResponse", fn1(null));
        XposedHelpers.callMethod(idcard, "openIdCard", a);
    }

    /** 扫描仪证件扫描，idscanType：0身份证,1户口本,2护照,4文档扫描。 */
    private static void launchIdScan(Activity a, int idscanType) {
        // ModuleConfig's current device supplies the model, hostName and iotType that
        // openIdScanScan needs.
        Object current = XposedHelpers.callStaticMethod(cls(MODULE_CONFIG), "getCurrentDevice");
        if (current == null) {
            XposedInit.log("HomeMenuHook: no current device, skip id scan");
            return;
        }
        // ROSEMARY/LAGER/APRICOT 型号传空 hostName，其余取设备 hostName
        boolean noHostName = isModel(current, "ROSEMARY") || isModel(current, "LAGER") || isModel(current, "APRICOT");
        String hostName = "";
        if (!noHostName) {
            Object hannto = XposedHelpers.callMethod(current, "getHanntoDevice");
            hostName = hannto != null ? (String) XposedHelpers.callMethod(hannto, "getHostName") : "";
        }
        // Unboxed from the returned Integer; an exception here propagates to onItemClick, which
        // logs it.
        int iotType = (Integer) XposedHelpers.callMethod(current, "getIotType");
        Object scan = svc("getIdCardScanService");
        if (scan == null) return;
        XposedHelpers.callMethod(scan, "setPrintResponse", fn1(new Unit1() {
            @Override public void invoke(Object[] x) throws Throwable {
                showDocPreview(x[0]);
            }
        }));
        XposedHelpers.callMethod(scan, "setBackHomeResponse", fn1(null));
        XposedHelpers.callMethod(scan, "openIdScanScan", a, hostName, idscanType, iotType);
    }

    // ====== 公共 ======

    private static void showDocPreview(Object docRes) {
        // Shared end point for the document flows; a null service is logged and the result is
        // dropped.
        Object print = svc("getPrintPreviewService");
        if (print == null) { XposedInit.log("HomeMenuHook: printPreviewService is null"); return; }
        XposedHelpers.callMethod(print, "showDocPreview", docRes);
    }

    /** 选图结果的 uriList -> ArrayList<String> 本地文件绝对路径。 */
    private static java.util.ArrayList<String> uriListToFiles(Object photoPickEntity) {
        // Returns null when getUriList is not a List or any step throws, and an empty list when
        // there are no uris. Each uri goes through the INSTANCE singleton's uri2File with a null
        // second argument.
        try {
            Object uriListObj = XposedHelpers.callMethod(photoPickEntity, "getUriList");
            if (!(uriListObj instanceof List)) return null;
            @SuppressWarnings("unchecked") List<Object> uris = (List<Object>) uriListObj;
            Object docUtil = XposedHelpers.getStaticObjectField(cls(FILE_OPERATE), "INSTANCE");
            java.util.ArrayList<String> paths = new java.util.ArrayList<String>();
            for (Object uri : uris) {
                Object file = XposedHelpers.callMethod(docUtil, "uri2File", uri, null);
                paths.add((String) XposedHelpers.callMethod(file, "getAbsolutePath"));
            }
            return paths;
        } catch (Throwable t) {
            XposedInit.log("HomeMenuHook uriListToFiles failed: " + t);
            return null;
        }
    }

    /** 新建 PickPhotoEntity，最多选 9 张。 */
    private static Object newPickPhotoEntity() {
        Object entity = XposedHelpers.newInstance(cls(ENTITY_PICK_PHOTO));
        // Caps the selection at 9 photos.
        XposedHelpers.callMethod(entity, "setMaxNumber", 9);
        return entity;
    }

    private static boolean isModel(Object current, String modelName) {
        try {
            // Compares the device's model string with the model of the DeviceType constant of that
            // name; a null device model gives false.
            Object constant = XposedHelpers.getStaticObjectField(cls(DEVICE_TYPE), modelName);
            String model = (String) XposedHelpers.callMethod(constant, "getModel");
            String devModel = (String) XposedHelpers.callMethod(current, "getDeviceModel");
            return devModel != null && devModel.equals(model);
        } catch (Throwable t) {
            return false;
        }
    }

    private static int mipmapId(String rClass, String name) {
        try {
            // Resource ids are read as static int fields of the host R class; 0 on failure tells
            // callers to skip the icon.
            return XposedHelpers.getStaticIntField(XposedHelpers.findClass(rClass, sHostClassLoader), name);
        } catch (Throwable t) {
            XposedInit.log("mipmap id failed: " + rClass + "/" + name + " " + t);
            return 0;
        }
    }

    private static Object svc(String name) {
        try {
            // Calls RouterUtil's static getter of that name; callers treat a null result as "do
            // nothing".
            return XposedHelpers.callStaticMethod(sRouterUtil, name);
        } catch (Throwable t) {
            XposedInit.log("HomeMenuHook svc fail: " + name + " " + t);
            return null;
        }
    }

    private static Class<?> cls(String name) {
        return XposedHelpers.findClass(name, sHostClassLoader);
    }

    /** kotlin.jvm.functions.Function1 代理：invoke(a0) -> Unit（null-safe，可传 null 忽略结果）。 */
    private interface Unit1 { void invoke(Object[] a) throws Throwable; }

    /**
     * Wraps a Unit1 body in a proxy that implements Kotlin's Function1, so it can be passed to
     * host setters that expect a lambda.
     */
    private static Object fn1(final Unit1 b) {
        return proxy("kotlin.jvm.functions.Function1", new InvocationHandler() {
            @Override public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                String n = m.getName();
                if ("invoke".equals(n)) {
                    // The body is skipped when it is null or the call has no arguments; invoke
                    // always returns null.
                    if (b != null && a != null) b.invoke(a);
                    return null;
                }
                // The proxy has no backing object, so hashCode, equals and toString are answered
                // by identity and a fixed name; all other methods return null.
                if ("hashCode".equals(n)) return System.identityHashCode(p);
                if ("equals".equals(n)) return p == a[0];
                if ("toString".equals(n)) return "HomeMenuHook-Function1";
                return null;
            }
        });
    }

    /** kotlin.jvm.functions.Function2 代理：invoke(a0,a1) -> Unit。 */
    private interface Unit2 { void invoke(Object[] a) throws Throwable; }

    /**
     * Same as fn1, but it implements Function2, whose invoke receives two arguments in the array.
     */
    private static Object fn2(final Unit2 b) {
        return proxy("kotlin.jvm.functions.Function2", new InvocationHandler() {
            @Override public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                String n = m.getName();
                if ("invoke".equals(n)) {
                    if (b != null && a != null) b.invoke(a);
                    return null;
                }
                if ("hashCode".equals(n)) return System.identityHashCode(p);
                if ("equals".equals(n)) return p == a[0];
                if ("toString".equals(n)) return "HomeMenuHook-Function2";
                return null;
            }
        });
    }

    private static Object proxy(String iface, InvocationHandler h) {
        // The interface comes from the host class loader, so the proxy implements the same
        // Function class that the host setters expect; Proxy.newProxyInstance requires that
        // interface to be visible from the given loader.
        Class<?> c = XposedHelpers.findClass(iface, sHostClassLoader);
        return Proxy.newProxyInstance(sHostClassLoader, new Class<?>[]{c}, h);
    }

    /**
     * Returns null rather than 0 on failure, and both callers skip the lookup of the web_view in
     * that case.
     */
    private static Integer resolveId(ClassLoader cl, String name) {
        try {
            return XposedHelpers.getStaticIntField(
                    XposedHelpers.findClass("com.mi.print.R$id", cl), name);
        } catch (Throwable t) {
            XposedInit.log("resolve id failed: " + name + " (" + t + ")");
            return null;
        }
    }
}
