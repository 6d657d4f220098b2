/*
 * Declares the Retrofit endpoints for owner delegations: a GET of one page of delegations by type,
 * using offset and limit, and two form-encoded POSTs. One POST changes a delegation's state using
 * a field map the caller builds, and the other deletes a delegation by id. Each call returns an
 * HttpCall wrapping a Result.
 */
package com.torneza.im.ui.owner;

import com.torneza.model.bean.DelegationItem;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OwnerDelegationApi {

    // 获取委托列表
    @GET("secondhand/owner/delegation.json")
    public HttpCall<Result<ListVo<DelegationItem>>> getDelegationList(@Query("type") String type,
                                                                      @Query("offset") int offset,
                                                                      @Query("limit") int limit);

    // 修改委托状态
    @POST("secondhand/owner/delegation/handle.json")
    @FormUrlEncoded
    public HttpCall<Result> handleDelegationStates(@FieldMap Map<String, String> handStatesMap);

    // 删除委托
    @POST("secondhand/owner/delegation/del.json")
    @FormUrlEncoded
    public HttpCall<Result> deleteDelegation(@Field("delegationId") String delegationId);

}
