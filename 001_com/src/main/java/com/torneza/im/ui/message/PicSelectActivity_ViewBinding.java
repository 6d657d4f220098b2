/*
 * Binds PicSelectActivity's fields and handlers to the views of its layout. The constructor looks
 * up each required view, casts it into the target's field and attaches listeners that call the
 * matching target method. unbind reverses this, clearing the target's fields and every listener it
 * set, and may run only once.
 */
package com.torneza.im.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class PicSelectActivity_ViewBinding<T extends PicSelectActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  protected T target;

  /**
   * These views are kept only so unbind can remove the listeners set on them.
   */
  private View previewView;

  private View sendView;

  private View gridView;

  private View backView;

  private View cancelView;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public PicSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.select_layout_preview_tv, "field 'previewTv' and method 'onPreviewClick'");
    target.previewTv = Utils.castView(view, R.id.select_layout_preview_tv, "field 'previewTv'", TextView.class);
    previewView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onPreviewClick();
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.select_layout_count_tv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_layout_send_tv, "field 'sendTv' and method 'onSendClick'");
    target.sendTv = Utils.castView(view, R.id.select_layout_send_tv, "field 'sendTv'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_layout_img_gv, "field 'imgGridView' and method 'onItemClick'");
    target.imgGridView = Utils.castView(view, R.id.select_layout_img_gv, "field 'imgGridView'", GridView.class);
    gridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Item clicks are not debounced, and analytics is told before the target handles the
        // click.
        AnalyticsEventsBridge.onItemClick(p0, p1, p2, p3);
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // Back and cancel have no fields; both only route to onBackAndCancelClick.
    view = Utils.findRequiredView(source, R.id.select_layout_back_ll, "method 'onBackAndCancelClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBackAndCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_layout_cancel_ll, "method 'onBackAndCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBackAndCancelClick();
      }
    });
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.previewTv = null;
    target.countTv = null;
    target.sendTv = null;
    target.imgGridView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the target.
    previewView.setOnClickListener(null);
    previewView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    ((AdapterView<?>) gridView).setOnItemClickListener(null);
    gridView = null;
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
