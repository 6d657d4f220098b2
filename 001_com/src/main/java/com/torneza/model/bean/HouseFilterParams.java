/*
 * Carries filter options as two lists of KeyValuePair entries, one for house age and one for house
 * label, each entry a string key and value.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class HouseFilterParams {

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static class KeyValuePair{
		public String key;
		public String value;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public List<KeyValuePair> houseAge;
	public List<KeyValuePair> houseLabel;

}
