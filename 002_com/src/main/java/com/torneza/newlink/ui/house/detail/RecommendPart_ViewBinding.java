/*
 * Connects RecommendPart's view fields to views found by id. Clicks on the full-text view go to
 * onExpanded through a DebouncingOnClickListener, which drops clicks that arrive too close
 * together. unbind undoes both the fields and the listener, and may run only once.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class RecommendPart_ViewBinding implements Unbinder {
  private RecommendPart target;

  /**
   * Kept only so unbind can remove the click listener that was set on it.
   */
  private View fullTextView;

  @UiThread
  public RecommendPart_ViewBinding(final RecommendPart target, View source) {
    this.target = target;

    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", CommonTextView.class);
    target.tvRecommnedFeedback = Utils.findRequiredViewAsType(source, R.id.tv_recommned_feedback, "field 'tvRecommnedFeedback'", CommonTextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", CommonTextView.class);
    View view;
    // The view is looked up once and then cast, so the same instance serves as the field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.tv_recommend_full_text, "field 'tvRecommendFullText' and method 'onExpanded'");
    target.tvRecommendFullText = Utils.castView(view, R.id.tv_recommend_full_text, "field 'tvRecommendFullText'", CommonTextView.class);
    fullTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpanded();
      }
    });
    target.rvBenchmarkingHouse = Utils.findRequiredViewAsType(source, R.id.rv_benchmarking_house, "field 'rvBenchmarkingHouse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommendTitle = null;
    target.tvRecommnedFeedback = null;
    target.tvMessage = null;
    target.tvRecommendFullText = null;
    target.rvBenchmarkingHouse = null;

    // Removing the listener drops its hold on target before the view reference itself is released.
    fullTextView.setOnClickListener(null);
    fullTextView = null;
  }
}
