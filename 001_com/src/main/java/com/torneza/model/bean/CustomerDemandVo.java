/*
 * A demand in another shape: the numeric bounds and paymentType are boxed Integer, so an absent
 * value stays null. Unlike the other fields, businessAreaInfo has package access.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class CustomerDemandVo {
	public Integer bedroomHigh;
	public String checkinTime;
	public List<String> decoration;
	public String demandId;
	public MapInfoVo<Integer, String> districtInfo;
	public Integer expectedPriceHigh;
	public Integer expectedPriceLow;
	public Integer houseAreaHigh;
	public Integer houseAreaLow;
	public String note;
	public List<String> orientation;
	public Integer paymentType;
	public String tenancy;
	public Integer bedroomLow;
	List<MapInfoVo<Integer, String>> businessAreaInfo;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
