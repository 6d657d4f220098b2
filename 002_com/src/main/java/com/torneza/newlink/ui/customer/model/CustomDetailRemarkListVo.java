/*
 * Serializable page of NewHouseRemarkInfoVo entries with the total count reported alongside.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 跟进列表
 */
public class CustomDetailRemarkListVo implements Serializable {

    private static final long serialVersionUID = 4581830322773135395L;
    public int total;
    public List<NewHouseRemarkInfoVo> list;
}
