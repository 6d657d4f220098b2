/*
 * Serializable model of one customer group: id, name, customer count and edit flag as strings,
 * plus a flag used only for display.
 */
package com.torneza.newlink.ui.customer.manager;

import java.io.Serializable;

public class CustomerGroupBean implements Serializable {
	private static final long serialVersionUID = -1223155688359032633L;

	public String group_id;
	public String group_name;
	public String total;
	public String can_edit;
	/**
	 * 标记绿色，仅用于 view 层展示。
	 */
	public boolean isGreen;

}
