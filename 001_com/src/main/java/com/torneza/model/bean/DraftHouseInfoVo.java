/*
 * Holds a saved house draft: a numeric id, the assigned house code, a comment and its label list.
 * It is serializable with a fixed version id.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 房源草稿信息VO
 */
public class DraftHouseInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;

	public String houseCode; // allocate-manage分配的合同号

	public String comment;

	public List<HouseLabels> labels;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
