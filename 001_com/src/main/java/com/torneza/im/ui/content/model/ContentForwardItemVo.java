/*
 * Carries one shared content item as public serializable fields, like the collected item but with
 * a boxed type that can be null, a read count after sharing and a share time.
 */
package com.torneza.im.ui.content.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ContentForwardItemVo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * A string constant, compared against status rather than against type.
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
	public Integer type;
	
	//分享后阅读
	public int readCountAfterShare;

	public long shareTime;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
}
