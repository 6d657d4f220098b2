/*
 * Callbacks the live room raises to its host: a house switch, nav-tab load progress, and tracking
 * events given either as a code with string values or as names with a parameter map.
 */
package com.ke.live.livehouse.listener

import com.ke.live.presenter.bean.state.ProjectInfoBean

/**
 * Desc: 直播间业务对外接口
 */
interface ILiveHouseBizListener {

    /**
     * 切换房源
     *
     * @param message 房源信息
     */
    fun onChangeHouseMessage(message: ProjectInfoBean, isFromIm: Boolean)

    fun onNavTabLoadError()

    fun onNavTabLoadReady()

    fun onNavTabLoadSuccess()

    fun onDigViewCallback(eventCode: Int, vararg values: String)

    fun onDigCallback(evt: String?, event: String?, params: Map<String, Any>?)

    fun onDigClickCallback(eventCode: Int, vararg values: String)
}
