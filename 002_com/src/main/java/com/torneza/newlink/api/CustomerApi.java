/*
 * Declares Retrofit endpoints for new-house customers. The outer interface covers deal comments,
 * invalidation, recommendation checks and feedback lists, while nested interfaces cover agent
 * transfers, manager dispatch, entry forms, detail actions, lists and groups, and report sharing.
 * Nested interfaces are implicitly public and static, so each needs its own Retrofit create call.
 * Each method returns an HttpCall of Result whose generic argument names the payload type. The
 * alloccustomers path starts with a slash, so Retrofit resolves it from the base URL's host root
 * rather than appending it to the base path.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.libcore.model.bean.CustomerListFilterVo;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerSugBean;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.feedback.CustomerFeedbackResult;
import com.torneza.newlink.ui.customer.manager.CustomerGroupBean;
import com.torneza.newlink.ui.customer.model.AddGroupBean;
import com.torneza.newlink.ui.customer.model.CityInfo;
import com.torneza.newlink.ui.customer.model.CustomDetailRemarkListVo;
import com.torneza.newlink.ui.customer.model.CustomerDelegateResult;
import com.torneza.newlink.ui.customer.model.CustomerFeedBean;
import com.torneza.newlink.ui.customer.model.CustomerFeedDetailBean;
import com.torneza.newlink.ui.customer.model.CustomerListVo;
import com.torneza.newlink.ui.customer.model.CustomerTransferCheckBean;
import com.torneza.newlink.ui.customer.model.DelegateVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.EnterSaveInfo;
import com.torneza.newlink.ui.customer.model.FrameBean;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;
import com.torneza.newlink.ui.customer.model.New2ConversionInfo;
import com.torneza.newlink.ui.customer.model.NewHouseAddCustomerCheckBean;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerFollowDetailVo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerTagsVo;
import com.torneza.newlink.ui.customer.model.NewHouseManagerDistributionSubmitBean;
import com.torneza.newlink.ui.customer.model.NewHouseSPCustomerBean;
import com.torneza.newlink.ui.customer.model.NewhouseCustomerSharePoolVo;
import com.torneza.newlink.ui.customer.model.PrivateCustomerFilterList;
import com.torneza.newlink.ui.customer.model.ReceiveCommendInfo;
import com.torneza.newlink.ui.customer.model.RecommendCustomerAgentBean;
import com.torneza.newlink.ui.customer.model.SelectAgentListBean;
import com.torneza.newlink.ui.customer.model.StatusInfo;
import com.torneza.newlink.ui.customer.model.SubwayInfo;
import com.torneza.newlink.ui.customer.model.VoListBean;
import com.torneza.newlink.ui.customer.model.ZhiyeShareResponse;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Only the methods declared directly here are exposed by a create call on CustomerApi itself; the
 * nested groups cannot be reached through that instance.
 */
public interface CustomerApi {

    /**
     * Every map entry becomes a form field; Retrofit rejects a null map, key or value when the
     * request is built, so callers must drop null entries first.
     */
    @FormUrlEncoded
    @POST("newhouse/customer/addDealComment")
    HttpCall<Result> addDealComment(@FieldMap Map<String, String> paramMap);

    //商机客户置为无效
    @FormUrlEncoded
    @POST("newhouse/customer/shangji/invalid.json")
    HttpCall<Result> bussinessOpportunityCustomInvalid(@FieldMap Map<String, String> paramMap);

    /**
     * Both values are form fields; a null customerId is left out of the body rather than sent
     * empty, while type, as an int, is always sent.
     */
    @FormUrlEncoded
    @POST("newhouse/recommend/nhcheck")
    HttpCall<Result<StatusInfo>> checkCanRecommend(@Field("customer_id") String customerId, @Field("type") int type);

    /**
     * Like checkCanRecommend, the reply payload is a StatusInfo, so both calls can share one
     * result handler.
     */
    @FormUrlEncoded
    @POST("newhouse/customer/recommendcreate")
    HttpCall<Result<StatusInfo>> recommendCreate(@Field("rec_id") String recId, @Field("src_customer_id") String srcCustomerId, @Field("source") int source);

    /**
     * Paging values travel as form fields here, not as query parameters as in the GET list calls.
     */
    @FormUrlEncoded
    @POST("newhouse/customer/recommendpoollist")
    HttpCall<Result<ListVo<ReceiveCommendInfo>>> listReceiveCommend(@Field("limit") int limit, @Field("offset") int offset);

    //经理详情-获取跟进动态
    @GET("newhouse/message/customer/dynamic.json")
    HttpCall<Result<ListVo<CustomerFeedBean>>> getCustomerDynamicColumn();

