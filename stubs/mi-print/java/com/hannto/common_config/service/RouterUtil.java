/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

/** Hands out the app's services, one of each per process. */
public final class RouterUtil {

    private static final DocPickService DOC_PICK = new DocPickService();
    private static final PhotoPickService PHOTO_PICK = new PhotoPickService();
    private static final PageService PAGE = new PageService();
    private static final PrintPreviewService PRINT_PREVIEW = new PrintPreviewService();
    private static final JigsawService JIGSAW = new JigsawService();
    private static final CameraScanService CAMERA_SCAN = new CameraScanService();
    private static final OrionService ORION = new OrionService();
    private static final IdCardService ID_CARD = new IdCardService();
    private static final IdCardScanService ID_CARD_SCAN = new IdCardScanService();

    private RouterUtil() {
    }

    public static DocPickService getDocPickService() {
        return DOC_PICK;
    }

    public static PhotoPickService getPhotoPickService() {
        return PHOTO_PICK;
    }

    public static PageService getPageService() {
        return PAGE;
    }

    public static PrintPreviewService getPrintPreviewService() {
        return PRINT_PREVIEW;
    }

    public static JigsawService getJigsawService() {
        return JIGSAW;
    }

    public static CameraScanService getCameraScanService() {
        return CAMERA_SCAN;
    }

    public static OrionService getOrionService() {
        return ORION;
    }

    public static IdCardService getIdCardService() {
        return ID_CARD;
    }

    public static IdCardScanService getIdCardScanService() {
        return ID_CARD_SCAN;
    }
}
