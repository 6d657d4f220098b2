/*
 * Wires GuideActivity's three bound fields to views looked up by id in the given source, failing
 * if any required view is absent, and clears them again on unbind.
 */
package com.torneza.ui.app.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_layout_root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.guide_layout_root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.guide_layout_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.guide_layout_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.guide_layout_indicator_ll, "field 'indicatorContainer'");
    target.indicatorContainer = finder.castView(view, R.id.guide_layout_indicator_ll, "field 'indicatorContainer'");
  }

  /**
   * Nulls each field set in bind, so after ButterKnife.unbind the activity no longer holds the
   * views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.viewPager = null;
    target.indicatorContainer = null;
  }
}
