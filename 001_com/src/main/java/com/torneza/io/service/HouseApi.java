/*
 * Describes the house-listing HTTP endpoints as Retrofit methods, and Retrofit generates the
 * implementation from the annotations. Each call returns a LinkCall wrapping a Result whose type
 * argument names the expected payload. Reads use GET with query parameters. Writes are mostly
 * POSTs with form-encoded bodies, and Retrofit only accepts @Field parameters on methods marked
 * @FormUrlEncoded. Most calls are keyed by a houseId string, list endpoints page with offset and
 * limit, and the interface keeps no state, so any ordering between calls is up to the callers.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.model.bean.BuildingInfoVo;
import com.torneza.model.bean.DelegationInfoVo;
import com.torneza.model.bean.DistrictInfoVo;
import com.torneza.model.bean.FAQsQuestionVo;
import com.torneza.model.bean.FAQsTabMenuVo;
import com.torneza.model.bean.FloorInfoVo;
import com.torneza.model.bean.HolderCheckVo;
import com.torneza.model.bean.HouseAddInfoVo;
import com.torneza.model.bean.HouseAddressVo;
import com.torneza.model.bean.HouseContactInfoVo;
import com.torneza.model.bean.HouseDelRstInfoVo;
import com.torneza.model.bean.HouseDelegateHistoryBean;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.torneza.model.bean.HouseShowBean;
import com.torneza.model.bean.HouseSoundRecordFollowVo;
import com.torneza.model.bean.OwnerSpeakInfo;
import com.torneza.model.bean.RealPhoneInfoVo;
import com.torneza.model.bean.RecommendHolderVo;
import com.torneza.model.bean.ResblockSimpleInfoVo;
import com.torneza.model.bean.SearchHouseSugResultInfo;
import com.torneza.model.bean.WeeklyReportVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HouseApi {

    /**
     * Fetches the address of a single house; houseId goes in the query string, and Retrofit leaves
     * the parameter out when it is null.
     */
    @GET("secondhand/house/address.json")
    LinkCall<Result<HouseAddressVo>> getHouseAddress(@Query("houseId") String houseId);

    /**
     * Pages through showings with offset as the start position and limit as the page size, so the
     * second page of 20 is offset 20, limit 20; both are primitive ints and are therefore always
     * sent.
     */
    @GET("secondhand/house/show.json")
    LinkCall<Result<ListVo<HouseShowBean>>> getHouseShowList(@Query("houseId") String houseId,
                                                             @Query("offset") int offset,
                                                             @Query("limit") int limit);

    /**
     * Uses the same offset and limit paging as getHouseShowList, applied to follow-up records.
     */
    @GET("secondhand/house/follow.json")
    LinkCall<Result<ListVo<HouseSoundRecordFollowVo>>> getHouseFollow(@Query("houseId") String houseId,
                                                                      @Query("offset") int offset,
                                                                      @Query("limit") int limit);

    /**
     * Adds a follow-up; houseId and info travel in the form body rather than the URL, and a null
     * value is simply left out of the body.
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/add.json")
    LinkCall<Result> addHouseFollow(@Field("houseId") String houseId,
                                    @Field("info") String info);

    /**
     * Sends the same houseId and followId fields as unSetHouseFollow; the two methods differ only
     * in endpoint path.
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/set.json")
    LinkCall<Result> setHouseFollow(@Field("houseId") String houseId,
                                    @Field("followId") String followId);

    /**
     * Reverses setHouseFollow using the same fields, and like it returns a bare Result with no
     * typed data.
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/unset.json")
    LinkCall<Result> unSetHouseFollow(@Field("houseId") String houseId,
                                      @Field("followId") String followId);

    /**
     * Loads the owner's statement for a house as an OwnerSpeakInfo, keyed only by houseId.
     */
    @GET("secondhand/house/detail/speak.json")
    LinkCall<Result<OwnerSpeakInfo>> getHouseOwnerSayingDetail(@Query("houseId") String houseId);

    /**
     * 获取语音跟进弹框信息
     *
     * @param houseId
     * @return
     */
    @GET("secondhand/house/realphone.json")
    LinkCall<Result<RealPhoneInfoVo>> getRealPhoneInfo(@Query("houseId") String houseId);

    /**
     * Returns HouseDetailInfoVo, the same type that getOwnerHouseList returns in list form, so a
     * change to that bean affects both calls.
     */
    @GET("secondhand/house/detail.json")
    LinkCall<Result<HouseDetailInfoVo>> getHouseDetail(@Query("houseId") String houseId);

    /**
     * Loads contact data for one house, again keyed only by houseId.
     */
    @GET("secondhand/house/contact.json")
    LinkCall<Result<HouseContactInfoVo>> getContactInfo(@Query("houseId") String houseId);

    /**
     * 获取委托设置信息
     *
     * @param houseId
     * @return
     */
    @GET("secondhand/house/delegation.json")
    LinkCall<Result<DelegationInfoVo>> getHouseDelegation(@Query("houseId") String houseId);

    /**
     * 获取委托历史信息
     *
     * @param houseId
     * @return
     */
    @GET("secondhand/house/delegation/history.json")
    LinkCall<Result<ListVo<HouseDelegateHistoryBean>>> getHouseDelegationHisList(@Query("houseId") String houseId);

    /**
     * Form POST that sends ucId, houseId and delType and is answered with a HolderCheckVo.
     * loadHouseCheckAdd sends the same houseId and delType fields but declares them in the order
     * delType then houseId, so callers must pass arguments in that order. Retrofit names each
     * field from its annotation, not from argument position. getHouseRecommendHolder also takes
     * delType, together with a keyWord that is dropped from the query when null.
     */
    @FormUrlEncoded
    @POST("secondhand/house/check/holder.json")
    LinkCall<Result<HolderCheckVo>> checkHolder(@Field("ucId") String ucId,
                                                @Field("houseId") String houseId,
                                                @Field("delType") int delType);

    /**
     * 获取推荐委托人
     */
    @GET("secondhand/house/holders.json")
    LinkCall<Result<ListVo<RecommendHolderVo>>> getHouseRecommendHolder(@Query("houseId") String houseId,
                                                                        @Query("delType") int delType,
                                                                        @Query("keyWord") String keyWord);

    /**
     * 判断并提示当前是否为房源委托人
     *
     * @param houseId
     * @param delType
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/house/check/add.json")
    LinkCall<Result<HouseAddInfoVo>> loadHouseCheckAdd(@Field("delType") int delType,
                                                       @Field("houseId") String houseId);

    /**
     * 获取栋座
     */
    @GET("secondhand/house/resblock/building.json")
    LinkCall<Result<ListVo<BuildingInfoVo>>> loadHouseResblockBuilding(@Query("resblockId") String resblockId);

    /**
     * 获取楼层
     */
    @GET("secondhand/house/resblock/floor.json")
    LinkCall<Result<ListVo<FloorInfoVo>>> loadHouseResblockFloor(@Query("unitId") String unitId);

    /**
     * 获取城区板块
     */
    @GET("secondhand/house/building/district.json")
    LinkCall<Result<ListVo<DistrictInfoVo>>> getDistrictInfoVoList();

    /**
     * 添加新房源
     */
    @FormUrlEncoded
    @POST("secondhand/house/add.json")
    LinkCall<Result<ListVo<HouseDelRstInfoVo>>> loadHouseAdd(@Field("formData") String formData);

    /**
     * 获取房源搜索提示
     */
    @GET("secondhand/house/searchtip.json")
    LinkCall<Result<SearchHouseSugResultInfo>> getHouseSearchSug(@Query("buyOrRent") int buyOrRent,
                                                                 @Query("keyWord") String keyword);


    /**
     * 获取小区列表
     */
    @GET("secondhand/house/resblock/sug.json")
    LinkCall<Result<ListVo<ResblockSimpleInfoVo>>> getResblockSug(@Query("keyWord") String keyWord);

    /**
     * 获取问答列表
     */
    @GET("faqs/question/list.json")
    LinkCall<Result<ListVo<FAQsQuestionVo>>> getFAQsList(@Query("tab") int tab,
                                                         @Query("order") String order,
                                                         @Query("filtrate1") String filtrate1,
                                                         @Query("filtrate2") String filtrate2,
                                                         @Query("offset") Integer offset,
                                                         @Query("limit") Integer limit);

    /**
     * 获取问答菜单
     */
    @GET("faqs/menu.json")
    LinkCall<Result<FAQsTabMenuVo>> getFAQsMenu(@Query("tab") int tab);

    /**
     * 获取房东新房源列表
     */
    @GET("secondhand/house/query.json")
    LinkCall<Result<ListVo<HouseDetailInfoVo>>> getOwnerHouseList(@QueryMap Map<String, String> params);

    /**
     * 获取新版钥匙
     */
    @GET("secondhand/house/key/richscan.json")
    LinkCall<Result<HouseScanKeyInfoVo>> getHouseScanKeyInfo(@Query("houseId") String houseId);

    /**
     * 归还钥匙
     */
    @FormUrlEncoded
    @POST("secondhand/house/key/return.json")
    LinkCall<Result> returnHouseKey(@Field("houseId") String houseId);

    /**
     * 申请/cancel 锁死房源圈
     *
     * @param houseId
     * @param status
     * @return
     */
    @POST("secondhand/house/attention.json")
    LinkCall<Result> setHouseAttention(@Query("houseId") String houseId,
                                       @Query("status") int status);

    /**
     * 主动发起委托
     *
     * @param houseId
     */
    @FormUrlEncoded
    @POST("secondhand/house/claiming.json")
    LinkCall<Result> claimHouse(@Field("houseId") String houseId);

    /**
     * 获取周报信息
     *
     * @param houseId
     * @return
     */
    @GET("secondhand/report/query.json")
    LinkCall<Result<WeeklyReportVo>> getWeeklyReportList(@Query("houseId") String houseId);

    /**
     * 申请钥匙
     *
     * @param houseId
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/house/key/borrow.json")
    LinkCall<Result> borrowHouseKey(@Field("houseId") String houseId);

    /**
     * 修改一条跟进的内容
     * @param houseId
     * @param followId
     * @param remark
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/voice/remark.json")
    LinkCall<Result> addHouseSoundRecordFollow(@Field("houseId") String houseId,
                                               @Field("followId") String followId,
                                               @Field("remark") String remark);
    /**
     * 将一条跟进添加到我的跟进
     * @param houseId
     * @param followId
     * @param isPublic
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/voice/public.json")
    LinkCall<Result> updateHouseSoundRecordFollow(@Field("houseId") String houseId,
                                                  @Field("followId") String followId,
                                                  @Field("isPublic") Boolean isPublic);
}
