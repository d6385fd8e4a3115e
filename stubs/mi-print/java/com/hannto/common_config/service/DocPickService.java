/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. It keeps
 * what it is asked and answers through the callbacks it was given, with what the caller says the
 * user chose. See README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

import androidx.fragment.app.Fragment;

import com.hannto.comres.entity.arguments.DocArgumentsEntity;
import com.hannto.comres.entity.result.DocModuleResultEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Picks a document from the phone's documents or from my documents. */
public class DocPickService {

    /** The fragment the document launcher is registered on; the phone's documents open through it. */
    public Fragment registeredOn;
    /** The page last opened: "phone" or "my". */
    public String opened;
    private Function1<? super DocModuleResultEntity, Unit> pickedResponse;

    public void registerForActivityResult(Fragment fragment) {
        registeredOn = fragment;
    }

    public void setPickedResponse(Function1<? super DocModuleResultEntity, Unit> response) {
        pickedResponse = response;
    }

    public void openPhoneDoc(DocArgumentsEntity arguments) {
        if (registeredOn == null) throw new IllegalStateException("no launcher registered for documents");
        opened = "phone";
    }

    public void openMyDocumentType() {
        opened = "my";
    }

    /** The user picks this document on the opened page. */
    public void pick(DocModuleResultEntity document) {
        pickedResponse.invoke(document);
    }
}
