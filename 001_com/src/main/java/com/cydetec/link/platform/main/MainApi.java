package com.cydetec.link.platform.main;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.link.platform.main.model.ShopQuanYiCardBean;
import com.cydetec.link.platform.main.model.TodoCardBean;
import com.cydetec.link.platform.main.model.TuringWeeklyCardBean;
import com.prinono.libbusiness.model.Result;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The home page's cards that load their data themselves, each from the url the server handed out
 * with the card.
 */
public interface MainApi {

    @GET
    HttpCall<Result<TodoCardBean>> getTodoList(@Url String url);

    @GET
    HttpCall<Result<ShopQuanYiCardBean>> getShopQuanYi(@Url String url);

    @GET
    HttpCall<Result<TuringWeeklyCardBean>> getTuringWeekly(@Url String url);
}
