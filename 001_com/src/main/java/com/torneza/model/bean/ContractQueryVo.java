/*
 * Holds the option lists for filtering contracts by business type, creation time and status, each
 * entry a MapInfoVo of Integer to String.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class ContractQueryVo {

	public List<MapInfoVo<Integer, String>> bizType;// 业务方式(出售,出租)
	public List<MapInfoVo<Integer, String>> createTime;// 创建时间(不限,7天内,1月内,3月内)
	public List<MapInfoVo<Integer, String>> contractStatus;// 合同状态(成交,已签约,草稿,已解约,作废)

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ContractQueryVo() {
	}

}
