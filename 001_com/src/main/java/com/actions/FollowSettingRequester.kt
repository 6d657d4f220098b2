/*
 * Maps a FollowSetting onto four cached user params. The mapping is param 18 for courseDead, 19
 * for courseSpeed, 14 for pitchDead and 15 for pitchSpeed. createParams reads them from the real
 * cache, set writes them back under their cache names, and paramCacheNames lists the same four
 * names in that order.
 */
package com.actions

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.FollowSetting
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * 跟随设置
 */
class FollowSettingRequester(device: GimbalDevice) : BaseSettingRequester<FollowSetting, FollowSetting>(device) {

    override fun createParams(): FollowSetting {
        val cache = Gimbal.getInstance().getRealCache(device)
        // Each !! throws when its user param has not been cached yet.
        return FollowSetting(cache.getUserParam(18)!!, cache.getUserParam(19)!!,
            cache.getUserParam(14)!!, cache.getUserParam(15)!!)
    }

    override fun set(data: FollowSetting, callback: OnSetCallback?) {
        // All four values go into one map, so they are written by a single paramsRequester().set
        // call that shares one callback.
        val values = HashMap<String, Any>()
        values[Cache.getUserParamCacheName(18)] = data.courseDead
        values[Cache.getUserParamCacheName(19)] = data.courseSpeed
        values[Cache.getUserParamCacheName(14)] = data.pitchDead
        values[Cache.getUserParamCacheName(15)] = data.pitchSpeed
        paramsRequester().set(values, callback)
    }

    override fun paramCacheNames(): List<String> {
        return listOf(
            Cache.getUserParamCacheName(18),
            Cache.getUserParamCacheName(19),
            Cache.getUserParamCacheName(14),
            Cache.getUserParamCacheName(15)
        )
    }
}
