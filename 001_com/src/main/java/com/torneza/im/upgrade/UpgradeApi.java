/*
 * Retrofit declaration of the GET that returns version info, resolved against the service's base
 * URL.
 */
package com.torneza.im.upgrade;

import com.torneza.model.bean.VersionInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;

import retrofit2.http.GET;

public interface UpgradeApi {
    @GET("common/version.json")
    HttpCall<Result<VersionInfoVo>> getAppUpdateResult();

}
