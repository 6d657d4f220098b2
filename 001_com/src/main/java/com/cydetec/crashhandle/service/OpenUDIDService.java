package com.cydetec.crashhandle.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Simple OpenUDID provider.
 * <p/>
 * This class implements a simple Service component capable of providing OpenUDID when bound to
 */
public class OpenUDIDService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            // The reply echoes the caller's leading int back first, then the stored "openudid"
            // value, which is null until something writes that key to these prefs.
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                SharedPreferences preferences = OpenUDIDService.this.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
                reply.writeInt(data.readInt());
                reply.writeString(preferences.getString("openudid", null));
                return true;
            }
        };
    }
}
