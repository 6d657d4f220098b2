/*
 * Retrofit declarations: two GET queries on relative paths resolved against the client's base URL,
 * returning Result wrapped in HttpCall, and a download of an absolute URL emitted as a raw
 * response body.
 */
package com.torneza.newlink.libcore;

import com.torneza.newlink.libcore.model.bean.CityCodeInfo;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface CoreApi {

    @GET("newhouse/cityinfo/query.json")
    HttpCall<Result<CityCodeInfo>> getCityData(@Query("code") String cityCode);

    @GET("newhouse/register/user/property.json")
    HttpCall<Result<NewhouseReportUserBean>> getNewHouseUserInfo(@Query("phone") String phone);

    /**
     * The subscriber must read and close the body itself.
     */
    @Streaming // 大文件需要加入这个判断，防止下载过程中写入到内存中
    @GET
    Observable<ResponseBody> downloadPic(@Url String url);

}
