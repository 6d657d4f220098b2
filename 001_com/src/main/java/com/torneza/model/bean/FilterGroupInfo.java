/*
 * Wraps the list of FilterAttrsInfo entries that make up one filter group. It is serializable with
 * a fixed version id.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class FilterGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<FilterAttrsInfo> filterList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
