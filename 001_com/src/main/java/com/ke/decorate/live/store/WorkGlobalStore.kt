/*
 * Holds the global state of the decorate live session in observable data holders and fills them
 * from five reducers. onCreate binds each reducer to an action id and then subscribes to its
 * observable. Each emitted StateData is unwrapped, since its data is a Result whose data is the
 * bean, and on success the bean is posted to the matching NMutableLiveData; three of the streams
 * also post a LoadingState on every emission. onRelease clears the LiveData against the host
 * activity, and every method and public setter first asks PatchProxy.proxy and returns early when
 * it reports the call as supported.
 */
package com.ke.decorate.live.store

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.NMutableLiveData

import com.ke.decorate.live.architecture.data.LoadingState
import com.ke.decorate.live.architecture.store.ObservableReducer
import com.ke.decorate.live.bean.api.DecorateConsultIM
import com.ke.decorate.live.bean.api.DecorateDesignInfo
import com.ke.decorate.live.bean.api.DecorateInitBean
import com.ke.decorate.live.bean.api.DecorateLiveConfig
import com.ke.decorate.live.bean.api.DecorateLiveShareBean
import com.ke.decorate.live.presentation.arch.CommonObservableReducer
import com.ke.decorate.live.presentation.arch.action.data.StateData
import com.ke.decorate.live.presentation.store.base.BaseGlobalStore
import com.ke.decorate.live.utils.DecoreateGlobalParameter
import com.ke.live.controller.network.Result
import com.cydetec.ljlog.protocol.KeLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import io.reactivex.functions.Consumer

/**
 *  Class WorkGlobalStore
 *  des  装修直播全局状态数据
 */

