/*
 * Builds and immediately executes rx actions for the three whiteboard requests. Each action is
 * tagged with its WBActionTypes code so reducers can tell the results apart. All three actions
 * share one API service. Each action sets the request's Single, turns off the de-duper, and
 * replaces the dispatcher only when the caller supplies one.
 */
package com.android.ke.paint.action

import com.android.ke.paint.bean.NetResult
import com.android.ke.paint.bean.WBReplayMessageWrapper
import com.android.ke.paint.bean.api.WriteBoardInitParam
import com.android.ke.paint.bean.api.WriteBoardState
import com.android.ke.paint.repository.WriteBoardServiceGenerator
import com.android.ke.paint.repository.api.WriteBoardApi
import com.ke.decorate.live.architecture.action.Action
import com.ke.decorate.live.architecture.action.rxAction

object WriteBoardActions {

    /**
     * The service is created on first access and then reused by every action in this object.
     */
    internal val apiService: WriteBoardApi by lazy { WriteBoardServiceGenerator.createService(WriteBoardApi::class.java) }

    /**
     * 白板中的 reconnect 需要的数据
     */
    fun getReplayList(
        roomId: Long?,
        pageNum: Int,
        pageSize: Int,
        dispatcher: ((Action<*, *>) -> Unit)?
    ): Action<*, *> {
        return rxAction<NetResult<WBReplayMessageWrapper>> {
            this.type = WBActionTypes.ACTION_REPLAY_HISTORY
            // roomId may be null here and is passed to the API unchanged.
            this.single = apiService.getReplayList(roomId, pageNum, pageSize)
            // The page number is also stored on the action; CommonObservableReducer reads pageNum
            // when it builds a Fail.
            this.pageNum = pageNum
            this.hasDeDuper = false
            // With a null dispatcher, the action keeps whatever dispatcher rxAction gives it by
            // default.
            dispatcher?.let { this.dispatcher = it }
        }.execute()
    }

    /**
     * 白板中的 初始化参数
     */
    fun getWriteBoardInitParam(
        roomId: Long,
        dispatcher: ((Action<*, *>) -> Unit)?
    ): Action<*, *> {
        return rxAction<NetResult<WriteBoardInitParam>> {
            this.type = WBActionTypes.ACTION_INIT_PARAM
            this.single = apiService.getWriteBoardInitParam(roomId)
            this.hasDeDuper = false
            dispatcher?.let { this.dispatcher = it }
        }.execute()
    }

    /**
     * 白板中的 历史状态
     */
    fun getWriteBoardState(
        roomId: Long,
        needRecent: Boolean,
        dispatcher: ((Action<*, *>) -> Unit)?
    ): Action<*, *> {
        return rxAction<NetResult<WriteBoardState>> {
            this.type = WBActionTypes.ACTION_SYNC_STATE
            // The API takes the flag as an int: 1 when needRecent is true, otherwise 0.
            this.single = apiService.getWriteBoardState(roomId, if (needRecent) 1 else 0)
            this.hasDeDuper = false
            dispatcher?.let { this.dispatcher = it }
        }.execute()
    }

}
