/*
 * Maps each action's async state into StateData with no error-code check. Success passes on its
 * data and itself, while Fail, Uninitialized and Loading give null data with their own state. A
 * Success holding a Result with a nonzero errno stays a Success here.
 */
package com.ke.assist.feedback.action

import com.ke.assist.feedback.bean.StateData
import com.ke.decorate.live.architecture.action.ActionAsync
import com.ke.decorate.live.architecture.action.Fail
import com.ke.decorate.live.architecture.action.Loading
import com.ke.decorate.live.architecture.action.Success
import com.ke.decorate.live.architecture.action.Uninitialized
import com.ke.decorate.live.architecture.store.ObservableReducer

class CommonObservableResult<T, R> {

    fun generateReducer() = ObservableReducer<T, StateData<T, R>>(reducer = { action ->
        val actionAsync = action.actionAsync as ActionAsync<T?>

        when(action.actionAsync){
            is Success -> {
                val success = actionAsync as Success<T?, R?>
                // The Success object itself becomes the stored state, next to its data.
                StateData(success.data, action.token, success)
            }
            is Fail -> StateData(null, action.token, actionAsync)
            is Uninitialized, is Loading -> StateData(null, action.token, actionAsync)
        }
    })
}
