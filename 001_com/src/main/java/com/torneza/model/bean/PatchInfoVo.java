/*
 * Describes a patch package: download URL, client version string, MD5 checksum and a long time
 * value.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 补丁包
 *
 */
public class PatchInfoVo {

	/** 下载地址 */
	public String fileUrl;

	/** 客户端最大版本号 */
	public String mainVer;

	/** md5 */
	public String md5;
	public long time;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append('[')
				.append("url:").append(fileUrl)
				.append(",time:").append(time)
				.append(",md5").append(md5)
				.append(",mainVer").append(mainVer);
		return strbuf.toString();
	}
}
