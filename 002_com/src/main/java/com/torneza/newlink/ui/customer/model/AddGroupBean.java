/*
 * Single-field serializable result carrying a group_id string.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

/**
 * Description: 新增分组返回数据
 */
public class AddGroupBean implements Serializable {
    public String group_id;
}
