package com.ke.newsale.monitor.lib.core.provider;

import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A provider's answer that carries a service's binder in its extras, so that a caller in another
 * process reaches the service through a plain content query.
 */
public class BinderCursor {

    public static final String KEY_BINDER = "binder";

    /**
     * The binder the cursor carries, or null when it carries none.
     */
    public static IBinder getBinder(Cursor cursor) {
        Bundle extras = cursor.getExtras();
        return extras == null ? null : extras.getBinder(KEY_BINDER);
    }
}
