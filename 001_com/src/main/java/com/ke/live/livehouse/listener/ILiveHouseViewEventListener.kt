package com.ke.live.livehouse.listener

/**
 * Desc: 直播间房源信息内部交互事件（UI事件）
 */
interface ILiveHouseViewEventListener {

    /**
     * vr看房列表项点击后跳转到户型tab子tab拦截器
     * @param frameId 户型id
     */
    fun onVrHouseItemJumpToHouseTypeTabInterceptor(frameId: Long): Boolean

    /**
     * tabGroup tab点击事件
     *
     * @param tabId     id
     * @param tabName   name
     *
     */
    fun onTabClickListener(tabId: String?, tabName: String?)

    /**
     * subTabGroup tab点击事件
     *
     * @param tabId   id
     * @param tabName name
     */
    fun onSubTabClickListener(tabId: String?, tabName: String?)

    /**
     * 锁定房源tab点击事件
     *
     * @param tabId     id
     * @param tabName   name
     *
     */
    fun onLockedTabClickListener(tabId: String?, tabName: String?) {}

    /**
     * 画笔事件监听
     *
     * @param isChecked 选中状态
     *
     */
    fun onPaintCheckChangeListener(isChecked: Boolean)

    /**
     * 户型图点击事件
     *
     */
    fun onHouseTypeClickListener()

    /**
     * 用户手动操作绘画板并完成绘画
     *
     */
    fun onBoardDrawPathCompleted()

    /**
     * 房源详情展开关闭状态
     *
     * @param isExpand 展开状态
     *
     */
    fun onPrompterStateChange(isExpand: Boolean)
}
