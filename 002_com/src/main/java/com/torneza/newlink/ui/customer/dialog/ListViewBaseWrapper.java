package com.torneza.newlink.ui.customer.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for list row wrappers. getConvertView returns whatever a subclass stored in convertView,
 * and it stays null until a subclass assigns it.
 */
public  abstract class ListViewBaseWrapper {
	
	protected View convertView;
	protected Context context;
	
	public  ListViewBaseWrapper(Context context) { 
		this.context = context;   
	}
	public View getConvertView() {
		return convertView;
	}
	
	/** 填充数据到ConvertView中
	 * @param data
	 *            列表项数据对象
	 * @param position
	 *            列表项位置
	 * @param type
	 *            列表项样式类型
	 */
	public abstract void fillDataToView(Object data, int position, int type);
	
	/** 通过LayoutInflater 加载对应的 布局文件
	 * @param mInflater
	 *            布局加载器
	 * @param resource
	 *            布局文件
	 * @param root
	 *            父布局
	 * @return 加载后的列表项视图
	 */ 
	public abstract View inflateConvertView(LayoutInflater mInflater,int resource,ViewGroup root);
}
