/*
 * Callbacks from the update check: the user accepted an update, or none applies.
 */
package com.torneza.im.upgrade;

import com.torneza.model.bean.VersionInfoVo;

public interface AppUpdateListener {
    /**
     * 前往更新
     */
    void goToUpdate(VersionInfoVo info);

    /**
     * 没有可用更新
     */
    void noNewVersion();
}
