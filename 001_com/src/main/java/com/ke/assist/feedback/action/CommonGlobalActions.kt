/*
 * Builds and runs an rx action that requests the feedback template for a room. The action is
 * tagged with the init type so reducers can match its result.
 */
package com.ke.assist.feedback.action

import com.ke.assist.feedback.bean.api.AssistFeedBackInitBean
import com.ke.assist.feedback.bean.api.AssistResult
import com.ke.assist.feedback.repository.AssistFeedbackServiceGenerator
import com.ke.assist.feedback.repository.api.AssistFeedbackApi
import com.ke.decorate.live.architecture.action.Action
import com.ke.decorate.live.architecture.action.rxAction

object CommonGlobalActions {

    /**
     * The API service is created on first access and then reused for later loads.
     */
    private val apiServiceDelegate = lazy {
        AssistFeedbackServiceGenerator.createService(AssistFeedbackApi::class.java)
    }

    private val apiService: AssistFeedbackApi by apiServiceDelegate


    /**
     * 拉取意见反馈模版
     */
    fun loadAssistFeedbackInit(
        roomId:String,
        cydetecToken:String?,
        dispatcher: ((Action<*, *>) -> Unit)? = null
    ): Action<*, *> = rxAction<Any, AssistResult<AssistFeedBackInitBean>> {
        type = CommonActionTypes.ACTION_ASSIST_FEEDBACK_INIT
        single = apiService.getAssistFeedbackInit(roomId,cydetecToken)

        // When no dispatcher is passed, the action keeps the dispatcher that rxAction set up.
        if (dispatcher != null) {
            this.dispatcher = dispatcher
        }
    }.execute()
}
