/*
 * Tells whether the user may view a new-house project, and gives the message to show otherwise.
 */
package com.torneza.newlink.ui.agent.model;

public class NewhouseDetailPermissionResult {

    /**
     * 是否有权限查看
     */
    public boolean permission;

    /**
     * 无权限时展示给用户的消息。eg：抱歉，您没有该楼盘的查看权限
     */
    public String message;
}
