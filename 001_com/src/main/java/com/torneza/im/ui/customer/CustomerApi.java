/*
 * Declares the customer and potential-customer HTTP endpoints as a Retrofit service interface.
 * Each abstract method maps one relative URL either to a GET, whose arguments become query-string
 * entries through @Query or @QueryMap, or to a form-encoded POST, whose arguments become body
 * fields through @Field or @FieldMap. Every endpoint returns an HttpCall wrapping a Result, so the
 * Retrofit instance that implements this interface needs a call adapter able to produce HttpCall.
 * Some URLs are shared: show/condition.json backs two GETs with different result types,
 * noattention/cancel.json two POSTs with different fields, and customer/remark.json both a GET and
 * a POST.
 */
package com.torneza.im.ui.customer;

import com.torneza.im.ui.customer.model.bean.CallDetailListVo;
import com.torneza.im.ui.customer.model.bean.CallInfoVo;
import com.torneza.im.ui.customer.model.bean.CountVo;
import com.torneza.im.ui.customer.model.bean.CustomerAddCheckVo;
import com.torneza.im.ui.customer.model.bean.CustomerConditionListVo;
import com.torneza.im.ui.customer.model.bean.CustomerContactInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerDetailGuideVo;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerInputPermissionInfo;
import com.torneza.im.ui.customer.model.bean.CustomerRecordInfo;
import com.torneza.im.ui.customer.model.bean.CustomerSearchResponse;
import com.torneza.im.ui.customer.model.bean.CustomerShowInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerTagsResponse;
import com.torneza.im.ui.customer.model.bean.CustomerVo;
import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.ui.customer.model.bean.ID;
import com.torneza.im.ui.customer.model.bean.InterestHouseListVo;
import com.torneza.im.ui.customer.model.bean.InterestedHouseItem;
import com.torneza.im.ui.customer.model.bean.PhoneRecommendCheckBean;
import com.torneza.im.ui.customer.model.bean.PhoneVo;
import com.torneza.im.ui.customer.model.bean.PotentialCallListVo;
import com.torneza.im.ui.customer.model.bean.PotentialDetailVo;
import com.torneza.im.ui.customer.model.bean.PotentialVo;
import com.torneza.im.ui.customer.model.bean.RemarkInfoVo;
import com.torneza.im.ui.customer.model.bean.RemarkVo;
import com.torneza.im.ui.customer.model.bean.ResblockItem;
import com.torneza.im.ui.customer.model.bean.SysBrokerInfoVo;
import com.torneza.im.ui.customer.model.bean.TagsVo;
import com.torneza.im.ui.customer.model.bean.VoListResponseInfo;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.model.bean.CommonRetVo;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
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

/**
 * Retrofit turns only the abstract annotated methods into requests; the static begin$() method and
 * the fields are ordinary interface members that never reach the network. Int arguments are sent
 * as decimal text, so offset 20 with limit 10 becomes offset=20&limit=10. Boxed arguments such as
 * the Long startTime in getGuideList, or the Long and Integer fields of updateCustomerDetailInfo,
 * may be null, and Retrofit then leaves that key out of the request instead of sending an empty
 * value. The two tags.json overloads differ only in whether buyOrRent is sent.
 */
public interface CustomerApi {
    /**
     * Interface fields are implicitly public static final, and because this one is initialised
     * with a literal it is a compile-time constant that javac copies into every class reading it.
     * Changing the value therefore only takes effect in callers that are recompiled. Reading it
     * also does not trigger initialisation of the interface, so begin$() does not run as a side
     * effect.
     */
    int DAIKAN_ALL = 0;
    /**
     * Same constant rules as DAIKAN_ALL: the value is inlined into callers at compile time. No
     * constant for the value 1 is declared here, so any caller passing that value writes it some
     * other way.
     */
    int DAIKAN_NEVER = 2;
    /**
     * Unlike the DAIKAN constants, this field's initialiser is a method call, so it is not a
     * compile-time constant. The interface's static initialiser computes it, and the first read of
     * CustomerApi.begin$ triggers that initialisation and runs begin$() exactly once per class
     * loader. The value is always true, because begin$() has no other return path.
     */
    boolean begin$ = begin$();

    /**
     * 引用 Hack 类以便热修复加载（分支永不执行）
     */
    static boolean begin$() {
        // Boolean.FALSE is an object that is unboxed at run time, so the condition is not a
        // constant expression, even though it always evaluates to false. With a literal false,
        // javac would treat the if as conditional compilation and drop the block, taking the
        // reference to Hack out of the bytecode. Keeping the condition non-constant makes the
        // branch survive compilation while still never running.
        if (Boolean.FALSE) {
            // The Hack.class literal is what records the Hack type in this interface's compiled
            // code. The println side effect never happens, because the enclosing branch is never
            // taken.
            System.out.println(Hack.class);
        }
        // Unconditional, so the begin$ field is always initialised to true and nothing depends on
        // a false result.
        return true;
    }

