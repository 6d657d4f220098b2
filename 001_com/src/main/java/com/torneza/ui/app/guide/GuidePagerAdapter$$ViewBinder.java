/*
 * Attaches a debounced click listener to the go button when the bound layout contains it,
 * forwarding taps to the adapter's onGoClick; layouts without the button are left untouched, and
 * unbind does nothing.
 */
package com.torneza.ui.app.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class GuidePagerAdapter$$ViewBinder<T extends GuidePagerAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.guide_5_go_btn, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onGoClick();
          }
        });
    }
  }

  @Override public void unbind(T target) {
  }
}
