/*
 * Declares the Retrofit endpoints for field work: registering customer visits and uploading
 * images, and searching agents, report history, schedules and new report submission. The outer
 * interface has no methods; its two nested interfaces each have to be passed to Retrofit on their
 * own to get an implementation.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.libcore.model.UploadImgResultInfo;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.shangji.model.TrueOrFalse;
import com.torneza.newlink.ui.work.model.NewReportBean;
import com.torneza.newlink.ui.work.model.RecordDetailInfo;
import com.torneza.newlink.ui.work.model.RecordRepeatCheckBean;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.ui.work.model.ReportHistoryItem;
import com.torneza.newlink.ui.work.model.ResultBean;
import com.torneza.newlink.ui.work.model.request.ScheduleRequest;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WorkApi {

    /**
     * Visit registration calls: list the reportable projects, check eligibility and duplicates,
     * create the visit, read its detail and upload image files.
     */
    interface RecordVisitationApi {
        @GET("vip/register/registerprojectlist")
        HttpCall<Result<ListVo<RecordVisitationProjectBean>>> getRecordVisitationProjectList(@Query("customer_id") String customer_id);//获取登记带看的报备列表

        /**
         * Several register ids travel as one string value, so the caller has to join them before
         * the call.
         */
        @GET("vip/visit/check")
        HttpCall<Result<RecordRepeatCheckBean>> checkRepeatRecordState(@Query("register_ids") String register_ids, @Query("enter_date") String enter_date);//校验是否重复登记带看信息

        @GET("vip/visit/hasregisterforvisit")
        HttpCall<Result<TrueOrFalse>> checkRecordState(@Query("customer_id") String customer_id);//校验是否可登记带看信息

        /**
         * The whole visit list goes in a single form field as one string, so the caller must
         * serialize it before calling.
         */
        @FormUrlEncoded
        @POST("vip/visit/create")
        HttpCall<Result<ResultBean>> visitSave(@Field("visit_list") String params);

        @GET("vip/visit/info")
        HttpCall<Result<RecordDetailInfo>> getRecordVisitationdDetail(@Query("visit_id") String visitId);//带看详情

        /**
         * Multipart POST: each map entry becomes a named part, and each MultipartBody.Part vararg
         * is added as its own file part; passing zero parts sends only the map entries.
         */
        @POST("vip/upload/uploads3")
        @Multipart
        HttpCall<Result<UploadImgResultInfo>> uploadImage(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part... degree_file);//公共接口，上传图片文件到s3

    }

    /**
     * Agent search, report history, schedules and report submission.
     */
    interface ReportApi {
        @GET("vip/basic/searchagents")
        HttpCall<Result<ListVo<NewHouseAgentItem>>> getNewHouseAddPartnerSearchList(@QueryMap Map<String, String> params);

        @GET("newhouse/channel/agent/query.json")
        HttpCall<Result<ListVo<NewHouseAgentItem>>> getReportChannelData();//获取渠道经纪人

        /**
         * Paged by offset and limit, with the record type sent as a string.
         */
        @GET("newhouse/register.json")
        HttpCall<Result<ListVo<ReportHistoryItem>>> getReportHistoryList(@Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);//报备记录列表

        @GET("vip/agent/scheduleDetail")
        HttpCall<Result<ScheduleRequest>> getScheduleDetail(@Query("schedule_id") String schedule_id);//日程详情

        /**
         * The map supplies all form fields, and the result is a string map read by key.
         */
        @POST("vip/agent/saveSchedule")
        @FormUrlEncoded
        HttpCall<Result<Map<String, String>>> saveSchedule(@FieldMap Map<String, String> params);//备注日程接口

        //新报备接口
        @FormUrlEncoded
        @POST("newhouse/register/save.json")
        HttpCall<Result<NewReportBean>> newReportSubmit(@FieldMap Map<String, String> params);
    }
}
