/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.common_config.service;

/** Turns a photographed table or text into an office file: type 0 Word, 1 Excel. */
public class OrionService {

    /** The type the camera was last opened for, or null. */
    public Integer openedType;

    public void openImg2OfcCamera(int type) {
        openedType = type;
    }
}
