/*
 * Groups four lists of HouseApiEnumVo code-and-description pairs, one per category, and each entry
 * can nest sub-lists.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 房源标签、新增房源接口或者房源详情接口返回原因描述
 */
public class HouseApiEnumListVo implements Serializable {

	private static final long serialVersionUID = -8880045653950095764L;

	public List<HouseApiEnumVo> orientationList;

	public List<HouseApiEnumVo> approTimeList;

	public List<HouseApiEnumVo> ownerRelationList;

	public List<HouseApiEnumVo> delSourceList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
