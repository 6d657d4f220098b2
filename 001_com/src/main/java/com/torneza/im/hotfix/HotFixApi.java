package com.torneza.im.hotfix;

import com.torneza.im.config.UriUtil;
import com.torneza.model.bean.PatchInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 热修复补丁 (mobile API): the patch for this version of the app, if any.
 */
public interface HotFixApi {

    @GET(UriUtil.URI_HOTFIX_INFO)
    HttpCall<Result<PatchInfoVo>> getPatchInfo(@Query("version") String version, @Query("app") String app);
}
