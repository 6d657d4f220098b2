/*
 * Serializable name and id pair for items in a generic dialog; the one-argument constructor sets
 * only name and leaves id null.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

/**
 * 通用的dialog用这个bean
 */
public class BaseDialogBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String id;

	// Never true; only references Hack.class
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BaseDialogBean() {
	}

	public BaseDialogBean(String name) {
		this.name = name;
	}
}
