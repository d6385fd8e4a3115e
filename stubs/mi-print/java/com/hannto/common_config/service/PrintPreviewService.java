/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

import com.hannto.comres.entity.result.DocModuleResultEntity;

import java.util.ArrayList;

/** The print preview; it keeps what it was last shown. */
public class PrintPreviewService {

    public DocModuleResultEntity document;
    public ArrayList<String> photos;
    public int photoPrintType;

    public void showDocPreview(DocModuleResultEntity document) {
        this.document = document;
    }

    public void showPhotoPreview(ArrayList<String> photos, int printType) {
        this.photos = photos;
        photoPrintType = printType;
    }
}
