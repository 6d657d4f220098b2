/*
 * Extends the base holder binding for the general agent template layout. After the base binds the
 * custom text and background, it fills the ten other view fields of an OtherTemplateHolder from
 * source. unbind lets the base clear its part and then nulls the same ten fields.
 */
package com.torneza.im.ui.puzzle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class PuzzleTemplateActivity$OtherTemplateHolder_ViewBinding<T extends PuzzleTemplateActivity.OtherTemplateHolder> extends
        PuzzleTemplateActivity$BaseTemplateHolder_ViewBinding<T> {
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@UiThread
	public PuzzleTemplateActivity$OtherTemplateHolder_ViewBinding(T target, View source) {
		super(target, source);

		// A missing id or a view of the wrong type makes the lookup throw with the quoted field
		// name, so a layout lacking any of these views fails while the holder is being built.
		target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
		target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
		target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddr'", TextView.class);
		target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
		target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
		target.mIvCydeTecLogo = Utils.findRequiredViewAsType(source, R.id.iv_cydetec_logo, "field 'mIvCydeTecLogo'", ImageView.class);
		// The plate and area rows are bound as LinearLayouts because setData shows or hides whole
		// rows, not only their texts.
		target.mLlPlate = Utils.findRequiredViewAsType(source, R.id.ll_plate, "field 'mLlPlate'", LinearLayout.class);
		target.mLlArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// Captured first because super.unbind nulls this.target; a repeated unbind throws there
		// before reaching these lines.
		T target = this.target;

		super.unbind();

		target.mIvAvatar = null;
		target.mIvQrcode = null;
		target.mTvName = null;
		target.mTvPhone = null;
		target.mTvAddr = null;
		target.mTvPlate = null;
		target.mTvArea = null;
		target.mIvCydeTecLogo = null;
		target.mLlPlate = null;
		target.mLlArea = null;
	}
}
