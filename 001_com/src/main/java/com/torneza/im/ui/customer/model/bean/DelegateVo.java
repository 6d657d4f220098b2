/*
 * A top-level source channel for a picker view that holds its child channels as DelegateInfoVo
 * entries. Its equality and picker text follow the same substring and trim rules as
 * DelegateInfoVo.
 */
package com.torneza.im.ui.customer.model.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

public class DelegateVo implements IPickerViewData {

	private static final String TAG = "DelegateVo";

	public String parentId;

	public String id;

	public String name;

	public int idDel;

	public String cityCode;

	/**
	 * Child entries. This stays null until assigned, so callers must check it before iterating.
	 */
	public ArrayList<DelegateInfoVo> childDelegateList;

	// Never runs; only references Hack
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public DelegateVo() {
	}

	public DelegateVo(String name) {
		this.name = name;
	}

	/**
	 * True when this name contains the other DelegateVo's name, for example "Street Walk-in"
	 * against "Walk-in". Any other argument uses Object identity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof DelegateVo) {
			return name.contains(((DelegateVo) o).name);
		}
		return super.equals(o);
	}

	@Override
	public String getPickerViewText() {
		return StringUtil.trim(name);
	}
}
