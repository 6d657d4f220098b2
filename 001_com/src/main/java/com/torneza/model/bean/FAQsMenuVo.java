/*
 * Forms a menu tree: each entry has an id and display text, with child entries in next, which can
 * nest to any depth.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class FAQsMenuVo implements Serializable {

	/**
	 * 菜单列表id
	 */
	public String id;
	/**
	 * 菜单列表 实际显示文本
	 */
	public String desc;
	/**
	 * 子菜单列表
	 */
	public List<FAQsMenuVo> next;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
