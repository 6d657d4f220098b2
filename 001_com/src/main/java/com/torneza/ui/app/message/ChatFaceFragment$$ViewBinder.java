/*
 * Binds the sticker panel's ViewPager and page-dot container onto the fragment, and nulls both on
 * unbind. Both views are required, so inflating a layout without either id makes bind throw.
 */
package com.torneza.ui.app.message;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.torneza.im.R;

public class ChatFaceFragment$$ViewBinder<T extends ChatFaceFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_face, "field 'facePager'");
    target.facePager = finder.castView(view, R.id.vp_face, "field 'facePager'");
    view = finder.findRequiredView(source, R.id.ll_points, "field 'pointsView'");
    target.pointsView = finder.castView(view, R.id.ll_points, "field 'pointsView'");
  }

  @Override public void unbind(T target) {
    target.facePager = null;
    target.pointsView = null;
  }
}
