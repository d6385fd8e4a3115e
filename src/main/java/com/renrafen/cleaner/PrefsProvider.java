/*
 * Serves every Boolean entry of the module's settings file to hooked processes as (key, 1 or 0)
 * rows, which Prefs.queryProvider turns back into its snapshot. The URI, projection, selection and
 * sort order are ignored, non-Boolean values are dropped, and each write operation throws.
 */
package com.renrafen.cleaner;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

/**
 * 把 App 内 SharedPreferences（{@link Prefs#FILE}）中的布尔开关暴露给目标进程的只读 ContentProvider。
 */
public final class PrefsProvider extends ContentProvider {

    private static final String LOG_TAG = "RenraFenCleaner";

    @Override
    public boolean onCreate() {
        // Nothing is opened here; the preferences are read fresh on every query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Column names come from Prefs so both sides agree, and an empty cursor is treated by the
        // reader as a successful load.
        MatrixCursor cursor = new MatrixCursor(new String[]{Prefs.COLUMN_KEY, Prefs.COLUMN_VALUE});
        Context ctx = getContext();
        // A null context gives an empty but valid cursor, so the caller stops retrying and uses
        // defaults.
        if (ctx == null) return cursor;
        try {
            SharedPreferences sp = Prefs.ui(ctx);
            for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                Object v = e.getValue();
                if (!(v instanceof Boolean)) continue;
                cursor.addRow(new Object[]{e.getKey(), ((Boolean) v) ? 1 : 0});
            }
            Log.i(LOG_TAG, "PrefsProvider: served " + cursor.getCount()
                    + " switches to " + getCallingPackage());
        } catch (Throwable t) {
            // On failure, rows added before the error are still returned.
            Log.w(LOG_TAG, "PrefsProvider: query failed", t);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only provider");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only provider");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
