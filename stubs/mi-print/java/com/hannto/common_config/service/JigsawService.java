/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. It keeps
 * what it is asked and answers through the callbacks it was given, with what the caller says the
 * user chose. See README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Makes a jigsaw of photos. */
public class JigsawService {

    public boolean opened;
    private Function2<? super Integer, ? super String, Unit> jigsawResponse;

    public void setJigsawResponse(Function2<? super Integer, ? super String, Unit> response) {
        jigsawResponse = response;
    }

    public void openJigsaw() {
        opened = true;
    }

    /** The user saves the jigsaw made on the opened page to this file. */
    public void save(String file) {
        jigsawResponse.invoke(Activity.RESULT_OK, file);
    }
}
