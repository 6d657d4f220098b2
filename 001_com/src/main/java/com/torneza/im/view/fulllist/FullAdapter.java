/*
 * Defines the minimal adapter contract that FullListView reads: an item count, a view per
 * position, and one change listener that the adapter must call after its data changes.
 */
package com.torneza.im.view.fulllist;

import android.view.View;
import android.view.ViewGroup;

import com.cydetec.nuwa.Hack;

public interface FullAdapter{
	boolean begin$ = begin$();

	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	public interface OnDataChangedListener{
		boolean begin$ = begin$();

		static boolean begin$() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
			return true;
		}

		void onDataChanged();
	}
	
	public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener);
	
	public int getCount();
	public View getView(int position, View convertView, ViewGroup parent);
}
