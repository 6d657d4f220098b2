package com.ke.live.livehouse.listener

import android.widget.FrameLayout
import com.baidu.mapapi.map.MapView
import com.ke.live.livehouse.LiveHouseControl

/**
 * Desc: 直播间内部状态统一监听器（状态&数据）
 */
interface ILiveHouseStateListener {
    /**
     * 房源详情开关状态
     *
     * @param isVisible  展开=true, 收起=false
     */
    fun onProjectInfoVisible(isVisible: Boolean)

    /**
     * 房源详情开关状态
     *
     * @param isVisible  展开=true, 收起=false
     * @param hyperlinkLayout 楼盘动态超链模块
     */
    fun onProjectInfoVisible(isVisible: Boolean, hyperlinkLayout: FrameLayout?)

    /**
     * 户型开关状态
     *
     * @param isExpand  展开=true, 收起=false
     */
    fun onHouseTypeStateChange(isExpand: Boolean)

    /**
     * 地图开关状态
     *
     * @param isExpand  展开=true, 收起=false
     */
    fun onMapPrompterStateChange(isExpand: Boolean)

    /**
     * 地图显示状态
     *
     * @param isVisible Visibility = true; Gone = false;
     * @param mapView data
     */
    fun onMapVisible(isVisible: Boolean, mapView: MapView?)

    /**
     * 绘画功能开关状态
     *
     * @param isOpen  开启=true, 关闭=false
     */
    fun onPaintStateChange(isOpen: Boolean)

    /**
     * 绘画功能开关状态
     *
     * @param selectState false - 收起，true - 展开
     * @param operatorId 操作者id
     */
    fun onPaintStateChange(selectState: Boolean, operatorId: String?)

    /**
     * 直播间基础信息
     *
     * @param liveHouseInfo data
     */
    fun onLiveHouseInfo(liveHouseInfo: LiveHouseControl.LiveHouseInfo?)

    /**
     * 直播间主控状态改变
     *
     * @param selectState true，播放端为主控
     */
    fun onMainControlChange(selectState: Boolean, operatorId: String?)

    /**
     * 直播间主控状态改变
     *
     * @param selectState true，播放端为主控
     * @param operatorId 操作者id
     */
    fun onMainControlChange(selectState: Boolean, operatorId: String?, description: String?)

    /**
     * 用户数变化
     *
     * @param userCounts data
     */
    fun onUserCountsChange(userCounts: Int)

    /**
     * 户型tab切换
     *
     * @param channel 频道
     * @param frameId 户型id
     */
    fun onLocalHouseTypeTabChange(channel: Int, frameId: Long)

    /**
     * 远端通知tab切换
     *
     * @param navTypeId         tab type
     * @param navTypeName       tab name
     *
     */
    fun onRemoteNavTabChange(navTypeId: String?, navTypeName: String?)

    /**
     * 本地tab切换
     *
     * @param navTypeId         tab type
     * @param navTypeName       tab name
     *
     */
    fun onLocalNavTabChange(navTypeId: String?, navTypeName: String?)

    /**
     * 本地subTab切换
     *
     * @param componentType     组件类型
     * @param subBizType        subTab type
     * @param subTabName        subTab name
     */
    fun onLocalSubTabChange(componentType: Int, subBizType: Int, subTabName: String?)

    /**
     * 本地播放状态变化
     *
     * @param isPlaying 播放状态，true 播放中，false 暂停|结束
     */
    fun onLocalVideoPlayingStateChange(isPlaying: Boolean)

    /**
     * 错误码
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun onStateError(errorCode: Int, errorMsg: String)

}
