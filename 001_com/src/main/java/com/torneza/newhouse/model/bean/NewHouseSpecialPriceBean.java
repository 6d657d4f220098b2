package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 特价房bean
 */
public class NewHouseSpecialPriceBean implements Serializable {

	public String image; // 图
	public String frameName; // 楼盘名称
	public String resblockNum; // 楼号
	public String frameDetail; // 户型详情
	public String houseNum; // 房号
	public double size; // 面积 92.2
	/**
	 * -1 stays when nothing sets the price, so it reads apart from a price of 0; check for it
	 * before display or arithmetic.
	 */
	public double oriPrice = -1; // 原价
	public double presentPrice = -1; // 现价
	public int sellStatus; // 售出状态 1）未售出 2)已售出

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
