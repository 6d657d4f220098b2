/*
 * Request body for checking phones before a customer is added. The constructor stores the given
 * list reference and delegate type without copying the list.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class CustomerAddCheckForm implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<PhoneForm> phoneForms;
	public int delegateType;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CustomerAddCheckForm(List<PhoneForm> phoneForms, int delegateType) {
		super();
		this.phoneForms = phoneForms;
		this.delegateType = delegateType;
	}

}
