/*
 * Adds to BaseAdapter an abstract setDatas for replacing the backing list.
 */
package com.torneza.ui.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseDataAdapter<T> extends BaseAdapter {
	public abstract void setDatas(List<T> datas);
}
