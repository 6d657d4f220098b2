/*
 * Bound service whose Binder answers any transaction the same way: it echoes the first int of the
 * request, then writes the string stored as "openudid" in the private "openudid_prefs"
 * preferences, or null if that entry is absent.
 */
package com.torneza.util.device;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUDIDService extends Service{

	public OpenUDIDService(){
		
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return new Binder() {

			@Override
			public boolean onTransact(int code, Parcel data, Parcel reply, int flags){
				SharedPreferences preferences = OpenUDIDService.this.getSharedPreferences("openudid_prefs", MODE_PRIVATE);
				reply.writeInt(data.readInt());
				reply.writeString(preferences.getString("openudid",((String) null)));
				return true;
			}
		};
	}

}
