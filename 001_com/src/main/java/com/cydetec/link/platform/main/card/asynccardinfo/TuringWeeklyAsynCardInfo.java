/*
 * Binds the TuringWeekly card to its request: getHttpCall fetches a TuringWeeklyCardBean from
 * MainApi at the inherited feedCardsVo url, which is read directly so feedCardsVo must be set
 * first, and loadCompletedCard gives a fresh TuringWeeklyCardInfo for that bean.
 */
package com.cydetec.link.platform.main.card.asynccardinfo;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.cydetec.link.platform.main.MainApi;
import com.cydetec.link.platform.main.card.cardinfo.TuringWeeklyCardInfo;
import com.cydetec.link.platform.main.model.TuringWeeklyCardBean;

public class TuringWeeklyAsynCardInfo extends MainPageAsynCardInfo<TuringWeeklyCardInfo, TuringWeeklyCardBean> {
    @Override
    public HttpCall<Result<TuringWeeklyCardBean>> getHttpCall() {
        return ServiceGenerator.createService(MainApi.class).getTuringWeekly(feedCardsVo.url);
    }

    @Override
    public TuringWeeklyCardInfo loadCompletedCard() {
        return new TuringWeeklyCardInfo();
    }
}
