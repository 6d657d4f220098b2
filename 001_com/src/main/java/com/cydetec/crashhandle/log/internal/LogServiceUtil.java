/*
 * Looks up the log service binder by its registered id and wraps it for use as an ILogService.
 */
package com.cydetec.crashhandle.log.internal;

import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cydetec.crashhandle.app.ContextHolder;
import com.cydetec.nuwa.Hack;
import com.cydetec.svcmanager.ServiceManager;

public class LogServiceUtil {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    public static ILogService getLogService() {
        IBinder binder = ServiceManager.getService(ContextHolder.appContext(), LogServiceImpl.SERVICE_ID);
        // If the lookup returns null, this returns null; callers must check before use.
        return ILogService.Stub.asInterface(binder);
    }
}
