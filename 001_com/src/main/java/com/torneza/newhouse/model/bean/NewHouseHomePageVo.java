/*
 * Bundles the home page data: a list of new-house items, a count of pending customers and the deal
 * news, all as public serializable fields.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class NewHouseHomePageVo implements Serializable {
	private static final long serialVersionUID = 4230503597036220485L;
	public List<NewhousesItem> resBlockList;
	public int pending_customer_count;
	public DealNewsResult deal_news;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
