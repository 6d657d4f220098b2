/*
 * Connects HouseDetailBottomPart's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each required id in source, casts the view to the field's type
 * and assigns it. It wraps the four clickable views in listeners that forward to onCall, onFollow,
 * goToVr and goToReport. unbind reverses this by clearing the target's fields and the click
 * listeners, and it may run only once.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailBottomPart_ViewBinding implements Unbinder {
  private HouseDetailBottomPart target;

  /**
   * These clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been cleared.
   */
  private View llCallView;
  private View llAttentionView;
  private View llVrSeeView;
  private View tvGotoBaobeiView;

  @UiThread
  public HouseDetailBottomPart_ViewBinding(HouseDetailBottomPart target) {
    // The part holds its own inflated children, so the target itself serves as the view tree to
    // search.
    this(target, target);
  }

  @UiThread
  public HouseDetailBottomPart_ViewBinding(final HouseDetailBottomPart target, View source) {
    this.target = target;

    View view;
    target.tvCallName = Utils.findRequiredViewAsType(source, R.id.tv_call_name, "field 'tvCallName'", CommonTextView.class);
    // One lookup feeds both the field and the listener; the description string appears in the
    // exception thrown when the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onCall'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    llCallView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap does not, for example, dial twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall();
      }
    });
    target.ivGuangzhu = Utils.findRequiredViewAsType(source, R.id.iv_guangzhu, "field 'ivGuangzhu'", ImageView.class);
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onFollow'");
    target.llAttention = Utils.castView(view, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    llAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow();
      }
    });
    target.ivVrSee = Utils.findRequiredViewAsType(source, R.id.iv_vr_see, "field 'ivVrSee'", ImageView.class);
    target.tvVrSee = Utils.findRequiredViewAsType(source, R.id.tv_vr_see, "field 'tvVrSee'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vr_see, "field 'llVrSee' and method 'goToVr'");
    target.llVrSee = Utils.castView(view, R.id.ll_vr_see, "field 'llVrSee'", LinearLayout.class);
    llVrSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToVr();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_baobei, "field 'tvGotoBaobei' and method 'goToReport'");
    target.tvGotoBaobei = Utils.castView(view, R.id.tv_goto_baobei, "field 'tvGotoBaobei'", CommonTextView.class);
    tvGotoBaobeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToReport();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailBottomPart target = this.target;
    // Clearing target first makes a second unbind call fail here instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCallName = null;
    target.llCall = null;
    target.ivGuangzhu = null;
    target.tvGuanzhu = null;
    target.llAttention = null;
    target.ivVrSee = null;
    target.tvVrSee = null;
    target.llVrSee = null;
    target.tvGotoBaobei = null;
    target.llBottom = null;

    // Removing each listener stops the views from keeping the target reachable through the
    // anonymous listener classes.
    llCallView.setOnClickListener(null);
    llCallView = null;
    llAttentionView.setOnClickListener(null);
    llAttentionView = null;
    llVrSeeView.setOnClickListener(null);
    llVrSeeView = null;
    tvGotoBaobeiView.setOnClickListener(null);
    tvGotoBaobeiView = null;
  }
}
