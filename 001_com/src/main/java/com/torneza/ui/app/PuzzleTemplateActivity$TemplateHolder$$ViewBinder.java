/*
 * Fills the template holder's view fields from the view passed to bind, and clears them again in
 * unbind. The holder is built around the rl_puzzle_template view, and a view's own id is matched
 * by its own lookup, so mRootView becomes that same view. Every other id is searched only beneath
 * it. Each lookup is required, so a layout missing any of these ids makes bind throw.
 */
package com.torneza.ui.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class PuzzleTemplateActivity$TemplateHolder$$ViewBinder<T extends PuzzleTemplateActivity.TemplateHolder> implements ButterKnife.ViewBinder<T> {

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRootView = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.rl_puzzle_template, "field 'mRootView'"), R.id.rl_puzzle_template, "field 'mRootView'");
        target.mLayoutContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'mLayoutContent'"), R.id.ll_content, "field 'mLayoutContent'");
        target.mIvAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvQrcode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrcode'"), R.id.iv_qrcode, "field 'mIvQrcode'");
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mTvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
        target.mTvAddr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddr'"), R.id.tv_address, "field 'mTvAddr'");
        target.mTvPlate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_plate, "field 'mTvPlate'"), R.id.tv_plate, "field 'mTvPlate'");
        target.mLayoutPlate = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.ll_plate, "field 'mLayoutPlate'"), R.id.ll_plate, "field 'mLayoutPlate'");
        target.mTvArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'"), R.id.tv_area, "field 'mTvArea'");
        target.mLayoutArea = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.ll_area, "field 'mLayoutArea'"), R.id.ll_area, "field 'mLayoutArea'");
        // The field is declared as a plain View, so the found view is stored without a castView
        // type check.
        target.mViewCustomBg = (View) finder.findRequiredView(source, R.id.view_custom, "field 'mViewCustomBg'");
        // The activity's binder also looks up tv_custom and view_custom, but it searches the whole
        // activity, while this one searches only below the holder's view.
        target.mTvCustom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_custom, "field 'mTvCustom'"), R.id.tv_custom, "field 'mTvCustom'");
    }

    /**
     * Only the fields assigned in bind are cleared, in the same set of thirteen.
     */
    public void unbind(T target) {
        target.mRootView = null;
        target.mLayoutContent = null;
        target.mIvAvatar = null;
        target.mIvQrcode = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvAddr = null;
        target.mTvPlate = null;
        target.mLayoutPlate = null;
        target.mTvArea = null;
        target.mLayoutArea = null;
        target.mViewCustomBg = null;
        target.mTvCustom = null;
    }
}
