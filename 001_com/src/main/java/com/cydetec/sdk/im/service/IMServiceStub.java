/*
 * Binder stub that turns remote initIM and closeIM calls into starting and stopping IMService with
 * the context given at construction. initIM logs the parameter as JSON before starting the
 * service.
 */
package com.cydetec.sdk.im.service;

import android.content.Context;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.im.IIMService;
import com.cydetec.sdk.im.param.IMParam;

public class IMServiceStub extends IIMService.Stub {
    public static final String SERVICE_ID = "com.cydetec.sdk.im.service.IMService";
    private static final String TAG = IMServiceStub.class.getSimpleName();
    /**
     * Shared Gson instance, used here only to log the IMParam.
     */
    public static final Gson GSON = new Gson();
    /**
     * Context passed to IMService's static start and stop helpers.
     */
    private Context mContext;

    public IMServiceStub(Context context) {
        mContext = context;
    }

    @Override
    public void initIM(IMParam imParam) throws RemoteException {
        Logg.d(TAG, "initIM start,param = " + GSON.toJson(imParam));
        IMService.startIMService(mContext, imParam);
    }

    @Override
    public void closeIM() throws RemoteException {
        IMService.stopIMService(mContext);
    }
}
