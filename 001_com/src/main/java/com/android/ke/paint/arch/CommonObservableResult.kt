package com.android.ke.paint.arch

import com.android.ke.paint.arch.action.data.StateData
import com.ke.decorate.live.architecture.action.ActionAsync
import com.ke.decorate.live.architecture.action.Fail
import com.ke.decorate.live.architecture.action.Loading
import com.ke.decorate.live.architecture.action.Success
import com.ke.decorate.live.architecture.action.Uninitialized
import com.ke.decorate.live.architecture.store.ObservableReducer

/**
 * @desc: 通用的 Result 的 reducer
 */
class CommonObservableResult<T, R> {

    /**
     * Produces a reducer that maps each action's async status to StateData with the action token.
     * Unlike CommonObservableReducer, a Success passes through unchanged whatever its payload, so
     * error codes inside the data are not checked. Uninitialized, loading and failed actions carry
     * null data.
     */
    fun generateReducer(): ObservableReducer<T, StateData<T, R>> {
        return ObservableReducer {
            val async = it.actionAsync as ActionAsync<T?>
            when (it.actionAsync) {
                is Uninitialized, is Loading -> {
                    StateData(null, it.token, async)
                }
                is Success -> {
                    val data = async as Success<T?, R?>
                    // Both the data and the status come from the same Success instance.
                    StateData(data.data, it.token, data as ActionAsync<T?>)
                }
                is Fail -> {
                    StateData(null, it.token, async)
                }
            }
        }
    }
}
