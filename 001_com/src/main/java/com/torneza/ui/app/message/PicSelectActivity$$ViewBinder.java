/*
 * Binds PicSelectActivity's views and handlers. Each required view is found, cast into its field,
 * and given its click or item-click listener, which calls the matching activity method. The back
 * and cancel containers are optional and get a listener only when they exist in the layout. unbind
 * clears the four view fields.
 */
package com.torneza.ui.app.message;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class PicSelectActivity$$ViewBinder<T extends com.torneza.ui.app.message.PicSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout. The
    // same view object is then cast into the field and given its listener.
    view = finder.findRequiredView(source, R.id.select_layout_preview_tv, "field 'previewTv'");
    target.previewTv = finder.castView(view, R.id.select_layout_preview_tv, "field 'previewTv'");
    // The debouncing listener drops a click that follows too soon after a previous one, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.select_layout_count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.select_layout_count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.select_layout_send_tv, "field 'sendTv'");
    target.sendTv = finder.castView(view, R.id.select_layout_send_tv, "field 'sendTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.select_layout_img_gv, "field 'imgGridView' and method 'onItemClick'");
    target.imgGridView = finder.castView(view, R.id.select_layout_img_gv, "field 'imgGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Hands the grid's item-click arguments unchanged to the activity's handler.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    // These ids may be absent from the layout. Back and cancel share one handler.
    view = finder.findOptionalView(source, R.id.select_layout_back_ll, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackAndCancelClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.select_layout_cancel_ll, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackAndCancelClick();
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; listeners stay attached to the views.
    target.previewTv = null;
    target.countTv = null;
    target.sendTv = null;
    target.imgGridView = null;
  }
}
