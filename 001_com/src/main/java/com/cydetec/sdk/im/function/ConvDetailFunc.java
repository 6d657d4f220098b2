package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.ConvDetailResponse;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.wrapper.Conv;

import rx.functions.Func1;

/**
 * Stores the conversation the server answered and returns it as a bean; null when the answer has
 * none.
 */
public class ConvDetailFunc implements Func1<ConvDetailResponse, ConvBean> {
    @Override
    public ConvBean call(ConvDetailResponse response) {
        if (response == null || response.errno != 0 || response.data == null) {
            return null;
        }
        Conv conv = response.data.buildConv();
        DBManager.getInstance().getConvDaoHelper().insertOrUpdateConv(conv);
        ConvBean convBean = new ConvBean();
        convBean.buildConvBean(conv);
        return convBean;
    }
}
