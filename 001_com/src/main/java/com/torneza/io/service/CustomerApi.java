/*
 * Declares Retrofit endpoints for second-hand customers under secondhand/customer/. These cover
 * pre-checks (phone validity, recommendation, whether a customer can be added, permission, whether
 * a showing can be recorded) and adding and updating customers. They also cover broker and
 * accompany lookups, showing records, follow-up remarks, tags, and marking a customer invalid or
 * not needing maintenance. Reads pass arguments as GET query parameters; changes are form-encoded
 * POSTs. Many requests pack their inputs into a single formData string that the caller builds.
 * Every method returns a LinkCall around a Result, raw where no payload is expected.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.CommonRetVo;
import com.torneza.model.bean.CustomerAddCheckVo;
import com.torneza.model.bean.CustomerContactInfoVo;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.CustomerInputPermissionInfo;
import com.torneza.model.bean.CustomerRecordInfo;
import com.torneza.model.bean.CustomerShowInfoVo;
import com.torneza.model.bean.CustomerVo;
import com.torneza.model.bean.DelegateVo;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.bean.PhoneRecommendCheckBean;
import com.torneza.model.bean.RemarkInfoVo;
import com.torneza.model.bean.SysBrokerInfoVo;
import com.torneza.model.bean.TagsVo;
import com.torneza.model.bean.VoListResponseInfo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.cydetec.nuwa.Hack;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Some paths are shared: two methods post to noattention/cancel.json, one adding buyOrRent, and
 * remark.json is read by GET and written by POST. Java names and wire keys differ in places:
 * getSysBroker sends keyword as formData, getCustomerGuideSeenRecord sends formData as type, and
 * setCustomerInvalid sends desc as key. postRecommendAndAdd and getCustomerListResult send whole
 * maps, one field or query pair per entry, and Retrofit rejects a null key or value in such maps.
 * updateCustomerDetailInfo takes boxed Long and Integer, so passing null there leaves that field
 * out.
 */
public interface CustomerApi {
    /**
     * Implicitly public static final, so this flag is computed once, on interface initialization,
     * by begin$().
     */
    boolean begin$ = begin$();

