/*
 * Result of one permission request. requestCode ties it to the request PermissionManager issued.
 * deniedPermissionList stays null until setDeniedPermissionList is called, and that setter returns
 * this so it can be chained.
 */
package com.torneza.newlink.libcore.activityX.permission;

import java.util.List;

/**
 * requestCode  权限请求的code，为了区分唯一的请求唯一的code
 */

public class PermissionResultBean {
    /**
     * 权限请求返回中，获取权限唯一的Code；
     */
    public int requestCode;

    /**
     * 被拒绝的权限；可能为空，表示都已经授权；
     */
    public List<DeniedPermissionBean> deniedPermissionList;

    public PermissionResultBean(int requestCode) {
        this.requestCode = requestCode;
    }

    public PermissionResultBean setDeniedPermissionList(List<DeniedPermissionBean> deniedPermissionList) {
        this.deniedPermissionList = deniedPermissionList;
        return this;
    }

}
