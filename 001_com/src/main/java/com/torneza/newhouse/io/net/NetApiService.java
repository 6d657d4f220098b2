/*
 * Retrofit interface for new-house endpoints. It covers the home page, project contacts and
 * details, following a project, adding and cancelling a customer's temporary follow, city code
 * lookup, customer progress and details, shared-pool claiming, and deal news with likes. GET
 * methods send data as query parameters and form-encoded POSTs send it as fields. Responses come
 * either as BaseResultDataInfo or BaseResultInfo, or as the library Result type, so callers must
 * check the type each method declares.
 */
package com.torneza.newhouse.io.net;

import com.torneza.newhouse.model.bean.CityCodeInfo;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.bean.NewHouseCustomerDetailVo;
import com.torneza.newhouse.model.bean.NewHouseCustomerFollowDetailVo;
import com.torneza.newhouse.model.bean.NewHouseHomePageVo;
import com.torneza.newhouse.model.bean.NewHouseResBlockDetailBean;
import com.torneza.newhouse.model.response.BaseResultDataInfo;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.torneza.newhouse.ui.app.subscribenews.DealNewsAllLikeResult;
import com.torneza.newhouse.ui.app.subscribenews.DealNewsListResult;
import com.torneza.newhouse.ui.app.subscribenews.IncreasedLikeResult;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NetApiService {


    /**
     * 获取新房首页数据
     */
    @GET("newhouse/homepage.json")
    HttpCall<BaseResultDataInfo<NewHouseHomePageVo>> getNewHouseMainData();

    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    //楼盘相关接口
    /**
     * 获取楼盘等联系方式列表
     */
    @GET("newhouse/booklist/agent/query.json")
    HttpCall<Result<ListVo<NewHouseAgentItem>>> getNewHouseAgentContact(@QueryMap Map<String, String> params);

    /**
     * Fetches one project's detail, identified by the projectId query parameter.
     */
    @GET("newhouse/resblock/detail.json")
    HttpCall<Result<NewHouseResBlockDetailBean>> getHousesDetailResult(@Query("projectId") String projectId);
    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * 关注楼盘接口
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/attention/oper.json")
    HttpCall<Result> doNewHouseGuanZhuLouPan(@FieldMap Map<String, String> params);

    /**
     * Adds a temporary follow; each map entry becomes one form field. It returns BaseResultInfo,
     * while the cancel call below returns a raw Result.
     */
    @FormUrlEncoded
    @POST("newhouse/customer/tempattention/add.json")
    HttpCall<BaseResultInfo> setCustomUnattend(@FieldMap Map<String, String> stringStringMap);

    /**
     * Cancels the temporary follow with the same field-map form as the add call.
     */
    @FormUrlEncoded
    @POST("newhouse/customer/tempattention/cancel.json")
    HttpCall<Result> setCustomCancelUnattend(@FieldMap Map<String, String> stringStringMap);

    /**
     * Looks up city code information by the code query parameter.
     */
    @GET("newhouse/citycode/item.json")
    HttpCall<Result<CityCodeInfo>> getCityAbbr(@Query("code") String code);

    /**
     * Each map entry becomes a query parameter for the progress-detail request.
     */
    @GET("newhouse/customer/progress/detail.json")
    HttpCall<Result<NewHouseCustomerFollowDetailVo>> getCustomerProgressInfo(@QueryMap Map<String, String> params);

    /**
     * Private and shared-pool details share NewHouseCustomerDetailVo and differ only in path.
     */
    @GET("newhouse/customer/private/detail.json")
    HttpCall<Result<NewHouseCustomerDetailVo>> getPrivateCustomerDetail(@Query("customerId") String customerId);

    @GET("newhouse/customer/sharedpool/detail.json")
    HttpCall<Result<NewHouseCustomerDetailVo>> getSharepoolCustomerDetail(@Query("customerId") String customerId);

    /**
     * Claims a shared-pool customer, sending customerId as a form field.
     */
    @FormUrlEncoded
    @POST("newhouse/customer/sharedpool/claim.json")
    HttpCall<Result> claimSPCustomer(@Field("customerId") String customerId);

    /**
     * Pages deal news with limit and offset, plus an integer is_self flag.
     */
    @GET("newhouse/dealnews/query.json")
    HttpCall<BaseResultDataInfo<DealNewsListResult>> getDealNewsListResponse(@Query("limit") int limit,
                                                                             @Query("offset") int offset,
                                                                             @Query("is_self") int isSelf);

    //点赞
    @FormUrlEncoded
    @POST("newhouse/dealnews/like/add")
    HttpCall<BaseResultInfo> getDealNewsLikeResponse(@Field("deal_id") int dealId, @Field("like_agent_id") String like_agent_id);

    //取消点赞
    @FormUrlEncoded
    @POST("newhouse/dealnews/like/cancel")
    HttpCall<BaseResultInfo> getDealNewsDislikeResponse(@Field("deal_id") int dealId, @Field("like_agent_id")String like_agent_id);


    /**
     * Takes deal_id as a String, while the add and cancel like calls take it as an int.
     */
    @GET("newhouse/dealnews/like/all.json")
    HttpCall<BaseResultDataInfo<DealNewsAllLikeResult>> getDealNesAllLikesResponse(@Query("deal_id") String deal_id);

    //获取新增点赞列表
    @GET("newhouse/dealnews/like/newlist.json")
    HttpCall<BaseResultDataInfo<IncreasedLikeResult>> getIncreasedLikesResponse();

}
