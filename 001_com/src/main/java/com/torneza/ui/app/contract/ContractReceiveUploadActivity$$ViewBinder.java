/*
 * Wires ContractReceiveUploadActivity's views once its layout is inflated. bind looks up three
 * required views by id, casts them into the activity's fields, and attaches a debounced click
 * listener to the back button that calls onBackClick. unbind nulls those three fields so the
 * activity stops holding them.
 */
package com.torneza.ui.app.contract;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class ContractReceiveUploadActivity$$ViewBinder<T extends ContractReceiveUploadActivity> implements ButterKnife.ViewBinder<T> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.tv_imgTitle, "field 'tvImgTitle'");
		target.tvImgTitle = finder.castView(view, R.id.tv_imgTitle, "field 'tvImgTitle'");
		view = finder.findRequiredView(source, R.id.rv_card, "field 'rvCard'");
		target.rvCard = finder.castView(view, R.id.rv_card, "field 'rvCard'");
		// The back button is looked up only to attach its listener. No field keeps it, so unbind
		// has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
            public void doClick(View p0) {
				target.onBackClick();
			}
		});
	}

	/**
	 * Clears only the fields that bind assigned. The click listener stays on the button view.
	 */
	@Override
	public void unbind(T target) {
		target.tv_title = null;
		target.tvImgTitle = null;
		target.rvCard = null;
	}
}
