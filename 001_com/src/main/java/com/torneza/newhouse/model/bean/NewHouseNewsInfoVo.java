/*
 * Holds one news entry with an id, title, content, time, image and link. The id is a boxed Long
 * and may be null, unlike time.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseNewsInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;
	public Long id;
	public String title;
	public String content;
	public long time;
	public String imageUrl;
	public String url;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
