/*
 * Binds the title bar's back, title and right TextViews by id from a source, and clears them again
 * on unbind.
 */
package com.torneza.ui.view.titlebar;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class LinkTitleBar$$ViewBinder<T extends LinkTitleBar> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife fails here if the layout lacks any of the three ids;
   * the string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBackView'");
    target.mBackView = finder.castView(view, R.id.back, "field 'mBackView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right, "field 'mRightView'");
    target.mRightView = finder.castView(view, R.id.right, "field 'mRightView'");
  }

  /**
   * Nulls the three fields so the target no longer holds references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mBackView = null;
    target.mTitle = null;
    target.mRightView = null;
  }
}
