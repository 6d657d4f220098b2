/*
 * Groups five AgentInfoVo references, one per role on a house; HouseDetailInfoVo keeps it as
 * houseRoleAgentInfo and parcels it as Serializable.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class HouseRoleAgentInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public AgentInfoVo creatorUser;
	public AgentInfoVo delegateUser;
	public AgentInfoVo keyUser;
	public AgentInfoVo realUser;
	public AgentInfoVo holderUser;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
