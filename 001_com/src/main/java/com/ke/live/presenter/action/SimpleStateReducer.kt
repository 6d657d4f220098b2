/*
 * Turns each RxAction into a StateData that holds the data, the action's token and the async
 * state. The data is filled in only when the state is Success.
 */
package com.ke.live.presenter.action

import com.ke.live.architecture.action.Fail
import com.ke.live.architecture.action.Loading
import com.ke.live.architecture.action.RxAction
import com.ke.live.architecture.action.Success
import com.ke.live.architecture.action.Uninitialized
import com.ke.live.architecture.store.ObservableReducer
import com.ke.live.presenter.action.data.StateData

/***
 * 比较简单的reducer
 */
class SimpleStateReducer<M, R>() : ObservableReducer<R, StateData<M, R>>(true, { action ->
    val actionAsync = action.actionAsync
    when (action.actionAsync) {
        is Uninitialized, is Loading -> {
            // The request has not finished yet, so there is no data to carry.
            StateData(null, action.token, actionAsync)
        }
        is Success -> {
            // The when tests action.actionAsync, but the value read here is the local actionAsync,
            // so the explicit cast to Success gives access to data.
            StateData((actionAsync as Success).data, action.token, actionAsync)
        }
        is Fail -> {
            // The data is null on failure, and the Fail state itself is passed along as the third
            // field.
            StateData(null, action.token, actionAsync)
        }
    }
})
