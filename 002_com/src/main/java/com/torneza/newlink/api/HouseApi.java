/*
 * Declares the Retrofit endpoints for new-house projects: area, subway and price filters, project
 * search and suggestions, detail and share data, follow and like toggles, project files,
 * special-price rooms with their unit, floor and room pickers, and subscription ("good news")
 * business records. Retrofit builds the implementation from the annotations, so each method stands
 * for one request and every response arrives wrapped in Result. Most methods return HttpCall; the
 * room-picking, special-room submit and good-news save/detail methods return RxJava Observables,
 * so their callers handle results with RxJava operators instead.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.model.BusinessResult;
import com.torneza.newlink.ui.house.model.DiscountHouseBean;
import com.torneza.newlink.ui.house.model.DiscountHouseDetailInfo;
import com.torneza.newlink.ui.house.model.DynamicSaleBean;
import com.torneza.newlink.ui.house.model.FloorInfo;
import com.torneza.newlink.ui.house.model.GoodNewsInfo;
import com.torneza.newlink.ui.house.model.GoodNewsResult;
import com.torneza.newlink.ui.house.model.HouseBuildingInfo;
import com.torneza.newlink.ui.house.model.HouseRoomInfo;
import com.torneza.newlink.ui.house.model.NewHouseAreaSubwayVo;
import com.torneza.newlink.ui.house.model.NewHousePriceVo;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.ui.house.model.NewHouseResblockShareInfo;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.NewhouseGoodNewsStatusBean;
import com.torneza.newlink.ui.house.model.NewhousesItem;
import com.torneza.newlink.ui.house.model.OnePriceFilterResult;
import com.torneza.newlink.ui.house.model.ProjectFileInfo;
import com.torneza.newlink.ui.house.model.ResblockDynamicShareInfo;
import com.torneza.newlink.ui.house.model.VillaSaleBean;
import com.torneza.newlink.ui.house.model.request.GoodNewsToDoResult;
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

import rx.Observable;

/**
 * No path here starts with a slash, so each resolves relative to the Retrofit base URL and keeps
 * any path segment that base URL already has.
 */
public interface HouseApi {
    @GET("newhouse/areasubway/query.json")
    HttpCall<Result<NewHouseAreaSubwayVo>> getHouseAreaFilter(@Query("cityId") String cityId);//楼盘区域地铁条件

    /**
     * The query key comes from the annotation, not the Java parameter name, so the value passed as
     * cityId is sent as resblockCityId, unlike getHouseAreaFilter, which sends cityId.
     */
    @GET("newhouse/resblock/price/query.json")
    HttpCall<Result<ListVo<NewHousePriceVo>>> getHousePriceFilter(@Query("resblockCityId") String cityId);//楼盘价格条件

    @GET("newhouse/resblock/filter/location.json")
    HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> getNewHouseFilter();//首页区域+地铁列表

    /**
     * Each map entry becomes one query parameter, so the caller supplies every filter and paging
     * key itself; getSearchHousesList targets the same path with the same map-based signature.
     */
    @GET("newhouse/resblock/search.json")
    HttpCall<Result<ListVo<NewhousesItem>>> getNewHousesList(@QueryMap Map<String, String> params);//新房列表

    @GET("newhouse/resblock/sug.json")
    HttpCall<Result<ListVo<NewHousesSugItem>>> getNewHousesSearchSugList(@QueryMap Map<String, String> params);

    @GET("newhouse/resblock/prompt.json")
    HttpCall<Result<ListVo<NewHousesSugItem>>> getNewHousePromptItem(@QueryMap Map<String, String> params);//报备、录入时的楼盘提示

    @GET("newhouse/resblock/detail.json")
    HttpCall<Result<NewHouseResBlockDetailBean>> getHousesDetailResult(@Query("projectId") String projectId);//楼盘详情

    @GET("newhouse/resblock/share/detail.json")
    HttpCall<Result<NewHouseResblockShareInfo>> getNewHouseResblockShareResponse(@Query("projectId") String projectId);//楼盘分享信息

    /**
     * Form-encoded POST, so projectId and type travel in the request body rather than the URL; the
     * bare Result carries no typed payload, only the status wrapper.
     */
    @POST("newhouse/resblock/attention/oper.json")
    @FormUrlEncoded
    HttpCall<Result> followResblock(@Field("projectId") String projectId, @Field("type") int type);//关注楼盘

    @GET("newhouse/resblock/filter/city.json")
    HttpCall<Result<ListVo<CityCodeBean>>> getHouseCityList();

    /**
     * Paging is by offset and limit; the next page starts at the previous offset plus the number
     * of items received.
     */
    @GET("newhouse/agent/follow/resblock.json")
    HttpCall<Result<ListVo<NewhousesItem>>> getFollowedResblockResponse(@Query("limit") int limit, @Query("offset") int offset);//获取已关注的楼盘

    @GET("newhouse/resblock/datum/search.json")
    HttpCall<Result<ProjectFileInfo>> getProjectFile(@Query("projectId") String projectId, @Query("type") int type, @Query("offset") int offset, @Query("limit") int limit);//获取楼盘资料

    /**
     * Returns an Observable rather than HttpCall, so the result is consumed through an RxJava
     * subscription.
     */
    @GET("vip/project/specialRoomDetail")
    Observable<Result<DiscountHouseDetailInfo>> getDiscountHouseDetailInfo(@Query("id") String id);//特价房详情

    @GET("vip/project/getFloors")
    Observable<Result<ListVo<FloorInfo>>> getFloorInfos(@Query("unit_id") String unitId);//楼层列表

