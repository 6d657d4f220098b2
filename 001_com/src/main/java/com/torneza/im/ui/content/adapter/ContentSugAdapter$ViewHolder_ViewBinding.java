/*
 * Fills the single text field of a ContentSugAdapter.ViewHolder from an inflated suggestion row
 * and clears it on unbind. The lookup by id fails if the row lacks that view. A second unbind
 * throws because target is already null.
 */
package com.torneza.im.ui.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class ContentSugAdapter$ViewHolder_ViewBinding<T extends ContentSugAdapter.ViewHolder>
		implements Unbinder {
	protected T target;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@UiThread
	public ContentSugAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_sug_item_content_tv, "field 'mContentTv'", MyTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mContentTv = null;

		this.target = null;
	}
}
