/*
 * Produces a reducer that maps each action's async status to StateData holding the payload, the
 * action token and a status. Uninitialized, loading and failed actions yield null data. A
 * successful action keeps its data, but when that data is a NetResult with a nonzero errno, the
 * status is rewritten to Fail using the server's error text.
 */
package com.android.ke.paint.arch

import com.android.ke.paint.arch.action.data.StateData
import com.android.ke.paint.bean.NetResult
import com.ke.decorate.live.architecture.action.ActionAsync
import com.ke.decorate.live.architecture.action.Fail
import com.ke.decorate.live.architecture.action.Loading
import com.ke.decorate.live.architecture.action.Success
import com.ke.decorate.live.architecture.action.Uninitialized
import com.ke.decorate.live.architecture.store.ObservableReducer

/**
 * @desc: 通用的 data 的 reducer
 */
class CommonObservableReducer<T, R> {

    fun generateReducer(): ObservableReducer<T, StateData<T, R>> {

        return ObservableReducer {
            // The typed cast is used only to build StateData; the when below branches on the
            // uncast value.
            val async = it.actionAsync as ActionAsync<T?>
            when (it.actionAsync) {
                is Uninitialized, is Loading -> {
                    StateData(null, it.token, async)
                }
                is Success -> {
                    // 根据服务端是否成功判断是否悲观更正 action
                    val data = (async as Success<T?, R?>).data
                    // Example: a NetResult with errno 0 keeps its Success. A NetResult with errno
                    // 5 becomes a Fail carrying the metadata, pageNum and error message, while
                    // data still holds the NetResult.
                    val fixAction = if ((it.actionAsync as Success<*, *>).data is NetResult<*>
                        && (((it.actionAsync as Success<*, *>).data) as NetResult<*>).errno != 0
                    ) {
                        Fail<T?, R?>(
                            it.metadata,
                            it.pageNum,
                            Throwable((((it.actionAsync as Success<*, *>).data) as NetResult<*>).error)
                        ) as ActionAsync<T?>
                    } else async
                    StateData(data, it.token, fixAction)
                }
                is Fail -> {
                    StateData(null, it.token, async)
                }
            }
        }
    }
}
