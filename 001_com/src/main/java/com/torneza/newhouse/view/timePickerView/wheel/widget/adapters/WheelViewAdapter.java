package com.torneza.newhouse.view.timePickerView.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.nuwa.Hack;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
	/**
	 * Evaluated once, when the interface is initialized, which is when begin$() runs.
	 */
	boolean begin$ = begin$();

	/**
	 * Always returns true. The print is behind Boolean.FALSE, which unboxes to false, so it never
	 * executes and only ties a reference to Hack to this type.
	 */
	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		return true;
	}

	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Get a View that displays an empty wheel item placed before the 'first' or after
	 * the 'last' item of <strong>getItem()</strong>.
	 * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
	 * @param parent  The parent that this view will eventually be attached to
	 * @return a View corresponding to the empty item
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * Get a View that displays the wheel item at the specified position in the data set.
	 * @param index the position of the item within the adapters data set of the item whose view we want.
	 * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
	 * @param parent  The parent that this view will eventually be attached to
	 * @return a View corresponding to the data at the specified position
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter. 
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that has previously been registered with this adapter via registerDataSetObserver.
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
