/*
 * Describes a standard house layout as room, parlor, toilet and kitchen counts plus area and
 * facings. buildArea is text, so callers must parse it before doing arithmetic.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class FrameInfoVo implements Serializable {

	private static final long serialVersionUID = 5673173480571116255L;

	/**
	 * 室
	 */
	public int roomCnt;
	/**
	 * 厅
	 */
	public int parlorCnt;
	/**
	 * 卫
	 */
	public int toiletCnt;
	/**
	 * 厨
	 */
	public int cookroomCnt;
	/**
	 * 楼盘表标准房源Id
	 */
	public String houseId;
	/**
	 * 建筑面积
	 */
	public String buildArea;
	/**
	 * 户型朝向
	 */
	public List<String> faces;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
