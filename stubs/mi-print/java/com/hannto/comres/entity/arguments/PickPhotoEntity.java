/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.comres.entity.arguments;

import android.net.Uri;

import java.util.ArrayList;

/** What the photo picker is opened with, and the photos it hands back. */
public class PickPhotoEntity {

    private int maxNumber;
    private ArrayList<Uri> uriList = new ArrayList<>();

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public ArrayList<Uri> getUriList() {
        return uriList;
    }

    public void setUriList(ArrayList<Uri> uriList) {
        this.uriList = uriList;
    }
}
