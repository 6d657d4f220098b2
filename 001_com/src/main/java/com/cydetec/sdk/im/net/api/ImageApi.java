package com.cydetec.sdk.im.net.api;

import com.cydetec.sdk.im.bean.ImageUploadResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 图片相关接口
 */

public interface ImageApi {
    /**
     * 上传图片
     *
     * @param convId   会话id
     * @param filePart File 数据
     * @return ImageUploadResponse
     */
    @Multipart
    @POST("image/upload")
    Observable<ImageUploadResponse> uploadImage(@Part("conv_id") RequestBody convId, @Part MultipartBody.Part filePart);
}
