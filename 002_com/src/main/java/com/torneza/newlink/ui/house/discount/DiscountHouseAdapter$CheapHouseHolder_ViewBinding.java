/*
 * Fills the nine view fields of a special-price list row holder from its item view, and nulls them
 * again in unbind. ButterKnife.bind in the holder's constructor finds this class by its name, so
 * the class name must follow the holder's nested name. None of the bound views get a listener.
 */
package com.torneza.newlink.ui.house.discount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;

public class DiscountHouseAdapter$CheapHouseHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private DiscountHouseAdapter.CheapHouseHolder target;

  @UiThread
  public DiscountHouseAdapter$CheapHouseHolder_ViewBinding(DiscountHouseAdapter.CheapHouseHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from item_discount_house or the view has the wrong
    // type.
    target.mIvCheapHouse1 = Utils.findRequiredViewAsType(source, R.id.iv_cheap_house1, "field 'mIvCheapHouse1'", RoundedImageView.class);
    target.mTvSpecialTag1 = Utils.findRequiredViewAsType(source, R.id.tv_special_tag1, "field 'mTvSpecialTag1'", CommonTextView.class);
    target.mTvDepartmentLoudonghao = Utils.findRequiredViewAsType(source, R.id.tv_department_loudonghao, "field 'mTvDepartmentLoudonghao'", CommonTextView.class);
    target.mTvDepartmentFangjianhao = Utils.findRequiredViewAsType(source, R.id.tv_department_fangjianhao, "field 'mTvDepartmentFangjianhao'", CommonTextView.class);
    target.mTvDepartmentArea = Utils.findRequiredViewAsType(source, R.id.tv_department_area, "field 'mTvDepartmentArea'", CommonTextView.class);
    target.mTvDepartmentHuxing = Utils.findRequiredViewAsType(source, R.id.tv_department_huxing, "field 'mTvDepartmentHuxing'", CommonTextView.class);
    target.mTvDepartmentYuanjia = Utils.findRequiredViewAsType(source, R.id.tv_department_yuanjia, "field 'mTvDepartmentYuanjia'", CommonTextView.class);
    target.mTvDepartmentYuanjiaPrivce = Utils.findRequiredViewAsType(source, R.id.tv_department_yuanjia_privce, "field 'mTvDepartmentYuanjiaPrivce'", CommonTextView.class);
    target.mTvDepartmentXianjia = Utils.findRequiredViewAsType(source, R.id.tv_department_xianjia, "field 'mTvDepartmentXianjia'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountHouseAdapter.CheapHouseHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCheapHouse1 = null;
    target.mTvSpecialTag1 = null;
    target.mTvDepartmentLoudonghao = null;
    target.mTvDepartmentFangjianhao = null;
    target.mTvDepartmentArea = null;
    target.mTvDepartmentHuxing = null;
    target.mTvDepartmentYuanjia = null;
    target.mTvDepartmentYuanjiaPrivce = null;
    target.mTvDepartmentXianjia = null;
  }
}
