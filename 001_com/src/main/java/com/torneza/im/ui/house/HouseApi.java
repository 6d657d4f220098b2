/*
 * Declares the Retrofit endpoints for second-hand house data and FAQs; each method returns an
 * HttpCall wrapping a Result, mostly of a bean or a ListVo of beans. GET methods send their
 * arguments as query parameters, and methods marked FormUrlEncoded send theirs as form fields in
 * the POST body. setHouseAttention is a POST that still puts houseId and status in the query.
 * getHousePapersSelect takes its whole URL from the caller, and getArrangeHouseList and
 * getOwnerHouseList take caller-built query maps.
 */
package com.torneza.im.ui.house;

import android.support.annotation.Nullable;

import com.torneza.im.ui.customer.model.bean.DistrictInfoVo;
import com.torneza.im.ui.customer.model.bean.ResblockSimpleInfoVo;
import com.torneza.im.ui.house.input.PaperItemVo;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.model.bean.BuildingInfoVo;
import com.torneza.model.bean.DelegationInfoVo;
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
import com.torneza.model.bean.HouseFilterParams;
import com.torneza.model.bean.HousePaperListVo;
import com.torneza.model.bean.HouseScanKeyInfoVo;
import com.torneza.model.bean.HouseShowBean;
import com.torneza.model.bean.HouseSoundRecordFollowVo;
import com.torneza.model.bean.OwnerSpeakInfo;
import com.torneza.model.bean.PaperDetailVo;
import com.torneza.model.bean.RealPhoneInfoVo;
import com.torneza.model.bean.RecommendHolderVo;
import com.torneza.model.bean.SearchHouseSugResultInfo;
import com.torneza.model.bean.WeeklyReportVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL of the Retrofit
 * instance that creates this interface. Retrofit leaves out a Query or Field whose value is null.
 * That lets the Nullable id and version arguments, and getFAQsList's Integer offset and limit, be
 * dropped from a request, while primitive int arguments are always sent. Paged calls take offset
 * and limit as separate values, so the caller tracks the next offset.
 */
public interface HouseApi {
    /**
     * Interface fields are implicitly public static final, so begin$() runs once, when the
     * interface itself is initialized; the stored value is always true.
     */
    boolean begin$ = begin$();

    /**
     * Static interface methods are never dispatched through a proxy instance, so this one carries
     * no HTTP annotation.
     */
    static boolean begin$() {
        // Boolean.FALSE unboxes to false, so the print is never executed.
        if (Boolean.FALSE) System.out.println(Hack.class);
        // Returns the constant true, so the begin$ field is true whenever it is read.
        return true;
    }

    /**
     * 获取房源详情
     */
    @GET("secondhand/house/detail.json")
    HttpCall<Result<HouseDetailInfoVo>> getHouseDetail(@Query("houseId") String houseId);

    /**
     * 获取房源试卷结果
     */
    @GET("secondhand/house/papers/list.json")
    HttpCall<Result<ListVo<HousePaperListVo>>> getHousePaperList(@Query("id") String houseId);

    /**
     * 获取房源试卷详情
     */
    @GET("secondhand/house/papers/detail.json")
    HttpCall<Result<PaperDetailVo>> getHousePapersDetail(@Query("houseCode") String houseCode,@Query("type") String type,@Nullable @Query("id") String id);

    /**
     * 获取房源试卷下拉列表
     */
    @GET()
    HttpCall<Result<PaperItemVo.PaperSelectVo>> getHousePapersSelect(@Url String path, @QueryMap Map<String,String> map);

    /**
     * 保存并提交房源试卷
     */
    @FormUrlEncoded
    @POST("secondhand/house/papers/save.json")
    HttpCall<Result> saveHousePapers(@Field("formData") String formData,@Field("houseCode") String houseCode,
                                     @Field("type") String type,@Nullable @Field("id") String id,@Nullable @Field("version") String version);

    /**
     * 撤销房源试卷
     */
    @FormUrlEncoded
    @POST("secondhand/house/papers/cancel.json")
    HttpCall<Result> cancelHousePapers(@Field("id") String id,@Field("houseCode") String houseCode,@Field("version") String version);


