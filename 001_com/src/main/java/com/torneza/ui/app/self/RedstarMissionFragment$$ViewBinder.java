/*
 * Stores the fragment's tab-copy container and list view on the target once its layout exists, and
 * sends debounced clicks on the filter icon to the target's onClick. unbind clears both stored
 * views. Each lookup is required, so a layout missing any of the three ids fails at bind time.
 */
package com.torneza.ui.app.self;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class RedstarMissionFragment$$ViewBinder<T extends RedstarMissionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_tab_container_copy, "field 'mHeadCopyLayout'");
    target.mHeadCopyLayout = finder.castView(view, R.id.ll_tab_container_copy, "field 'mHeadCopyLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    // The filter icon gets only a click listener, not a field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_shaixuan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHeadCopyLayout = null;
    target.mListView = null;
  }
}
