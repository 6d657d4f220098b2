/*
 * Extends the base holder binding for the house template layout. The base constructor first binds
 * the custom text and background, then this constructor fills the eight other view fields of a
 * HouseTemplateHolder from source. unbind lets the base clear its part and then nulls these eight
 * fields.
 */
package com.torneza.im.ui.puzzle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class PuzzleTemplateActivity$HouseTemplateHolder_ViewBinding<T extends PuzzleTemplateActivity.HouseTemplateHolder> extends
        PuzzleTemplateActivity$BaseTemplateHolder_ViewBinding<T> {
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@UiThread
	public PuzzleTemplateActivity$HouseTemplateHolder_ViewBinding(T target, View source) {
		super(target, source);

		// Each lookup throws if the layout lacks the id or holds a view of another type, with a
		// message naming the field, so a layout missing any of these views fails here instead of
		// later in setData.
		target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
		target.mIvCydeTecLogo = Utils.findRequiredViewAsType(source, R.id.iv_cydetec_logo, "field 'mIvCydeTecLogo'", ImageView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		target.mTvTotalName = Utils.findRequiredViewAsType(source, R.id.tv_total_name, "field 'mTvTotalName'", TextView.class);
		target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
		target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
		target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
		target.mTvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'mTvAgent'", TextView.class);
	}

	@Override
	public void unbind() {
		// Read before super.unbind, which nulls this.target and throws on a repeated call, so
		// these fields are cleared only once.
		T target = this.target;

		super.unbind();

		target.mIvQrcode = null;
		target.mIvCydeTecLogo = null;
		target.mTvName = null;
		target.mTvTotalName = null;
		target.mTvTotal = null;
		target.mTvRoom = null;
		target.mTvArea = null;
		target.mTvAgent = null;
	}
}