    //经理详情-跟进动态-跟进内容-详情列表
    @GET("newhouse/message/customer/dynamic/search.json")
    HttpCall<Result<ListVo<CustomerFeedDetailBean>>> getCustomerFeedDetail(
            @Query("type") int type,
            @Query("offset") int offset,
            @Query("limit") int limit);
    //获取反馈列表
    @GET("vip/agent/feedbacklist")
    HttpCall<Result<CustomerFeedbackResult>> getFeedbackResult(
            @Query("type") int type,
            @Query("page") int page,
            @Query("page_size") int pageSize);

    //经理端-获取反馈列表
    @GET("vip/agent/managerfeedbacklist")
    HttpCall<Result<CustomerFeedbackResult>> getManagerFeedbackResult(
            @Query("type") int type,
            @Query("page") int page,
            @Query("page_size") int pageSize);



    /**
     * The payload maps each string key to its own list of InvalidReasonBean, so several reason
     * groups arrive in one reply.
     */
    @GET("newhouse/customer/getInvaildReason")
    HttpCall<Result<Map<String, List<InvalidReasonBean>>>> getInvalidReasonData(@Query("type") int type);


    /*
     *  商机转经纪人
     */
    interface TranformApi {

        /**
         * All three values are form fields sent under the names receiver_agent_id, customer_id and
         * phone; any that is null is omitted from the body.
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/recheck")
        HttpCall<Result<CustomerTransferCheckBean>> recheckCustomer(
                @Field("receiver_agent_id") String newAgentId,
                @Field("customer_id") String customId,
                @Field("phone") String customPhone);

        /**
         * The whole filter set goes in as a form map, so any paging or search keys are whatever
         * the caller puts in it.
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/agentlist")
        HttpCall<Result<SelectAgentListBean>> getRecommendAgentList(@FieldMap Map<String, String> map);

        /**
         * This call and the two below share the payload type CustomerTransferCheckBean and differ
         * only in path, so the method chosen fixes the transfer direction named in it.
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/nh2nh")
        HttpCall<Result<CustomerTransferCheckBean>> submitNewHouseToNewHouse(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("newhouse/recommend/nh2sc")
        HttpCall<Result<CustomerTransferCheckBean>> submitNewHouseToErShou(@FieldMap Map<String, String> map);

        /**
         * Same map contract as the other two transfers: no null keys or values.
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/sc2nh")
        HttpCall<Result<CustomerTransferCheckBean>> submitErShouToNewHouse(@FieldMap Map<String, String> map);

        /**
         * Sends the typed text as a form field for agent suggestions; a null query leaves the
         * field out.
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/agentsug")
        HttpCall<Result<ListVo<RecommendCustomerAgentBean>>> getSugRecommendAgentList(
                @Field("query") String query);
    }

    /*
        分配客户
     */
    interface DispatchApi {

        //新房管理公盘的筛选信息。
        @GET("newhouse/config/getManagerBusinessListConfig")
        HttpCall<Result<ListVo<CustomerListFilterVo>>> getManagerBusinessListConfig(@Query("agent_ids") String agent_ids);

        //公盘列表
        @GET("newhouse/customer/managerbusinesslist")
        HttpCall<Result<CustomerListVo>> getManagerbusinesslist(@QueryMap Map<String, String> params);

        /**
         * @param ids          选择的customer_id
         * @param allocAgentId 分配经纪人的agent_id
         */
        @FormUrlEncoded
        @POST("/newhouse/customer/alloccustomers")
        HttpCall<Result<NewHouseManagerDistributionSubmitBean>> uploadAllocCustomer(
                @Field("customer_ids") String ids,
                @Field("allocated_agent_id") String allocAgentId,
                @Field("remark") String remark
        );

        /**
         * Paging here is offset plus limit as query parameters, with query as the search text; a
         * null query drops that parameter from the URL.
         */
        @GET("newhouse/agent/getAgentListByManagerId")
        HttpCall<Result<ListVo<NewHouseAgentItem>>> getNewHouseManagerAddPartnerSearchList(@Query("query") String query, @Query("offset") int offset, @Query("limit") int limit);
    }

    /**
     * Obtained with its own Retrofit create call on this nested type; its paths resolve against
     * the base URL of the Retrofit instance used for that call.
     */
    interface EnterCustomerApi {

        //客户编辑信息获得客户编辑信息
        @GET("newhouse/customer/toedit.json")
        HttpCall<Result<NewHouseCustomerInfoForm>> doNewHouseCustomerEdit(@Query("customerId") String customerId);

        //添加客户标签
        @FormUrlEncoded
        @POST("newhouse/customer/label/add.json")
        HttpCall<Result> doNewHouseCustomerEditTags(@Field("labels") String labels);

