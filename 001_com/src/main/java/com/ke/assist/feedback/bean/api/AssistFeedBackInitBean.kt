/*
 * Holds the nullable string values used to initialize assist feedback, including call time and
 * live state.
 */
package com.ke.assist.feedback.bean.api

class AssistFeedBackInitBean(
    val appKey: String?,
    val userId: String?,
    val token: String?,
    val userRole: String?,
    val invokeTime: String?,
    val countdownTime: String?,
    val callTime: String?, // 呼叫时间
    val liveState: String?,
)
