/*
 * Fills SettlementPerformanceActivity's view fields with views found by id under a root view, and
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as the
 * root, so the lookups search the whole window. Each lookup requires a view of the declared class
 * with that id and fails otherwise, naming the field in the message. unbind can run only once,
 * because it drops target and a second call throws IllegalStateException.
 */
package com.torneza.newlink.ui.agent.performance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SettlementPerformanceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Its null state marks the bindings as already
   * released.
   */
  private SettlementPerformanceActivity target;

  @UiThread
  public SettlementPerformanceActivity_ViewBinding(
      SettlementPerformanceActivity target) {
    // Uses the decor view as the root, so the activity must already have set its content view for
    // the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementPerformanceActivity_ViewBinding(SettlementPerformanceActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view is not a CommonTextView. The
    // quoted field name appears in the failure message.
    target.mTvTotalPerfm = Utils.findRequiredViewAsType(source, R.id.tv_total_perfm, "field 'mTvTotalPerfm'", CommonTextView.class);
    target.mTvLastmounthPerfm = Utils.findRequiredViewAsType(source, R.id.tv_lastmounth_perfm, "field 'mTvLastmounthPerfm'", CommonTextView.class);
    target.mTvSeeCount = Utils.findRequiredViewAsType(source, R.id.tv_see_count, "field 'mTvSeeCount'", CommonTextView.class);
    target.mTvBySeeCount = Utils.findRequiredViewAsType(source, R.id.tv_by_see_count, "field 'mTvBySeeCount'", CommonTextView.class);
    // The LinearLayout containers use the same required lookup with LinearLayout as the expected
    // type.
    target.mLlCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'mLlCustomer'", LinearLayout.class);
    target.mTvFirstIncreaseAndEffectiveCount = Utils.findRequiredViewAsType(source, R.id.tv_first_increase_and_effective_count, "field 'mTvFirstIncreaseAndEffectiveCount'", CommonTextView.class);
    target.mTvSecondIncreaseAndEffectiveCount = Utils.findRequiredViewAsType(source, R.id.tv_second_increase_and_effective_count, "field 'mTvSecondIncreaseAndEffectiveCount'", CommonTextView.class);
    target.mLlDaikan = Utils.findRequiredViewAsType(source, R.id.ll_daikan, "field 'mLlDaikan'", LinearLayout.class);
    target.mTvRengouCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_count, "field 'mTvRengouCount'", CommonTextView.class);
    target.mTvRengouKuazuCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_kuazu_count, "field 'mTvRengouKuazuCount'", CommonTextView.class);
    target.mLlRengou = Utils.findRequiredViewAsType(source, R.id.ll_rengou, "field 'mLlRengou'", LinearLayout.class);
    target.mContainerPerfmBottom = Utils.findRequiredViewAsType(source, R.id.container_perfm_bottom, "field 'mContainerPerfmBottom'", LinearLayout.class);
    // The list is bound as a ListView, which is the type updateUI uses when it sets the adapter
    // and click listener.
    target.mListPerformanceSettlement = Utils.findRequiredViewAsType(source, R.id.list_performance_settlement, "field 'mListPerformanceSettlement'", ListView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", CommonTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementPerformanceActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that this binding no longer holds the activity.
    this.target = null;

    // Nulling the fields releases the views held by the activity. Code that touches these fields
    // after unbind finds null.
    target.mTvTotalPerfm = null;
    target.mTvLastmounthPerfm = null;
    target.mTvSeeCount = null;
    target.mTvBySeeCount = null;
    target.mLlCustomer = null;
    target.mTvFirstIncreaseAndEffectiveCount = null;
    target.mTvSecondIncreaseAndEffectiveCount = null;
    target.mLlDaikan = null;
    target.mTvRengouCount = null;
    target.mTvRengouKuazuCount = null;
    target.mLlRengou = null;
    target.mContainerPerfmBottom = null;
    target.mListPerformanceSettlement = null;
    target.mTvHeaderTitle = null;
    target.mTvTitle = null;
  }
}
