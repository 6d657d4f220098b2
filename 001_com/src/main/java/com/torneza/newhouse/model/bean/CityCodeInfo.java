/*
 * Records a city's name, code and abbreviation. serialVersionUID is fixed, so the serialized form
 * keeps the same version id from build to build.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CityCodeInfo implements Serializable{
	private static final long serialVersionUID = -891946579940934948L;
	public String name;
	public String code;
	public String abbr;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
