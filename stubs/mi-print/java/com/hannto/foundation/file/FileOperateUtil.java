/*
 * Stand-in for the target app com.mi.print, which can't be had: only what the hooks name. See
 * README.md, "Stand-ins".
 */
package com.hannto.foundation.file;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** File helpers, one instance per process. */
public final class FileOperateUtil {

    public static final FileOperateUtil INSTANCE = new FileOperateUtil();

    private FileOperateUtil() {
    }

    /** The file that a file: URI names; the photo picker of this stand-in hands out such URIs. */
    public File uri2File(Uri uri, Context context) {
        return new File(uri.getPath());
    }
}
