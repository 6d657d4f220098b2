/*
 * Answers call() requests for "getService" by looking up the named binder in this process's
 * ServiceManager registry and returning it in a Bundle under KEY_BINDER. Any other method, or a
 * name not registered here, yields null. The table operations return null or 0 and are not used by
 * ServiceManager.
 */
package com.cydetec.svcmanager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Hands the binders registered in its process (the core process, see the manifest) to the
 * other processes, for {@link ServiceManager#getService}.
 */
public class ServiceProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load; the provider keeps no state of its own.
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!ServiceManager.METHOD_GET_SERVICE.equals(method)) {
            return null;
        }
        // Looks only at binders added in the provider's own process.
        IBinder binder = ServiceManager.getLocalService(arg);
        if (binder == null) {
            return null;
        }
        Bundle result = new Bundle();
        // A Bundle can carry a binder across processes, so the caller receives a proxy to the same
        // service object.
        result.putBinder(ServiceManager.KEY_BINDER, binder);
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
