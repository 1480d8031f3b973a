/*
 * Checks that two app authorities forward query, getType, insert, update and delete to the plugin
 * provider class their proxy names. Here those classes are the PluginProviderStandIn subclasses,
 * whose echoed class names and paths reveal which provider answered. A proxy whose class cannot be
 * loaded must answer null for object results and 0 for counts.
 */
package com.cm.coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.acdd.android.compat.ProviderProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderProxyTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private String queryProvider(String authority) {
        // Every query uses path /config; column 1 echoes it, which also checks that the URI
        // reached the plugin provider unchanged.
        try (Cursor cursor = resolver.query(Uri.parse("content://" + authority + "/config"),
                null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("/config", cursor.getString(1));
            return cursor.getString(0);
        }
    }

    @Test
    public void queriesReachThePluginProviderNamedByEachProxy() {
        assertEquals("com.drarivik.krcmd.sharedprefs.RcmdConfigProvider",
                queryProvider("com.cheetah.cmcooler.krcmd.rcmdconfig"));
        assertEquals("com.cmcm.onews.storage.ONewsProvider",
                queryProvider("com.cheetah.cmcooler.onews"));
    }

    @Test
    public void otherContentCallsAreHandedOnToo() {
        Uri uri = Uri.parse("content://com.cheetah.cmcooler.onews/news");
        ContentValues values = new ContentValues();
        values.put("key", "7");
        assertEquals("vnd.android.cursor.item/ONewsProvider", resolver.getType(uri));
        assertEquals(Uri.parse("content://com.cheetah.cmcooler.onews/news/7"), resolver.insert(uri, values));
        // Returns 1 because values holds one entry; delete in PluginProviderStandIn always returns
        // 1.
        assertEquals(1, resolver.update(uri, values, null, null));
        assertEquals(1, resolver.delete(uri, null, null));
    }

    /** A proxy whose plugin is not loaded. */
    public static class MissingPluginProxy extends ProviderProxy {
        public MissingPluginProxy() {
            // No class by this name is present, so ProviderProxy.getTarget logs the load failure
            // and keeps a null target.
            super("com.example.absent.PluginProvider");
        }
    }

    @Test
    public void withoutThePluginClassTheProxyAnswersEmpty() {
        // Registers the proxy under an authority of its own, so the resolver can reach it.
        Robolectric.setupContentProvider(MissingPluginProxy.class, "absent.plugin");
        Uri uri = Uri.parse("content://absent.plugin/config");
        assertNull(resolver.query(uri, null, null, null, null));
        assertNull(resolver.getType(uri));
        assertNull(resolver.insert(uri, new ContentValues()));
        assertEquals(0, resolver.update(uri, new ContentValues(), null, null));
        assertEquals(0, resolver.delete(uri, null, null));
    }
}
