/*
 * Turns each action's async state into StateData for an observable store. A success whose Result
 * carries a nonzero errno is treated as a failure. Fail, Uninitialized and Loading states give
 * StateData with null data and the original state.
 */
package com.ke.assist.feedback.action

import com.ke.assist.feedback.bean.StateData
import com.ke.decorate.live.architecture.action.ActionAsync
import com.ke.decorate.live.architecture.action.Fail
import com.ke.decorate.live.architecture.action.Loading
import com.ke.decorate.live.architecture.action.Success
import com.ke.decorate.live.architecture.action.Uninitialized
import com.ke.decorate.live.architecture.store.ObservableReducer
import com.ke.live.controller.network.Result

/**
 * 具有预处理能力的实时监听reducer
 */
class CommonObservableReducer<T, R> {

    fun generateReducer() = ObservableReducer<T, StateData<T, R>>(reducer = { action ->
        val actionAsync = action.actionAsync as ActionAsync<T?>
        when (action.actionAsync) {
            is Success -> {
                // Data is taken before the errno check, so the payload stays in StateData even
                // when the state is changed to Fail below.
                val data = (actionAsync as Success<T?, R?>).data
                // 业务错误码非0时按失败处理
                val resultAsync: ActionAsync<T?> = when (val result = (action.actionAsync as Success<*, *>).data) {
                    is Result<*> -> {
                        // For example, errno 1 with error "x" gives a Fail wrapping
                        // Throwable("x"), while errno 0 keeps the Success.
                        if (result.errno != 0) {
                            Fail(action.metadata, action.pageNum, Throwable(result.error)) as ActionAsync<T?>
                        } else {
                            actionAsync
                        }
                    }
                    else -> actionAsync
                }
                StateData(data, action.token, resultAsync)
            }
            is Fail -> StateData(null, action.token, actionAsync)
            is Uninitialized, is Loading -> StateData(null, action.token, actionAsync)
        }
    })
}
