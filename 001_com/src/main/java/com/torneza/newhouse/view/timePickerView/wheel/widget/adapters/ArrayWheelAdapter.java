package com.torneza.newhouse.view.timePickerView.wheel.widget.adapters;

import android.content.Context;

import com.cydetec.nuwa.Hack;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// items
	private T items[];

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indexes outside the array return null instead of throwing. A null element inside the
		// range throws on toString().
		if (index >= 0 && index < items.length) {
			T item = items[index];
			// CharSequence items are returned unchanged, so Spanned text keeps styling that
			// toString() would drop.
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