    @FormUrlEncoded
    @POST("secondhand/customer/detail/add.json")
    HttpCall<Result<ListVo<MapInfoVo<Integer, String>>>> postAddCustomer(@Field("formData") String dataStr);

    /**
     * 获取带看时所需的用户信息
     */
    @GET("secondhand/customer/show/addcheck.json")
    HttpCall<Result<CustomerInputPermissionInfo>> getCustomerInputPermission(@Query("ucId") String ucId);

    /**
     * 获取已经操作过的用户信息
     */
    @GET("secondhand/customer/show.json")
    HttpCall<Result<ListVo<CustomerShowInfoVo>>> getCustomerGuideSeenRecord(@Query("customerId") String customerId,
                                                                            @Query("type") String order,
                                                                            @Query("startTime") String startTime,
                                                                            @Query("offset") int offset,
                                                                            @Query("limit") int limit);

    /**
     * 获取带看通知类型
     */
    @GET("secondhand/customer/show/condition.json")
    HttpCall<Result<CustomerConditionListVo>> getCustomeCondition(@Query("customerId") String customerId,
                                                                  @Query("type") int type);

    /**
     * 把用户粘贴信息传递后台进行判断
     */
    @FormUrlEncoded
    @POST("secondhand/customer/detail/recommend.json")
    HttpCall<Result<ListVo<MapInfoVo<Integer, String>>>> postRecommendAndAdd(@FieldMap Map<String, String> params);

    /**
     * 发起带看
     */
    @FormUrlEncoded
    @POST("secondhand/customer/show/add.json")
    HttpCall<Result> postCustomerShow(@Field("formData") String dataStr);

    /**
     * 获取带看反馈标签
     */
    @GET("secondhand/customer/show/label.json")
    HttpCall<Result<CustomerTagsResponse>> getFeedBackLabels();

    /**
     * 获取web端用户简要信息
     */
    @GET("secondhand/customer/detail.json")
    HttpCall<Result<CustomerInfoVo>> getCustomerInfoVo(@Query("customerId") String customerId);

    /**
     * 获取某一条通话记录联系人
     */
    @GET("secondhand/potential/call/contact.json")
    HttpCall<Result<PhoneVo>> getCallDetaiPhone(@Query("id") String id);

