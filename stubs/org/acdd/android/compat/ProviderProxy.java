/*
 * Stand-in for the plugin framework's ProviderProxy, which is not served by any registry.
 * A ContentProvider that loads the provider class named in its constructor (a plugin's class,
 * found on the class path when the plugin is there), creates it once, attaches it to this
 * proxy's context and hands the content calls to it. With no such class it answers as an empty
 * provider does.
 */
package org.acdd.android.compat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class ProviderProxy extends ContentProvider {
    private final String targetProviderClass;
    private ContentProvider target;
    private boolean loaded;

    public ProviderProxy(String targetProviderClass) {
        this.targetProviderClass = targetProviderClass;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized ContentProvider getTarget() {
        if (!loaded) {
            loaded = true;
            try {
                Class<?> cls = Class.forName(targetProviderClass, true, getClass().getClassLoader());
                ContentProvider provider = (ContentProvider) cls.getDeclaredConstructor().newInstance();
                provider.attachInfo(getContext(), null);
                target = provider;
            } catch (Exception | LinkageError e) {
                Log.w("ProviderProxy", "no provider " + targetProviderClass, e);
            }
        }
        return target;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        ContentProvider provider = getTarget();
        return provider == null ? null
                : provider.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        ContentProvider provider = getTarget();
        return provider == null ? null : provider.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentProvider provider = getTarget();
        return provider == null ? null : provider.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ContentProvider provider = getTarget();
        return provider == null ? 0 : provider.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentProvider provider = getTarget();
        return provider == null ? 0 : provider.update(uri, values, selection, selectionArgs);
    }
}