        //客户信息位置查询,获取交易区域数据
        @GET("newhouse/customer/location/query.json")
        HttpCall<Result<VoListBean<DistrictInfoVo>>> getNewHouseCustomerLocation(@Query("search_city_id") String search_city_id);

        //客户信息顾问委托标签查询
        @GET("newhouse/delegation/query.json")
        HttpCall<Result<ListVo<DelegateVo>>> getNewHouseDelegateResponse();

        //客户标签查询
        @GET("newhouse/customer/label/query.json")
        HttpCall<Result<NewHouseCustomerTagsVo>> getNewHouseCustomerQueryTag();

        //客户信息保存
        @FormUrlEncoded
        @POST("newhouse/customer/save.json")
        HttpCall<Result<EnterSaveInfo>> getNewHouseCustomerSubmitData(@Field("formData") String formData);

        //获取新客委托归属
        @GET("vip/customer/enum")
        HttpCall<Result<CustomerDelegateResult>> getCustomerDelegate();

        //获取所有城市的基础数据
        @GET("newhouse/config/getAllCities")
        HttpCall<Result<List<CityInfo>>> getAllCities();

        /**
         * city_id is the only filter, and the reply is a plain list with no ListVo paging wrapper.
         */
        @GET("newhouse/basic/getSubwaysByCityId")
        HttpCall<Result<List<SubwayInfo>>> getSubways(@Query("city_id") String city_id);

        @GET("newhouse/agent/customeradd/check.json")
        HttpCall<Result<NewHouseAddCustomerCheckBean>> getCheckAddCustomerResult();

        /**
         * The reply payload is a raw string map instead of a bean, so keys must be read by name;
         * type is always sent because it is an int.
         */
        @GET("newhouse/onlinecustomer/ownCreateSchema")
        HttpCall<Result<Map<String, String>>> getOwnCreateSchema(@Query("alloc_id") String allocId, @Query("type") int type);

        //获取带看时间list
        @GET("newhouse/visit/feedbackFrameList")
        HttpCall<Result<List<FrameBean>>> getFeedbackFrameList(@Query("project_ids") String project_ids);
    }

    /**
     * Two methods here request sharedpool/detail.json with the same customerId and differ only in
     * the class the body is parsed into, NewHouseCustomerDetailVo or NewhouseCustomerSharePoolVo.
     */
    interface DetailApi {
        //公盘客户详情接口
        @GET("newhouse/customer/sharedpool/detail.json")
        HttpCall<Result<NewHouseCustomerDetailVo>> getSharepoolCustomerDetail(@Query("customerId") String customerId);

        //我的客户详情
        @GET("newhouse/customer/private/detail.json")
        HttpCall<Result<NewHouseCustomerDetailVo>> getPrivateCustomerDetail(@Query("customerId") String customerId);

        // 客户进度
        @GET("newhouse/customer/progress/detail.json")
        HttpCall<Result<NewHouseCustomerFollowDetailVo>> getCustomerProgressInfo(
                @QueryMap Map<String, String> map);

        // 获取客户备注
        @GET("newhouse/customer/remark/search.json")
        HttpCall<Result<CustomDetailRemarkListVo>> getCustomerRemarkList(
                @Query("customerId") String customerId,
                @Query("limit") int limit,
                @Query("offset") int offset
        );

        // 公盘客户(详情)
        @GET("newhouse/customer/sharedpool/detail.json")
        HttpCall<Result<NewhouseCustomerSharePoolVo>> getSharepoolCustomerDetailNew(@Query("customerId") String customerId);

        //领取公盘客户接口
        @FormUrlEncoded
        @POST("newhouse/customer/sharedpool/claim.json")
        HttpCall<Result> claimSPCustomer(@Field("customerId") String customerId);

        //失效、有效客户接口
        @FormUrlEncoded
        @POST("newhouse/customer/private/invalid.json")
        HttpCall<Result> setCustomInvalid(@FieldMap Map<String, String> paramMap);

        //设置 取消关注 接口
        @FormUrlEncoded
        @POST("newhouse/customer/tempattention/cancel.json")
        HttpCall<Result> setCustomCancelUnattend(@Field("customerId") String customerId);

        // 设置 关注 接口
        @FormUrlEncoded
        @POST("newhouse/customer/tempattention/add.json")
        HttpCall<Result> setCustomUnattend(@FieldMap Map<String, String> paramMap);

        //跟进备注详情信息
        @FormUrlEncoded
        @POST("newhouse/customer/followinfo/save.json")
        HttpCall<Result> setCustomFollowInfo(@FieldMap Map<String, String> paramMap);

        //客户进程备注
        @FormUrlEncoded
        @POST("newhouse/customer/private/remark/save.json")
        HttpCall<Result> setCustomRemark(@FieldMap Map<String, String> paramMap);

