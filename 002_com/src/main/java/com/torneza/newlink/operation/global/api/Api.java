/*
 * Declares the Retrofit endpoints for points rankings, exhibitions, performance rankings and deal
 * news. Each one returns an HttpCall wrapping a Result envelope. The paths are relative, so the
 * base URL comes from whoever builds the Retrofit instance. Paged lists take offset and limit
 * query values, and like changes are sent as form-encoded POSTs.
 */
package com.torneza.newlink.operation.global.api;

import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.operation.model.bean.AgentPerformanceBean;
import com.torneza.newlink.operation.model.bean.BizAreaPerformanceBean;
import com.torneza.newlink.operation.model.response.DealNewsAllLikeResult;
import com.torneza.newlink.operation.model.response.DealNewsListResult;
import com.torneza.newlink.operation.model.response.ExhibitionResult;
import com.torneza.newlink.operation.model.response.HonorListResult;
import com.torneza.newlink.operation.model.response.IncreasedLikeResult;
import com.torneza.newlink.operation.model.response.IntegralRankResult;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation at runtime, so the parameter annotations, not the Java
 * names, decide which query and field keys are sent. For example, getExhibitionList sends
 * pageIndex as offset and pageSize as limit.
 */
public interface Api {

    // 获取积分信息
    @GET("newhouse/agent/point/query.json")
    HttpCall<Result<IntegralRankResult>> getIntegralRankData(@Query(value = "compareId") String compareId);

    // 积分-荣誉榜
    @GET("newhouse/agent/point/ranking.json")
    HttpCall<Result<HonorListResult>> getIntegralHonorList(@Query(value = "type") String type);


    // 展示列表接口
    @GET("newhouse/agent/exhibition/search.json")
    HttpCall<Result<ExhibitionResult>> getExhibitionList(@Query(value = "type") String type,
                                                         @Query(value = "offset") int pageIndex,
                                                         @Query("limit") int pageSize);

    // 业绩排行榜
    @GET("newhouse/rankings/search.json")
    HttpCall<Result<ListVo<AgentPerformanceBean>>> getAgentPerformanceRankResponse(@Query(value = "s_date") String startDate,
                                                                                   @Query(value = "e_date") String endDate,
                                                                                   @Query(value = "scope") String scope,
                                                                                   @Query(value = "dimension") String dimension);

    /**
     * Uses the same endpoint and query keys as the agent ranking above; only the parsed element
     * type differs. The caller must pick the method whose bean matches the scope and dimension it
     * sends, or the fields will not line up.
     */
    @GET("newhouse/rankings/search.json")
    HttpCall<Result<ListVo<BizAreaPerformanceBean>>> getBizAreaPerformanceRankResponse(@Query(value = "s_date") String startDate,
                                                                                       @Query(value = "e_date") String endDate,
                                                                                       @Query(value = "scope") String scope,
                                                                                       @Query(value = "dimension") String dimension);

    // 成交新闻列表
    @GET("newhouse/dealnews/query.json")
    HttpCall<Result<DealNewsListResult>> getDealNewsListResponse(@Query(value = "limit") int pageSize,
                                                                 @Query(value = "offset") int pageIndex,
                                                                 @Query(value = "is_self") int isSelf);

    /**
     * Adds a like by sending deal_id and like_agent_id as form fields. The response is parsed as a
     * raw Result with no typed payload.
     */
    @FormUrlEncoded
    @POST("newhouse/dealnews/like/add")
    HttpCall<Result> getDealNewsLikeResponse(@Field("deal_id") int dealId,
                                             @Field("like_agent_id") String agentId);

    /**
     * Cancels a like, using the same two form fields as the add call.
     */
    @FormUrlEncoded
    @POST("newhouse/dealnews/like/cancel")
    HttpCall<Result> getDealNewsDislikeResponse(@Field("deal_id") int dealId,
                                             @Field("like_agent_id") String agentId);

    /**
     * 成交新闻点赞更上一次有更新
     */
    @GET("newhouse/dealnews/like/newlist.json")
    HttpCall<Result<IncreasedLikeResult>> getIncreasedLikesResponse();

    /**
     * 查询所有点赞经纪人
     */
    @GET("newhouse/dealnews/like/all.json")
    HttpCall<Result<DealNewsAllLikeResult>> getDealNesAllLikesResponse(@Query(value = "deal_id") String dealId);

}
