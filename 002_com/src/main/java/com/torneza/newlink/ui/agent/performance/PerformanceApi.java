/*
 * Declares the HTTP endpoints for the performance screens as a Retrofit interface, each returning
 * an HttpCall that wraps a Result body. The endpoints cover submitting a declaration, listing
 * records by tab with limit and offset, passing or rejecting an audit, and loading a record's
 * detail. They also cover the settlement lists and details, attachment image upload and the
 * finished list. MyPerformanceActivity and ReplaceDeclareActivity get an implementation through
 * ApiClient.create and page getPerformanceList 20 rows at a time. Paths have no leading slash, so
 * Retrofit resolves them against the client's base address.
 */
package com.torneza.newlink.ui.agent.performance;

import com.torneza.newlink.libcore.model.UploadImgResultInfo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.PerformanceFinishedBean;
import com.torneza.newlink.ui.agent.model.PerformanceInfo;
import com.torneza.newlink.ui.agent.model.PerformanceResult;
import com.torneza.newlink.ui.agent.model.PerformanceSettlementResult;
import com.torneza.newlink.ui.agent.model.SettlementPerformanceResult;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface PerformanceApi {
    /**
     * 提交业绩申报
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("newhouse/performance/declare.json")
    HttpCall<Result> doPerformanceSubmit(@FieldMap Map<String, String> map);

    /**
     * 业绩常规列表
     *
     * @param tabType 状态
     * @param limit   条数
     * @param offset  位置
     * @return
     */
    @GET("newhouse/performance/search.json")
    HttpCall<Result<PerformanceResult>> getPerformanceList(
            @Query("tab") String tabType,
            @Query("limit") int limit,
            @Query("offset") int offset);

    /**
     * 业绩审核状态
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("newhouse/performance/audit/pass.json")
    HttpCall<Result> getPerformancePassStatus(@Field("id") String id);

    /**
     * 业绩驳回状态
     *
     * @param id
     * @param rejectType
     * @param rejectDescription
     * @return
     */
    @FormUrlEncoded
    @POST("newhouse/performance/audit/reject.json")
    HttpCall<Result> getPerformanceRejectStatus(
            @Field("id") String id,
            @Field("rejectType") int rejectType,
            @Field("rejectDescription") String rejectDescription);

    /**
     * 业绩详情
     *
     * @param id
     * @return
     */
    @GET("newhouse/performance/detail.json")
    HttpCall<Result<PerformanceInfo>> getPerformanceInfo(
            @Query("id") String id);

    /**
     * 结算列表
     *
     * @param year
     * @param month
     * @return
     */
    @GET("newhouse/performance/finish/detail/manager.json")
    HttpCall<Result<SettlementPerformanceResult>> getManagerSettlement(
            @Query("year") String year,
            @Query("month") String month);

    /**
     * 结算详情
     *
     * @param year
     * @param month
     * @param id
     * @param type
     * @param offset
     * @param limit
     * @return
     */
    @GET("newhouse/performance/finish/detail.json")
    HttpCall<Result<PerformanceSettlementResult>> getDetailSettlement(
            @Query("year") String year,
            @Query("month") String month,
            @Query("id") String id,
            @Query("type") String type,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * 二手房结算列表
     *
     * @param year
     * @param month
     * @return
     */

    @GET("newhouse/performance/finish/detail/agent.json")
    HttpCall<Result<PerformanceSettlementResult>> getSecondDetailSettlement(
            @Query("year") String year,
            @Query("month") String month,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * 上传附属图片
     *
     * @param map
     * @return
     */
    @Multipart
    @POST("newhouse/performance/attachment/upload.json")
    HttpCall<Result<UploadImgResultInfo>> uploadImage(@PartMap Map<String, RequestBody> map);

    /**
     * 已结算
     */
    @GET("newhouse/performance/finish/search.json")
    HttpCall<Result<PerformanceFinishedBean>> getPerformanceFinishedList();
}
