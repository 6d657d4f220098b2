/*
 * Mutable, serializable community card. transToOldCardBean overwrites all eight fields from the
 * SDK's CommunityCardBean and returns this same instance for chaining.
 */
package com.torneza.im.ui.newim.model;

import java.io.Serializable;

/**
 * 小区卡片数据类
 */
public class CommunityCardBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String head_pic;
	public String district_name;
	public String bizcircle_name;
	public int ershoufang_source_count;
	public String schema;
	public String m_url;

	/**
	 * 转化为旧的格式
	 */
	public CommunityCardBean transToOldCardBean(com.cydetec.sdk.chatui.conv.bean.CommunityCardBean communityCardBean){
		// Fields map across by meaning rather than by name, e.g. communityTitle to name and
		// onSaleCount to ershoufang_source_count; a null argument throws NullPointerException.
		this.id = communityCardBean.communityId;
		this.name = communityCardBean.communityTitle;
		this.head_pic = communityCardBean.communityImageUrl;
		this.district_name = communityCardBean.districtName;
		this.bizcircle_name = communityCardBean.bizCircleName;
		this.schema = communityCardBean.communityUrlScheme;
		this.ershoufang_source_count = communityCardBean.onSaleCount;
		this.m_url = communityCardBean.communityUrl;
		return this;
	}
}
