/*
 * Declares the Retrofit endpoints for contracts: list, detail, query enums, contract files,
 * accessory upload, delete and listing, and paid-up records with their images. Each method returns
 * an HttpCall wrapping a Result, except getAccessory, which returns an RxJava Observable that the
 * accessory screen subscribes to on the io scheduler. Paths are relative, so the base URL comes
 * from the code that builds the service, such as ServiceGenerator.createService. The accessory
 * upload sends its progress-listener tag as a query parameter beside two multipart parts.
 */
package com.torneza.im.ui.contract;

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
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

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

public interface ContractApi {

    /**
     * Interface fields are implicitly static and final, so this calls begin$ once when the
     * interface is initialised and always holds true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * Filters travel as one formData string, with buyOrRent as an int query parameter.
     */
    @GET("contract/list.json")
    HttpCall<Result<ListVo<ContractVo>>> getContractList(@Query("formData") String formData, @Query("buyOrRent") int buyOrRent);

    @GET("contract/detail.json")
    HttpCall<Result<ContractDetailVo>> getContractDetail(@Query("contractId") String contractId);

    @GET("contract/enums.json")
    HttpCall<Result<ContractQueryVo>> getQueryVo();

    /**
     * Same path as saveFiles below, but GET lists a contract's files while POST saves them.
     */
    @GET("contract/files.json")
    HttpCall<Result<ListVo<ContractFileVo>>> getContractDetaila(@Query("contractId") String contractId);

    /**
     * Sends a single multipart part and returns the stored file record.
     */
    @POST("contract/file.json")
    @Multipart
    HttpCall<Result<ContractFileVo>> uploadFile(@Part MultipartBody.Part contractfile);

    /**
     * fileIds is sent as one form field string, not a list.
     */
    @POST("contract/files.json")
    @FormUrlEncoded
    HttpCall<Result> saveFiles(@Field("contractId") String contractId, @Field("fileIds") String fileIds);

    // 附件上传
    @Multipart
    @POST("contract/accessory/upload.json")
    HttpCall<Result<AccessoryItemVo>> uploadAccessory(@Query("progress-listener-tag") String tag, @Part MultipartBody.Part filePart, @Part MultipartBody.Part accessoryFilePart);

    // 附件删除
    @FormUrlEncoded
    @POST("contract/accessory/delete.json")
    HttpCall<Result<AccessoryDelVo>> delAccessory(@Field("contractId") String contractId, @Field("accessoryId") String accessoryId);

    // 已收回款
    @GET("contract/paidup.json")
    HttpCall<Result<ListVo<PaidUpVo>>> getContractReceivesRefundMoneyList(@Query("contractId") String contractId);

    // 获取合同附件列表
    @GET("contract/accessory/all.json")
    Observable<Result<AccessoryDetailVo>> getAccessory(@Query("contractId") String contractId);

    // 上传回款图片
    @Multipart
    @POST("contract/paidup-file/upload.json")
    HttpCall<Result<PaidUpImgVo>> uploadPaidUpImg(@Part("paidUpId") RequestBody paidUpId, @Part MultipartBody.Part paidUpFilePart);

    // 获取已收回款全部图片
    @GET("contract/paidup-file/all.json")
    HttpCall<Result<PaidUpImgsVo>> getPaidVoImg(@Query("paidUpId") String paidUpId);

    // 删除指定图片
    @POST("contract/paidup-file/delete.json")
    @FormUrlEncoded
    HttpCall<Result> deletePaidUpImg(@Field("fileId") String fileId);

}
