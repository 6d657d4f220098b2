/*
 * Lets a global store clear its LiveData fields marked with CleanLiveData for a given lifecycle
 * owner, by handing itself, the annotation class and the owner to CleanLiveDataUtils.
 */
package com.ke.live.mr.guide.store

import androidx.lifecycle.LifecycleOwner
import com.ke.live.aopmodule.annotations.clean.CleanLiveData
import com.ke.live.mr.guide.utils.CleanLiveDataUtils
import com.ke.live.presenter.store.BaseGlobalStore
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MrBaseGlobalStore : BaseGlobalStore() {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * 清除被标记的liveData
     */
    fun cleanLiveData(lifecycleOwner: LifecycleOwner) {
        // When PatchProxy reports the call as supported, the redirected code has already run and
        // the clearing here is skipped.
        if (PatchProxy.proxy(arrayOf(lifecycleOwner), this, changeQuickRedirect, false, 19758, arrayOf<Class<*>?>(LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        CleanLiveDataUtils.excuteCleanLiveData(this, CleanLiveData::class.java, lifecycleOwner)
    }
}
