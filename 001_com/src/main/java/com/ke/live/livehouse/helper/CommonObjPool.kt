/*
 * Builds the JSON request body for a component query from room and project values held in
 * GlobalCoreParameter, plus the caller's frame id and component list. That shared state is read at
 * call time, so the result reflects whatever values were last set there.
 */
package com.ke.live.livehouse.helper

import com.ke.live.basemodule.utils.GlobalCoreParameter
import com.ke.live.basic.utils.GsonUtils
import com.ke.live.presenter.bean.component.ComponentRequestBean
import com.ke.live.presenter.bean.component.ProjectInfo
import com.ke.live.presenter.bean.tab.NavComponent
import com.meituan.robust.ChangeQuickRedirect

/**
 * desc   : 通用对象池
 */
object CommonObjPool {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun buildComponentRequestBean(
            frameId: Long? = null,
            componentTypes: List<NavComponent>
    ): String {
        val businessType = GlobalCoreParameter.houseBizType
        // When scene equals "single", the room id is sent as null; any other scene, including
        // null, sends intRoomId.
        val projectInfo =
                ProjectInfo(
                        "",
                        GlobalCoreParameter.projectId,
                        GlobalCoreParameter.pId,
                        GlobalCoreParameter.housedelCode,
                        if (GlobalCoreParameter.scene == "single") null else GlobalCoreParameter.intRoomId,
                        frameId,
                        GlobalCoreParameter.scene,
                        GlobalCoreParameter.pin,
                        GlobalCoreParameter.cityCode
                )
        val requestBody = ComponentRequestBean(
                businessType,
                projectInfo,
                componentTypes
        )
        // The String returned is the Gson JSON form of the bean, not the bean itself.
        return GsonUtils.toJson(requestBody)
    }
}
