/*
 * Key record holding a status number, an agent and a store name; HouseDetailInfoVo keeps one as
 * keyInfo and parcels it as Serializable.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class KeyInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int status;
	public AgentInfoVo agent;
	public String orgStoreName;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