    /**
     * 获取某个号码的通话记录
     */
    @GET("secondhand/potential/call/detail.json")
    HttpCall<Result<CallDetailListVo<CallInfoVo>>> getCallDetailList(@Query("phone") String phone, @Query("customerType") int uu_type,
                                                                     @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 通话记录列表数量
     */
    @GET("secondhand/potential/call/count.json")
    HttpCall<Result<CountVo>> getPotentialCallUnreadCount();

    /**
     * 通话记录列表
     */
    @GET("secondhand/potential/call/list.json")
    HttpCall<Result<ListVo<CallInfoVo>>> getCallList(@Query("type") int type, @Query("offset") int offset,
                                                     @Query("limit") int limit);

    /**
     * 获取我的用户
     */
    @GET("secondhand/customer/query.json")
    HttpCall<Result<ListVo<CustomerInfoVo>>> getCustomerListResult(@QueryMap Map<String, String> optionals);

    /**
     * 获取老的带编辑客户详情信息
     */
    @GET("secondhand/customer/detail/toUpdate.json")
    HttpCall<Result<CustomerVo>> getOldCustomerDetailInfo(@Query("customerId") String customerId, @Query("buyOrRent") int buyOrRent);


    /**
     * 生成更新客户详情
     */
    @FormUrlEncoded
    @POST("secondhand/customer/detail/update.json")
    HttpCall<Result<CustomerInfoVo>> updateCustomerDetailInfo(@Field("customerId") Long customerId
            , @Field("buyOrRent") Integer buyOrRent, @Field("formData") String formData);

    /**
     * 获取看过的楼盘列表
     */
    @GET("secondhand/customer/interest/resblock/list.json")
    HttpCall<Result<ListVo<ResblockItem>>> getInterestAreasList(@Query("customerId") String customerId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 搜索用户
     */
    @GET("secondhand/customer/integrated/query.json")
    HttpCall<Result<CustomerSearchResponse>> getCustomerSearch(@Query("keyWord") String keyWord, @Query("limit") int limit
            , @Query("offset") int offset, @Query("buyOrRent") int buyOrRent);

    /**
     * 用户关注带看列表
     */
    @GET("secondhand/customer/show/list.json")
    HttpCall<Result<CustomerDetailGuideVo>> getGuideList(@Query("customerId") String customerId, @Query("type") int type
            , @Query("startTime") Long stime, @Query("agentId") String agentId
            , @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 添加用户标签
     */
    @FormUrlEncoded
    @POST("secondhand/customer/common/tags.json")
    HttpCall<Result<MapInfoVo<String, String>>> addTag(@Field("tag") String tag);

    /**
     * 获取不维护
     */
    @GET("secondhand/customer/show/condition.json")
    HttpCall<Result<CustomerRecordInfo>> getCustomerShowTime(@Query("customerId") String customerId);

    /**
     * 带我的同事列表
     */
    @GET("secondhand/customer/common/accompany.json")
    HttpCall<Result<ListVo<AgentInfoVo>>> getAccompany(@Query("keyWord") String phone);

    /**
     * 获取提示信息
     */
    @GET("secondhand/customer/tags.json")
    HttpCall<Result<TagsVo>> getTagsList();

    /**
     * 获取提示信息
     */
    @GET("secondhand/customer/tags.json")
    HttpCall<Result<TagsVo>> getTagsList(@Query("buyOrRent") int type);

    /**
     * A parameterless GET: the request carries no query string, and the response is a ListVo of
     * DelegateVo. Unlike the paged list calls in this interface, it takes no offset or limit, so
     * whatever the server returns arrives in one response.
     */
    @GET("secondhand/customer/common/delegate/all.json")
    HttpCall<Result<ListVo<DelegateVo>>> getDelegateAll();

    /**
     * 获取系统人员信息
     */
    @GET("secondhand/customer/common/sysbroker.json")
    HttpCall<Result<ListVo<SysBrokerInfoVo>>> getSysBroker(@Query("formData") String formData, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 查询此用户是否可添加
     */
    @GET("secondhand/customer/check/addible.json")
    HttpCall<Result<CustomerAddCheckVo>> checkCustomerAddible(@Query("formData") String formData);

    /**
     * 设置不维护用户
     */
    @FormUrlEncoded
    @POST("secondhand/customer/noattention/set.json")
    HttpCall<Result> setCustomerNomaintain(@Field("customerId") String customerId
            , @Field("days") int days, @Field("remark") String remark);

    /**
     * 取消维护用户
     */
    @FormUrlEncoded
    @POST("secondhand/customer/noattention/cancel.json")
    HttpCall<Result> cancelCustomerNomaintain(@Field("buyOrRent") int buyOrRent, @Field("customerId") String customerId);

    /**
     * 取消关注用户
     */
    @FormUrlEncoded
    @POST("secondhand/customer/noattention/cancel.json")
    HttpCall<Result> cancelCustomerNoAttention(@Field("customerId") String customerId);

    /***** 潜在客户接口 ****/

    /**
     * 潜在客户列表
     */
    @GET("secondhand/potential/query.json")
    HttpCall<Result<ListVo<PotentialVo>>> getPotentialList(@Query("keyWord") String keyWord, @Query("tags") String tags, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 潜在客户详情
     */
    @GET("secondhand/potential/detail.json")
    HttpCall<Result<PotentialDetailVo>> getPotentialDetail(@Query("id") String id);

    /**
     * 修改潜在客户标签
     */
    @FormUrlEncoded
    @POST("secondhand/potential/update.json")
    HttpCall<Result> updatePotential(@FieldMap Map<String, String> params);

    /**
     * 新建潜在客户
     */
    @FormUrlEncoded
    @POST("secondhand/potential/add.json")
    HttpCall<Result<ID>> addPotential(@FieldMap Map<String, String> params);

    /**
     * 获取潜在客户跟进记录列表
     */
    @GET("secondhand/potential/remarks.json")
    HttpCall<Result<ListVo<RemarkVo>>> getPotentialRemarkList(@Query("id") String id, @Query("offset") int offset, @Query("limit") int pageSize);

    /**
     * 新增潜在客户跟进记录
     */
    @FormUrlEncoded
    @POST("secondhand/potential/remark/add.json")
    HttpCall<Result> uploadPotentialRemark(@Field("id") String id, @Field("remark") String remark);

    /**
     * 从潜在客户详情页标记无效
     */
    @FormUrlEncoded
    @POST("secondhand/potential/invalid.json")
    HttpCall<Result> invalidPotential(@Field("id") String id);

    /**
     * 潜在客户-客户电话列表
     */
    @GET("secondhand/potential/contact.json")
    HttpCall<Result<PotentialCallListVo<String>>> getPotentialCalls(@Query("id") String potential_id);

    /**
     * 潜在客户-拨打记录列表
     */
    @GET("secondhand/potential/calls.json")
    HttpCall<Result<ListVo<CallInfoVo>>> getPotentialCallList(@Query("id") String potential_id, @Query("offset") int offset, @Query("limit") int pageSize);

    /**
     * 潜在客户-提交电话，不是我的客户（不变更潜在客户信息）
     */
    @FormUrlEncoded
    @POST("secondhand/potential/other/add.json")
    HttpCall<Result> markCallOther(@Field("phone") String phone);

    /**
     * 添加楼盘
     */
    @FormUrlEncoded
    @POST("secondhand/customer/interest/resblock/add.json")
    HttpCall<Result> addInterestResblock(@Field("customerId") String customerId, @Field("resblockIds") String resblockIds);

    /**
     * 获取被探索过的房源列表
     */
    @GET("secondhand/customer/interest/house/explore.json")
    HttpCall<Result<InterestHouseListVo<InterestedHouseItem>>> getExploreInterestHouse(@Query("customerId") String customerId, @Query("offset") int offset, @Query("limit") int pageSize);

    /**
     * 获取意向房源列表
     */
    @GET("secondhand/customer/interest/house/list.json")
    HttpCall<Result<InterestHouseListVo<InterestedHouseItem>>> getInterestHouse(@Query("customerId") String customerId,
                                                                                @Query("condition") int condition,
                                                                                @Query("offset") int offset,
                                                                                @Query("limit") int pageSize);

    /**
     * 添加意向房源
     */
    @FormUrlEncoded
    @POST("secondhand/customer/interest/house/add.json")
    HttpCall<Result> addInterestHouse(@Field("ids") String ids, @Field("customerId") String customerId);

    /**
     * 删除意向房源
     */
    @FormUrlEncoded
    @POST("secondhand/customer/interest/house/delete.json")
    HttpCall<Result> delInterestHouse(@Field("customerId") String customerId, @Field("houseId") String houseId);

    /**
     * 获取推荐查重信息
     */
    @GET("secondhand/customer/check/recommend.json")
    HttpCall<Result<PhoneRecommendCheckBean>> getRecommendCheck(@Query("formData") String formData);

    /**
     * 获取楼盘详情
     */
    @GET("secondhand/customer/interest/resblock/detail.json")
    HttpCall<Result<ResblockItem>> getReaBlockDetail(@Query("resblockId") String resBlockId);

    /**
     * 获取客户跟进记录列表
     */
    @GET("secondhand/customer/remark.json")
    HttpCall<Result<ListVo<RemarkInfoVo>>> getCustomerRemark(@Query("customerId") String customerId,
                                                             @Query("offset") int offset,
                                                             @Query("limit") int pageSize);

    /**
     * 新增客户跟进记录
     */
    @FormUrlEncoded
    @POST("secondhand/customer/remark.json")
    HttpCall<Result> setCustomerRemark(@Field("customerId") String customerId, @Field("remark") String remark);

    /**
     * 获取客户联系方式
     */
    @GET("secondhand/customer/contact.json")
    HttpCall<Result<CommonRetVo<CustomerContactInfoVo>>> getCustomerContact(@Query("customerId") String customerId);

    /**
     * 删除楼盘
     */
    @FormUrlEncoded
    @POST("secondhand/customer/interest/resblock/delete.json")
    HttpCall<Result> delInterestAreas(@Field("id") String id, @Field("customerId") String customerId);

    /**
     * 表单查重
     */
    @GET("secondhand/customer/check/phone.json")
    HttpCall<Result<VoListResponseInfo>> checkPhoneInvalid(@Query("formData") String formData);

    /**
     * 标记为无效客户
     */
    @FormUrlEncoded
    @POST("secondhand/customer/invalid.json")
    HttpCall<Result> setCustomerInvalid(@Field("customerId") String customerId, @Field("key") String key);

    /**
     * 选择用户请求
     */
    @GET("secondhand/customer/query/lj.json")
    HttpCall<Result<ListVo<CustomerInfoVo>>> chooseCustomerListResult(@Query("buyOrRent") int buyOrRent);

    /**
     * 通过权限鉴定
     */
    @GET("secondhand/customer/check/permission.json")
    HttpCall<Result<ListVo<MapInfoVo<Integer,Integer>>>> checkPermission(@Query("buyOrRent") int buyOrRent, @Query("delegateType") int deleType);

}
