/*
 * Base for list-row helpers: a subclass inflates its row view once and then fills it with an
 * item's data for each position.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ListViewBaseWrapper {
	protected Context context;
	/**
	 * Stays null until a subclass assigns it, and getConvertView returns whatever is stored.
	 */
	protected View convertView;

	public ListViewBaseWrapper(Context context) {
		this.context = context;
	}

	/** Inflate View */
	public abstract View inflateConvertView(LayoutInflater inflater, int position, ViewGroup parent);

	/** Fill Data to ConvertView */
	public abstract void fillDataToView(Object item, int position, int viewType);

	/** Get ConvertView */
	public View getConvertView() {
		return convertView;
	}
}
