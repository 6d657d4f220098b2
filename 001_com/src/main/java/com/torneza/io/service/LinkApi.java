/*
 * Declares the app-wide common endpoints (remote config, version check, a session ping and a
 * static-config lookup) as Retrofit GETs that return LinkCall-wrapped Results.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.model.bean.ConfigInfoVo;
import com.torneza.model.bean.StaticConfigVo;
import com.torneza.model.bean.VersionInfoVo;
import com.torneza.model.response.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LinkApi {

    /**
     * Interface fields are implicitly public static final; pass this value as the name argument of
     * getStaticConfig.
     */
    String STATIC_CONFIG_AGENT_TASK = "AGENT_TASK";

    @GET("common/index/config.json")
    LinkCall<Result<ConfigInfoVo>> getConfigInfo(@Query("sign") String sign);

    @GET("common/version.json")
    LinkCall<Result<VersionInfoVo>> getAppUpdateResult();

    /**
     * 检查登陆是否失效
     */
    @GET("common/ping.json")
    LinkCall<Result> checkLoginStatus();

    /**
     * 静态配置接口
     * {"name": STATIC_CONFIG_AGENT_TASK} 获取 说说中话题数据
     */
    @GET("common/static/config.json")
    LinkCall<Result<StaticConfigVo>> getStaticConfig(@Query("name") String sign);
}
