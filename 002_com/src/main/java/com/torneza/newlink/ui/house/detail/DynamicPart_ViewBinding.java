/*
 * Connects all ten of DynamicPart's view fields to views under the source view by id and type, and
 * nulls them all on unbind. Each lookup is required, so construction fails unless the layout
 * contains every id. The iv_dynamic view is cast to RoundedImageView, so it must be one. unbind
 * drops the stored target before clearing the fields and throws on a second call.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;

public class DynamicPart_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private DynamicPart target;

  @UiThread
  public DynamicPart_ViewBinding(DynamicPart target, View source) {
    this.target = target;

    // The field name in each message string lets a missing-view or wrong-type error name the field
    // the view was meant for.
    target.tvDongtai = Utils.findRequiredViewAsType(source, R.id.tv_dongtai, "field 'tvDongtai'", CommonTextView.class);
    target.tvDongtaiNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_dongtai_news_count, "field 'tvDongtaiNewsCount'", CommonTextView.class);
    target.ivDynamicArrow = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_arrow, "field 'ivDynamicArrow'", ImageView.class);
    target.dynamicMoreInfoLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_more_info_layout, "field 'dynamicMoreInfoLayout'", RelativeLayout.class);
    target.ivDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'", RoundedImageView.class);
    target.tvDynamicTiaojia = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_tiaojia, "field 'tvDynamicTiaojia'", CommonTextView.class);
    target.tvDynamicNewHousetypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_new_housetype_title, "field 'tvDynamicNewHousetypeTitle'", CommonTextView.class);
    target.tvDynamicHousetypeDetail = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_housetype_detail, "field 'tvDynamicHousetypeDetail'", CommonTextView.class);
    target.tvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time, "field 'tvDynamicTime'", CommonTextView.class);
    target.dynamicDetail = Utils.findRequiredViewAsType(source, R.id.dynamic_detail, "field 'dynamicDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicPart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, DynamicPart's view fields are null, so its onBindData must not run
    // on this part again until it is bound anew.
    target.tvDongtai = null;
    target.tvDongtaiNewsCount = null;
    target.ivDynamicArrow = null;
    target.dynamicMoreInfoLayout = null;
    target.ivDynamic = null;
    target.tvDynamicTiaojia = null;
    target.tvDynamicNewHousetypeTitle = null;
    target.tvDynamicHousetypeDetail = null;
    target.tvDynamicTime = null;
    target.dynamicDetail = null;
  }
}
