/*
 * Client version info: a version string, a change log, max and min build numbers as ints, a
 * download link and a preview flag.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class VersionInfoVo {
	
	/**
	 * 版本號
	 */
	public String version;

	/**
	 * 更新日志
	 */
	public String content;

	/**
	 * 客戶端最大版本號
	 */
	public int maxBuild;

	/**
	 * 客戶端最小版本號
	 */
	public int minBuild;
	
	/**
	 * 下載鏈接
	 */
	public String url;
	
	/**
	 * 是否预览
	 */
	public boolean isPreview;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
