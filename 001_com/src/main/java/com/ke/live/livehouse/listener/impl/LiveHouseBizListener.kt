/*
 * Gives every method of ILiveHouseBizListener an empty body, so a subclass overrides only the
 * callbacks it needs. Being abstract, it must be subclassed before use.
 */
package com.ke.live.livehouse.listener.impl

import com.ke.live.livehouse.listener.ILiveHouseBizListener
import com.ke.live.presenter.bean.state.ProjectInfoBean
import com.meituan.robust.ChangeQuickRedirect

/**
 * @Desc 实现类
 */
internal abstract class LiveHouseBizListener : ILiveHouseBizListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onNavTabLoadSuccess() {
    }

    override fun onNavTabLoadError() {
    }

    override fun onNavTabLoadReady() {
    }

    override fun onDigViewCallback(eventCode: Int, vararg values: String) {

    }

    override fun onDigClickCallback(eventCode: Int, vararg values: String) {

    }

    override fun onDigCallback(evt: String?, event: String?, params: Map<String, Any>?) {

    }

    /**
     * A house switch is ignored here whether isFromIm is true or false; subclasses that react to
     * it must override this.
     */
    override fun onChangeHouseMessage(message: ProjectInfoBean, isFromIm: Boolean) {

    }
}
