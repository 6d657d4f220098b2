/*
 * Upload response holding the resource id, the thumbnail URL and the image URL.
 */
package com.prinono.libbusiness.model;

public class UploadResultVo
{
	/**
	 * id作为资源的唯一标识
	 */
	public String id;
	/**
	 * 缩略图，完整的Url格式
	 */
	public String thumbnail;
	/**
	 * 图片，完整的Url格式
	 */
	public String url;
}
