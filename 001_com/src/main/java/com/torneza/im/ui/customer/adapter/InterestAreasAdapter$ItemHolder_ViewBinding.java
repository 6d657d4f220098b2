/*
 * Wires the views of one interest-area list row into an InterestAreasAdapter.ItemHolder and later
 * clears them. ButterKnife.bind, called from the holder's constructor, finds this class by the
 * holder's name and runs the constructor. The constructor looks up each view by resource id and
 * assigns it to the matching holder field. unbind reverses this by nulling every field and then
 * its own target, so it can run only once.
 */
package com.torneza.im.ui.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class InterestAreasAdapter$ItemHolder_ViewBinding<T extends InterestAreasAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InterestAreasAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mTvResblock = Utils.findRequiredViewAsType(source, R.id.tv_resblock, "field 'mTvResblock'", TextView.class);
    target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'mTvDistrict'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvAvgPrice = Utils.findRequiredViewAsType(source, R.id.tv_avg_price, "field 'mTvAvgPrice'", TextView.class);
    target.mLlAvgPrice = Utils.findRequiredViewAsType(source, R.id.ll_avg_price, "field 'mLlAvgPrice'", ViewGroup.class);
    target.mLlSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'mLlSchool'", ViewGroup.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mIvDelete'", ImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlContent = null;
    target.mTvResblock = null;
    target.mTvDistrict = null;
    target.mTvTime = null;
    target.mTvSchool = null;
    target.mTvAvgPrice = null;
    target.mLlAvgPrice = null;
    target.mLlSchool = null;
    target.mTvAmount = null;
    target.mIvDelete = null;
    target.mCheckBox = null;

    this.target = null;
  }
}
