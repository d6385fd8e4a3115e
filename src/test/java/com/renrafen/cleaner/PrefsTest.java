/*
 * Checks what Prefs holds in the target process after TargetApp.load. A stored switch arrives
 * through the provider, and an unset one reads as enabled. When the provider's query gives no
 * cursor, the stored false is not seen and the switch also reads as enabled.
 */
package com.renrafen.cleaner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** The target process reads the switches from the module's provider, else the defaults. */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void storedSwitchesReachTheTargetAndUnsetOnesKeepTheirDefault() throws Exception {
        TargetApp.store(Prefs.K_UC_TEAM, false);
        TargetApp.load();
        assertFalse(Prefs.isEnabled(Prefs.K_UC_TEAM));
        // K_UC_SHOP was never written, so true here is its default.
        assertTrue(Prefs.isEnabled(Prefs.K_UC_SHOP));
    }

    @Test
    public void providerThatFailsEveryAttemptLeavesTheDefaults() throws Exception {
        TargetApp.store(Prefs.K_UC_TEAM, false);
        // Registered before load, since load is when the switches are read. Its query returns
        // null, so no value can be read through it.
        ShadowContentResolver.registerProviderInternal(Prefs.PROVIDER_AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        TargetApp.load();
        assertTrue(Prefs.isEnabled(Prefs.K_UC_TEAM));
    }
}
