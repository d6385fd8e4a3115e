/*
 * Writes a mix of booleans and other types to the module's preferences, then installs the target
 * package so a context for it can be made. The provider is queried through that package's content
 * resolver, as the target process would. Only the two booleans come back, as rows of key and 1 or
 * 0. The string and int entries are left out, and insert, update and delete each throw
 * UnsupportedOperationException.
 */
package com.renrafen.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The provider serves the stored boolean switches, read-only. */
@RunWith(RobolectricTestRunner.class)
public class PrefsProviderTest {

    @Test
    public void servesEachStoredBooleanAsOneOrZeroAndRefusesWrites() throws Exception {
        // commit writes synchronously, so the values are in place before the query.
        Prefs.ui(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Prefs.K_LEARN_TAB, true).putBoolean(Prefs.K_HOME_MENU, false)
                .putString("note", "x").putInt("count", 3).commit();
        PackageInfo target = new PackageInfo();
        target.packageName = XposedInit.TARGET_PKG;
        target.applicationInfo = new ApplicationInfo();
        target.applicationInfo.packageName = XposedInit.TARGET_PKG;
        // createPackageContext throws NameNotFoundException for a package the package manager
        // doesn't know, so the target must be installed first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(target);
        ContentResolver other = RuntimeEnvironment.getApplication()
                .createPackageContext(XposedInit.TARGET_PKG, 0).getContentResolver();

        // Collected into a map, so the comparison below does not depend on row order. A repeated
        // key would keep only its last value.
        Map<String, Integer> rows = new HashMap<>();
        try (Cursor cursor = other.query(Prefs.PROVIDER_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(cursor.getColumnIndexOrThrow(Prefs.COLUMN_KEY)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(Prefs.COLUMN_VALUE)));
            }
        }
        // true → 1 and false → 0; "note" and "count" are absent.
        assertEquals(Map.of(Prefs.K_LEARN_TAB, 1, Prefs.K_HOME_MENU, 0), rows);

        ContentValues values = new ContentValues();
        values.put(Prefs.COLUMN_KEY, Prefs.K_LEARN_TAB);
        // Each write path is checked on its own, with the same values.
        assertThrows(UnsupportedOperationException.class, () -> other.insert(Prefs.PROVIDER_URI, values));
        assertThrows(UnsupportedOperationException.class, () -> other.update(Prefs.PROVIDER_URI, values, null, null));
        assertThrows(UnsupportedOperationException.class, () -> other.delete(Prefs.PROVIDER_URI, null, null));
    }
}
