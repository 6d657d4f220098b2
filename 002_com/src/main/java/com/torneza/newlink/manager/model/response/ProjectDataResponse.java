package com.torneza.newlink.manager.model.response;

import com.cydetec.common.utils.base.StringUtil;

import java.io.Serializable;
import java.util.List;

public class ProjectDataResponse implements Serializable {

	private static final long serialVersionUID = 247839642432329471L;

	public String city_count;

	public String new_count;

	public List<HotProjectItem> list;

	public static class HotProjectItem implements Serializable{

		private static final long serialVersionUID = 8527118631020001112L;
		public String project_id;
		public String resblock_name; //项目名称
		public String visit_count; //到访量
		public String revisit_count; //回访量
		public String subscribe_count; //签约
		public String register_count; //	登记
		public String deal_visit_ratio; //成交/到访	string	成交/到访 %
		public String subscribe_average_time; //签约平均耗时	string	N天 N小时 新盘未开始签约
		public String commission; //佣金	string	佣金计算公式
		public String status_date_text; //状态开始-结束日期
		public String status_text; //状态	string	在售、在售和待售、待售
		public String property_type_text; //物业类型	string	底商
		public String property_type_color; //物业类型颜色 1-4: 1 橙色；2 蓝色；3 紫色；4 绿色

	}

	/**
	 * This is an instance field, not static, so every response object holds its own copy.
	 */
	private final String NULL_STR = " -- ";
	/**
	 * Replaces an empty city_count or new_count with " -- " in place. Items in list are not
	 * touched, so their blank fields reach the view as received.
	 */
	public void filterData() {
		if (StringUtil.isEmpty(city_count)) {
			city_count = NULL_STR;
		}

		if (StringUtil.isEmpty(new_count)) {
			new_count = NULL_STR;
		}

	}
}
