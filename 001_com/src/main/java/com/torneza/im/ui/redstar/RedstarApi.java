/*
 * Declares the Retrofit endpoints for agent tasks; each call returns an HttpCall wrapping a
 * Result. The path of getAgentTaskInfo starts with a slash, so Retrofit resolves it from the host
 * root, while the other paths are relative to the base URL's path. The upload sends the task id,
 * the sub-task id and a list of file parts as one multipart request.
 */
package com.torneza.im.ui.redstar;

import com.torneza.im.ui.redstar.model.AgentTaskListVo;
import com.torneza.im.ui.redstar.model.AgentTaskPaoPanVo;
import com.torneza.im.ui.redstar.model.AgentTaskVo;
import com.torneza.model.bean.AgentTaskUserVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RedstarApi {
    /***
     * 获取经纪人任务信息
     */
    @GET("/folio/agenttask/userinfo.json")
    HttpCall<Result<AgentTaskUserVo>> getAgentTaskInfo ();

    /***
     * 经纪人任务详情
     */
    @GET("agenttask/detail.json")
    HttpCall<Result<AgentTaskVo>> getAgentTaskDetail (@Query("taskId") String taskId);

    /**
     * 获取经纪人任务列表
     */
    @GET("agenttask/list.json")
    HttpCall<Result<AgentTaskListVo>> getAgentTaskList (@Query("taskType") String taskType, @Query("taskStatus") int taskStatus, @Query("offset") int offset, @Query("limit") int limit);

    /**
     *  上传拍照图片任务
     */
    @Multipart
    @POST("agenttask/paopan/upload.json")
    HttpCall<Result<AgentTaskPaoPanVo>> uploadPaopanImage(@Part("taskId") RequestBody id, @Part List<MultipartBody.Part> file, @Part("subTaskId") RequestBody mSubTaskId);


    //    --------------------周年庆积分反馈数据--------------------

    @GET("agenttask/share.json")
    HttpCall<Result> puzzleAnniversaryCompletedFeedback();
}
