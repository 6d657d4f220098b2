/*
 * Serializable district with id, name, spelling and index letter, plus the business circles that
 * belong to it.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 区域信息
 */
public class DistrictInfoVo implements Serializable {
    private static final long serialVersionUID = -1343727386289808358L;
    public String id;
    public String name;
    public String fullSpell;
    public String position;// 拼音
    public List<BizcircleInfoVo> bizCircleInfoVos;
}
