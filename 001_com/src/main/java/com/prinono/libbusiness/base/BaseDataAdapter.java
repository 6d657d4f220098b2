/*
 * Adapter base whose subclasses take a replacement item list through setDatas.
 */
package com.prinono.libbusiness.base;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseDataAdapter<T> extends BaseAdapter {

    public abstract void setDatas(List<T> datas);
}
