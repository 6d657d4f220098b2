/*
 * Declares the Retrofit HTTP endpoints for the HR module: clock-in and check-in detail, attendance
 * calendar and monthly stats, approval to-do lists and audits, attendance and leave applications
 * with attachments, salary acquisition, social insurance hospitals and salary bank cards. Every
 * method returns an HttpCall wrapping a Result. The Result is typed with hr.model classes, often
 * inside ListVo, or is left raw where no payload class is given. Retrofit turns each method into a
 * request: @Query values go into the URL, @Field and @FieldMap values go into a form-encoded body,
 * and uploadFile sends one multipart part.
 */
package com.cydetec.link.shanghai.hr.api;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.cydetec.link.shanghai.hr.model.AccountDetailVo;
import com.cydetec.link.shanghai.hr.model.ApprovalVo;
import com.cydetec.link.shanghai.hr.model.AskForDetailVo;
import com.cydetec.link.shanghai.hr.model.AttendanceApplyDurationVo;
import com.cydetec.link.shanghai.hr.model.AttendanceApplyListVo;
import com.cydetec.link.shanghai.hr.model.AttendanceConfig;
import com.cydetec.link.shanghai.hr.model.AttendanceConfigSectionsVo;
import com.cydetec.link.shanghai.hr.model.AttendanceDetailVo;
import com.cydetec.link.shanghai.hr.model.CalendarVo;
import com.cydetec.link.shanghai.hr.model.HeadBankListVo;
import com.cydetec.link.shanghai.hr.model.HeadBankVo;
import com.cydetec.link.shanghai.hr.model.HospitalItem;
import com.cydetec.link.shanghai.hr.model.MyHospitalVo;
import com.cydetec.link.shanghai.hr.model.OrgDetail;
import com.cydetec.link.shanghai.hr.model.PayDetail;
import com.cydetec.link.shanghai.hr.model.PayToReceiveDetailVo;
import com.cydetec.link.shanghai.hr.model.SalaryCardVo;
import com.cydetec.link.shanghai.hr.model.SiginTimeVo;
import com.cydetec.link.shanghai.hr.model.SignDetailVo;
import com.cydetec.link.shanghai.hr.model.StringResultVo;
import com.cydetec.link.shanghai.hr.model.VacateDetail;
import com.cydetec.link.shanghai.hr.model.VacateListItem;
import com.cydetec.link.shanghai.hr.model.VacateLongVo;
import com.cydetec.link.shanghai.hr.model.WorkAttendanceStateVo;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them against the client's base URL. Two path
 * families sit side by side. The first is versioned mobile endpoints under SERVICE_TEST_HOST,
 * which identify documents by docId; getMonthAttendanceRecord spells the same attence prefix out
 * literally. The second is hr/ endpoints, which identify approvals by id, instanceId and taskId.
 * getSigninDetailNew and getSigninDetail both return SignDetailVo from different paths, and
 * getApprovalDetail and getAttendanceDetail both return AttendanceDetailVo from different paths.
 */
public interface HRApi {

    /**
     * Path prefix for the versioned endpoints. Being a constant String, it can be concatenated
     * inside annotation values, which must be compile-time constants. Changing it moves every v1,
     * v2 and v3 endpoint except getMonthAttendanceRecord, whose path writes the prefix literally.
     */
    public static final String SERVICE_TEST_HOST = "attence";

    /**
     * 查询待办列表
     *
     * @param pageSize    每页条数
     * @param currentPage 当前页码
     */
    @GET(SERVICE_TEST_HOST + "/api/mobile/v2/attendance/audit/todo/list")
    HttpCall<Result<ListVo<ApprovalVo>>> getApprovalList(
            @Query("status") int status,
            @Query("pageSize") int pageSize,
            @Query("currentPage") int currentPage
    );

    /**
     * 查询待办详情
     *
     * @param docId 考勤id
     */
    @GET(SERVICE_TEST_HOST + "/api/mobile/v2/attendance/audit/todo/detail")
    HttpCall<Result<AttendanceDetailVo>> getApprovalDetail(@Query("docId") String docId);

