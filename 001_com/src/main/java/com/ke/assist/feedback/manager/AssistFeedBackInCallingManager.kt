/*
 * Shows the elapsed call time while a call is in progress. startInCallingTask starts a timer that
 * ticks every second. Each tick formats the time since the start, writes it to the in-call timer
 * view and posts it to the activity view model's liveTime. stopInCallingTask cancels that timer.
 */
package com.ke.assist.feedback.manager

import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.TextView

import com.ke.assist.feedback.AssistFeedbackActivity
import com.ke.assist.feedback.R
import com.ke.assist.feedback.manager.lifecycle.LifecycleNotify
import com.ke.assist.feedback.utils.TimeFormatUtils
import com.ke.secure.dataleakprotection.SensitiveDataMonitor

// 通话中
class AssistFeedBackInCallingManager(private val activity: AssistFeedbackActivity, private val rootView: ViewGroup) :
    LifecycleNotify() {
    /**
     * Null until startTimer runs, so before any start stopTimer's ?. skips the cancel.
     */
    private var enterRoomTimer: CountDownTimer? = null

    init {
        bindAction()
    }

    private fun bindAction() {
    }

    // 开启计时器
    private fun startTimer() {
        val enterTime = System.currentTimeMillis()
        // The Long.MAX_VALUE duration means onFinish is effectively never reached, so only the
        // 1000 ms ticks matter.
        enterRoomTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val curTime = System.currentTimeMillis()
                // Elapsed time comes from the wall clock: a start at 10000 and a tick at 75000
                // give 65000 ms.
                val diff = curTime - enterTime
                val timerText = TimeFormatUtils.getInstance().transMSec2HMS(diff.toInt())
                if (timerText != null) {
                    val sequence: CharSequence = timerText
                    SensitiveDataMonitor.monitor(sequence)
                    rootView.findViewById<TextView>(R.id.tv_in_calling_timer).text = sequence
                    activity.viewModel.liveTime.postValue(timerText)
                }
            }

            override fun onFinish() {}
        }.start()
    }

    // 停止计时器
    private fun stopTimer() {
        enterRoomTimer?.cancel()
    }

    fun startInCallingTask() {
        startTimer()
    }

    fun stopInCallingTask() {
        stopTimer()
    }

    companion object
}
