/*
 * Retrofit GET endpoints, each returning an HttpCall of a Result wrapper that the screens enqueue
 * with a SimpleCallback. Most take a @QueryMap, so the screen's request object, flattened to
 * strings, becomes the query string. Two endpoints take explicit @Query arguments instead. The
 * paths are relative and resolve against the base URL of the Retrofit client that ApiClient.create
 * builds them with.
 */
package com.torneza.newlink.manager.global.api;

import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.manager.model.bean.RouteAgentFilterBean;
import com.torneza.newlink.manager.model.response.CustomerTransformedResponse;
import com.torneza.newlink.manager.model.response.IncreaseCusFilterResult;
import com.torneza.newlink.manager.model.response.ManageRouteResponse;
import com.torneza.newlink.manager.model.response.ManagerDealDataResponse;
import com.torneza.newlink.manager.model.response.ProjectDataResponse;
import com.torneza.newlink.manager.model.response.RouteSubscribeResult;
import com.torneza.newlink.manager.model.response.SelfAchievementResponse;
import com.torneza.newlink.manager.model.response.SignInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The manager data screens' service. The maps are the screens' request objects as query
 * parameters (RequestMapGenerateUtil.getBodyParams): the period (startDate, endDate in seconds,
 * type) and each screen's own keys.
 */
public interface Api {
    @GET("newhouse/manager/achievement.json")
    HttpCall<Result<SelfAchievementResponse>> getNewHouseSelfAchievementData(@QueryMap Map<String, String> params);

    @GET("newhouse/manager/project/data.json")
    HttpCall<Result<ProjectDataResponse>> getProjectDataResponse(@QueryMap Map<String, String> params);

    /**
     * Both project list endpoints return the same HotProjectItem rows as the project data screen,
     * wrapped in ListVo, so HotProjectListAdapter can show any of the three.
     */
    @GET("newhouse/manager/project/whole.json")
    HttpCall<Result<ListVo<ProjectDataResponse.HotProjectItem>>> getWholeCooProjectListResponse(@QueryMap Map<String, String> params);

    @GET("newhouse/manager/project/increased.json")
    HttpCall<Result<ListVo<ProjectDataResponse.HotProjectItem>>> getIncreasCooProjectListResponse(@QueryMap Map<String, String> params);

    /**
     * The visit and deal filters return the same RouteAgentFilterBean rows. The bean's client-side
     * mIsSeeSelect flag decides which pair of counts each row shows.
     */
    @GET("newhouse/manager/filter/visit.json")
    HttpCall<Result<ListVo<RouteAgentFilterBean>>> getVisitFilterResponse(@QueryMap Map<String, String> params);

    @GET("newhouse/manager/filter/deal.json")
    HttpCall<Result<ListVo<RouteAgentFilterBean>>> getMianDealFilterResponse(@QueryMap Map<String, String> params);

    @GET("newhouse/manager/subscribe/list.json")
    HttpCall<Result<RouteSubscribeResult>> getSubscribeListResponse(@QueryMap Map<String, String> params);

    /**
     * Unlike the map endpoints, the period comes as three separate query parameters. The two longs
     * are written into the URL as decimal text.
     */
    @GET("newhouse/manager/customer/increased/filter.json")
    HttpCall<Result<IncreaseCusFilterResult>> getIncreasedCustomerFilters(@Query("startDate") long startDate,
                                                                          @Query("endDate") long endDate,
                                                                          @Query("type") String type);

    @GET("newhouse/manager/deal/data.json")
    HttpCall<Result<ManagerDealDataResponse>> getDealData(@QueryMap Map<String, String> params);

    @GET("newhouse/manager/route/data.json")
    HttpCall<Result<ManageRouteResponse>> getRouteManageData(@QueryMap Map<String, String> params);

    @GET("newhouse/manager/customer/transform.json")
    HttpCall<Result<CustomerTransformedResponse>> getCustomerTransformed(@QueryMap Map<String, String> params);

    /**
     * Called by NewSignInActivity with the intent's id. A null id makes Retrofit leave the
     * parameter out of the query.
     */
    @GET("newhouse/manager/signin/info.json")
    HttpCall<Result<SignInfo>> getSignInfo(@Query("id") String id);
}