    /**
     * 提交考勤
     *
     * @param longitude 经度，字符串类型
     * @param latitude  纬度，字符串类型
     * @param address   移动考勤上传时的地址
     */
    @FormUrlEncoded
    @POST(SERVICE_TEST_HOST + "/api/mobile/v2/checkin/create.json")
    HttpCall<Result<SiginTimeVo>> submitSignin(@Field("longitude") String longitude,
                                               @Field("latitude") String latitude,
                                               @Field("outSide") int outSide,
                                               @Field("address") String address);

    /**
     * 获取打卡详情
     */
    @GET(SERVICE_TEST_HOST + "/api/mobile/v2/checkin/detail")
    HttpCall<Result<SignDetailVo>> getSigninDetailNew();

    /**
     * 查询单据申请是否需要审批的规则
     */
    @GET(SERVICE_TEST_HOST + "/api/mobile/v2/attendance/apply/detail.json")
    HttpCall<Result<AttendanceApplyListVo<AttendanceConfigSectionsVo>>> attendanceApply(@Query("docType") String docType);

    /**
     * 查询考勤记录
     */
    @GET("attence/api/mobile/v1/monthly/stats/search")
    HttpCall<Result<ListVo<WorkAttendanceStateVo>>> getMonthAttendanceRecord(@Query("month") String month);

    /**
     * 查询考勤日历详情
     *
     * @param month 月份，精确到月
     */
    @GET(SERVICE_TEST_HOST + "/api/mobile/v1/monthly/calendar/detail.json")
    HttpCall<Result<ListVo<CalendarVo>>> workAttendanceData(@Query("month") String month);

    /**
     * 这里用于批量审核
     *
     * @param auditTasks 审核任务JSON
     */
    @FormUrlEncoded
    @POST(SERVICE_TEST_HOST + "/api/mobile/v2/attendance/audit/batch")
    HttpCall<Result<StringResultVo>> approvalMul(@Field("auditTasks") String auditTasks);

    /**
     * 这里用于单条审核
     *
     * @param docId       id
     * @param auditComment 审核意见
     * @param auditStatus 审核结果
     */
    @FormUrlEncoded
    @POST(SERVICE_TEST_HOST + "/api/mobile/v2/attendance/audit/update")
    HttpCall<Result<StringResultVo>> approvalSingle(@Field("docId") long docId, @Field("auditComment") String auditComment, @Field("auditStatus") int auditStatus);

    /**
     * 放弃考勤申请
     *
     * @param operate 操作类型
     * @param docId   单据id
     */
    @FormUrlEncoded
    @POST(SERVICE_TEST_HOST + "/api/mobile/v2/attendance/audit/modify")
    HttpCall<Result<StringResultVo>> abandonAttendanceApply(@Field("operate") int operate, @Field("docId") long docId);

    /**
     * 考勤编辑提交
     *
     * @param request 提交内容的JSON字符串
     */
    @FormUrlEncoded
    @POST(SERVICE_TEST_HOST + "/api/mobile/v3/attendance/apply/submit")
    HttpCall<Result<StringResultVo>> submitAttendanceApply(@Field("request") String request);

    @FormUrlEncoded
    @POST(SERVICE_TEST_HOST + "/api/mobile/v3/attendance/apply/duration")
    HttpCall<Result<AttendanceApplyDurationVo>> calculateDuration(@Field("docType") String docType,
                                                                  @Field("docStartTime") String startTime,
                                                                  @Field("docEndTime") String endTime,
                                                                  @Field("docStartTimeInterval") String startTimeInterval,
                                                                  @Field("docEndTimeInterval") String endTimeIntervall,
                                                                  @Field("docStartTimeHour") String docStartTimeHour,
                                                                  @Field("docEndTimeHour") String docEndTimeHour);

    /**
     * 附件upload
     */
    @Multipart
    @POST(SERVICE_TEST_HOST + "/api/mobile/v2/attendance/apply/upload")
    HttpCall<Result<StringResultVo>> uploadFile(@Part MultipartBody.Part photo);

