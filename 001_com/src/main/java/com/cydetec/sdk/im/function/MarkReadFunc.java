/*
 * Maps a conversation's newest message id to a mark-read request for the conversation fixed at
 * construction.
 */
package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.bean.BaseResponseInfo;
import com.cydetec.sdk.im.net.IMNetManager;

import rx.Observable;
import rx.functions.Func1;

public class MarkReadFunc implements Func1<Long, Observable<BaseResponseInfo>> {

    private long mConvId;

    public MarkReadFunc(long convId) {
        this.mConvId = convId;
    }

    @Override
    public Observable<BaseResponseInfo> call(Long msgId) {
        // An id of zero or below issues no request and yields null.
        if (msgId > 0) {
            return IMNetManager.getInstance().getIMApi().markRead(mConvId, msgId);
        }
        return null;
    }
}