    @GET("newhouse/resblock/dynamic/detail.json")
    HttpCall<Result<ResblockDynamicShareInfo>> getResblockDynamicShareResponse(@Query("projectId") String projectId, @Query("dynamicId") String dynamicId);//楼盘最新信息分享

    @GET("vip/business/audit")
    HttpCall<Result> commitBusinessAudit(@QueryMap Map<String, String> params);//提交审核

    @GET("vip/business/cancel")
    HttpCall<Result> cancelBusiness(@Query("business_id") String businessId, @Query("cancel_time") String cancelTime);//审核成功之后提交作废业绩

    @GET("vip/business/delete")
    HttpCall<Result> deleteBusiness(@Query("business_id") String businessId);//删除认购

    @GET("vip/business/enum")
    HttpCall<Result<NewhouseGoodNewsStatusBean>> getGoodNewsStatus();//认购列表状态

    /**
     * Same path as getVillaDynamicSaleList; only the bean used to parse each list element differs,
     * so the caller picks the method whose bean fits the rows it expects.
     */
    @GET("newhouse/resblock/oneprice/query.json")
    HttpCall<Result<ListVo<DynamicSaleBean>>> getDynamicSaleList(@QueryMap Map<String, String> params);//联动卖列表

    @GET("newhouse/resblock/oneprice/query.json")
    HttpCall<Result<ListVo<VillaSaleBean>>> getVillaDynamicSaleList(@QueryMap Map<String, String> params);//联动卖列表

    @GET("newhouse/resblock/oneprice/filter.json")
    HttpCall<Result<OnePriceFilterResult>> getOnePriceFilter(@Query("resblock_id") String resblockId, @Query("property_type") String propertyType);//当前楼盘下所属类型的联动卖条件筛选

    @GET("vip/business/list")
    HttpCall<Result<GoodNewsResult>> getBusinessLists(@QueryMap Map<String, String> params);//认购列表

    @GET("vip/agent/toDoList")
    HttpCall<Result<GoodNewsToDoResult>> getGoodNewsToDoList(@QueryMap Map<String, String> params);//好消息待办

    @GET("vip/agent/doneList")
    HttpCall<Result<GoodNewsToDoResult>> getGoodNewsDoneList(@QueryMap Map<String, String> params);//好消息历史记录

    @GET("newhouse/resblock/search.json")
    HttpCall<Result<ListVo<NewhousesItem>>> getSearchHousesList(@QueryMap Map<String, String> params);

    @GET("secondhand/customer/common/district.json")
    HttpCall<Result<BusinessResult>> getBusinessData();//获取联动卖所有条件

    /**
     * The payload is a plain string map rather than a bean, so callers read returned values by
     * key.
     */
    @POST("vip/business/save")
    @FormUrlEncoded
    Observable<Result<Map<String, String>>> saveGoodnews(@FieldMap Map<String, String> params);//保存好消息接口

    @GET("vip/business/detail")
    Observable<Result<GoodNewsInfo>> getGoodnewsData(@Query("business_id") String business_id);//获取好消息数据

    @GET("newhouse/housecard/query.json")
    HttpCall<Result<NewHouseCardBean>> getNewHouseCardInfo(@QueryMap Map<String, String> params);

    /**
     * Retrofit accepts a fixed query in the relative URL, so fromType=1 is always sent and
     * projectName is appended as a second parameter; this overload differs from the map version
     * only in that parameter list.
     */
    @GET("newhouse/housecard/query.json?fromType=1")
    HttpCall<Result<NewHouseCardBean>> getNewHouseCardInfo(@Query("projectName") String projectName);

    /**
     * Like and unlike post the same single id field to sibling paths; only the path chooses the
     * action.
     */
    @POST("newhouse/resblock/datum/like.json")
    @FormUrlEncoded
    HttpCall<Result> getProjectZan(@Field("id") String id);

    @POST("newhouse/resblock/datum/unlike.json")
    @FormUrlEncoded
    HttpCall<Result> getProjectNoZan(@Field("id") String id);

    @GET("newhouse/resblock/discount/query.json")
    HttpCall<Result<ListVo<DiscountHouseBean>>> getNewHouseSpecialPriceList(@Query("projectId") String projectId, @Query("offset") int offset, @Query("limit") int limit);//楼盘特价房列表

    /**
     * The payload is a plain List, not the ListVo wrapper used by the other list endpoints here.
     */
    @GET("vip/project/getUnits")
    Observable<Result<List<HouseBuildingInfo>>> getHouseUnits(@Query("resblock_id") String resblock_id);//楼盘单元列表

    @GET("vip/project/getHouses")
    Observable<Result<List<HouseRoomInfo>>> getUnitRooms(@Query("unit_id") String unit_id, @Query("floor_id") String floor_id);//单元房间列表

    /**
     * Form POST whose fields all come from the map; the Observable yields only the status wrapper,
     * with no typed payload.
     */
    @POST("vip/project/saveSpecialRoom")
    @FormUrlEncoded
    Observable<Result> submit(@FieldMap Map<String, String> params);//提交特价房

    /**
     * 校验查看楼盘资料的权限
     */
    @POST("newhouse/resblock/datum/validate.json")
    @FormUrlEncoded
    HttpCall<Result> getSeeFilePermission(@Field("id") String id);

    /**
     * 楼盘资料转发反馈
     */
    @POST("newhouse/resblock/datum/forward.json")
    @FormUrlEncoded
    HttpCall<Result> getTranfeFeedback(@Field("id") String id);
}
