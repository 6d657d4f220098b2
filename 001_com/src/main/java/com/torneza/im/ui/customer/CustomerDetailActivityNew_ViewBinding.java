/*
 * Binds the seven @BindView fields of CustomerDetailActivityNew by finding each id in the source
 * view and casting it to the field's declared type. unbind nulls the same fields and drops the
 * target, so a second call fails fast.
 */
package com.torneza.im.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyViewPager;
import com.torneza.im.view.PagerSlidingTabStrip;

public class CustomerDetailActivityNew_ViewBinding<T extends CustomerDetailActivityNew> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerDetailActivityNew_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequired methods throw when the id is missing from the layout, so every
    // bound view must exist in activity_customer_detail_slide.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.customer_tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.llArrageSeeHouse = Utils.findRequiredView(source, R.id.tv_arrage_see_house, "field 'llArrageSeeHouse'");
    target.llInterestHouse = Utils.findRequiredView(source, R.id.ll_interest_house, "field 'llInterestHouse'");
    target.llAddRecord = Utils.findRequiredViewAsType(source, R.id.ll_add_record, "field 'llAddRecord'", LinearLayout.class);
    target.ivSwitchBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'ivSwitchBtn'", ImageView.class);
    target.mIvInterestPoint = Utils.findRequiredViewAsType(source, R.id.iv_interest_point, "field 'mIvInterestPoint'", ImageView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; calling it twice throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabs = null;
    target.llArrageSeeHouse = null;
    target.llInterestHouse = null;
    target.llAddRecord = null;
    target.ivSwitchBtn = null;
    target.mIvInterestPoint = null;
    target.mPager = null;

    this.target = null;
  }
}
