/*
 * Looks up each child view of a subscribed-news list item by resource id and stores it in the
 * matching field of SubscribeListItemView, then clears those fields on unbind. Each lookup checks
 * that the view exists and has the expected class, so a layout missing an id fails at bind time
 * rather than later with a null field. The binding keeps one reference to its target. unbind must
 * be called at most once: it drops that reference and nulls all fourteen fields, and a second call
 * throws.
 */
package com.torneza.newlink.operation.ui.subscribenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.operation.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SubscribeListItemView_ViewBinding implements Unbinder {
  private SubscribeListItemView target;

  @UiThread
  public SubscribeListItemView_ViewBinding(SubscribeListItemView target) {
    // The item view serves as both target and source, so every id is searched within the item's
    // own view hierarchy.
    this(target, target);
  }

  @UiThread
  public SubscribeListItemView_ViewBinding(SubscribeListItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the found view is not of the given
    // class; the quoted text names the field in that error message.
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", CommonTextView.class);
    target.mTvNewsTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'mTvNewsTime'", CommonTextView.class);
    target.mMiddleLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'mMiddleLayout'", LinearLayout.class);
    target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'mCardContainer'", LinearLayout.class);
    target.mAgentIconContainer = Utils.findRequiredViewAsType(source, R.id.agent_icon_container, "field 'mAgentIconContainer'", LinearLayout.class);
    target.mTvLikeSummary = Utils.findRequiredViewAsType(source, R.id.tv_like_summary, "field 'mTvLikeSummary'", CommonTextView.class);
    target.mIconLike = Utils.findRequiredViewAsType(source, R.id.icon_like, "field 'mIconLike'", ImageView.class);
    target.mIconLikeLayout = Utils.findRequiredViewAsType(source, R.id.icon_like_layout, "field 'mIconLikeLayout'", FrameLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mTvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'mTvOrderInfo'", CommonTextView.class);
    target.mTvSrcName = Utils.findRequiredViewAsType(source, R.id.tv_src_name, "field 'mTvSrcName'", CommonTextView.class);
    target.mTvDealtimeName = Utils.findRequiredViewAsType(source, R.id.tv_dealtime_name, "field 'mTvDealtimeName'", CommonTextView.class);
    target.mTvCostName = Utils.findRequiredViewAsType(source, R.id.tv_cost_name, "field 'mTvCostName'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeListItemView target = this.target;
    // A repeated unbind fails loudly here instead of silently nulling fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first is what makes any later unbind reach the check
    // above.
    this.target = null;

    target.mTopLayout = null;
    target.mTvNewsTitle = null;
    target.mTvNewsTime = null;
    target.mMiddleLayout = null;
    target.mCardContainer = null;
    target.mAgentIconContainer = null;
    target.mTvLikeSummary = null;
    target.mIconLike = null;
    target.mIconLikeLayout = null;
    target.mBottomLayout = null;
    target.mTvOrderInfo = null;
    target.mTvSrcName = null;
    target.mTvDealtimeName = null;
    target.mTvCostName = null;
  }
}
