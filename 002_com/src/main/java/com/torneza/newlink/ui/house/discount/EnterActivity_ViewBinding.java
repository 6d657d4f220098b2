/*
 * Binds EnterActivity's views from its layout into the activity's fields using ButterKnife's
 * helpers. Eight views also get click listeners that call the activity's matching handler:
 * building, unit, room, start and end time, orientation, online status, sale state and submit.
 * Each of these views is also kept in a field of this binding. unbind clears the activity's fields
 * and detaches these listeners, and it may be called only once.
 */
package com.torneza.newlink.ui.house.discount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.StateLayout;

/**
 * Fills EnterActivity's form fields from its layout and hands the taps on its pickers and its
 * submit to their OnClick methods. All the views are required.
 */
public class EnterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EnterActivity target;
  /**
   * Each of the clickable views is kept so unbind can detach its listener after the activity's
   * field is cleared.
   */
  private View tvBuildingView;
  private View tvUnitView;
  private View tvRoomView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvOrientationView;
  private View tvOnlineStatusView;
  private View tvSaleStateView;
  private View tvSubmitView;

  @UiThread
  public EnterActivity_ViewBinding(EnterActivity target) {
    // Searches the window's decor view, so the ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterActivity_ViewBinding(final EnterActivity target, View source) {
    this.target = target;

    View view;
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // For each clickable view the pattern is the same: find it, cast it into the activity's field,
    // keep it, then wire its tap.
    view = Utils.findRequiredView(source, R.id.tv_building, "field 'tvBuilding' and method 'onClickBuilding'");
    target.tvBuilding = Utils.castView(view, R.id.tv_building, "field 'tvBuilding'", TextView.class);
    tvBuildingView = view;
    // ButterKnife's debouncing listener drops a tap that follows too closely on an accepted one,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBuilding();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tvUnit' and method 'onClickUnit'");
    target.tvUnit = Utils.castView(view, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    tvUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUnit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room, "field 'tvRoom' and method 'onClickRoom'");
    target.tvRoom = Utils.castView(view, R.id.tv_room, "field 'tvRoom'", TextView.class);
    tvRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClickStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClickEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEndTime();
      }
    });
    // The price, unit-price and area inputs are plain fields without listeners; their text is read
    // by the activity.
    target.etOriginalPrice = Utils.findRequiredViewAsType(source, R.id.et_original_price, "field 'etOriginalPrice'", EditText.class);
    target.etCurrentPrice = Utils.findRequiredViewAsType(source, R.id.et_current_price, "field 'etCurrentPrice'", EditText.class);
    target.etOriginalUnitprice = Utils.findRequiredViewAsType(source, R.id.et_original_unitprice, "field 'etOriginalUnitprice'", EditText.class);
    target.etCurrentUnitprice = Utils.findRequiredViewAsType(source, R.id.et_current_unitprice, "field 'etCurrentUnitprice'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_orientation, "field 'tvOrientation' and method 'onClickOrientation'");
    target.tvOrientation = Utils.castView(view, R.id.tv_orientation, "field 'tvOrientation'", TextView.class);
    tvOrientationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOrientation();
      }
    });
    // The payment-period input is bound without a listener.
    target.etPayPeriod = Utils.findRequiredViewAsType(source, R.id.et_pay_period, "field 'etPayPeriod'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_online_status, "field 'tvOnlineStatus' and method 'onClickOnlineStatus'");
    target.tvOnlineStatus = Utils.castView(view, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    tvOnlineStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOnlineStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_state, "field 'tvSaleState' and method 'onClickSaleState'");
    target.tvSaleState = Utils.castView(view, R.id.tv_sale_state, "field 'tvSaleState'", TextView.class);
    tvSaleStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSaleState();
      }
    });
    // The content input and the sell-out checkbox are bound without listeners.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.cbSellout = Utils.findRequiredViewAsType(source, R.id.cb_sellout, "field 'cbSellout'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The submit tap reaches onSubmit through the same debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so its views can be released with the layout.
    target.stateLayout = null;
    target.tvNum = null;
    target.tvBuilding = null;
    target.tvUnit = null;
    target.tvRoom = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etOriginalPrice = null;
    target.etCurrentPrice = null;
    target.etOriginalUnitprice = null;
    target.etCurrentUnitprice = null;
    target.etArea = null;
    target.tvOrientation = null;
    target.etPayPeriod = null;
    target.tvOnlineStatus = null;
    target.tvSaleState = null;
    target.etContent = null;
    target.cbSellout = null;
    target.tvSubmit = null;

    // The listeners captured the activity; detaching them stops a held view from keeping it alive
    // or calling into it after unbinding.
    tvBuildingView.setOnClickListener(null);
    tvBuildingView = null;
    tvUnitView.setOnClickListener(null);
    tvUnitView = null;
    tvRoomView.setOnClickListener(null);
    tvRoomView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvOrientationView.setOnClickListener(null);
    tvOrientationView = null;
    tvOnlineStatusView.setOnClickListener(null);
    tvOnlineStatusView = null;
    tvSaleStateView.setOnClickListener(null);
    tvSaleStateView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
