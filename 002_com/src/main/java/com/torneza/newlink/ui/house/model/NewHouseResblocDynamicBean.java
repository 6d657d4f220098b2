/*
 * Serializable dynamic entry. Times are strings, image urls are a list, and the creation time is a
 * nullable Long.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseResblocDynamicBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	/** 楼盘动态活动标题*/
	public String title;
	/** 开始时间*/
	public String startTime;
	public String endTime;
	public String type;
	public String content;

	/**
	 * 楼盘动态活动图片地址
	 */
	public List<String> imageUrl;

	/**
	 * 时间的毫秒值
	 */
	public Long ctime;


}
