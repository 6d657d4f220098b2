/*
 * Fills the six view fields of a ContentSearchListAdapter.ViewHolder from an inflated row, and
 * unbind clears them again. The constructor looks up each view by id in source and casts it to the
 * field's type, so a row layout missing any of these ids fails at bind time. Unbind may succeed
 * only once per instance.
 */
package com.torneza.im.ui.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class ContentSearchListAdapter$ViewHolder_ViewBinding<T extends ContentSearchListAdapter.ViewHolder>
		implements Unbinder {
	/**
	 * This is the holder whose fields are filled. Unbind sets it to null, which is how a repeated
	 * unbind is detected.
	 */
	protected T target;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@UiThread
	public ContentSearchListAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_title_tv, "field 'mTitleTv'", MyTextView.class);
		target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_image_fl, "field 'mImageContainer'", FrameLayout.class);
		target.mImageIv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_image_iv, "field 'mImageIv'", ImageView.class);
		target.mAudioIv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_audio_iv, "field 'mAudioIv'", ImageView.class);
		target.mQuantityTv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_quantity_tv, "field 'mQuantityTv'", MyTextView.class);
		target.mDateTv = Utils.findRequiredViewAsType(source, R.id.content_recommend_item_date_tv, "field 'mDateTv'", MyTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind call lands here because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTitleTv = null;
		target.mImageContainer = null;
		target.mImageIv = null;
		target.mAudioIv = null;
		target.mQuantityTv = null;
		target.mDateTv = null;

		this.target = null;
	}
}
