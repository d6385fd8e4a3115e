/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.comres.entity.result;

/** A document ready to print. */
public class DocModuleResultEntity {

    private final String filePath;

    public DocModuleResultEntity(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
