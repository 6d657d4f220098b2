/*
 * Draft operations keyed by draft or by conversation id. Each one reports its result through the
 * given callback and returns a Subscription that the caller can unsubscribe.
 */
package com.cydetec.sdk.im.itf;

import com.cydetec.sdk.im.bean.DraftBean;
import com.cydetec.sdk.im.callback.CallBackListener;

import java.util.List;

import rx.Subscription;

public interface IDraft {

    Subscription deleteDraft(DraftBean draftBean, CallBackListener<Boolean> callback);

    Subscription syncDraftList(CallBackListener<List<DraftBean>> callback);

    Subscription deleteDraftByConvId(long convId, CallBackListener<Boolean> callback);

    Subscription fetchDraftByConvId(long convId, CallBackListener<DraftBean> callback);

    Subscription insertOrUpdateDraft(DraftBean draftBean, CallBackListener<Boolean> callback);
}
