/*
 * Agent store profile: id, mobile, name, areas and communities of expertise, store name, days
 * employed as an int, avatar, and a QR code image link with its text.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class UserStoreVo {

	/**
	 * 集団店面ID
	 */
	public String id;

	/**
	 * 携帯番号
	 */
	public String mobile;

	/**
	 * 実際の名前
	 */
	public String name;

	/**
	 * 適切なエリア
	 */
	public String adeptArea;

	/**
	 * 上手いコミュニティ
	 */
	public String adeptCommunity;

	/**
	 * 聯絡店名稱
	 */
	public String orgName;

	/**
	 * 従事する日数
	 */
	public int employmentDays;

	/**
	 * 集團形象
	 */
	public String avatar;

	/**
	 * 二維碼圖片鏈接
	 */
	public String qrCodeUrl;

	/**
	 * 二維碼圖片二維碼説明
	 */
	public String qrCodeText;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
