/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. It keeps
 * what it is asked and answers through the callbacks it was given, with what the caller says the
 * user chose. See README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

import android.app.Activity;
import android.net.Uri;

import com.hannto.comres.entity.arguments.PickPhotoEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Picks photos from the album. */
public class PhotoPickService {

    /** What the picker was last opened with; it carries the pick back. */
    public PickPhotoEntity opened;
    private Function2<? super Integer, ? super PickPhotoEntity, Unit> pickResponse;

    public void setPhotoPickResponse(Function2<? super Integer, ? super PickPhotoEntity, Unit> response) {
        pickResponse = response;
    }

    public void openPhotoPick(PickPhotoEntity entity) {
        opened = entity;
    }

    /** The user picks these photos in the opened picker, which takes no more than its maximum. */
    public void pick(List<Uri> photos) {
        opened.setUriList(new ArrayList<>(photos.subList(0, Math.min(photos.size(), opened.getMaxNumber()))));
        pickResponse.invoke(Activity.RESULT_OK, opened);
    }
}
