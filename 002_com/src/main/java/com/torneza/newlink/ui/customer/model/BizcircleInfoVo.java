/*
 * Serializable business-circle entry with id, name, full spelling and index letter.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

/**
 * @Description: 商圈信息
 */
public class BizcircleInfoVo implements Serializable {
    public String id;
    public String name;
    public String fullSpell;
    public String position;// 拼音字母
}
