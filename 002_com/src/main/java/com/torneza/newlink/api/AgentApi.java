/*
 * Declares Retrofit GET endpoints for an agent's dispatch status, its paged history, switching
 * dispatch and the pause check, the agent main-page card, and permission checks on a project and a
 * customer. Each returns an HttpCall wrapping Result, whose generic argument names the payload;
 * switchAgentDispatch uses a raw Result, so no typed payload is read.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.AgentAuthorityStatusBean;
import com.torneza.newlink.ui.agent.model.AgentCartInfo;
import com.torneza.newlink.ui.agent.model.AgentDispatchCheckBean;
import com.torneza.newlink.ui.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.ui.agent.model.PerformanceCheckAgentInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AgentApi {
    @GET("newhouse/agent/dispatch/info.json")
    HttpCall<Result<AgentAuthorityStatusBean>> getAgentAuthorityStatus();

    /**
     * Paging is by limit and offset query parameters, both ints and so always sent.
     */
    @GET("newhouse/agent/dispatch/history.json")
    HttpCall<Result<ListVo<AgentAuthorityStatusBean>>> getAgentAuthorityHistoryList(@Query("limit") int limit, @Query("offset") int offset);


    @GET("newhouse/agent/dispatch/switch.json")
    HttpCall<Result> switchAgentDispatch(@Query("status") int status);

    @GET("newhouse/agent/dispatch/pause/confirm.json")
    HttpCall<Result<AgentDispatchCheckBean>> checkAgentDispatch();

    @GET("newhouse/agent/getAgentsMainPageInfo")
    HttpCall<Result<AgentCartInfo>> getAgentsMainPageInfo(@Query("agent_id") String agentId);

    /**
     * A null projectId is dropped from the query string rather than sent empty.
     */
    @GET("newhouse/resblock/permission.json")
    HttpCall<Result<NewhouseDetailPermissionResult>> getNewhouseDetailPermission(@Query("projectId") String projectId);

    @GET("newhouse/customer/private/permission.json") // 绩效设置
    HttpCall<Result<PerformanceCheckAgentInfo>> checkPerformanceAgent(@Query("customerId") String customerId);
}
