/*
 * Holds one serializable banner entry with its title, link, image and id as public fields.
 */
package com.torneza.im.ui.content.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ContentBannerItemVo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public String title;
	
	public String url;
	
	public String image;
	
	public Integer id;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
