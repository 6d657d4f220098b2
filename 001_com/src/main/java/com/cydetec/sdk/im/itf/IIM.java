package com.cydetec.sdk.im.itf;

import android.content.Context;

import com.cydetec.sdk.im.param.IMParam;
import com.cydetec.sdk.mars.MarsNetDetectionListener;

/**
 * Starts and closes the IM core, and installs the optional host dependencies and message
 * processors.
 */
public interface IIM {
    void initCoreProcess(Context context, String processName);

    void initIM(Context context, IMParam params, IUIDependency uiDependency);

    /**
     * Overload that takes a separate appContext next to the caller's context.
     */
    void initIM(Context context, Context appContext, IMParam params, IUIDependency uiDependency);

    void closeIM();

    void registerMarsNetDetectionListener(MarsNetDetectionListener listener);

    void unregisterMarsNetDetectionListener(MarsNetDetectionListener listener);

    void startActiveCheck();

    void cancelActiveCheck();

    void setObtainCityIdDependency(IObtainCityIdDependency dependency);

    void setNoticeMsgProcessingProxy(NoticeMsgProcessingProxy noticeMsgProcessingProxy);

    void setStatisticalDependency(IStatisticalDependency statisticalDependency);

    void setMsgCustomProcessor(MsgCustomProcessor msgCustomProcessor);

    void setConvMsgUnreadFilter(ConvMsgUnreadFilter convMsgUnreadFilter);
}
