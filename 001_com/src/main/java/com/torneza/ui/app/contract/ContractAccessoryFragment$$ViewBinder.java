/*
 * Binds the fragment's mainLayout field to the required LinearLayout with id ll_main_layout found
 * in the given source; unbind clears that field again.
 */
package com.torneza.ui.app.contract;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class ContractAccessoryFragment$$ViewBinder<T extends ContractAccessoryFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails instead of returning null when the id is absent.
		view = (View)finder.findRequiredView(source, R.id.ll_main_layout, "field \'mainLayout\'");
		target.mainLayout = (LinearLayout)finder.castView(view, R.id.ll_main_layout, "field \'mainLayout\'");
	}

	@Override
	public void unbind(T target) {
		target.mainLayout = null;
	}
}
