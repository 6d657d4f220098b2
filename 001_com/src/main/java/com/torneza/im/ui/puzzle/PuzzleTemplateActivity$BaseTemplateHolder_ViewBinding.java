/*
 * Connects a BaseTemplateHolder to its template layout for ButterKnife: the constructor finds the
 * custom-text TextView and the custom background view inside source, stores them in the holder and
 * routes clicks on the background to onClickCustom, while unbind clears those fields and the
 * listener. Subclass bindings run this constructor first and call this unbind before clearing
 * their own views.
 */
package com.torneza.im.ui.puzzle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class PuzzleTemplateActivity$BaseTemplateHolder_ViewBinding<T extends PuzzleTemplateActivity.BaseTemplateHolder> implements Unbinder {
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected T target;

	/**
	 * Kept apart from the holder's field so unbind can still reach the view to drop its listener
	 * after nulling target's reference.
	 */
	private View viewCustomBg;

	@UiThread
	public PuzzleTemplateActivity$BaseTemplateHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'mTvCustom'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.view_custom, "field 'mViewCustomBg' and method 'onClickCustom'");
		target.mViewCustomBg = view;
		viewCustomBg = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			static {
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void doClick(View p0) {
				target.onClickCustom();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind twice hits this check and throws, because the last step below nulls
		// target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvCustom = null;
		target.mViewCustomBg = null;

		viewCustomBg.setOnClickListener(null);
		viewCustomBg = null;

		this.target = null;
	}
}
