/*
 * Declares Retrofit endpoints for contract management under contract/. They cover attachments
 * (list, upload, delete), contract detail and its file list, a filtered contract list, and the
 * enums used to set up contract queries. They also cover paid-up records and the images attached
 * to each record. Reads send their arguments as GET query parameters, deletes and saves send them
 * as form fields, and uploads send multipart parts. uploadAccessory also puts its progress tag in
 * the URL query rather than the body. getAccessory alone returns an rx Observable and every other
 * method returns a LinkCall, so callers consume the two kinds differently.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.model.bean.AccessoryDelVo;
import com.torneza.model.bean.AccessoryDetailVo;
import com.torneza.model.bean.AccessoryItemVo;
import com.torneza.model.bean.ContractDetailVo;
import com.torneza.model.bean.ContractFileVo;
import com.torneza.model.bean.ContractQueryVo;
import com.torneza.model.bean.ContractVo;
import com.torneza.model.bean.PaidUpImgVo;
import com.torneza.model.bean.PaidUpImgsVo;
import com.torneza.model.bean.PaidUpVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.cydetec.nuwa.Hack;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 合同管理的 接口
 * <p>
 */
public interface ContractApi {
    /**
     * Implicitly public static final, computed once from begin$() when the interface is
     * initialized.
     */
    boolean begin$ = begin$();

    /**
     * Always returns true, because the guard below tests Boolean.FALSE and so its body is skipped.
     */
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 删除支出或者收入
     *
     * @param contractId
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("contract/accessory/delete.json")
    public LinkCall<Result<AccessoryDelVo>> delAccessory(@Field("contractId") String contractId,
                                                          @Field("accessoryId") String id);

    /**
     * 详情查询
     *
     * @return
     */
    @GET("contract/accessory/all.json")
    public Observable<Result<AccessoryDetailVo>> getAccessory(@Query("contractId") String contractId);

    /**
     * 下单受理
     *
     * @return
     */
    @GET("contract/detail.json")
    public LinkCall<Result<ContractDetailVo>> getContractDetail(@Query("contractId") String contactId);

    /**
     * 获取合同的文件列表
     *
     * @param contactId
     * @return
     */
    @GET("contract/files.json")
    public LinkCall<Result<ListVo<ContractFileVo>>> getContractDetaila(@Query("contractId") String contactId);


    /**
     * All filters travel as one formData string in the URL query, which Retrofit URL-encodes;
     * buyOrRent is a separate int parameter.
     */
    @GET("contract/list.json")
    public LinkCall<Result<ListVo<ContractVo>>> getContractList(
            @Query("formData") String formData,
            @Query("buyOrRent") int buyOrRent);

    /**
     * Sends only contractId and returns the paid-up entries as a ListVo of PaidUpVo; no receive or
     * refund direction is passed in the request.
     */
    @GET("contract/paidup.json")
    public LinkCall<Result<ListVo<PaidUpVo>>> getContractReceivesRefundMoneyList(@Query("contractId") String id);


    /**
     * 合同查询初始化
     *
     * @return
     */
    @GET("contract/enums.json")
    public LinkCall<Result<ContractQueryVo>> getQueryVo();


    /**
     * Uses the same contract/files.json path that getContractDetaila reads with GET. Here a POST
     * writes, with all file ids in one fileIds string field, and the reply is an untyped Result
     * carrying status only.
     */
    @FormUrlEncoded
    @POST("contract/files.json")
    public LinkCall<Result> saveFiles(@Field("contractId") String contractId, @Field("fileIds") String ids);

    /**
     * 文件的上传
     *
     * @param tag
     * @param file
     * @param photo
     * @return
     */
    @Multipart
    @POST("contract/accessory/upload.json")
    public LinkCall<Result<AccessoryItemVo>> uploadAccessory(@Query("progress-listener-tag") String tag,
                                                             @Part MultipartBody.Part file, @Part MultipartBody.Part photo);

    /**
     * 文件的上传
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("contract/file.json")
    public LinkCall<Result<ContractFileVo>> uploadFile(@Part MultipartBody.Part file);

    /**
     * 查看收款的图片
     *
     * @param id
     * @return
     */
    @GET("contract/paidup-file/all.json")
    public LinkCall<Result<PaidUpImgsVo>> getPaidVoImg(@Query("paidUpId") String id);


    /**
     * 上传收款的图片
     *
     * @param id
     * @param file
     * @return
     */
    @Multipart
    @POST("contract/paidup-file/upload.json")
    public LinkCall<Result<PaidUpImgVo>> uploadPaidUpImg(@Part("paidUpId") RequestBody id, @Part MultipartBody.Part file);

    /**
     * 删除收款的文档
     *
     * @param fileId
     * @return
     */
    @FormUrlEncoded
    @POST("contract/paidup-file/delete.json")
    public LinkCall<Result> deletePaidUpImg(@Field("fileId") String fileId);


}
