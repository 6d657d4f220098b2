/*
 * Serializable entry for one house paper: id, name, type and description, plus warning, viewing
 * permission and a numeric tag.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class HousePaperListVo implements Serializable {

	private static final long serialVersionUID = 2635144301058405258L;

	public String id;
	public String name;
	public String type;
	public boolean isWarning;
	public String description;
	public boolean canView;
	public int tag;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