    /**
     * 获取房屋卡片
     */
    @GET("secondhand/house/card.json")
    HttpCall<Result<HouseCardBean>> getHouseCard(@Query("houseId") String houseId);

    /**
     * 获取房源声动数据
     */
    @GET("secondhand/house/detail/speak.json")
    HttpCall<Result<OwnerSpeakInfo>> getHouseOwnerSayingDetail(@Query("houseId") String houseId);

    /**
     * 获取房屋的联系方式
     */
    @GET("secondhand/house/contact.json")
    HttpCall<Result<HouseContactInfoVo>> getContactInfo(@Query("houseId") String houseId);

    /**
     * 获取房源委托信息
     */
    @GET("secondhand/house/delegation.json")
    HttpCall<Result<DelegationInfoVo>> getHouseDelegation(@Query("houseId") String houseId);

    /**
     * 获取房源委托历史
     */
    @GET("secondhand/house/delegation/history.json")
    HttpCall<Result<ListVo<HouseDelegateHistoryBean>>> getHouseDelegationHisList(@Query("houseId") String houseId);

    /**
     * 获取房屋的钥匙信息
     */
    @GET("secondhand/house/key/richscan.json")
    HttpCall<Result<HouseScanKeyInfoVo>> getHouseScanKeyInfo(@Query("houseId") String houseId);

    /**
     * 获取房屋地址
     */
    @GET("secondhand/house/address.json")
    HttpCall<Result<HouseAddressVo>> getHouseAddress(@Query("houseId") String houseId);

