/*
 * Binds each sticker cell's image and name views onto its view holder. Both views are required, so
 * bind throws if the cell layout lacks either id. Unbind nulls both fields.
 */
package com.torneza.ui.app.message;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.torneza.im.R;

public class ChatFaceFragment$ViewHolder$$ViewBinder<T extends ChatFaceFragment.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'faceView'");
    target.faceView = finder.castView(view, R.id.iv_face, "field 'faceView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.tv_name, "field 'textName'");
  }

  @Override public void unbind(T target) {
    target.faceView = null;
    target.textName = null;
  }
}
