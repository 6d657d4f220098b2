/*
 * Binds the house-detail "other info" views from a root view onto fields of a
 * HouseDetailOtherInfoPart and routes clicks on nine of them to that target's handler methods. The
 * constructor looks up every view by resource id and stores it on the target. Each clickable view
 * gets a debouncing butterknife listener, and is also kept in a private field of this class.
 * unbind() later uses those private fields to remove the listeners, and clears the target's view
 * fields. It may run only once per binding, since a second call throws.
 */
package com.torneza.newlink.ui.house.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class HouseDetailOtherInfoPart_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind(), which is how a repeated unbind() call is detected.
   */
  private HouseDetailOtherInfoPart target;

  /**
   * Each of the nine *View fields holds a clickable view so that unbind() can remove its listener;
   * views without a handler are stored only on the target.
   */
  private View imNavigationView;

  private View tvNewhouseDetailNavigateView;

  private View rlTitleAddressLayoutView;

  private View rlTitleYouhuiLayoutView;

  private View rlTitleKaipanLayoutView;

  private View rlTitleJunjiaLayoutView;

  private View rlTitleFileLayoutView;

  private View rlMoreHousesView;

  private View btnNavigationView;

  /**
   * Every id must exist in source with the expected type, or the lookup throws; the quoted
   * description string names the field and method in that error.
   */
  @UiThread
  public HouseDetailOtherInfoPart_ViewBinding(final HouseDetailOtherInfoPart target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable lookup, since the raw View is needed for both the
    // cast and the listener.
    View view;
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", CommonTextView.class);
    // Clickable views use findRequiredView and then castView, rather than findRequiredViewAsType,
    // so the uncast View can also be saved for unbind().
    view = Utils.findRequiredView(source, R.id.im_navigation, "field 'imNavigation' and method 'onClickNavigation'");
    target.imNavigation = Utils.castView(view, R.id.im_navigation, "field 'imNavigation'", ImageView.class);
    imNavigationView = view;
    // The anonymous listener captures the final target parameter; the debouncing base class drops
    // rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation();
      }
    });
    // This text view and the im_navigation icon both call onClickNavigation, so tapping either
    // behaves the same.
    view = Utils.findRequiredView(source, R.id.tv_newhouse_detail_navigate, "field 'tvNewhouseDetailNavigate' and method 'onClickNavigation'");
    target.tvNewhouseDetailNavigate = Utils.castView(view, R.id.tv_newhouse_detail_navigate, "field 'tvNewhouseDetailNavigate'", CommonTextView.class);
    tvNewhouseDetailNavigateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigation();
      }
    });
    // The whole address row is clickable and goes to onClickAddress, separate from the two
    // navigation views inside the address area.
    view = Utils.findRequiredView(source, R.id.rl_title_address_layout, "field 'rlTitleAddressLayout' and method 'onClickAddress'");
    target.rlTitleAddressLayout = Utils.castView(view, R.id.rl_title_address_layout, "field 'rlTitleAddressLayout'", RelativeLayout.class);
    rlTitleAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress();
      }
    });
    // Icon, text and arrow of the discounts row have no listener of their own; taps on the row
    // reach the target through rl_title_youhui_layout below.
    target.ivYouhui = Utils.findRequiredViewAsType(source, R.id.iv_youhui, "field 'ivYouhui'", ImageView.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", CommonTextView.class);
    target.ivYouhuiArrow = Utils.findRequiredViewAsType(source, R.id.iv_youhui_arrow, "field 'ivYouhuiArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_title_youhui_layout, "field 'rlTitleYouhuiLayout' and method 'onClickDiscounts'");
    target.rlTitleYouhuiLayout = Utils.castView(view, R.id.rl_title_youhui_layout, "field 'rlTitleYouhuiLayout'", RelativeLayout.class);
    rlTitleYouhuiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDiscounts();
      }
    });
    // tvCooperationTime is bound with the opening-date views and shares the kaipan row's click
    // handler.
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.tvOpenDate = Utils.findRequiredViewAsType(source, R.id.tv_open_date, "field 'tvOpenDate'", CommonTextView.class);
    target.ivKaipanArrow = Utils.findRequiredViewAsType(source, R.id.iv_kaipan_arrow, "field 'ivKaipanArrow'", ImageView.class);
    target.tvCooperationTime = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_time, "field 'tvCooperationTime'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_title_kaipan_layout, "field 'rlTitleKaipanLayout' and method 'onClickOpening'");
    target.rlTitleKaipanLayout = Utils.castView(view, R.id.rl_title_kaipan_layout, "field 'rlTitleKaipanLayout'", RelativeLayout.class);
    rlTitleKaipanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpening();
      }
    });
    // The junjia row's handler is onClickNearby, not a price-named method.
    target.ivTitleJunjia = Utils.findRequiredViewAsType(source, R.id.iv_title_junjia, "field 'ivTitleJunjia'", ImageView.class);
    target.tvTitleJunjia = Utils.findRequiredViewAsType(source, R.id.tv_title_junjia, "field 'tvTitleJunjia'", CommonTextView.class);
    target.ivTitleJunjiaArrow = Utils.findRequiredViewAsType(source, R.id.iv_title_junjia_arrow, "field 'ivTitleJunjiaArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_title_junjia_layout, "field 'rlTitleJunjiaLayout' and method 'onClickNearby'");
    target.rlTitleJunjiaLayout = Utils.castView(view, R.id.rl_title_junjia_layout, "field 'rlTitleJunjiaLayout'", RelativeLayout.class);
    rlTitleJunjiaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNearby();
      }
    });
    target.ivTitleFile = Utils.findRequiredViewAsType(source, R.id.iv_title_file, "field 'ivTitleFile'", ImageView.class);
    target.tvTitleFile = Utils.findRequiredViewAsType(source, R.id.tv_title_file, "field 'tvTitleFile'", CommonTextView.class);
    // ivTitleFileRed is bound like the other row icons and gets no listener.
    target.ivTitleFileRed = Utils.findRequiredViewAsType(source, R.id.iv_title_file_red, "field 'ivTitleFileRed'", ImageView.class);
    target.ivTitleFileArrow = Utils.findRequiredViewAsType(source, R.id.iv_title_file_arrow, "field 'ivTitleFileArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_title_file_layout, "field 'rlTitleFileLayout' and method 'onClickProjectDatum'");
    target.rlTitleFileLayout = Utils.castView(view, R.id.rl_title_file_layout, "field 'rlTitleFileLayout'", RelativeLayout.class);
    rlTitleFileLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProjectDatum();
      }
    });
    target.tvMoreHouses = Utils.findRequiredViewAsType(source, R.id.tv_more_houses, "field 'tvMoreHouses'", CommonTextView.class);
    // Only the container row gets the onClickMoreResblock listener; tvMoreHouses inside it is
    // display-only here.
    view = Utils.findRequiredView(source, R.id.rl_more_houses, "field 'rlMoreHouses' and method 'onClickMoreResblock'");
    target.rlMoreHouses = Utils.castView(view, R.id.rl_more_houses, "field 'rlMoreHouses'", RelativeLayout.class);
    rlMoreHousesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreResblock();
      }
    });
    // btn_navigation calls onClickNavigationGuide, a different handler from the two views that
    // call onClickNavigation.
    view = Utils.findRequiredView(source, R.id.btn_navigation, "field 'btnNavigation' and method 'onClickNavigationGuide'");
    target.btnNavigation = Utils.castView(view, R.id.btn_navigation, "field 'btnNavigation'", Button.class);
    btnNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavigationGuide();
      }
    });
    // flGuide is bound without a listener and so has no private field here.
    target.flGuide = Utils.findRequiredViewAsType(source, R.id.fl_guide, "field 'flGuide'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailOtherInfoPart target = this.target;
    // Throws on a second call, because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later unbind() call fails at the check above.
    this.target = null;

    // Nulling each bound field lets the target stop holding views from the layout it was bound to.
    target.ivAddress = null;
    target.tvAddress = null;
    target.imNavigation = null;
    target.tvNewhouseDetailNavigate = null;
    target.rlTitleAddressLayout = null;
    target.ivYouhui = null;
    target.tvYouhui = null;
    target.ivYouhuiArrow = null;
    target.rlTitleYouhuiLayout = null;
    target.ivTime = null;
    target.tvOpenDate = null;
    target.ivKaipanArrow = null;
    target.tvCooperationTime = null;
    target.rlTitleKaipanLayout = null;
    target.ivTitleJunjia = null;
    target.tvTitleJunjia = null;
    target.ivTitleJunjiaArrow = null;
    target.rlTitleJunjiaLayout = null;
    target.ivTitleFile = null;
    target.tvTitleFile = null;
    target.ivTitleFileRed = null;
    target.ivTitleFileArrow = null;
    target.rlTitleFileLayout = null;
    target.tvMoreHouses = null;
    target.rlMoreHouses = null;
    target.btnNavigation = null;
    target.flGuide = null;

    // Each listener holds a reference to the target, so the listeners are removed before the saved
    // views are dropped; otherwise the views would keep the target reachable.
    imNavigationView.setOnClickListener(null);
    imNavigationView = null;
    tvNewhouseDetailNavigateView.setOnClickListener(null);
    tvNewhouseDetailNavigateView = null;
    rlTitleAddressLayoutView.setOnClickListener(null);
    rlTitleAddressLayoutView = null;
    rlTitleYouhuiLayoutView.setOnClickListener(null);
    rlTitleYouhuiLayoutView = null;
    rlTitleKaipanLayoutView.setOnClickListener(null);
    rlTitleKaipanLayoutView = null;
    rlTitleJunjiaLayoutView.setOnClickListener(null);
    rlTitleJunjiaLayoutView = null;
    rlTitleFileLayoutView.setOnClickListener(null);
    rlTitleFileLayoutView = null;
    rlMoreHousesView.setOnClickListener(null);
    rlMoreHousesView = null;
    btnNavigationView.setOnClickListener(null);
    btnNavigationView = null;
  }
}
