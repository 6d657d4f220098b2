/*
 * Describes one serializable content category, adding id, title, description, logo, unread count
 * and a child flag to the selected-filter item it extends.
 */
package com.torneza.im.ui.content.model;

import com.torneza.newhouse.model.bean.SelectedFilterItem;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ContentCategoryItemVo extends SelectedFilterItem implements Serializable{

	private static final long serialVersionUID = 1L;

	public Integer id;
	
	public String title;
	
	public String desc;
	
	public String logo;
	
	public Integer unread;
	
	/**
	 * A primitive boolean, so it reads false when the source leaves it unset, while the boxed
	 * fields above stay null.
	 */
	public boolean hasChildren;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
