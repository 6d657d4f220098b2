package com.torneza.newhouse.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

/**
 * 新房未读信息的列表bean,包含实体list,是否存在未读和一共有多少条未读信息。
 */
public class NewHouseMsgFeedListBean {
	/**
	 * Null until set; total and more are separate fields, not derived from its size.
	 */
	public List<NewHouseMsgFeedBean> voList;// list
	public boolean more;// 是否还有更多
	public int total;// 有多少条未读信息

	// Never runs; only keeps a reference to Hack.
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
