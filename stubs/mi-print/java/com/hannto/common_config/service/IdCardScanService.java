/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. It keeps
 * what it is asked and answers through the callbacks it was given, with what the caller says the
 * user chose. See README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

import android.app.Activity;

/** Scans on the printer's scanner: 0 identity card, 1 household register, 2 passport, 4 document. */
public class IdCardScanService extends ScanService {

    public String hostName;
    public int scanType;
    public int iotType;

    public void openIdScanScan(Activity activity, String hostName, int scanType, int iotType) {
        openedFrom = activity;
        this.hostName = hostName;
        this.scanType = scanType;
        this.iotType = iotType;
    }
}
