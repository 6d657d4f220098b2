/*
 * Serializable album image entry with a url, description, type, VR link and a selected flag for UI
 * state.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;

public class NewHouseAlbumImageBean implements Serializable {

    /**
     * The fixed serial version keeps earlier serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -2369486110817960432L;

    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * 图片描述
     */
    public String description;

    /**
     * 图片类型ID，多个值用逗号分隔
     */
    public String typeId;

    /**
     * 图片分类名
     */
    public String typeName;

    /**
     * 用于分组显示
     */
    public int section;

    /**
     * VR地址
     */
    public String vrUrl;

    /**
     * 图片id
     */
    public String id;

    /**
     * 判断图片是否选中
     */
    public boolean selected;
}
