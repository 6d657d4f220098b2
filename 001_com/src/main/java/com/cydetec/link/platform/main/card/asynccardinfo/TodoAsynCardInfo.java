package com.cydetec.link.platform.main.card.asynccardinfo;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.cydetec.link.platform.main.MainApi;
import com.cydetec.link.platform.main.card.cardinfo.TodoCardInfo;
import com.cydetec.link.platform.main.model.TodoCardBean;

public class TodoAsynCardInfo extends MainPageAsynCardInfo<TodoCardInfo, TodoCardBean> {
    @Override
    public HttpCall<Result<TodoCardBean>> getHttpCall() {
        // The request path is feedCardsVo.url, so feedCardsVo must be non-null before this call.
        return ServiceGenerator.createService(MainApi.class).getTodoList(feedCardsVo.url);
    }

    @Override
    public TodoCardInfo loadCompletedCard() {
        // Returns a new card whose data is still unset.
        return new TodoCardInfo();
    }
}
