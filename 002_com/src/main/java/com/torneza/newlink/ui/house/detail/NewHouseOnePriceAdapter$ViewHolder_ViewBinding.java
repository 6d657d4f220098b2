/*
 * Binds the nine view fields of a one-price row holder to the views found by id in the row's view,
 * and nulls them again on unbind. The constructor keeps the holder as the target, then sets each
 * field through Utils.findRequiredViewAsType, which throws if a view is missing or of the wrong
 * type. unbind clears the stored target before clearing the fields, so it can run only once per
 * binding object.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseOnePriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewHouseOnePriceAdapter.ViewHolder target;

  @UiThread
  public NewHouseOnePriceAdapter$ViewHolder_ViewBinding(NewHouseOnePriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its field in the quoted text, which appears in the exception if the layout
    // lacks that id or holds another view class.
    target.mTvHuxingName = Utils.findRequiredViewAsType(source, R.id.tv_huxing_name, "field 'mTvHuxingName'", CommonTextView.class);
    target.mTvXiaoshouState = Utils.findRequiredViewAsType(source, R.id.tv_xiaoshou_state, "field 'mTvXiaoshouState'", CommonTextView.class);
    target.mLlHuxingState = Utils.findRequiredViewAsType(source, R.id.ll_huxing_state, "field 'mLlHuxingState'", LinearLayout.class);
    target.mIvRecommendBg = Utils.findRequiredViewAsType(source, R.id.iv_recommend_bg, "field 'mIvRecommendBg'", ImageView.class);
    target.mTvSaleNumber = Utils.findRequiredViewAsType(source, R.id.tv_sale_number, "field 'mTvSaleNumber'", TextView.class);
    target.mOnepriceImgFramelayout = Utils.findRequiredViewAsType(source, R.id.oneprice_img_framelayout, "field 'mOnepriceImgFramelayout'", FrameLayout.class);
    target.mTvStructure = Utils.findRequiredViewAsType(source, R.id.tv_structure, "field 'mTvStructure'", CommonTextView.class);
    target.mOnepriceLinearlayout = Utils.findRequiredViewAsType(source, R.id.oneprice_linearlayout, "field 'mOnepriceLinearlayout'", LinearLayout.class);
    target.mTvPricemin = Utils.findRequiredViewAsType(source, R.id.tv_pricemin, "field 'mTvPricemin'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseOnePriceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw "Bindings already cleared." instead
    // of clearing the fields twice.
    this.target = null;

    target.mTvHuxingName = null;
    target.mTvXiaoshouState = null;
    target.mLlHuxingState = null;
    target.mIvRecommendBg = null;
    target.mTvSaleNumber = null;
    target.mOnepriceImgFramelayout = null;
    target.mTvStructure = null;
    target.mOnepriceLinearlayout = null;
    target.mTvPricemin = null;
  }
}
