/*
 * Holds the content main page payload as read by Gson: categories, hot recommendations and
 * banners.
 */
package com.torneza.im.ui.content.model;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class ContentMainPageVo implements Serializable {

	private static final long serialVersionUID = -6150099025705184563L;

	@SerializedName("categoryList")
	public List<ContentCategoryItemVo> categoryList;

	/**
	 * Read from the JSON key hotList, so renaming this field does not change parsing.
	 */
	@SerializedName("hotList")
	public List<ContentRecommendItemVo> contentRecommendList;

	/**
	 * Read from the singular key banner.
	 */
	@SerializedName("banner")
	public List<ContentBannerItemVo> contentBannerList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
