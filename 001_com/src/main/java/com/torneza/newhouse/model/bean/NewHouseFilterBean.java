/*
 * Carries one filter option: a label, a value, min and max bounds, a selection flag, and its place
 * given by its own position and its parent's position.
 */
package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseFilterBean implements Serializable {

	public String name;
	public String value;
	public String minValue;
	public String maxValue;
	public int position;
	public int selected;
	public int parentPosition;

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof NewHouseFilterBean) {
			NewHouseFilterBean bean = (NewHouseFilterBean) o;
			// Only the two positions decide equality. For example, option 2 under parent 1 equals
			// any other option 2 under parent 1, whatever its name or value.
			if (bean.position == this.position && bean.parentPosition == this.parentPosition) {
				return true;
			}
		}
		return false;
	}

}