    /**
     * 查询单据申请列表
     *
     * @param status      单据状态
     * @param currentPage 当前页码
     * @param pageSize    每页条数
     */
    @GET(SERVICE_TEST_HOST + "/api/mobile/v2/attendance/audit/list")
    HttpCall<Result<ListVo<VacateListItem>>> getVacateApplyList(@Query("status") int status,
                                                                @Query("currentPage") int currentPage,
                                                                @Query("pageSize") int pageSize);

    /**
     * 考勤单据详情
     */
    @GET(SERVICE_TEST_HOST + "/api/mobile/v2/attendance/audit/detail")
    HttpCall<Result<AttendanceDetailVo>> getAttendanceDetail(@Query("docId") String docId);

    /**
     * 查询我的请假申请规则配置
     */
    @GET("hr/attendance/apply/config.json")
    HttpCall<Result<ListVo<AttendanceConfig>>> getVacateApplyRule();

    /**
     * 根据审批流程的 id 和  *instanceId* 查询请假详情
     *
     * @param id         审批流程的id
     * @param instanceId *instanceId*
     */
    @GET("hr/attendance/apply/detail.json")
    HttpCall<Result<VacateDetail>> getVacateDetail(@Query("id") String id, @Query("instanceId") String instanceId);

    /**
     * 计算出请假单位的长度
     */
    @FormUrlEncoded
    @POST("hr/attendance/apply/length.json")
    HttpCall<Result<VacateLongVo>> getVacateTimeLength(@FieldMap Map<String, String> params);

    /**
     * 查询账户明细
     */
    @GET("hr/assistant/detail.json")
    HttpCall<Result<AccountDetailVo>> getAccountDetail();

    /*薪资领取接口*/

    /**
     * 薪资领取校验，检查是否在薪资领取的合法时间
     *
     * @param cardId 卡的id
     */
    @FormUrlEncoded
    @POST("hr/salary/acquire/check.json")
    HttpCall<Result> check(@Field("cardId") String cardId);

    /**
     * GET under hr/salary/acquire with the same realReceive query as acquireSalary. It returns an
     * untyped Result, so any payload is not mapped to a model class here, unlike acquireSalary's
     * PayDetail.
     */
    @GET("hr/salary/acquire/config.json")
    HttpCall<Result> acquireConfig(@Query("realReceive") String realReceive);

    /**
     * Salary acquisition detail for a given realReceive value, returned as PayDetail. It sits
     * beside acquireConfig and getSalary, which take the same argument but return untyped Result.
     */
    @GET("hr/salary/acquire/detail.json")
    HttpCall<Result<PayDetail>> acquireSalary(@Query("realReceive") String realReceive);

    /**
     * 开始领工资
     */
    @FormUrlEncoded
    @POST("hr/salary/acquire/create.json")
    HttpCall<Result> getSalary(@Field("realReceive") String realReceive);

    /**
     * 申请假
     */
    @FormUrlEncoded
    @POST("hr/attendance/apply/create.json")
    HttpCall<Result> postVacateApply(@FieldMap Map<String, String> params);

    /**
     * 修改假
     */
    @FormUrlEncoded
    @POST("hr/attendance/apply/modify.json")
    HttpCall<Result> modifyVacateApply(@FieldMap Map<String, String> params);

    /**
     * 查询sms薪资信息
     */
    @GET("hr/salary/detail.json")
    HttpCall<Result<PayToReceiveDetailVo>> salaryDetail(@Query("month") String month);

    /**
     * 作废假条api，通过审批配置的id和流程id
     *
     * @param configId ：审批配置settingId
     * @param id       ：审批流程 id
     */
    @FormUrlEncoded
    @POST("hr/attendance/apply/invalid.json")
    HttpCall<Result> invalidVacateApply(
            @Field("id") String configId,
            @Field("instanceId") String id
    );


