/*
 * Sends live-room requests built by GlobalBizLiveActions and turns their results into caller
 * callbacks. Each public method passes GlobalBizLiveActions a lambda that receives the built
 * action. That lambda creates a new CommonObservableResult reducer, subscribes to its observable,
 * and only then invokes the action on it. The forbid, kick and forbidden-state calls share
 * commonRequestHandler and report through an OnLiveCallback. The interaction, follow and unfollow
 * calls report through a (success, errno, error) lambda instead. The class holds no fields, so
 * calls share no state.
 */
package com.ke.decorate.live.business

import com.ke.decorate.live.architecture.action.Action
import com.ke.decorate.live.business.action.GlobalBizLiveActions
import com.ke.decorate.live.business.bean.LiveInteractionBean
import com.ke.decorate.live.presentation.arch.CommonObservableResult
import com.ke.live.controller.im.entity.ForbiddenState

class BizLiveControl {
    /**
     * Loading emissions are skipped. Success needs both isSuccess and errno 0; any other settled
     * result goes to onError with the errno, or -1 when it is null, and the error text, or an
     * empty string when it is null.
     */
    private fun commonRequestHandler(rxAction: Action<*, *>, onLiveCallback: OnLiveCallback<Any>) {
        CommonObservableResult<Any>().generateReducer().apply {
            this.observable.subscribe ({ data ->
                if (data.isLoading.not()) {
                    // A successful response with errno 3 still goes to onError(3, error).
                    if (data.isSuccess && data.data?.errno == 0) {
                        onLiveCallback.onSuccess(data.data?.data)
                    } else {
                        onLiveCallback.onError(data.data?.errno ?: -1, data.data?.error ?: "")
                    }
                }
            }, {
                // A stream error always reports code -1 with the throwable's text.
                onLiveCallback.onError(-1, it.toString())
            })
            // The subscription above is already attached when the action is dispatched.
            invoke(rxAction)
        }
    }

    /**
     * stateCallback defaults to a no-op lambda and may be passed as null, so every invocation of
     * it is null-safe.
     */
    fun getLiveInteraction(roomId: String, stateCallback: ((Boolean, Int?, String?) -> Unit)? = { _, _, _ ->
                            },
                                     dataCallback: (LiveInteractionBean) -> Unit) {
        GlobalBizLiveActions.getLiveInteraction(roomId, {
            CommonObservableResult<LiveInteractionBean>().generateReducer().apply {
                this.observable.subscribe ({ data ->
                    if (data.isSuccess) {
                        // dataCallback runs only when the payload is non-null, but stateCallback
                        // still reports success when it is null.
                        data.data?.data?.let(dataCallback)
                        stateCallback?.invoke(true, 0, null)
                    } else if (data.isFail) {
                        // Emissions that are neither success nor fail, such as loading, reach no
                        // callback. Unlike commonRequestHandler, a null errno is passed through as
                        // null.
                        stateCallback?.invoke(false, data.data?.errno, data.data?.error)
                    }
                }, { error ->
                    stateCallback?.invoke(false, -1, error.toString())
                })
                this.invoke(it)
            }
        })
    }

    /**
     *  禁言接口
     *  @param roomId 房间id
     *  @param userIds 修改禁言状态userid
     *  @param operatorId 操作id，即是调用用户UID
     *  @param forbid 禁言状态
     */
    fun forbidUsers(roomId: String?, operatorId: String?, userIds: List<String>, forbid: Int, onLiveCallback: OnLiveCallback<Any>) {
        GlobalBizLiveActions.forbidUsers(roomId, operatorId, userIds, forbid) {
            commonRequestHandler(it, onLiveCallback)
        }
    }

    /**
     *获取当前用户禁言状态
     * @param roomId 房间id
     * @param userId 用户uid
     */
    fun getForbiddenState(roomId: String?, userId: String?, onLiveCallback: OnLiveCallback<ForbiddenState>) {
        GlobalBizLiveActions.getForbiddenState(roomId, userId) {
            // The unchecked cast lets the shared Any-typed handler serve a ForbiddenState
            // callback; the value given to onSuccess is not type-checked here.
            @Suppress("UNCHECKED_CAST")
            commonRequestHandler(it, onLiveCallback as OnLiveCallback<Any>)
        }
    }

    /**
     *踢人接口
     * @param roomId 房间id
     * @param userIds 被踢用户userid
     * @param operatorId 操作id，即是调用用户UID
     * @param forbid 踢人状态
     */
    fun kickUsers(roomId: String?, operatorId: String?, userIds: List<String>, forbid: Int, onLiveCallback: OnLiveCallback<Any>) {
        GlobalBizLiveActions.kickUsers(roomId, operatorId, userIds, forbid) {
            commonRequestHandler(it, onLiveCallback)
        }
    }

    /**
     *关注接口
     * @param entityId 关注对象id
     * @param followType 关注类型
     */
    fun follow(entityId: String, followType: String, roomId:String?, followSource: String, callback: (Boolean, Int?, String?) -> Unit) {
        GlobalBizLiveActions.follow(entityId, followType, roomId, followSource) {
            CommonObservableResult<Any>().generateReducer().apply {
                this.observable.subscribe ({ data ->
                    if (data.isSuccess) {
                        // Success is reported without checking errno, unlike commonRequestHandler.
                        callback.invoke(true, 0, null)
                    } else if (data.isFail) {
                        callback.invoke(false, data.data?.errno, data.data?.error)
                    }
                }, {
                    callback.invoke(false, -1, it.toString())
                })
                this.invoke(it)
            }
        }
    }

    /**
     *取消关注接口
     * @param entityId 关注对象id
     * @param followType 关注类型
     */
    fun unFollow(entityId: String, followType: String, roomId: String?, callback: (Boolean, Int?, String?) -> Unit) {
        GlobalBizLiveActions.unFollow(entityId, followType, roomId) {
            CommonObservableResult<Any>().generateReducer().apply {
                this.observable.subscribe ({ data ->
                    if (data.isSuccess) {
                        callback.invoke(true, 0, null)
                    } else if (data.isFail) {
                        // A null errno becomes -1 here, whereas follow passes it through as null.
                        callback.invoke(false, data.data?.errno ?: -1, data.data?.error)
                    }
                }, {
                    callback.invoke(false, -1, it.toString())
                })
                this.invoke(it)
            }
        }
    }
}
