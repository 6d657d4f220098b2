/*
 * Binds the ShopQuanYi card to its request: getHttpCall fetches a ShopQuanYiCardBean through
 * MainApi, and loadCompletedCard gives an empty ShopQuanYiCardInfo whose data field takes that
 * same bean type.
 */
package com.cydetec.link.platform.main.card.asynccardinfo;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.cydetec.link.platform.main.MainApi;
import com.cydetec.link.platform.main.card.cardinfo.ShopQuanYiCardInfo;
import com.cydetec.link.platform.main.model.ShopQuanYiCardBean;

public class ShopQuanYiAsynCardInfo extends MainPageAsynCardInfo<ShopQuanYiCardInfo, ShopQuanYiCardBean> {
    @Override
    public HttpCall<Result<ShopQuanYiCardBean>> getHttpCall() {
        // feedCardsVo is inherited and must already be set, because its url is read directly here.
        return ServiceGenerator.createService(MainApi.class).getShopQuanYi(feedCardsVo.url);
    }

    @Override
    public ShopQuanYiCardInfo loadCompletedCard() {
        return new ShopQuanYiCardInfo();
    }
}
