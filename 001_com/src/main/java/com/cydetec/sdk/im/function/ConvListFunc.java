/*
 * Maps a conversation-list response to the conversation list read back from the local database,
 * storing any fetched conversations first. It is an RxJava Func1 used as a map step, and the list
 * it returns always comes from the database, never straight from the response.
 */
package com.cydetec.sdk.im.function;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.im.bean.ConvListResponse;
import com.cydetec.sdk.im.bean.ConvResult;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.Conv;
import com.cydetec.sdk.im.service.IMServiceStub;
import com.cydetec.sdk.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class ConvListFunc implements Func1<ConvListResponse, List<Conv>> {

    private static final String TAG = ConvListFunc.class.getSimpleName();

    @Override
    public List<Conv> call(ConvListResponse convListResponse) {
        // A null response, null data or an empty list all count as failure. In that case nothing
        // is stored, but the stored list is still returned, so callers get whatever the database
        // already held.
        if (convListResponse == null ||
                convListResponse.data == null ||
                CollectionUtils.isEmpty(convListResponse.data.list)) {
            Logg.d(TAG, "getConvList failed,convListResponse = " + IMServiceStub.GSON.toJson(convListResponse));
        } else {
            List<ConvResult> convResultList = convListResponse.data.list;
            List<Conv> convList = new ArrayList<>();
            for (ConvResult convResult : convResultList) {
                Conv conv = convResult.buildConv();
                convList.add(conv);
            }
            DBManager.getInstance().getConvDaoHelper().insertConvList(convList);
        }
        List<Conv> convs = DBManager.getInstance().getConvDaoHelper().getVisibleConvList();
        return convs;
    }
}
