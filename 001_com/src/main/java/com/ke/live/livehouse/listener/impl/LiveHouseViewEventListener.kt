/*
 * Gives every method of ILiveHouseViewEventListener an empty body, so a subclass handles only the
 * UI events it needs.
 */
package com.ke.live.livehouse.listener.impl

import com.ke.live.livehouse.listener.ILiveHouseViewEventListener
import com.meituan.robust.ChangeQuickRedirect

/**
 * @Desc 实现类
 */
internal abstract class LiveHouseViewEventListener : ILiveHouseViewEventListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns false unless overridden, so by default the jump is not intercepted.
     */
    override fun onVrHouseItemJumpToHouseTypeTabInterceptor(frameId: Long): Boolean {
        return false
    }

    override fun onTabClickListener(tabId: String?, tabName: String?) {
    }

    override fun onSubTabClickListener(tabId: String?, tabName: String?) {
    }

    /**
     * The interface already gives this method an empty default, so this override changes nothing
     * by itself.
     */
    override fun onLockedTabClickListener(tabId: String?, tabName: String?) {
    }

    override fun onPaintCheckChangeListener(isChecked: Boolean) {
    }

    override fun onHouseTypeClickListener() {
    }

    override fun onBoardDrawPathCompleted() {
    }

    override fun onPrompterStateChange(isExpand: Boolean) {

    }
}
