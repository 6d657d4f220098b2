/*
 * Retrofit interface with one multipart POST to log/upload, resolved against
 * StatisticsNetManager's base URL and returning an rx Observable.
 */
package com.cydetec.sdk.statistics.net.api;

import com.cydetec.sdk.statistics.bean.BaseResponseInfo;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface StatisticsApi {

    /**
     * 上传性能信息
     */
    @Multipart
    @POST("log/upload")
    Observable<BaseResponseInfo> uploadLog(@Part MultipartBody.Part body);
}