    /**
     * Always returns true. The only conditional tests Boolean.FALSE, which unboxes to false, so
     * its body is skipped and execution falls through to the return.
     */
    static boolean begin$() {
        if (Boolean.FALSE) {
            // Not executed, since the enclosing condition is always false.
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 添加其他tag
     *
     * @param tag
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/common/tags.json")
    public LinkCall<Result<MapInfoVo<String, String>>> addTag(@Field("tag") String tag);


    /**
     * 取消客户不需要维护
     *
     * @param customerId
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/noattention/cancel.json")
    public LinkCall<Result> cancelCustomerNoAttention(@Field("customerId") String customerId);

    /**
     * 取消客户不需要维护
     *
     * @param buyOrRent
     * @param customerId
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/noattention/cancel.json")
    public LinkCall<Result> cancelCustomerNomaintain(@Field("buyOrRent") int buyOrRent, @Field("customerId") String customerId);


    /**
     * 检查号码是否有效
     *
     * @param formData
     * @return
     */
    @GET("secondhand/customer/check/phone.json")
    public LinkCall<Result<VoListResponseInfo>> checkPhoneInvalid(@Query("formData") String formData);

    /**
     * 检查中介号码是否有推荐
     *
     * @param formData
     * @return
     */
    @GET("secondhand/customer/check/recommend.json")
    public LinkCall<Result<PhoneRecommendCheckBean>> getRecommendCheck(@Query("formData") String formData);


    /**
     * 检查可否添加客户
     *
     * @param formData
     * @return
     */
    @GET("secondhand/customer/check/addible.json")
    public LinkCall<Result<CustomerAddCheckVo>> checkCustomerAddible(@Query("formData") String formData);


    /**
     * 添加客户
     *
     * @param formData
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/detail/add.json")
    public LinkCall<Result<ListVo<MapInfoVo<Integer, String>>>> postAddCustomer(@Field("formData") String formData);


    /**
     * 推荐经纪人及添加客户
     *
     * @param formData
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/detail/recommend.json")
    public LinkCall<Result<ListVo<MapInfoVo<Integer, String>>>> postRecommendAndAdd(@FieldMap Map<String, String> formData);

    /**
     * 获取管辖的中介
     *
     * @param keyword
     * @return
     */
    @GET("secondhand/customer/common/sysbroker.json")
    public LinkCall<Result<ListVo<SysBrokerInfoVo>>> getSysBroker(@Query("formData") String keyword, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取带看功能代表查询
     *
     * @param keyword
     * @return
     */
    @GET("secondhand/customer/common/accompany.json")
    public LinkCall<Result<ListVo<AgentInfoVo>>> getAccompany(@Query("keyWord") String keyword);

    /**
     * 获取客户联系方式
     *
     * @param customerId
     * @return
     */
    @GET("secondhand/customer/contact.json")
    public LinkCall<Result<CommonRetVo<CustomerContactInfoVo>>> getCustomerContact(@Query("customerId") String customerId);

    /**
     * 获取带看功能的界面初始化的工作类型的下来列表
     *
     * @return
     */
    @GET("secondhand/customer/common/delegate/all.json")
    public LinkCall<Result<ListVo<DelegateVo>>> getDelegateAll();


    /**
     * 检查权限
     *
     * @param buyOrRent
     * @param delegateType
     * @return
     */
    @GET("secondhand/customer/check/permission.json")
    public LinkCall<Result<ListVo<MapInfoVo<Integer, Integer>>>> checkPermission(@Query("buyOrRent") int buyOrRent, @Query("delegateType") int delegateType);

    /**
     * 检查能否添加带看记录
     *
     * @param ucId
     * @return
     */
    @GET("secondhand/customer/show/addcheck.json")
    public LinkCall<Result<CustomerInputPermissionInfo>> getCustomerInputPermission(@Query("ucId") String ucId);

    /**
     * 添加带看记录
     *
     * @param formData
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/show/add.json")
    public LinkCall<Result> postCustomerShow(@Field("formData") String formData);

    /**
     * 获取中介的带看记录列表
     *
     * @param customerId
     * @param formData
     * @return
     */
    @GET("secondhand/customer/show.json")
    public LinkCall<Result<ListVo<CustomerShowInfoVo>>> getCustomerGuideSeenRecord(@Query("customerId") String customerId, @Query("type") String formData,
                                                                                   @Query("startTime") String startTime, @Query("offset") int offset, @Query("limit") int limit);


    /**
     * 获取客户带看失败统计信息
     *
     * @param customerId
     * @return
     */
    @GET("secondhand/customer/show/condition.json")
    public LinkCall<Result<CustomerRecordInfo>> getCustomerShowTime(@Query("customerId") String customerId);


    /**
     * 查询客户
     *
     * @param map
     * @return
     */
    @GET("secondhand/customer/query.json")
    public LinkCall<Result<ListVo<CustomerInfoVo>>> getCustomerListResult(@QueryMap Map<String, String> map);

    /**
     * 查询客户
     *
     * @param buyOrRent
     * @return
     */
    @GET("secondhand/customer/query/lj.json")
    public LinkCall<Result<ListVo<CustomerInfoVo>>> chooseCustomerListResult(@Query("buyOrRent") int buyOrRent);


    /**
     * 信息查询
     *
     * @param customerId
     * @return
     */
    @GET("secondhand/customer/detail.json")
    public LinkCall<Result<CustomerInfoVo>> getCustomerInfoVo(@Query("customerId") String customerId);


    /**
     * 查询客户跟进记录
     *
     * @param customerId
     * @return
     */
    @GET("secondhand/customer/remark.json")
    public LinkCall<Result<ListVo<RemarkInfoVo>>> getCustomerRemark(@Query("customerId") String customerId, @Query("offset") int offset, @Query("limit") int limit);


    /**
     * 跟进客户
     *
     * @param customerId
     * @param str
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/remark.json")
    public LinkCall<Result> setCustomerRemark(@Field("customerId") String customerId, @Field("remark") String str);


    /**
     * 不需要维护
     *
     * @param customerId
     * @param days
     * @param desc
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/noattention/set.json")
    public LinkCall<Result> setCustomerNomaintain(@Field("customerId") String customerId, @Field("days") int days, @Field("remark") String desc);

    /**
     * 设置无效客户
     *
     * @param customerId
     * @param desc
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/invalid.json")
    public LinkCall<Result> setCustomerInvalid(@Field("customerId") String customerId, @Field("key") String desc);



    /*=======查询标签========*/

    /**
     * 查询标签
     *
     * @param buyOrRent
     * @return
     */
    @GET("secondhand/customer/tags.json")
    public LinkCall<Result<TagsVo>> getTagsList(@Query("buyOrRent") int buyOrRent);


    /*====================老数据客服维护===============*/

    /**
     * 获取老数据详情
     *
     * @param customerId
     * @param buyOrRent
     * @return
     */
    @GET("secondhand/customer/detail/toUpdate.json")
    public LinkCall<Result<CustomerVo>> getOldCustomerDetailInfo(@Query("customerId") String customerId, @Query("buyOrRent") int buyOrRent);


    /**
     * 老数据的更新
     *
     * @param customerId
     * @param buyOrRent
     * @param formData
     * @return
     */
    @FormUrlEncoded
    @POST("secondhand/customer/detail/update.json")
    public LinkCall<Result<CustomerInfoVo>> updateCustomerDetailInfo(@Field("customerId") Long customerId, @Field("buyOrRent") Integer buyOrRent, @Field("formData") String formData);
}
