package com.actions

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.request.ParamsRequester
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * A setting made of several device params: read from the cache as T, set as V.
 */
abstract class BaseSettingRequester<T, V>(protected val device: GimbalDevice) {

    abstract fun createParams(): T

    abstract fun set(data: V, callback: OnSetCallback?)

    /**
     * The cache names of the params the setting is made of.
     */
    abstract fun paramCacheNames(): List<String>

    /**
     * The setting as the device last reported or took it; null while a param of it is unknown.
     */
    fun get(): T? {
        val cache = Gimbal.getInstance().getRealCache(device)
        return if (paramCacheNames().all { cache.getUserParam(Cache.getUserParamId(it)) != null }) createParams() else null
    }

    fun paramsRequester(): ParamsRequester = ParamsRequester(Gimbal.getInstance(), device)
}
