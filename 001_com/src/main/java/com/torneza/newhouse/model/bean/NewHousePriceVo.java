package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHousePriceVo implements Serializable {

	public int id;
	/**
	 * Nothing here checks that minPrice stays at or below maxPrice.
	 */
	public int minPrice;
	public int maxPrice;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
