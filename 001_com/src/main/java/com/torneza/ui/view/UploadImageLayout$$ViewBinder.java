/*
 * Connects an UploadImageLayout to its inflated layout. The upload image view and the title and
 * subtitle labels are looked up by id, failing if a view is absent, and cast into the public
 * fields. unbind drops the three references again.
 */
package com.torneza.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class UploadImageLayout$$ViewBinder<T extends UploadImageLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.uil_upload, "field 'uploadImage'");
    target.uploadImage = finder.castView(view, R.id.uil_upload, "field 'uploadImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'subTitleView'");
    target.subTitleView = finder.castView(view, R.id.tv_sub_title, "field 'subTitleView'");
  }

  @Override public void unbind(T target) {
    target.uploadImage = null;
    target.titleView = null;
    target.subTitleView = null;
  }
}
