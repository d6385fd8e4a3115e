/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. It keeps
 * what it is asked and answers through the callbacks it was given, with what the caller says the
 * user chose. See README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

import android.app.Activity;

import com.hannto.comres.entity.result.DocModuleResultEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** What the scan services share: the activity they were opened from and their two responses. */
public abstract class ScanService {

    public Activity openedFrom;
    private Function1<? super DocModuleResultEntity, Unit> printResponse;
    private Function1<Object, Unit> backHomeResponse;

    public void setPrintResponse(Function1<? super DocModuleResultEntity, Unit> response) {
        printResponse = response;
    }

    public void setBackHomeResponse(Function1<Object, Unit> response) {
        backHomeResponse = response;
    }

    /** The user prints what was scanned on the opened page. */
    public void print(DocModuleResultEntity scan) {
        printResponse.invoke(scan);
    }
}