        // 新房客户转二手房客户
        @FormUrlEncoded
        @POST("secondhand/customer/convert.json")
        HttpCall<Result<New2ConversionInfo>> customTransform(@FieldMap Map<String, String> paramMap);
    }


    /**
     * getNewHousePrivateCustomers and getPrivateCustomerSearchList post to the same
     * private/search.json path with a form map; they differ only in the map each caller builds.
     */
    interface ListApi {
        //私盘筛选项
        @GET("newhouse/customer/private/filter.json")
        HttpCall<Result<PrivateCustomerFilterList>> getPrivateCustomerStateFilter();

        //私盘列表
        @FormUrlEncoded
        @POST("newhouse/customer/private/search.json")
        HttpCall<Result<CustomerListVo>> getNewHousePrivateCustomers(@FieldMap Map<String, String> map);

        // 获取经理端新房私盘列表
        @FormUrlEncoded
        @POST("newhouse/customer/managerprivatelist")
        HttpCall<Result<CustomerListVo>> getNewHouseManagerPrivateCustomers(@FieldMap Map<String, String> params);

        //公盘列表
        @GET("newhouse/customer/sharedpool/query.json")
        HttpCall<Result<ListVo<NewHouseSPCustomerBean>>> getSharePoolList(
                @Query("offset") int offset,
                @Query("limit") int limit);

        //列表查询
        @FormUrlEncoded
        @POST("newhouse/customer/private/search.json")
        HttpCall<Result<CustomerListVo>> getPrivateCustomerSearchList(@FieldMap Map<String, String> map);

        /**
         * Takes no arguments, unlike getManagerBusinessListConfig in DispatchApi, which filters
         * its config by agent_ids.
         */
        @GET("newhouse/config/getManagerPrivateListConfig")
        HttpCall<Result<ListVo<CustomerListFilterVo>>> getCustomerListFilter();

        /**
         * Uses the same query, offset and limit scheme as the manager partner search in
         * DispatchApi.
         */
        @GET("newhouse/customer/private/sug.json")
        HttpCall<Result<ListVo<NewHouseCustomerSugBean>>> getCustomerSugList(@Query("query") String query, @Query("offset") int offset, @Query("limit") int limit);

        /**
         * Both values are query parameters, dropped when null; the payload is a raw string map
         * read by key.
         */
        @GET("vip/customer/getVirtualTpAlloc")
        HttpCall<Result<Map<String, String>>> getVirtualTpAlloc(
                @Query("customer_id") String customerId,
                @Query("phone") String phone);

        /**
         * 客户分组相关接口
         */
        @GET("vip/customer/groupList")
        HttpCall<Result<List<CustomerGroupBean>>> getCustomerGroupList();

        /**
         * group_ids is a single string, so any joining of several ids is done by the caller;
         * Result<Void> means only the envelope is read.
         */
        @GET("vip/customer/deleteGroup")
        HttpCall<Result<Void>> delGroups(@Query("group_ids") String group_ids);

        /**
         * Renames a group by sending its id and the new name as query parameters on a GET.
         */
        @GET("vip/customer/updateGroup")
        HttpCall<Result<Void>> renameGroup(@Query("group_id") String group_id, @Query("group_name") String group_name);

        /**
         * The new name is the only input; the AddGroupBean payload is what the caller gets back
         * for the created group.
         */
        @GET("vip/customer/addGroup")
        HttpCall<Result<AddGroupBean>> addGroup(@Query("group_name") String groupName);

        /**
         * Removes the listed customers relative to one group_id; as with delGroups, the id list is
         * a single caller-built string.
         */
        @GET("vip/customer/batchDeleteCustomer")
        HttpCall<Result<Void>> deleteCustomer(@Query("customer_ids") String customer_ids, @Query("group_id") String group_id);

        /**
         * Needs the source and target group ids plus the customer list. The parameter order
         * differs from deleteCustomer, where customer_ids comes first, and swapping old_group_id
         * and group_id would move the customers the other way.
         */
        @GET("vip/customer/batchMoveCustomer")
        HttpCall<Result<Void>> moveCustomer(@Query("old_group_id") String old_group_id, @Query("group_id") String group_id, @Query("customer_ids") String customer_ids);

    }


    /**
     * Holds the two report-sharing calls; sendSms posts customer_id as a form field, while
     * createReport sends it as a query parameter.
     */
    interface ZhiyeApi {
        //智业分享相关接口
        @FormUrlEncoded
        @POST("newhouse/customer/smsReport")
        HttpCall<Result> sendSms(@Field("customer_id") String customer_id);

        //生成智业报告或获取已生成的智业报告
        @GET("newhouse/customer/createReport")
        HttpCall<Result<ZhiyeShareResponse>> createReport(@Query("customer_id") String customer_id);
    }

}
