/*
 * Builds and immediately executes RxActions that call the live-room business API to follow,
 * unfollow, mute or kick users and to load forbidden state or room interaction data. Each public
 * method first asks PatchProxy whether a hot-fix patch supplies the whole result; if it does, that
 * object is cast and returned untouched. Otherwise an rxAction builder gets the API Single and the
 * caller's dispatcher, and execute() is called before the action is returned. The builder block
 * has its own patch check, so a patch can take over only the builder setup, and then this code
 * sets neither single nor dispatcher. All requests go through the single apiService getter.
 */
package com.ke.decorate.live.business.action

import com.ke.decorate.live.architecture.action.Action
import com.ke.decorate.live.architecture.action.RxAction
import com.ke.decorate.live.architecture.action.RxActionBuilder
import com.ke.decorate.live.architecture.action.rxAction
import com.ke.decorate.live.business.bean.ForbidUserReqBody
import com.ke.decorate.live.business.bean.KickUsersReqBody
import com.ke.decorate.live.business.bean.LiveInteractionBean
import com.ke.decorate.live.business.repository.BizLiveServiceGenerator
import com.ke.decorate.live.business.repository.api.BizLiveApi
import com.ke.decorate.live.presentation.utils.StringUtils
import com.ke.live.basic.utils.GsonUtils
import com.ke.live.controller.im.entity.ForbiddenState
import com.ke.live.controller.network.Result
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import okhttp3.MediaType
import okhttp3.RequestBody

object GlobalBizLiveActions {

    // Robust hot-fix redirect; when a patch supports a method, its result replaces the method body.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Created on first use by BizLiveServiceGenerator and kept for the lifetime of the object;
     * Kotlin's default lazy mode guards that first creation across threads.
     */
    private val apiServiceLazy by lazy {
        BizLiveServiceGenerator.createService(BizLiveApi::class.java)
    }

