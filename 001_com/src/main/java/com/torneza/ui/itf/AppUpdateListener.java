/*
 * Callbacks that report whether a newer app version is available.
 */
package com.torneza.ui.itf;

import com.torneza.model.bean.VersionInfoVo;

/**
 * 更新界面回调
 */
public interface AppUpdateListener {
    void goToUpdate(VersionInfoVo downloadUrl);

    void noNewVersion();
}
