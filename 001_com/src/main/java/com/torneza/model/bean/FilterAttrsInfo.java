package com.torneza.model.bean;

import android.support.annotation.DrawableRes;

import com.torneza.newhouse.model.bean.SelectedFilterItem;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterAttrsInfo implements Serializable, Cloneable {

	/**
	 * Serializing also writes itemList, so SelectedFilterItem must be Serializable too.
	 * functionImg must hold a drawable resource id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 是否贯通
	 */
	public boolean isAllSelected;
	/**
	 * 是否开启折叠
	 */
	public boolean showHideState;
	/**
	 * 列数
	 */
	public int column;

	/**
	 * 标题
	 */
	public String titleName;

	/**
	 * 功能名
	 */
	public String functionName;

	/**
	 * 功能icon
	 */
	@DrawableRes
	public int functionImg;

	/**
	 * 筛选项列表
	 */
	public ArrayList<SelectedFilterItem> itemList;

	/**
	 * 当前项是否可点击
	 */
	public boolean clickAvailable;

	/**
	 * 行数
	 */
	public int row;

	/**
	 * 过滤项 id
	 */
	public int filterId;

	/**
	 * A shallow copy through Object.clone: the copy shares itemList until it is given a list of its
	 * own.
	 */
	public FilterAttrsInfo newInstance() {
		FilterAttrsInfo o = null;
		try {
			o = (FilterAttrsInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