    /**
     * 获取实勘列表
     */
    @GET("secondhand/house/show.json")
    HttpCall<Result<ListVo<HouseShowBean>>> getHouseShowList(@Query("houseId") String houseId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 按实勘类型获取房源列表
     */
    @GET("secondhand/bookshow/house/query.json")
    HttpCall<Result<ListVo<HouseDetailInfoVo>>> getArrangeHouseList(@QueryMap Map<String, String> queryParams, @Query("bookshowTagType") int
            bookshowTagType);

    /**
     * 获取跟进记录列表
     */
    @GET("secondhand/house/follow.json")
    HttpCall<Result<ListVo<HouseSoundRecordFollowVo>>> getHouseFollow(@Query("houseId") String houseId, @Query("offset") int offset, @Query(
            "limit") int limit);

    /**
     * 获取房源列表
     */
    @GET("secondhand/house/query.json")
    HttpCall<Result<ListVo<HouseDetailInfoVo>>> getOwnerHouseList(@QueryMap Map<String, String> queryParams);

    /**
     * 取周报信息
     */
    @GET("secondhand/report/query.json")
    HttpCall<Result<WeeklyReportVo>> getWeeklyReportList(@Query("houseId") String houseId);

    /**
     * 获取筛选项
     */
    @GET("secondhand/house/building/options.json")
    HttpCall<Result<HouseFilterParams>> getHouseFilterParams(@Query("buyOrRent") int buyOrRent);

    /**
     * 获取行政区
     */
    @GET("secondhand/house/building/district.json")
    HttpCall<Result<ListVo<DistrictInfoVo>>> getDistrictInfoVoList();

    /**
     * 搜索建议
     */
    @GET("secondhand/house/searchtip.json")
    HttpCall<Result<SearchHouseSugResultInfo>> getHouseSearchSug(@Query("buyOrRent") int buyOrRent, @Query("keyWord") String keyWord);

    /**
     * 小区补全
     */
    @GET("secondhand/house/resblock/sug.json")
    HttpCall<Result<ListVo<ResblockSimpleInfoVo>>> getResblockSug(@Query("keyWord") String keyWord);

    /**
     * 获取真实电话
     */
    @GET("secondhand/house/realphone.json")
    HttpCall<Result<RealPhoneInfoVo>> getRealPhoneInfo(@Query("houseId") String houseId);

    /**
     * 楼栋补全
     */
    @GET("secondhand/house/resblock/building.json")
    HttpCall<Result<ListVo<BuildingInfoVo>>> loadHouseResblockBuilding(@Query("resblockId") String resblockId);

    /**
     * 楼栋下的楼层、房间补全
     */
    @GET("secondhand/house/resblock/floor.json")
    HttpCall<Result<ListVo<FloorInfoVo>>> loadHouseResblockFloor(@Query("unitId") String unitId);

    /**
     * 校验代理人
     */
    @FormUrlEncoded
    @POST("secondhand/house/check/holder.json")
    HttpCall<Result<HolderCheckVo>> checkHolder(@Field("ucId") String agentId, @Field("houseId") String houseId, @Field("delType") int delType);

    /**
     * 校验房源
     */
    @FormUrlEncoded
    @POST("secondhand/house/check/add.json")
    HttpCall<Result<HouseAddInfoVo>> loadHouseCheckAdd(@Field("delType") int delType, @Field("houseId") String houseId);

    /**
     * 加盘房源
     */
    @FormUrlEncoded
    @POST("secondhand/house/add.json")
    HttpCall<Result<ListVo<HouseDelRstInfoVo>>> loadHouseAdd(@Field("formData") String formData);

    /**
     * 房源收藏
     */
    @POST("secondhand/house/attention.json")
    HttpCall<Result> setHouseAttention(@Query("houseId") String houseId, @Query("status") int status);

    /**
     * Adds a text follow-up: houseId and info go as form fields, and the Result has no type
     * argument, so no typed payload comes back.
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/add.json")
    HttpCall<Result> addHouseFollow(@Field("houseId") String houseId, @Field("info") String followInfo);

    /**
     * Attaches a remark to an existing voice follow-up, identified by both houseId and followId.
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/voice/remark.json")
    HttpCall<Result>  addHouseSoundRecordFollow(@Field("houseId") String houseId, @Field("followId") String followId,
                                                @Field("remark") String remark);

    /**
     * isPublic is a boxed Boolean: Retrofit writes a non-null value with toString as true or
     * false. When the value is null it omits the isPublic field entirely rather than sending
     * false.
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/voice/public.json")
    HttpCall<Result>  updateHouseSoundRecordFollow(@Field("houseId") String houseId, @Field("followId") String followId,
                                                   @Field("isPublic") Boolean isPublic);

    /**
     * 跟进置顶操作
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/set.json")
    HttpCall<Result>  setHouseFollow(@Field("houseId") String houseId, @Field("followId") String followId);

    /**
     * 跟进取消置顶
     */
    @FormUrlEncoded
    @POST("secondhand/house/follow/unset.json")
    HttpCall<Result>  unSetHouseFollow(@Field("houseId") String houseId, @Field("followId") String followId);

    /**
     * 领用房源钥匙
     */
    @FormUrlEncoded
    @POST("secondhand/house/key/borrow.json")
    HttpCall<Result>  borrowHouseKey(@Field("houseId") String houseId);

    /**
     * 归还房源钥匙
     */
    @FormUrlEncoded
    @POST("secondhand/house/key/return.json")
    HttpCall<Result>  returnHouseKey(@Field("houseId") String houseId);

    /**
     * Sends only houseId as a form field, and the untyped Result carries no payload type.
     */
    @FormUrlEncoded
    @POST("secondhand/house/claiming.json")
    HttpCall<Result>  claimHouse(@Field("houseId") String houseId);

    /**
     * 推荐跟进人
     * @param houseId       当前房源
     * @param delType       当前角色
     * @param keyWord       关键字
     */
    @GET("secondhand/house/holders.json")
    HttpCall<Result<ListVo<RecommendHolderVo>>>  getHouseRecommendHolder(@Query("houseId") String houseId, @Query("delType") int delType, @Query("keyWord") String keyWord);

    /**
     * 获取FAQs tab菜单
     */
    @GET("faqs/menu.json")
    HttpCall<Result<FAQsTabMenuVo>> getFAQsMenu(@Query("tab") int tab);


    /**
     * 获取FAQs 问题列表
     */
    @GET("faqs/question/list.json")
    HttpCall<Result<ListVo<FAQsQuestionVo>>> getFAQsList(@Query("tab") int tab,
                                                         @Query("order") String order,
                                                         @Query("filtrate1") String filtrate1,
                                                         @Query("filtrate2") String filtrate2,
                                                         @Query("offset") Integer offset,
                                                         @Query("limit") Integer limit);
}
