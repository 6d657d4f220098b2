/*
 * Holds one suggestion entry with a title, link and id.
 */
package com.torneza.im.ui.content.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ContentSugItemVo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String title;
	
	public String url;
	
	public Integer id;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
