/*
 * Declares Retrofit endpoints for agent tasks. Task detail and a filtered, paged task list go out
 * as GET query parameters. Screenshots tied to a taskId go out as a multipart upload, and a
 * separate call fetches supplementary info. The userinfo path begins with a slash, so Retrofit
 * resolves it from the host root, not below the base URL's path.
 */
package com.torneza.io.service;

import com.torneza.Service.adapter.LinkCall;
import com.torneza.model.bean.AgentTaskListVo;
import com.torneza.model.bean.AgentTaskPaoPanVo;
import com.torneza.model.bean.AgentTaskUserVo;
import com.torneza.model.bean.AgentTaskVo;
import com.torneza.model.response.Result;
import com.cydetec.nuwa.Hack;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 普通经纪人任务
 * <p/>
 */
public interface AgentTaskApi {
    /**
     * Implicitly public static final, so this is set once from begin$(), which always returns
     * true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 获取任务详情
     *
     * @param taskId
     * @return
     */
    @GET("agenttask/detail.json")
    public LinkCall<Result<AgentTaskVo>> getAgentTaskDetail(@Query("taskId") String taskId);

    /**
     * The page and size arguments are sent unchanged under the offset and limit keys, so whatever
     * the caller passes as page reaches the server as offset.
     */
    @GET("agenttask/list.json")
    public LinkCall<Result<AgentTaskListVo>> getAgentTaskList(@Query("taskType") String taskType,
                                                              @Query("taskStatus") int taskStatus, @Query("offset") int page, @Query("limit") int size);

    /**
     * 上传跑盘截图
     *
     * @param taskId
     * @param imgs
     * @return
     */
    @Multipart
    @POST("agenttask/paopan/upload.json")
    public LinkCall<Result<AgentTaskPaoPanVo>> uploadPaopanImage(@Part("taskId") RequestBody taskId,
                                                                 @Part List<MultipartBody.Part> imgs);

    /**
     * 获取补充资料信息
     *
     * @return
     */
    @GET("/folio/agenttask/userinfo.json")
    public LinkCall<Result<AgentTaskUserVo>> getAgentTaskInfo();
}
