package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 开盘打折房bean
 */
public class NewHouseResblockDiscountRoomBean implements Serializable {

	public String image; // 图
	public String frameName; // 楼盘名称
	public String resblockNum; // 楼号
	public String frameDetail; // 户型详情
	public String houseNum; // 房号
	public double size; // 面积 92.2
	/**
	 * Unlike NewHouseSpecialPriceBean, prices start at 0, so an unset price cannot be told from
	 * zero.
	 */
	public double oriPrice; // 原价
	public double presentPrice; // 现价
	public int sellStatus; // 售出状态 1）未售出 2)已售出

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
