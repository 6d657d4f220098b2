/*
 * Serializable facts about a residential block: names, district and circle, building and house
 * counts, property company, utility and fee strings, negatives, floor type and rule text. houseCnt
 * and buildEndDate are boxed and may be null, while buildingCnt defaults to 0.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 小区信息
 */
public class ResblockBaseInfoVo implements Serializable{
	
	/**
	 * 小区名
	 */
	public String name;
	
	/**
	 * 别名
	 */
	public String alias;
	
	/**
	 * 区县名
	 */
	public String districtName;
	
	/**
	 * 板块名
	 */
	public String bizcircleName;
	
	/**
	 * 楼栋数
	 */
	public int buildingCnt;
	
	/**
	 * 楼盘数
	 */
	public Integer houseCnt;
	
	/**
	 * 物业公司
	 */
	public String propertyCom;

	/**
	 * 产权年限
	 */
	public Long buildEndDate;
	
	/**
	 * 供水方式
	 */
	public String waterType;
	
	/**
	 * 供电方式
	 */
	public String electricType;
	
	/**
	 * 供热方式
	 */
	public String heatingType;
	
	/**
	 * 供热费用
	 */
	public String heatingFee;
	
	/**
	 * 物业费
	 */
	public String tenementFee;
	
	/**
	 * 利空
	 */
	public String negative;
	
	/**
	 * 小区楼层类型
	 */
	public String floorTypeName;
	
	/**
	 * 中介规范
	 */
	public String careersRule;

	static {
		// Boolean.FALSE unboxes to false, so this print never runs; the block only puts a
		// reference to Hack into the class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
