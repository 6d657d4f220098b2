/*
 * Answers whether a house can be added. permit and reason give the verdict, code names the refusal
 * case, and the lists carry related restrictions and reason texts.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class HouseAddInfoVo {

	/**
	 * 可添加标志
	 */
	public boolean permit;

	/**
	 * 不可添加原因
	 */
	public String reason;

	/**
	 * 标准房源信息
	 */
	public FrameInfoVo frameInfoVo;

	/**
	 * 无法添加的标志: 501105 : 该楼栋含有其他小区或者其他城市的房源，系统暂不支持跨小区和跨城市的新增房源 501109
	 * : 对不起，该楼栋的4层，F1户号上已存在委托1323X_TEST_001的房源 501101 : 对不起，您不能添加该委托编号所对应的房源
	 */
	public int code;
	/**
	 * 委托编号非空时联想判断单个委托编号的结果
	 */
	public ArrayList<Integer> deniedDelTypes;
	/**
	 * 房源删除申请后再添加的限制提示
	 */
	public List<MapInfoVo<Integer, String>> delHistory;
	/**
	 * 接口返回的原因文字
	 */
	public HouseApiEnumListVo houseApiEnumListVo;

	/**
	 * Each CODE_* constant equals its own number and is meant for comparison with code; the field
	 * comment above explains what each one means.
	 */
	public final static int CODE_501105 = 501105;

	public final static int CODE_501109 = 501109;

	public final static int CODE_501101 = 501101;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
