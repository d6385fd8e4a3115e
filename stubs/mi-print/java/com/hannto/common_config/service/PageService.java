/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. It keeps
 * what it is asked and answers through the callbacks it was given, with what the caller says the
 * user chose. See README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Opens the app's pages; here the photo preview (type 0 for photo print, 1 for a document). */
public class PageService {

    public ArrayList<String> previewPaths;
    public int previewType;
    private Function2<? super ArrayList<String>, ? super Integer, Unit> previewResponse;

    public void setPhotoPreviewResponse(Function2<? super ArrayList<String>, ? super Integer, Unit> response) {
        previewResponse = response;
    }

    public void openPhotoPreview(ArrayList<String> paths, int type) {
        previewPaths = paths;
        previewType = type;
    }

    /** The user confirms the opened preview, which made these files. */
    public void confirm(ArrayList<String> files) {
        previewResponse.invoke(files, previewType);
    }
}
