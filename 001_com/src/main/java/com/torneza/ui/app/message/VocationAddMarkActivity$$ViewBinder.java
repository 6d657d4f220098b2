/*
 * Attaches the mark activity's text field and counter to their views and routes the cancel and
 * commit buttons to its handlers. findRequiredView fails with an exception when an id is missing
 * from the layout. DebouncingOnClickListener drops a click that arrives while a previous click is
 * still being dispatched. unbind clears only the two field references.
 */
package com.torneza.ui.app.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class VocationAddMarkActivity$$ViewBinder<T extends com.torneza.ui.app.message.VocationAddMarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mark_content, "field 'et_mark_content'");
    target.et_mark_content = finder.castView(view, R.id.et_mark_content, "field 'et_mark_content'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onCommitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_mark_content = null;
    target.tv_num = null;
  }
}
