/*
 * Gives every method of ILiveHouseStateListener an empty body, so a subclass overrides only the
 * state changes it cares about. The interface overloads onProjectInfoVisible, onPaintStateChange
 * and onMainControlChange. Each overload is a separate method here, and overriding one form does
 * not route calls made to the other.
 */
package com.ke.live.livehouse.listener.impl

import android.widget.FrameLayout
import com.baidu.mapapi.map.MapView
import com.ke.live.livehouse.LiveHouseControl
import com.ke.live.livehouse.listener.ILiveHouseStateListener
import com.meituan.robust.ChangeQuickRedirect

internal abstract class LiveHouseStateListener : ILiveHouseStateListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Errors are dropped silently unless a subclass overrides this.
     */
    override fun onStateError(errorCode: Int, errorMsg: String) {

    }

    override fun onProjectInfoVisible(isVisible: Boolean) {

    }

    /**
     * Overriding only the one-argument form leaves calls made with a hyperlink layout doing
     * nothing.
     */
    override fun onProjectInfoVisible(isVisible: Boolean, hyperlinkLayout: FrameLayout?) {

    }

    override fun onHouseTypeStateChange(isExpand: Boolean) {

    }

    override fun onMapPrompterStateChange(isExpand: Boolean) {

    }

    override fun onMapVisible(isVisible: Boolean, mapView: MapView?) {

    }

    override fun onPaintStateChange(isOpen: Boolean) {

    }

    /**
     * Calls that pass an operatorId arrive here, not at the one-argument form above.
     */
    override fun onPaintStateChange(selectState: Boolean, operatorId: String?) {

    }

    override fun onLiveHouseInfo(liveHouseInfo: LiveHouseControl.LiveHouseInfo?) {

    }

    override fun onMainControlChange(selectState: Boolean, operatorId: String?) {

    }

    /**
     * The description form is independent of the two-argument one above; a subclass must override
     * whichever form callers use.
     */
    override fun onMainControlChange(selectState: Boolean, operatorId: String?, description: String?) {

    }

    override fun onUserCountsChange(userCounts: Int) {

    }

    override fun onLocalHouseTypeTabChange(channel: Int, frameId: Long) {

    }

    override fun onRemoteNavTabChange(navTypeId: String?, navTypeName: String?) {

    }

    override fun onLocalNavTabChange(navTypeId: String?, navTypeName: String?) {

    }

    override fun onLocalSubTabChange(componentType: Int, subBizType: Int, subTabName: String?) {

    }

    override fun onLocalVideoPlayingStateChange(isPlaying: Boolean) {

    }

}
