/*
 * Describes one denied permission, with a code saying whether it may simply be requested again
 * (-1) or needs the user to act by hand (-2).
 */
package com.torneza.newlink.libcore.activityX.permission;

public class DeniedPermissionBean {

    /**
     * 可以再次请求
     */
    public static final int CODE_MAY_REQ_AGAIN = -1;

    /**
     * 需要手动再次请求
     */
    public static final int CODE_NEED_HAND_REQ_AGAIN = -2;

    /**
     * 权限被拒绝的code 表示
     */
    public int deniedCode;

    /**
     * 被拒绝的权限
     */
    public String permissionName;

    public DeniedPermissionBean(@DeniedCode int deniedCode, String permissionName) {
        this.deniedCode = deniedCode;
        this.permissionName = permissionName;
    }
}
