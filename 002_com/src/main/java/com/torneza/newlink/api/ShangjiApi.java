/*
 * Declares the Retrofit endpoints for customer opportunities: the opportunity list and share-pool
 * status, online opportunities, feed streams, customer checks and recall states, recommendation
 * lists, panning chances, car-booking orders, customer evaluations and order grabbing. Each nested
 * interface groups one feature, and ShangjiApi itself declares only two requests. Nested
 * interfaces are implicitly static and their methods are not part of ShangjiApi, so each group has
 * to be handed to Retrofit separately to get an implementation. List endpoints page with limit and
 * offset, except the grab-order doing list, which uses page and page_size.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.NewHouseRecommandVo;
import com.torneza.newlink.ui.shangji.model.BaseStateBean;
import com.torneza.newlink.ui.shangji.model.CheckRecallBean;
import com.torneza.newlink.ui.shangji.model.CustomerOppResponse;
import com.torneza.newlink.ui.shangji.model.EvaluateResult;
import com.torneza.newlink.ui.shangji.model.IMFeedItemModel;
import com.torneza.newlink.ui.shangji.model.OpportunityBizcircleVo;
import com.torneza.newlink.ui.shangji.model.OpportunityResponse;
import com.torneza.newlink.ui.shangji.model.TaojinListBean;
import com.torneza.newlink.ui.shangji.model.TrueOrFalse;
import com.torneza.newlink.ui.shangji.model.TuokeHeadInfo;
import com.torneza.newlink.ui.shangji.model.YuecheListBean;
import com.torneza.newlink.ui.shangji.qiangdan.bean.QiangdanListResponseBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ShangjiApi {

    /**
     * refresh goes out as an integer query flag; what values it takes is decided by the caller.
     */
    @GET("newhouse/customer/shangji/query.json")
    HttpCall<Result<OpportunityResponse>> getOpportunityList(@Query("refresh") int refresh);

    /**
     * Takes no parameters, so the result depends only on the server-side session or headers that
     * the HTTP client adds.
     */
    @GET("newhouse/customer/managerSharePoolStatus")
    HttpCall<Result<OpportunityBizcircleVo>> getBizcircleOppor();

    /**
     * Online-customer opportunity calls; the list is paged and filtered by status, and the two
     * allocation calls share one allocation_id.
     */
    interface CBP {
        @GET("newhouse/onlinecustomer/getBusinessOpportunityList")
        HttpCall<Result<CustomerOppResponse>> getBusinessOpportunityList(@Query("status") int status, @Query("limit") int limit, @Query("offset") int offset);//在线机会

        /**
         * The result is a plain string map, so callers read the returned fields by key rather than
         * through a bean.
         */
        @GET("newhouse/onlinecustomer/getBusinessOpportunityTpAlloc")
        HttpCall<Result<Map<String, String>>> getBusinessOpportunityTpAlloc(@Query("allocation_id") String allocationId);//获取虚拟人代接通

        /**
         * Same allocation_id key and string-map result as getBusinessOpportunityTpAlloc, but a
         * different server path.
         */
        @GET("newhouse/onlinecustomer/dealBusinessOpportunityIMType")
        HttpCall<Result<Map<String, String>>> dealOppIM(@Query("allocation_id") String allocationId);

    }

    /**
     * Both feeds page identically with limit and offset and parse into the same feed item model.
     */
    interface Official {
        @GET("newhouse/message/customer/recommend.json")
        HttpCall<Result<ListVo<IMFeedItemModel>>> getChannelRecomendFeed(@Query("limit") int limit, @Query("offset") int offset);//channel 广播的feed流

        @GET("newhouse/message/agent/dynamic.json")
        HttpCall<Result<ListVo<IMFeedItemModel>>> getAgentStatusFeed(@Query("limit") int limit, @Query("offset") int offset);//经纪人动态消息

    }

    /**
     * Customer checks that all take an id plus an integer type, followed by the recommendation
     * list calls and two form POSTs that mark records invalid.
     */
    interface LJwCustomerApi {

        @GET("newhouse/agent/customer/exist.json")
        HttpCall<Result<BaseStateBean>> getCustomerExist(@Query("id") String id, @Query("type") int type);//获取客户是否存在

        /**
         * Same id and type parameters and BaseStateBean result as getRecallStateResponse; only the
         * path separates the success report from the click state.
         */
        @GET("newhouse/message/recall/success.json")
        HttpCall<Result<BaseStateBean>> getRecallResponse(@Query("id") String id, @Query("type") int type);

        @GET("newhouse/message/recall/click.json")
        HttpCall<Result<BaseStateBean>> getRecallStateResponse(@Query("id") String id, @Query("type") int type);

        @GET("newhouse/customer/recommend/check.json")
        HttpCall<Result<BaseStateBean>> getCusHelperCheckResponse(@Query("id") String id, @Query("type") int type);//获取客户保护状态

        @GET("newhouse/customer/recommand/info.json")
        HttpCall<Result<TuokeHeadInfo>> getTuokeHeadResponse();

        /**
         * status is sent as a string here, while the CBP list sends its status as an int.
         */
        @GET("newhouse/customer/recommend/search.json")
        HttpCall<Result<ListVo<NewHouseRecommandVo>>> getTuokeListResponse(@Query("status") String status, @Query("limit") int limit, @Query("offset") int offset);

        /**
         * The map supplies every form field; the bare Result reports only success or failure.
         */
        @POST("newhouse/customer/markcustomerinvalid")
        @FormUrlEncoded
        HttpCall<Result> doInvalidCusHelper(@FieldMap Map<String, String> params);//标记客户无效

        /**
         * Unlike doInvalidCusHelper, this form POST returns a string map, so callers can read
         * fields the server sends back.
         */
        @POST("newhouse/panning/invalidChance")
        @FormUrlEncoded
        HttpCall<Result<Map<String, String>>> taojinMarkInvalid(@FieldMap Map<String, String> params);//淘金机会作废
    }

    /**
     * 淘金
     */
    interface TaojinApi {
        /**
         * The waiting list takes no paging parameters, while the mine and history lists page with
         * limit and offset.
         */
        @GET("newhouse/panning/waitgrablist")
        HttpCall<Result<TaojinListBean>> getWaitGrabList();

        @GET("newhouse/panning/owngrabinfo")
        HttpCall<Result<TaojinListBean>> getMineGrabList(@Query("limit") int limit, @Query("offset") int offset);

        @GET("newhouse/panning/grabhistory")
        HttpCall<Result<TaojinListBean>> getHistoryGrabList(@Query("limit") int limit, @Query("offset") int offset);

        /**
         * chance_id is an int here, matching grabCustomer.
         */
        @GET("newhouse/panning/checkrecallstatus")
        HttpCall<Result<CheckRecallBean>> checkRecallStatus(@Query("chance_id") int chance_id, @Query("type") int type, @Query("source") int source);//获取淘金点击回访的状态

        /**
         * Grab results come back as a map of integer values, read by key.
         */
        @GET("newhouse/panning/grabCustomer")
        HttpCall<Result<Map<String, Integer>>> grabCustomer(@Query("chance_id") int chance_id, @Query("chance_type") int chance_type);

    }

    /**
     * 约车抢单列表
     */
    interface YueCheApi {
        /**
         * Same split as the panning lists: the waiting list is unpaged, and the history and owner
         * lists take limit and offset.
         */
        @GET("newhouse/panning/waitGrabOrderCar")
        HttpCall<Result<YuecheListBean>> getYueCheBeingGrabList();

        @GET("newhouse/panning/grabHistoryOrderCar")
        HttpCall<Result<YuecheListBean>> getYueCheHistoryGrabList(@Query("limit") int limit, @Query("offset") int offset);

        @GET("newhouse/panning/myGrabOrderCar")
        HttpCall<Result<YuecheListBean>> getYueCheOwnerGrabList(@Query("limit") int limit, @Query("offset") int offset);
    }

    /**
     * 约车
     */
    interface YueChe {
        /**
         * Loads the evaluation for one relation, identified by comment type, relation id and the
         * customer phone.
         */
        @GET("newhouse/panning/getCommentInfo")
        HttpCall<Result<EvaluateResult>> getEvaluateResponse(@Query("comment_type") int comment_type, @Query("relation_id") int relation_id, @Query("customer_phone") String customer_phone);

        @POST("newhouse/panning/commentCustomer")
        HttpCall<Result<TrueOrFalse>> doEvaluate(@QueryMap Map<String, String> params);//点击保存评价
    }

    /**
     * 抢单
     */
    interface QiangdanApi {
        /**
         * 经纪人正在做的列表
         */
        @GET("/vip/agent/panningList")
        HttpCall<Result<QiangdanListResponseBean>> getDoingList(@Query("agent_id") String sjy_id, @Query("type") String type, @Query("page") String page, @Query("page_size") String page_size);

        /**
         * 看经纪人是否能抢单
         */
        @GET("/vip/agent/isCanGrab")
        HttpCall<Result<QiangdanListResponseBean>> isCanGrab(@Query("agent_id") String sjy_id);

        /**
         * 抢单
         */
        @GET("/vip/agent/grabOrder")
        HttpCall<Result<QiangdanListResponseBean>> grabOrder(@Query("order_id") String order_id);

        /**
         * 拨打虚拟电话
         */
        @GET("/vip/customer/getVirtualTpAlloc")
        HttpCall<Result<QiangdanListResponseBean>> getVirtualTpAlloc(@Query("customer_id") String customer_id, @Query("order_id") String order_id, @Query("phone") String phone);

        /**
         * The path starts with a slash, so Retrofit resolves it from the host root and drops any
         * path segment of the base URL, as with every path in this group.
         */
        @GET("/vip/agent/grabToInvalid")
        HttpCall<Result<QiangdanListResponseBean>> grabToInvalid(@Query("customer_id") String customer_id, @Query("order_id") String order_id);

        /**
         * Takes the same customer_id and order_id pair as grabToInvalid and parses into the same
         * response bean.
         */
        @GET("/vip/agent/grabToPrivate")
        HttpCall<Result<QiangdanListResponseBean>> grabToPrivate(@Query("customer_id") String customer_id, @Query("order_id") String order_id);

    }


}
