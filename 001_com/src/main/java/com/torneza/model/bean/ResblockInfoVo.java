/*
 * Serializable pairing of one block's base info with its list of school info entries.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 小区信息 含小区基础信息和学校信息
 */
public class ResblockInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public ResblockBaseInfoVo resblockInfo;
	
	public List<ResblockSchoolInfoVo> schoolInfoList;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
