/*
 * Serializable payment record: an id, dates kept as strings, an amount as a double, type strings,
 * and a nullable Integer checkAccount with its display name.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class PaidUpVo implements Serializable {

	public String id;

	public String commitDate;

	public String checkDate;

	public double amount;

	public String dataType;

	public String payType;

	public Integer checkAccount;

	public String payDate;

	public String checkAccountName;

	public String payOrReceiveType;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
