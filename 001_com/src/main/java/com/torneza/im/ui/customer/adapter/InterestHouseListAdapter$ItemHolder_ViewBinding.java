/*
 * Wires the views of one interested-house row into an InterestHouseListAdapter.ItemHolder and
 * later clears them. ButterKnife.bind in the holder's constructor locates this class from the
 * holder's name and calls the constructor. The constructor finds fourteen views by resource id and
 * stores each in its holder field. unbind nulls those same fields and then the target, so a
 * binding can be cleared only once.
 */
package com.torneza.im.ui.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class InterestHouseListAdapter$ItemHolder_ViewBinding<T extends InterestHouseListAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InterestHouseListAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvResblockName = Utils.findRequiredViewAsType(source, R.id.tv_resblockname, "field 'mTvResblockName'", TextView.class);
    target.mTvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'mTvAddTime'", TextView.class);
    target.mTvHouseTime = Utils.findRequiredViewAsType(source, R.id.tv_house_time, "field 'mTvHouseTime'", TextView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_house_room, "field 'mTvRoom'", TextView.class);
    target.mTvFace = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'mTvFace'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'mTvArea'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_house_price, "field 'mTvPrice'", TextView.class);
    target.mTvAvgPrice = Utils.findRequiredViewAsType(source, R.id.tv_avg_price, "field 'mTvAvgPrice'", TextView.class);
    target.mLLTags = Utils.findRequiredViewAsType(source, R.id.ll_house_tag, "field 'mLLTags'", LinearLayout.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_house_img, "field 'mIvImg'", ImageView.class);
    target.mPriceChangeImg = Utils.findRequiredViewAsType(source, R.id.iv_price_change, "field 'mPriceChangeImg'", ImageView.class);
    target.mTvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'mTvDel'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvResblockName = null;
    target.mTvAddTime = null;
    target.mTvHouseTime = null;
    target.mTvFloor = null;
    target.mTvRoom = null;
    target.mTvFace = null;
    target.mTvArea = null;
    target.mTvPrice = null;
    target.mTvAvgPrice = null;
    target.mLLTags = null;
    target.mIvImg = null;
    target.mPriceChangeImg = null;
    target.mTvDel = null;
    target.mTvShare = null;

    // Clearing the target last means the check above catches any later call.
    this.target = null;
  }
}
