package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

/**
 * Null until filled; unlike VoListBean this holder is not Serializable.
 */
public class NewHouseDelegateVoListBean {

	private static final String TAG = "NewHouseDelegateVoListBean";
	public ArrayList<NewHouseDelegateVo> voList;// list

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
