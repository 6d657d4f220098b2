package com.ke.ljplugin.loader.p;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Content-provider queries from plug-in code. The plug-in runs in the host's process, so a query
 * goes to the context's own resolver.
 */
public class PluginProviderClient {

    public static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
