package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseResblockShareInfo implements Serializable {

	public String resblockName; // 楼盘名称
	/**
	 * A double that reads 0 when unset; areaRange, by contrast, is preformatted text.
	 */
	public double avgPrice; // 均价
	public String roomTypes; // 户型
	public String areaRange;// 面积 例：65~155㎡
	public String districtName; // 所在区域
	public String imageUrl; // 相册头部第一个图片
	public String projectId; // 楼盘ID
	public String propertyType; // 物业类型
	public String location; // 地址
	/**
	 * dynamicType and dynamicTitle, like dynamicId, stay null unless set.
	 */
	public String dynamicId; // 动态ID
	public String dynamicType;
	public String dynamicTitle;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
