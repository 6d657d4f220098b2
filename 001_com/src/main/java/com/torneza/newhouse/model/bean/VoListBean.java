package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this works only when every element of voList is itself Serializable.
 */
public class VoListBean<T> implements Serializable{
	
	private static final String TAG = "VoListBean";
	private static final long serialVersionUID = 1L;
	public List<T> voList;// list

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