class WorkGlobalStore : BaseGlobalStore() {
    /**
     * Init bean from a successful init emission, with fromStopLive already set from the token;
     * only this store can replace the holder.
     */
    var decorateLiveInitLD: NMutableLiveData<DecorateInitBean> = NMutableLiveData()
        private set
    /**
     * Pairs a flag read from the token with the LoadingState of the latest init emission; the flag
     * defaults to true when the token is absent.
     */
    var decorateInitLoadingLD: NMutableLiveData<Pair<Boolean, LoadingState>> = NMutableLiveData()
        private set
    /**
     * Unlike the private-set holders, this one can be replaced from outside. The subscribers below
     * read the property each time they post, so observers still attached to a replaced instance
     * stop receiving the store's updates.
     */
    var decorateLiveConfigLD: NMutableLiveData<DecorateLiveConfig> = NMutableLiveData()
        set(value) {
            // When PatchProxy.proxy reports the call as supported, the assignment is skipped and
            // the old holder stays; the same guard, each with its own number, opens every setter
            // and method below.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13000, arrayOf<Class<*>>(
                    NMutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var decorateLiveShareLD: NMutableLiveData<DecorateLiveShareBean> = NMutableLiveData()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13001, arrayOf<Class<*>>(
                    NMutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var decorateDesignInfoLD: NMutableLiveData<DecorateDesignInfo> = NMutableLiveData()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13002, arrayOf<Class<*>>(
                    NMutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var decorateDesignInfoLoadingLD: NMutableLiveData<LoadingState> = NMutableLiveData()
        private set

    var decorateConsultIMLD: NMutableLiveData<DecorateConsultIM> = NMutableLiveData()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13003, arrayOf<Class<*>>(
                    NMutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var decorateConsultIMLoadingLD: NMutableLiveData<LoadingState> = NMutableLiveData()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13004, arrayOf<Class<*>>(
                    NMutableLiveData::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }


    /**
     * Each reducer is keyed by String and carries StateData whose payload is a network Result of
     * one bean type; generateReducer builds it, and its observable is what onCreate listens to.
     */
    private val decorateLiveInitReducer: ObservableReducer<String, StateData<String, Result<DecorateInitBean>>> =
        CommonObservableReducer<String, StateData<String, Result<DecorateInitBean>>>().generateReducer()

    private val decorateLiveConfigReducer: ObservableReducer<String, StateData<String, Result<DecorateLiveConfig>>> =
        CommonObservableReducer<String, StateData<String, Result<DecorateLiveConfig>>>().generateReducer()

    private val decorateLiveShareReducer: ObservableReducer<String, StateData<String, Result<DecorateLiveShareBean>>> =
        CommonObservableReducer<String, StateData<String, Result<DecorateLiveShareBean>>>().generateReducer()

    private val decorateDesignInfoReducer: ObservableReducer<String, StateData<String, Result<DecorateDesignInfo>>> =
        CommonObservableReducer<String, StateData<String, Result<DecorateDesignInfo>>>().generateReducer()

    private val consultIMReducer: ObservableReducer<String, StateData<String, Result<DecorateConsultIM>>> =
        CommonObservableReducer<String, StateData<String, Result<DecorateConsultIM>>>().generateReducer()

    /**
     * super.onCreate runs first, then each reducer is registered under its action id, and only
     * after that are the consumers attached to the reducers' observables.
     */
    override fun onCreate() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 13005, arrayOfNulls<Class<*>>(
                0), Void.TYPE).isSupported) {
            return
        }
        super.onCreate()
        // action id to reducer
        subscribeAction(8193 to decorateLiveInitReducer)
        subscribeAction(8194 to decorateLiveConfigReducer)
        subscribeAction(8195 to decorateLiveShareReducer)
        subscribeAction(8196 to decorateDesignInfoReducer)
        subscribeAction(8198 to consultIMReducer)
        decorateLiveInitReducer.observable.subscribe(object : Consumer<StateData<String, Result<DecorateInitBean>>> {
            override fun accept(data: StateData<String, Result<DecorateInitBean>>?) {
                if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 13007, arrayOf<Class<*>>(
                        StateData::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Both the StateData and its Result may be null; a failed or null emission skips
                // the bean but still reaches the loading post below.
                if (data?.isSuccess == true) {
                    // The token is read with String.toBoolean, so "true" in any letter case gives
                    // fromStopLive = true, while "yes", "1" or a null token give false.
                    data.data?.let { result ->
                        result.data?.let { bean ->
                            bean.fromStopLive = data.token?.toBoolean() ?: false
                            decorateLiveInitLD.postValue(bean)
                        }
                    }
                }

                // Posted for every emission, success or not. The flag uses the same token but
                // falls back to true: a null token or null data gives (true, state), and the token
                // "false" gives (false, state).
                decorateInitLoadingLD.postValue(Pair(data?.token?.toBoolean() ?: true,
                        LoadingState.fromAsync(data?.actionAsync, data?.data?.data, data?.metadata)))
            }
        })
        decorateLiveConfigReducer.observable.subscribe(object : Consumer<StateData<String, Result<DecorateLiveConfig>>> {
            override fun accept(data: StateData<String, Result<DecorateLiveConfig>>?) {
                if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 13008, arrayOf<Class<*>>(
                        StateData::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (data?.isSuccess == true) {
                    data.data?.let { result ->
                        result.data?.let { bean ->
                            try {
                                // byLogin follows the same token rule as fromStopLive: "TRUE"
                                // gives true, and null gives false.
                                bean.byLogin = data.token?.toBoolean() ?: false
                            } catch (e: Exception) {
                                // A failure while setting byLogin is logged and printed but does
                                // not stop the bean from being posted.
                                KeLog.release(e)
                                e.printStackTrace()
                            }

                            decorateLiveConfigLD.postValue(bean)
                        }
                    }
                }
            }
        })
        decorateLiveShareReducer.observable.subscribe(object : Consumer<StateData<String, Result<DecorateLiveShareBean>>> {
            override fun accept(data: StateData<String, Result<DecorateLiveShareBean>>?) {
                if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 13009, arrayOf<Class<*>>(
                        StateData::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Share data has no loading holder; only successful emissions with a non-null bean
                // are posted, so failures leave the last shared bean in place.
                if (data?.isSuccess == true) {
                    data.data?.let { result ->
                        result.data?.let { decorateLiveShareBean ->
                            decorateLiveShareLD.postValue(decorateLiveShareBean)
                        }
                    }
                }
            }
        })

        decorateDesignInfoReducer.observable.subscribe(object : Consumer<StateData<String, Result<DecorateDesignInfo>>> {
            override fun accept(data: StateData<String, Result<DecorateDesignInfo>>?) {
                if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 13010, arrayOf<Class<*>>(
                        StateData::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (data?.isSuccess == true) {
                    // Unlike init, config and share, a success whose Result or bean is null posts
                    // null here, so observers of decorateDesignInfoLD must accept null values.
                    decorateDesignInfoLD.postValue(data.data?.data)
                }
                // LoadingState.fromAsync receives the async state, the bean (possibly null) and
                // the metadata of this emission; the result is posted whether or not the call
                // succeeded.
                decorateDesignInfoLoadingLD.postValue(LoadingState.fromAsync(data?.actionAsync, data?.data?.data,
                        data?.metadata))
            }
        })

        consultIMReducer.observable.subscribe(object : Consumer<StateData<String, Result<DecorateConsultIM>>> {
            override fun accept(data: StateData<String, Result<DecorateConsultIM>>?) {
                if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 13011, arrayOf<Class<*>>(
                        StateData::class.java), Void.TYPE).isSupported) {
                    return
                }
                if (data?.isSuccess == true) {
                    // Same rule as design info: a success with no payload posts null to
                    // decorateConsultIMLD, and the loading state below is posted either way.
                    decorateConsultIMLD.postValue(data.data?.data)
                }
                decorateConsultIMLoadingLD.postValue(LoadingState.fromAsync(data?.actionAsync, data?.data?.data,
                        data?.metadata))
            }
        })
    }

    override fun onRelease() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 13006, arrayOfNulls<Class<*>>(
                0), Void.TYPE).isSupported) {
            return
        }
        // super.onRelease runs before the LiveData are cleaned.
        super.onRelease()
        // The unchecked as-cast requires DecoreateGlobalParameter.hostActivity to hold a
        // LifecycleOwner at release time; a null or other value makes the cast throw before
        // cleanLiveData runs.
        cleanLiveData(DecoreateGlobalParameter.hostActivity as LifecycleOwner)
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
