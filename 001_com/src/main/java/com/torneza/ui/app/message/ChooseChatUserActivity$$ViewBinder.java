/*
 * Connects ChooseChatUserActivity to its layout. For each of five ids it looks up the required
 * view in source. It stores the second-house and new-house rows in the target's fields and gives
 * every one of the five views a click listener that calls the matching activity handler. The
 * description strings name the field or method, so a missing id can be reported against the right
 * member. unbind clears only the two stored fields; the click listeners stay attached to their
 * views.
 */
package com.torneza.ui.app.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class ChooseChatUserActivity$$ViewBinder<T extends ChooseChatUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is both cast into secondHouseLl and given the listener, so the activity's
    // visibility change and the click handler act on one row.
    view = finder.findRequiredView(source, R.id.choose_layout_second_house_ll, "field 'secondHouseLl' and method 'onSecondHouseClick'");
    target.secondHouseLl = finder.castView(view, R.id.choose_layout_second_house_ll, "field 'secondHouseLl'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls onSecondHouseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSecondHouseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.choose_layout_new_house_ll, "field 'newHouseLl' and method 'onNewHouseClick'");
    target.newHouseLl = finder.castView(view, R.id.choose_layout_new_house_ll, "field 'newHouseLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewHouseClick();
      }
    });
    // The search field and the two rows below get a listener only and no field, so the activity
    // cannot reach these views directly.
    view = finder.findRequiredView(source, R.id.choose_layout_search_et, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.choose_layout_new_workmate_ll, "method 'onWorkmateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWorkmateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.choose_layout_back_ll, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  /**
   * Only the two fields set in bind are cleared here; the handlers keep their reference to target
   * through the listeners.
   */
  @Override public void unbind(T target) {
    target.secondHouseLl = null;
    target.newHouseLl = null;
  }
}
