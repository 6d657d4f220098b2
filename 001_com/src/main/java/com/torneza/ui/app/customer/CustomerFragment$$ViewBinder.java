/*
 * Connects the customer list screen's layout to its fragment: each filter button, label and mode
 * tab is looked up in the inflated view and stored in the fragment's fields, and each clickable
 * one is routed to one of the fragment's click handlers. bind must run after the layout exists and
 * before any of those fields are used; unbind clears the stored fields when the view goes away.
 */
package com.torneza.ui.app.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

/**
 * The type parameter lets the same binder fill any subclass of the fragment, since it writes only
 * fields and handlers declared on the fragment itself.
 */
public class CustomerFragment$$ViewBinder<T extends CustomerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with the finder, which fails when the id is absent from the layout, so
   * every id here must exist in the inflated layout for every user role, even the ones a role
   * later hides. The string passed with each lookup only names the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_default_filter, "field 'btn_default_filter' and method 'onDefaultClick'");
    target.btn_default_filter = finder.castView(view, R.id.btn_default_filter, "field 'btn_default_filter'");
    // Clicks go through a debouncing listener, so a quick second tap is dropped instead of running
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam converts the clicked view to the LinearLayout the handler declares, so
        // changing the widget type in the layout needs a matching handler signature.
        target.onDefaultClick(finder.<LinearLayout>castParam(p0, "doClick", 0, "onDefaultClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_default_filter, "field 'tv_default_filter'");
    target.tv_default_filter = finder.castView(view, R.id.tv_default_filter, "field 'tv_default_filter'");
    view = finder.findRequiredView(source, R.id.btn_star_filter, "field 'btn_star_filter' and method 'onStarClick'");
    target.btn_star_filter = finder.castView(view, R.id.btn_star_filter, "field 'btn_star_filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStarClick(finder.<LinearLayout>castParam(p0, "doClick", 0, "onStarClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_star_filter, "field 'tv_star_filter'");
    target.tv_star_filter = finder.castView(view, R.id.tv_star_filter, "field 'tv_star_filter'");
    view = finder.findRequiredView(source, R.id.btn_tag_filter, "field 'btn_tag_filter' and method 'onTagClick'");
    target.btn_tag_filter = finder.castView(view, R.id.btn_tag_filter, "field 'btn_tag_filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tag handler takes a plain View, so no cast is needed; the same handler is also
        // attached to the more-columns area below and tells the two apart by id.
        target.onTagClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tag_filter, "field 'tv_tag_filter'");
    target.tv_tag_filter = finder.castView(view, R.id.tv_tag_filter, "field 'tv_tag_filter'");
    view = finder.findRequiredView(source, R.id.btn_agent_filter, "field 'btn_agent_filter' and method 'onAgentClick'");
    target.btn_agent_filter = finder.castView(view, R.id.btn_agent_filter, "field 'btn_agent_filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAgentClick(finder.<LinearLayout>castParam(p0, "doClick", 0, "onAgentClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agent_filter, "field 'tv_agent_filter'");
    target.tv_agent_filter = finder.castView(view, R.id.tv_agent_filter, "field 'tv_agent_filter'");
    view = finder.findRequiredView(source, R.id.ll_switch_mode, "field 'mLlSwitchMode'");
    target.mLlSwitchMode = finder.castView(view, R.id.ll_switch_mode, "field 'mLlSwitchMode'");
    view = finder.findRequiredView(source, R.id.tv_switch_buy, "field 'mTvSwitchBuy' and method 'onSwitvhBuyClick'");
    target.mTvSwitchBuy = finder.castView(view, R.id.tv_switch_buy, "field 'mTvSwitchBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSwitvhBuyClick(finder.<TextView>castParam(p0, "doClick", 0, "onSwitvhBuyClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch_rent, "field 'mTvSwichRent' and method 'onSwitchRentClick'");
    target.mTvSwichRent = finder.castView(view, R.id.tv_switch_rent, "field 'mTvSwichRent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSwitchRentClick(finder.<TextView>castParam(p0, "doClick", 0, "onSwitchRentClick", 0));
      }
    });
    // The more-columns area and the dimmed popup background only get click listeners and are not
    // stored in any field; the fragment looks them up again itself.
    view = finder.findRequiredView(source, R.id.ll_more_columns, "method 'onTagClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTagClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_filter_popup, "method 'onPopupWindowClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPopupWindowClick(finder.<LinearLayout>castParam(p0, "doClick", 0, "onPopupWindowClick", 0));
      }
    });
  }

  /**
   * Only the stored fields are cleared; the click listeners stay on the views, which are dropped
   * together with the view tree.
   */
  @Override public void unbind(T target) {
    target.btn_default_filter = null;
    target.tv_default_filter = null;
    target.btn_star_filter = null;
    target.tv_star_filter = null;
    target.btn_tag_filter = null;
    target.tv_tag_filter = null;
    target.btn_agent_filter = null;
    target.tv_agent_filter = null;
    target.mLlSwitchMode = null;
    target.mTvSwitchBuy = null;
    target.mTvSwichRent = null;
  }
}
