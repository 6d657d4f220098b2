/*
 * Describes one floor plan on sale: its name, rooms, size, facing, total price, area text, tags,
 * image and sale state, as serializable public fields.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class NewHouseFrameBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String name;
	public String rooms;
	public double size;
	public String face;
	public double totalPrice;
	public String areaDesc;
	public List<String> tags;
	public String images;
	public String soldState;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
