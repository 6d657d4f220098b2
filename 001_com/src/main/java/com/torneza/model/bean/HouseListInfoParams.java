/*
 * Query parameters for a house list request: sort order, tags, room, area and price ranges, filter
 * strings, paging by offset and limit, and a combined district and business-circle id string.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.house.FilterParamConstants;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class HouseListInfoParams implements Serializable {
	private static final long serialVersionUID = 1l;

	/**
	 * order 排序条件
	 */
	public String order;
	/**
	 * tags > 标签条件 > >
	 */
	public String tags;
	/**
	 * type > 物业类型
	 */
	public String type;

	/**
	 * minRoom
	 */
	public int minRoom;

	public int maxRoom;
	public String fastSale;

	//业主户主
	public String ownership;


	/**
	 * 钥匙条件
	 */
	public String survey;
	public String haveKey;

	public String role;
	public String status;

	public String floor;
	public String age;
	public String vertical;
	public String face;
	/**
	 * Set at construction from row 1, column 1 of FilterParamConstants.HOUSE_LEVEL_PARAMS.
	 */
	public String grade = FilterParamConstants.HOUSE_LEVEL_PARAMS[1][1];
	public String rentMode;

	public int maxArea;
	public int minArea;
	/**
	 * 限制条件
	 */
	public int maxPrice;
	public int minPrice;
	/**
	 * 0 买卖 1出租
	 */
	public int buyOrRent;


	public String code;
	public int offset;
	public int limit;
	/**
	 * 区域与商圈，格式为 "区域|商圈"
	 */
	public String tipUnionIds;

	public String keyWord;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builds "|district|bizcircle" with zero ids left blank: (12, 34) gives "|12|34", (12, 0)
	 * gives "|12|", (0, 0) gives "||". Any earlier value is replaced.
	 */
	public void setTipUnionIds(int districtId, int bizcircleId) {
		tipUnionIds = "|";
		if (districtId != 0) {
			tipUnionIds += districtId;
		}
		tipUnionIds += "|";
		if (bizcircleId != 0) {
			tipUnionIds += bizcircleId;
		}
	}

}
