/*
 * Declares three owner-delegation endpoints: a paged list, a state change and a deletion. The list
 * is a GET with query parameters, and the other two are form POSTs.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.model.bean.DelegationItem;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getDelegationList sends its category argument under the query name type. handleDelegationStates
 * posts every entry of the caller's map as a form field, so the map alone decides which fields
 * reach the server.
 */
public interface OwnerDelegationApi {

    /**
     * [房源管理-房源委托]
     */
    @GET("secondhand/owner/delegation.json")
    LinkCall<Result<ListVo<DelegationItem>>> getDelegationList(@Query("type") String category,
                                                               @Query("offset") int offset,
                                                               @Query("limit") int limit);

    /**
     * [房源管理-委托状态切换]
     */
    @FormUrlEncoded
    @POST("secondhand/owner/delegation/handle.json")
    LinkCall<Result> handleDelegationStates(@FieldMap Map<String, String> params);

    /**
     * [房源管理-删除委托]
     */
    @FormUrlEncoded
    @POST("secondhand/owner/delegation/del.json")
    LinkCall<Result> deleteDelegation(@Field("delegationId") String delegationId);

}
