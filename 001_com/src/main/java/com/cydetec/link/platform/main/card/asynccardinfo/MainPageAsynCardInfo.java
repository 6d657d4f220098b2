package com.cydetec.link.platform.main.card.asynccardinfo;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.link.platform.main.card.cardinfo.MainPageCardInfo;
import com.prinono.libbusiness.model.Result;

/**
 * A home-page card whose data comes from its own request (feedCardsVo.url); C is the card it
 * becomes once loaded.
 */
public abstract class MainPageAsynCardInfo<C extends MainPageCardInfo<D>, D> extends MainPageCardInfo<D> {

    public abstract HttpCall<Result<D>> getHttpCall();

    public abstract C loadCompletedCard();
}
