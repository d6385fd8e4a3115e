/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. It keeps
 * what it is asked and answers through the callbacks it was given, with what the caller says the
 * user chose. See README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

import android.app.Activity;

/** Scans a document with the phone's camera. */
public class CameraScanService extends ScanService {

    public void openCameraScan(Activity activity) {
        openedFrom = activity;
    }
}
