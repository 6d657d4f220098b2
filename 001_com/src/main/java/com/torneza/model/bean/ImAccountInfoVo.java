/*
 * Two public AgentInfoVo lists, null until assigned; the class holds them without further logic.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.self.model.AgentInfoVo;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class ImAccountInfoVo {

	public List<AgentInfoVo> msgAccountList;//配置服务用户列表
	public List<AgentInfoVo> userList;//获取用户列表

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
