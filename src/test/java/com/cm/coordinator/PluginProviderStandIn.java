/*
 * Answers every content call with fixed, checkable values, so a test can tell which provider class
 * a proxy reached. query returns one row holding the concrete class name and the URI path, and
 * getType embeds the simple class name. Subclasses add nothing but their name.
 */
package com.cm.coordinator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Plays a loaded plugin's provider: each call answers with the provider's class name.
 */
public abstract class PluginProviderStandIn extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Succeeds only once a context is attached; ProviderProxy attaches one with attachInfo
        // before forwarding any call.
        return getContext() != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"provider", "path"});
        cursor.addRow(new Object[]{getClass().getName(), uri.getPath()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/" + getClass().getSimpleName();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return uri.buildUpon().appendPath(values.getAsString("key")).build();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of values given, so a single key answers 1.
        return values.size();
    }
}
