/*
 * Serializable pair of ids, a dynamic id and a project id, used for share requests.
 */
package com.torneza.newlink.ui.house.model.request;

import java.io.Serializable;

/**
 * 功能：楼盘、资讯分享接口
 */
public class NewHouseResblockShareRequest implements Serializable {
    private static final long serialVersionUID = -6171562476630072645L;
    public String dynamicId;
    public String projectId;
}
