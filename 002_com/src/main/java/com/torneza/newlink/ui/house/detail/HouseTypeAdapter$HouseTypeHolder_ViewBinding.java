/*
 * Binds the seven view fields of a house type row holder to the views found by id in the row's
 * root view, and clears them again on unbind. The constructor stores the holder and fills each
 * field from the source view. unbind nulls the stored target before clearing the fields, so it
 * works once per binding.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.TagLayout;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;

public class HouseTypeAdapter$HouseTypeHolder_ViewBinding implements Unbinder {
  private HouseTypeAdapter.HouseTypeHolder target;

  @UiThread
  public HouseTypeAdapter$HouseTypeHolder_ViewBinding(HouseTypeAdapter.HouseTypeHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException if the id is absent or the view
    // has another type. The quoted field name is used in that error message.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", CommonTextView.class);
    target.mIvHousetype = Utils.findRequiredViewAsType(source, R.id.iv_housetype, "field 'mIvHousetype'", ImageView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", CommonTextView.class);
    target.mTvTagSalestate = Utils.findRequiredViewAsType(source, R.id.tv_tag_salestate, "field 'mTvTagSalestate'", RoundTextView.class);
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'mTagContainer'", TagLayout.class);
    target.mTvSalestate = Utils.findRequiredViewAsType(source, R.id.tv_salestate, "field 'mTvSalestate'", CommonTextView.class);
    target.mImgHasVr = Utils.findRequiredViewAsType(source, R.id.img_has_vr, "field 'mImgHasVr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseTypeAdapter.HouseTypeHolder target = this.target;
    // The stored target doubles as an "already unbound" flag: after the first unbind it is null,
    // so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mIvHousetype = null;
    target.mTvPrice = null;
    target.mTvTagSalestate = null;
    target.mTagContainer = null;
    target.mTvSalestate = null;
    target.mImgHasVr = null;
  }
}
