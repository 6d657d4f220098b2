/*
 * Holds the live room's shared state as LiveData fed by five reducers, one each for config, room
 * init, business status, share info and the explanation house list. onCreate binds each reducer to
 * its own action id and then subscribes to each reducer's observable. On a successful result the
 * inner data is posted to the matching LiveData; failures or empty results leave the previous
 * value in place. Config, room init and the house list also publish a loading state built from the
 * action's async status, data and metadata. onCreate must run before any of these values appear,
 * and onRelease releases the base store before clearing the marked LiveData.
 */
package com.ke.live.mr.guide.store

import androidx.lifecycle.LMutableLiveData
import com.ke.live.architecture.store.ObservableReducer
import com.ke.live.controller.network.Result
import com.ke.live.livehouse.store.base.CommonObservableReducer
import com.ke.live.mr.guide.model.MRShareInfo
import com.ke.live.mr.guide.model.MrBizStatus
import com.ke.live.mr.guide.model.MrExpoundEntity
import com.ke.live.mr.guide.model.MrExpoundResult
import com.ke.live.mr.guide.model.MrLiveConfig
import com.ke.live.mr.guide.model.MrRoomInit
import com.ke.live.presenter.action.data.LoadingState
import com.ke.live.presenter.action.data.StateData
import com.ke.live.presenter.store.BaseGlobalStore
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MrLiveGlobalStore : BaseGlobalStore() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    // 配置信息
    val liveConfigLD: LMutableLiveData<MrLiveConfig> = LMutableLiveData()

    // 配置信息任务状态
    val liveConfigLoadingLD: LMutableLiveData<Pair<Boolean, LoadingState>?> = LMutableLiveData()

    // 初始化接口获取数据
    val roomInitDataLD: LMutableLiveData<MrRoomInit> = LMutableLiveData()

    // 初始化接口任务状态
    val roomInitLoadingLD: LMutableLiveData<Pair<Boolean, LoadingState>?> = LMutableLiveData()

    // 直播间状态
    val mrBizStatusLD: LMutableLiveData<MrBizStatus> = LMutableLiveData()

    // 分享信息
    val mrShareInfoLD: LMutableLiveData<MRShareInfo> = LMutableLiveData()

    // 讲解列表
    val houseListDataLD: LMutableLiveData<List<MrExpoundEntity>> = LMutableLiveData()

    /**
     * Unlike the config and room init loading fields, this one carries only the LoadingState, with
     * no token flag.
     */
    val houseListLoadingLD: LMutableLiveData<LoadingState> = LMutableLiveData()

    /**
     * Each reducer is generated by CommonObservableReducer for its result type, keyed by String,
     * and emits StateData whose data wraps a Result.
     */
    private val mrLiveConfigReducer: ObservableReducer<String, StateData<String, Result<MrLiveConfig>>> =
        CommonObservableReducer<MrLiveConfig, String>().generateReducer()

    private val mrRoomInitReducer: ObservableReducer<String, StateData<String, Result<MrRoomInit>>> =
        CommonObservableReducer<MrRoomInit, String>().generateReducer()

    private val mrBizStatusReducer: ObservableReducer<String, StateData<String, Result<MrBizStatus>>> =
        CommonObservableReducer<MrBizStatus, String>().generateReducer()

    private val mrShareInfoReducer: ObservableReducer<String, StateData<String, Result<MRShareInfo>>> =
        CommonObservableReducer<MRShareInfo, String>().generateReducer()

    private val mrHouseListReducer: ObservableReducer<String, StateData<String, Result<MrExpoundResult>>> =
        CommonObservableReducer<MrExpoundResult, String>().generateReducer()

    override fun onCreate() {
        // Like every PatchProxy check in this class, a supported result means redirected code ran
        // in place of this body, so the subscriptions below are not made.
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 19759, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.onCreate()
        //LiveConfig
        subscribeAction(8193 to mrLiveConfigReducer)
        subscribeAction(8194 to mrRoomInitReducer)
        subscribeAction(8195 to mrBizStatusReducer)
        subscribeAction(8197 to mrShareInfoReducer)
        subscribeAction(8199 to mrHouseListReducer)
        // The loading pair is posted on every emission, including failures, so observers can see
        // an error state even when liveConfigLD keeps its old value.
        mrLiveConfigReducer.observable.subscribe {

            if (PatchProxy.proxy(arrayOf<Any>(this@MrLiveGlobalStore, it), null, changeQuickRedirect, true, 19761, arrayOf<Class<*>?>(MrLiveGlobalStore::class.java, StateData::class.java), Void.TYPE).isSupported) {
                return@subscribe
            }
            if (it.isSuccess) {
                it.data?.data?.let {
                    liveConfigLD.postValue(it)
                }
            }
            liveConfigLoadingLD.postValue(
                Pair(
                    it.token?.toBoolean() ?: true,
                    LoadingState.fromAsync(it.actionAsync, it.data?.data, it.metadata)
                )
            )

        }

        // Room init follows the same steps as config: data is posted only on success, and the
        // loading pair is posted on every emission.
        mrRoomInitReducer.observable.subscribe {

            if (PatchProxy.proxy(arrayOf<Any>(this@MrLiveGlobalStore, it), null, changeQuickRedirect, true, 19762, arrayOf<Class<*>?>(MrLiveGlobalStore::class.java, StateData::class.java), Void.TYPE).isSupported) {
                return@subscribe
            }
            if (it.isSuccess) {
                it.data?.data?.let {
                    roomInitDataLD.postValue(it)
                }
            }
            roomInitLoadingLD.postValue(
                Pair(
                    it.token?.toBoolean() ?: true,
                    LoadingState.fromAsync(it.actionAsync, it.data?.data, it.metadata)
                )
            )

        }

        // Business status and share info publish only successful data and emit no loading state.
        mrBizStatusReducer.observable.subscribe {
            if (PatchProxy.proxy(arrayOf<Any>(this@MrLiveGlobalStore, it), null, changeQuickRedirect, true, 19763, arrayOf<Class<*>?>(MrLiveGlobalStore::class.java, StateData::class.java), Void.TYPE).isSupported) {
                return@subscribe
            }
            if (it.isSuccess) {
                it.data?.data?.let {
                    mrBizStatusLD.postValue(it)
                }
            }
        }

        mrShareInfoReducer.observable.subscribe {
            if (PatchProxy.proxy(arrayOf<Any>(this@MrLiveGlobalStore, it), null, changeQuickRedirect, true, 19764, arrayOf<Class<*>?>(MrLiveGlobalStore::class.java, StateData::class.java), Void.TYPE).isSupported) {
                return@subscribe
            }
            if (it.isSuccess) {
                it.data?.data?.let {
                    mrShareInfoLD.postValue(it)
                }
            }
        }
        mrHouseListReducer.observable.subscribe {
            if (PatchProxy.proxy(arrayOf<Any>(this@MrLiveGlobalStore, it), null, changeQuickRedirect, true, 19765, arrayOf<Class<*>?>(MrLiveGlobalStore::class.java, StateData::class.java), Void.TYPE).isSupported) {
                return@subscribe
            }
            if (it.isSuccess) {
                it.data?.data?.let {
                    // Only expoundList is kept from the result. Setting value directly requires
                    // the main thread and delivers the list at once, before the loading state,
                    // which postValue delivers later.
                    houseListDataLD.value = it.expoundList
                }
            }
            houseListLoadingLD.postValue(
                LoadingState.fromAsync(it.actionAsync, it.data?.data, it.metadata)
            )
        }
    }




    /**
     * Base release runs before cleanLiveData, the reverse of onCreate, where super.onCreate runs
     * before the subscriptions.
     */
    override fun onRelease() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 19760, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.onRelease()
        cleanLiveData()
    }

}
