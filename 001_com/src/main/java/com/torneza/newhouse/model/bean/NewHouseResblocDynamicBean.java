/*
 * Holds one update posted for a residential block: id, type, title, content, image URLs, start and
 * end times as strings, and a creation time as a boxed Long.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

// 新房小区动态详情
public class NewHouseResblocDynamicBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public Long ctime;
	public String id;
	public String title;
	public String endTime;
	public List<String> imageUrl;
	public String type;
	public String content;
	public String startTime;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
