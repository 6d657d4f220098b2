/*
 * Binds the puzzle template screen's view fields and its two click handlers to the inflated
 * layout. bind looks up each required id in source, checks that the view has the field's type and
 * stores it on the target. It also sets listeners that forward clicks to the activity, and unbind
 * sets the same fields back to null. Because every lookup is required, bind can only succeed after
 * the activity has set its content view, which is the order the activity keeps before calling
 * ButterKnife.bind(this).
 */
package com.torneza.ui.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.torneza.ui.view.titlebar.LinkTitleBar;
import com.cydetec.nuwa.Hack;

public class PuzzleTemplateActivity$$ViewBinder<T extends PuzzleTemplateActivity> implements ButterKnife.ViewBinder<T> {

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only gives this class
        // a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTitleBar = (LinkTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'"), R.id.title_bar, "field 'mTitleBar'");
        target.mScrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_container, "field 'mScrollView'"), R.id.sv_container, "field 'mScrollView'");
        target.mLayoutContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.ll_container, "field 'mLayoutContainer'"), R.id.ll_container, "field 'mLayoutContainer'");
        target.mIvUserImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_img, "field 'mIvUserImg'"), R.id.iv_user_img, "field 'mIvUserImg'");
        target.mRgSelect = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_select, "field 'mRgSelect'"), R.id.rg_select, "field 'mRgSelect'");
        target.mLayoutEdit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_edit, "field 'mLayoutEdit'"), R.id.ll_edit, "field 'mLayoutEdit'");
        target.mTextCustom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_custom, "field 'mTextCustom'"), R.id.tv_custom, "field 'mTextCustom'");
        target.mTextLimit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_input_limit, "field 'mTextLimit'"), R.id.tv_input_limit, "field 'mTextLimit'");
        target.mEditCustom = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_custom, "field 'mEditCustom'"), R.id.et_custom, "field 'mEditCustom'");
        ((View) finder.findRequiredView(source, R.id.view_custom, "method 'onClickCustom'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickCustom();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onClickConfirm'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickConfirm();
            }
        });
        // The buttons are listed in id order rb_select0 to rb_select4, so list index i is the
        // template index i that the activity reads and stores.
        target.mRbSelectList = finder.listOf((RadioButton) finder.findRequiredView(source, R.id.rb_select0, "field 'mRbSelectList'"), (RadioButton) finder.findRequiredView(source, R.id.rb_select1, "field 'mRbSelectList'"), (RadioButton) finder.findRequiredView(source, R.id.rb_select2, "field 'mRbSelectList'"), (RadioButton) finder.findRequiredView(source, R.id.rb_select3, "field 'mRbSelectList'"), (RadioButton) finder.findRequiredView(source, R.id.rb_select4, "field 'mRbSelectList'"));
    }

    /**
     * Clears every field that bind assigned, so the target keeps no view references after
     * unbinding.
     */
    public void unbind(T target) {
        target.mTitleBar = null;
        target.mScrollView = null;
        target.mLayoutContainer = null;
        target.mIvUserImg = null;
        target.mRgSelect = null;
        target.mLayoutEdit = null;
        target.mTextCustom = null;
        target.mTextLimit = null;
        target.mEditCustom = null;
        target.mRbSelectList = null;
    }
}
