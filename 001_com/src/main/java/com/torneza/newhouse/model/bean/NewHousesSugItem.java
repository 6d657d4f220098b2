/*
 * Holds one search suggestion: display text, district, build type and its name, begin and end
 * times, day-time values, and the project and block ids.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHousesSugItem implements Serializable {
	public String text;
	public String districtName;
	public String buildType;
	public String buildTypeName;
	public long beiginTime;
	public long endTime;
	public float beginDayTime;
	public float endDayTime;
	public String projectId;
	public String resblockId;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