    /**
     * 批量处理流程
     */
    @FormUrlEncoded
    @POST("hr/attendance/audit/batch.json")
    HttpCall<Result> batchOperate(@Field("status") int status, @Field("instanceIdAndTaskIds") String instanceIdAndTaskIds);

    /**
     * Single audit on the hr/ approval flow, posting status, instanceId, taskId and comment to the
     * same path and with the same field names as updateAskForDetail. Only the Java parameter order
     * differs, so arguments must follow this order (status first). The batch counterpart,
     * batchOperate, sends status with one instanceIdAndTaskIds string instead.
     */
    @FormUrlEncoded
    @POST("hr/attendance/audit/update.json")
    HttpCall<Result> singleOperate(@Field("status") int status, @Field("instanceId") String instanceId, @Field("taskId") String taskId, @Field("comment") String comment);

    /**
     * Loads one hr/ approval by id into AskForDetailVo, whose NameValuePair list carries the
     * detail rows.
     */
    @GET("hr/attendance/audit/detail.json")
    HttpCall<Result<AskForDetailVo>> askForDetail(@Query("id") String id);

    /**
     * Same request as singleOperate but with status last. The compiler only checks the int
     * position, so swapping the three String arguments (instanceId, taskId, comment) goes
     * unnoticed.
     */
    @FormUrlEncoded
    @POST("hr/attendance/audit/update.json")
    HttpCall<Result> updateAskForDetail(@Field("instanceId") String instanceId, @Field("taskId") String taskId, @Field("comment") String comment, @Field("status") int status);


    /**
     * 获取打卡时间
     */
    @GET("hr/signin/detail.json")
    HttpCall<Result<SignDetailVo>> getSigninDetail();

    /**
     * 上报考勤位置
     */
    @FormUrlEncoded
    @POST("hr/attendance/store/create.json")
    HttpCall<Result> uploadLocation(@Field("latitude") String latitude,
                                    @Field("longitude") String longitude,
                                    @Field("orgCode") String orgCode,
                                    @Field("orgName") String orgName,
                                    @Field("address") String address);

    /*获取考勤地址详情*/
    @GET("hr/attendance/store/detail.json")
    HttpCall<Result<OrgDetail>> getOrgLocationDetail(@Query("orgCode") String orgCode);


    /**
     * 获取我的社保医院
     */
    @GET("hr/hospital/search.json")
    HttpCall<Result<MyHospitalVo>> getMyHospital();

    /**
     * 设置我的社保医院
     */
    @FormUrlEncoded
    @POST("hr/hospital/modify.json")
    HttpCall<Result> setMyHospital(@Field("hospitalIdOne") String hospitalId1,
                                   @Field("hospitalIdTwo") String hospitalId2,
                                   @Field("hospitalIdThree") String hospitalId3,
                                   @Field("hospitalIdFour") String hospitalId4);

    /**
     * 查询医院
     *
     * @param keyword 医院名字
     */
    @GET("hr/hospital/sug.json")
    HttpCall<Result<ListVo<HospitalItem>>> getHospitalList(@Query("keyword") String keyword);

    /**
     * 获取我的银行卡
     */
    @GET("hr/salary/bank/search.json")
    HttpCall<Result<SalaryCardVo>> getMySalaryCardInfo();

    /**
     * 获取总行列表
     */
    @GET("hr/salary/bank/head.json")
    HttpCall<Result<HeadBankListVo<HeadBankVo>>> getBankList();

    /**
     * 获取支行列表
     *
     * @param parentId 总行id
     */
    @GET("hr/salary/bank/sub.json")
    HttpCall<Result<ListVo<HeadBankVo>>> getSubBankList(@Query("bankId") int parentId, @Query("keyword") String hint);

    /**
     * 编辑银行卡信息
     */
    @FormUrlEncoded
    @POST("hr/salary/bank/modify.json")
    HttpCall<Result> modifySalaryCard(@Field("bankId") int headBankId,
                                      @Field("cardNo") String cardNumber,
                                      @Field("openBankId") int subBankId);
}
