/*
 * Carries one recommended content item; its counts are boxed Integers that stay null when absent,
 * and its creation time is kept as a string.
 */
package com.torneza.im.ui.content.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ContentRecommendItemVo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public Integer id;

	public Integer type;

	public String title;
	
	public String image;
	
	public String url;
	
	public Integer shareCount;
	
	public Integer collectCount;
	
	public Integer readCount;
	
	public String createTime;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
