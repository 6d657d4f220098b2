/*
 * Carries one collected content item as public serializable fields: status, title, image, link,
 * share, collect and read counts, a display type and the time it was collected.
 */
package com.torneza.im.ui.content.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ContentCollectionItemVo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * A string, so it matches the String status field, not the int type field.
	 */
	public static final String OFF_LINE = "2";
	
	public static final int ITEM_TYPE_TXT = 0;
	public static final int ITEM_TYPE_MEDIA = 4;
	
	public Integer id;
	
	public String status;
	
	public String title;
	
	public String image;
	
	public String url;
	
	public int shareCount;
	
	public int collectCount;
	
	public int readCount;
	
	//自定义item类型type,0:文本,4视频
	public int type;

	public long collectTime;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