    /**
     * The patch lookup runs on every access rather than once, so a patch can swap in another
     * BizLiveApi at any time without touching the cached lazy instance.
     */
    private val apiService: BizLiveApi
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12106, arrayOf<Class<*>>(), BizLiveApi::class.java)
            return if(result.isSupported){
                (result.result as BizLiveApi)
            }else{ apiServiceLazy}
        }

    @Suppress("UNCHECKED_CAST")
    fun follow(entityId: String, followType: String, roomId: String?, followSource: String, dispatcher: (Action<*, *>) -> Unit):
            RxAction<*, Result<Any>> {
        // The argument array and the class array must match the method signature position by
        // position (entityId, followType, roomId, followSource, dispatcher), with the lambda
        // described as Function1.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(entityId, followType, roomId, followSource, dispatcher), this, changeQuickRedirect, false, 12108, arrayOf(String::class.java, String::class.java, String::class.java, String::class.java, Function1::class.java), RxAction::class.java)
        return if(result.isSupported){
            (result.result as RxAction<*, Result<Any>>)
        }else{ rxAction<Result<Any>> {
            // Inside the builder lambda, this is the RxActionBuilder, so it is passed to the patch
            // as the only argument, with Void.TYPE as the return type.
            if (!PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 12114, arrayOf<Class<*>>(RxActionBuilder::class.java), Void.TYPE).isSupported) {
                // Keys and values alternate in the argument list; roomId is nullable here while
                // the other three values are not.
                val map = StringUtils.buildStringBody("entityId", entityId, "followType", followType, "roomId", roomId, "followSource", followSource)
                single = apiService.follow(map)
                // The qualified this.dispatcher points at the builder's property; without it the
                // name would refer to the method parameter of the same name.
                this.dispatcher = dispatcher
            }
        }.execute()}
    }

    @Suppress("UNCHECKED_CAST")
    fun forbidUsers(
        roomId: String?,
        operatorId: String?,
        userIds: List<String>,
        forbid: Int,
        dispatcher: (Action<*, *>) -> Unit
    ): RxAction<*, Result<Any>> {
        // The primitive forbid is boxed with Integer.valueOf for the argument array but described
        // as Integer.TYPE, so the patch sees the signature with int.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(roomId, operatorId, userIds, Integer.valueOf(forbid), dispatcher), this, changeQuickRedirect, false, 12110, arrayOf(String::class.java, String::class.java, List::class.java, Integer.TYPE, Function1::class.java), RxAction::class.java)
        return if(result.isSupported){
            (result.result as RxAction<*, Result<Any>>)
        }else{ rxAction<Result<Any>> {
            if (!PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 12115, arrayOf<Class<*>>(RxActionBuilder::class.java), Void.TYPE).isSupported) {
                // The whole ForbidUserReqBody goes to StringUtils.buildRequestBody, while
                // kickUsers below builds its JSON body inline.
                val body = StringUtils.buildRequestBody(ForbidUserReqBody(roomId, operatorId, userIds, forbid))
                single = apiService.forbidUsers(body)
                this.dispatcher = dispatcher
            }
        }.execute()}
    }

    @Suppress("UNCHECKED_CAST")
    fun getForbiddenState(roomId: String?, userId: String?, dispatcher: (Action<*, *>) -> Unit): RxAction<*, Result<ForbiddenState>> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(roomId, userId, dispatcher), this, changeQuickRedirect, false, 12112, arrayOf(String::class.java, String::class.java, Function1::class.java), RxAction::class.java)
        return if(result.isSupported){
            (result.result as RxAction<*, Result<ForbiddenState>>)
        }else{ rxAction<Result<ForbiddenState>> {
            if (!PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 12116, arrayOf<Class<*>>(RxActionBuilder::class.java), Void.TYPE).isSupported) {
                // No request body is built; roomId and userId go straight to the API method, and
                // the Single emits a Result wrapping ForbiddenState.
                single = apiService.getForbiddenState(roomId, userId)
                this.dispatcher = dispatcher
            }
        }.execute()}
    }

    @Suppress("UNCHECKED_CAST")
    fun getLiveInteraction(roomId: String, dispatcher: (Action<*, *>) -> Unit): RxAction<*, Result<LiveInteractionBean>> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(roomId, dispatcher), this, changeQuickRedirect, false, 12107, arrayOf(String::class.java, Function1::class.java), RxAction::class.java)
        return if(result.isSupported){
            (result.result as RxAction<*, Result<LiveInteractionBean>>)
        }else{ rxAction<Result<LiveInteractionBean>> {
            if (!PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 12117, arrayOf<Class<*>>(RxActionBuilder::class.java), Void.TYPE).isSupported) {
                // The method is getLiveInteraction, but the API call it makes is
                // loadLiveInteraction; the emitted Result wraps LiveInteractionBean.
                single = apiService.loadLiveInteraction(roomId)
                this.dispatcher = dispatcher
            }
        }.execute()}
    }

    @Suppress("UNCHECKED_CAST")
    fun kickUsers(
        roomId: String?,
        operatorId: String?,
        userIds: List<String>,
        kickUserType: Int,
        dispatcher: (Action<*, *>) -> Unit
    ): RxAction<*, Result<Any>> {
        // Same layout as forbidUsers: kickUserType is boxed for the argument array and typed as
        // Integer.TYPE in the class array.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(roomId, operatorId, userIds, Integer.valueOf(kickUserType), dispatcher), this, changeQuickRedirect, false, 12111, arrayOf(String::class.java, String::class.java, List::class.java, Integer.TYPE, Function1::class.java), RxAction::class.java)
        return if(result.isSupported){
            (result.result as RxAction<*, Result<Any>>)
        }else{ rxAction<Result<Any>> {
            if (!PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 12118, arrayOf<Class<*>>(RxActionBuilder::class.java), Void.TYPE).isSupported) {
                val kickUsersReqBody = KickUsersReqBody(roomId, operatorId, userIds, kickUserType)
                // Gson turns the request object into a JSON string, and the body is labelled as
                // UTF-8 JSON through the okhttp3 RequestBody.create(MediaType, String) overload.
                val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(kickUsersReqBody))
                single = apiService.kickUsers(requestBody)
                this.dispatcher = dispatcher
            }
        }.execute()}
    }

    @Suppress("UNCHECKED_CAST")
    fun unFollow(entityId: String, followType: String, roomId: String?, dispatcher: (Action<*, *>) -> Unit): RxAction<*, Result<Any>> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(entityId, followType, roomId, dispatcher), this, changeQuickRedirect, false, 12109, arrayOf(String::class.java, String::class.java, String::class.java, Function1::class.java), RxAction::class.java)
        return if(result.isSupported){
            (result.result as RxAction<*, Result<Any>>)
        }else{ rxAction<Result<Any>> {
            if (!PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 12119, arrayOf<Class<*>>(RxActionBuilder::class.java), Void.TYPE).isSupported) {
                // Builds the same key/value body as follow but leaves out followSource, so
                // unfollow requests carry only entityId, followType and roomId.
                val map = StringUtils.buildStringBody("entityId", entityId, "followType", followType, "roomId", roomId)
                single = apiService.unFollow(map)
                this.dispatcher = dispatcher
            }
        }.execute()}
    }
}
