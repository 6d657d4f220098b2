/*
 * Binds the views of a RouteManageActivity layout into the activity's fields and attaches click
 * handlers to three bottom LinearLayouts and the back button. The constructor looks up every view
 * by id under a root view; unbind later clears those fields and detaches the listeners. Four view
 * fields hold the clickable views between the two calls so that unbind can remove their listeners.
 * Create the binding once per layout and call unbind at most once, since a second call throws.
 */
package com.torneza.newlink.manager.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.libcore.view.SortBarLayout;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.manager.R;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.StateView;

public class RouteManageActivity_ViewBinding implements Unbinder {
  private RouteManageActivity target;

  private View view2131493061;

  private View view2131492965;

  private View view2131492987;

  private View view2131493041;

  @UiThread
  public RouteManageActivity_ViewBinding(RouteManageActivity target) {
    // Uses the window's decor view as the search root, so each id below must exist somewhere in
    // the activity's window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteManageActivity_ViewBinding(final RouteManageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing, and the quoted description names the field in that
    // error, so a layout change that drops an id fails here and not later with a null field.
    target.containerContent = Utils.findRequiredView(source, R.id.container_content, "field 'containerContent'");
    target.routemnHeaderContainer = Utils.findRequiredView(source, R.id.container_routemn_header, "field 'routemnHeaderContainer'");
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.tvTotalPerfm = Utils.findRequiredViewAsType(source, R.id.tv_total_perfm, "field 'tvTotalPerfm'", TextView.class);
    target.tvLastmounthPerfm = Utils.findRequiredViewAsType(source, R.id.tv_lastmounth_perfm, "field 'tvLastmounthPerfm'", TextView.class);
    target.bottomPerfmContainer = Utils.findRequiredView(source, R.id.container_perfm_bottom, "field 'bottomPerfmContainer'");
    target.tvRengouCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_count, "field 'tvRengouCount'", TextView.class);
    target.tvRengouKuazuCount = Utils.findRequiredViewAsType(source, R.id.tv_rengou_kuazu_count, "field 'tvRengouKuazuCount'", TextView.class);
    target.viewRoutemnDetail = Utils.findRequiredViewAsType(source, R.id.view_routemn_detail, "field 'viewRoutemnDetail'", LinearLayout.class);
    target.tvRouteGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_route_group_count, "field 'tvRouteGroupCount'", CommonTextView.class);
    target.listRouteDetail = Utils.findRequiredViewAsType(source, R.id.list_route_detail, "field 'listRouteDetail'", FullListView.class);
    target.mTvSeeCount = Utils.findRequiredViewAsType(source, R.id.tv_see_count, "field 'mTvSeeCount'", CommonTextView.class);
    target.mTvBySeeCount = Utils.findRequiredViewAsType(source, R.id.tv_by_see_count, "field 'mTvBySeeCount'", CommonTextView.class);
    target.mTvFirstIncreaseAndEffectiveCount = Utils.findRequiredViewAsType(source, R.id.tv_first_increase_and_effective_count, "field 'mTvFirstIncreaseAndEffectiveCount'", CommonTextView.class);
    target.mTvSecondIncreaseAndEffectiveCount = Utils.findRequiredViewAsType(source, R.id.tv_second_increase_and_effective_count, "field 'mTvSecondIncreaseAndEffectiveCount'", CommonTextView.class);
    target.mOrderSortViewRoute = Utils.findRequiredViewAsType(source, R.id.order_sort_view_route, "field 'mOrderSortViewRoute'", SortBarLayout.class);
    target.mGroupCircleName = Utils.findRequiredViewAsType(source, R.id.group_circle_name, "field 'mGroupCircleName'", CommonTextView.class);
    // The description names both the field and the handler method, because this one view serves
    // both and either could be what the layout is missing.
    view = Utils.findRequiredView(source, R.id.ll_customer, "field 'mLlCustomer' and method 'clickBottom'");
    // castView checks that the found view is a LinearLayout before it is assigned, and throws with
    // the description if it is not.
    target.mLlCustomer = Utils.castView(view, R.id.ll_customer, "field 'mLlCustomer'", LinearLayout.class);
    // Kept only so unbind can reach this view and remove its click listener; the other three
    // clickable views are kept the same way.
    view2131493061 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession. All three
    // bottom layouts route to clickBottom, which receives the clicked view so it can tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daikan, "field 'mLlDaikan' and method 'clickBottom'");
    target.mLlDaikan = Utils.castView(view, R.id.ll_daikan, "field 'mLlDaikan'", LinearLayout.class);
    view2131492965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rengou, "field 'mLlRengou' and method 'clickBottom'");
    target.mLlRengou = Utils.castView(view, R.id.ll_rengou, "field 'mLlRengou'", LinearLayout.class);
    view2131492987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom(p0);
      }
    });
    // The back button is bound to a handler only, with no field, so unbind has nothing to null for
    // it and only removes its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBtnBack'");
    view2131493041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteManageActivity target = this.target;
    // Guards against a second unbind, since the target reference is already cleared after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so from this point this binding holds
    // no reference to the activity.
    this.target = null;

    target.containerContent = null;
    target.routemnHeaderContainer = null;
    target.stateView = null;
    target.tvTotalPerfm = null;
    target.tvLastmounthPerfm = null;
    target.bottomPerfmContainer = null;
    target.tvRengouCount = null;
    target.tvRengouKuazuCount = null;
    target.viewRoutemnDetail = null;
    target.tvRouteGroupCount = null;
    target.listRouteDetail = null;
    target.mTvSeeCount = null;
    target.mTvBySeeCount = null;
    target.mTvFirstIncreaseAndEffectiveCount = null;
    target.mTvSecondIncreaseAndEffectiveCount = null;
    target.mOrderSortViewRoute = null;
    target.mGroupCircleName = null;
    target.mLlCustomer = null;
    target.mLlDaikan = null;
    target.mLlRengou = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it after unbind.
    view2131493061.setOnClickListener(null);
    view2131493061 = null;
    view2131492965.setOnClickListener(null);
    view2131492965 = null;
    view2131492987.setOnClickListener(null);
    view2131492987 = null;
    view2131493041.setOnClickListener(null);
    view2131493041 = null;
  }
}
