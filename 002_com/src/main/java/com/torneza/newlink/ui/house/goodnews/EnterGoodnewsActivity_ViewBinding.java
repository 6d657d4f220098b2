/*
 * Connects the views in EnterGoodnewsActivity's layout to the activity's fields and routes their
 * clicks to its handler methods. The constructor looks up each view by resource id under a root
 * view and stores it in the activity. For each clickable view it also keeps a private reference
 * and attaches a debouncing listener that calls the matching activity method. unbind() undoes
 * this: it clears the activity's view fields, detaches every listener it attached and drops its
 * own references. A binding serves one activity instance and can be unbound only once.
 */
package com.torneza.newlink.ui.house.goodnews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.StateLayout;

public class EnterGoodnewsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind() sets this to null, which is how a second unbind()
   * call is detected.
   */
  private EnterGoodnewsActivity target;

  /**
   * These hold each view that got a click listener, so that unbind() can still detach the
   * listeners after it has nulled the activity's matching fields.
   */
  private View projectSelectView;
  private View customerSelectView;
  private View cardDataSelectView;
  private View buildSelectView;
  private View unitSelectView;
  private View floorSelectView;
  private View roomSelectView;
  private View buyDataSelectView;
  private View tvSubmitView;
  private View tvClearPaikaView;
  private View tvClearRengouView;

  @UiThread
  public EnterGoodnewsActivity_ViewBinding(EnterGoodnewsActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // content view is set. Before that, the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterGoodnewsActivity_ViewBinding(final EnterGoodnewsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error. castView then checks the widget class, so a layout that
    // uses a different type for project_select fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.project_select, "field 'projectSelect' and method 'onChooseProject'");
    target.projectSelect = Utils.castView(view, R.id.project_select, "field 'projectSelect'", TextView.class);
    projectSelectView = view;
    // The listener captures the final target parameter, so it keeps the activity reachable until
    // unbind() removes it. The debouncing base class ignores a click that arrives before the
    // previous one has been released, so a quick double tap calls onChooseProject once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseProject();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_select, "field 'customerSelect' and method 'onChooseCustomer'");
    target.customerSelect = Utils.castView(view, R.id.customer_select, "field 'customerSelect'", TextView.class);
    customerSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseCustomer();
      }
    });
    // moneySelect, and moneyCount further down, are bound without a listener. They have no stored
    // view reference, and unbind() only nulls the activity field.
    target.moneySelect = Utils.findRequiredViewAsType(source, R.id.money_select, "field 'moneySelect'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_data_select, "field 'cardDataSelect' and method 'onSelectedPaikaDate'");
    target.cardDataSelect = Utils.castView(view, R.id.card_data_select, "field 'cardDataSelect'", TextView.class);
    cardDataSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedPaikaDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.build_select, "field 'buildSelect' and method 'onClickBuilding'");
    target.buildSelect = Utils.castView(view, R.id.build_select, "field 'buildSelect'", TextView.class);
    buildSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuilding();
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_select, "field 'unitSelect' and method 'onClickUnit'");
    target.unitSelect = Utils.castView(view, R.id.unit_select, "field 'unitSelect'", TextView.class);
    unitSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnit();
      }
    });
    view = Utils.findRequiredView(source, R.id.floor_select, "field 'floorSelect' and method 'onClickFloor'");
    target.floorSelect = Utils.castView(view, R.id.floor_select, "field 'floorSelect'", TextView.class);
    floorSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.room_select, "field 'roomSelect' and method 'onClickRoom'");
    target.roomSelect = Utils.castView(view, R.id.room_select, "field 'roomSelect'", TextView.class);
    roomSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoom();
      }
    });
    target.moneyCount = Utils.findRequiredViewAsType(source, R.id.money_count, "field 'moneyCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buy_data_select, "field 'buyDataSelect' and method 'onSelectedRengouDate'");
    target.buyDataSelect = Utils.castView(view, R.id.buy_data_select, "field 'buyDataSelect'", TextView.class);
    buyDataSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedRengouDate();
      }
    });
    // Views without listeners are only assigned. If any lookup in this sequence throws, binding
    // stops at that point and every later field stays unset.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // Taps on the submit view go to submitWithCheck. The same debouncing applies, so one fast
    // double tap produces a single call.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submitWithCheck'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitWithCheck();
      }
    });
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.paikaLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout_paika, "field 'paikaLayout'", ConstraintLayout.class);
    target.rengouLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout_rengou, "field 'rengouLayout'", ConstraintLayout.class);
    // The two clear actions match the paika and rengou layouts bound just above and call
    // onClearPaika and onClearRengou respectively.
    view = Utils.findRequiredView(source, R.id.tv_clear_paika, "field 'tvClearPaika' and method 'onClearPaika'");
    target.tvClearPaika = Utils.castView(view, R.id.tv_clear_paika, "field 'tvClearPaika'", TextView.class);
    tvClearPaikaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPaika();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_rengou, "field 'tvClearRengou' and method 'onClearRengou'");
    target.tvClearRengou = Utils.castView(view, R.id.tv_clear_rengou, "field 'tvClearRengou'", TextView.class);
    tvClearRengouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearRengou();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterGoodnewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these view fields gets null. Handlers and callbacks
    // that run after unbind must not rely on them.
    target.projectSelect = null;
    target.customerSelect = null;
    target.moneySelect = null;
    target.cardDataSelect = null;
    target.buildSelect = null;
    target.unitSelect = null;
    target.floorSelect = null;
    target.roomSelect = null;
    target.moneyCount = null;
    target.buyDataSelect = null;
    target.stateLayout = null;
    target.tvSubmit = null;
    target.rvImages = null;
    target.paikaLayout = null;
    target.rengouLayout = null;
    target.tvClearPaika = null;
    target.tvClearRengou = null;

    // Removing each listener breaks the chain from view to anonymous listener to activity. These
    // references are all non-null here, because a constructed binding has assigned every one of
    // them.
    projectSelectView.setOnClickListener(null);
    projectSelectView = null;
    customerSelectView.setOnClickListener(null);
    customerSelectView = null;
    cardDataSelectView.setOnClickListener(null);
    cardDataSelectView = null;
    buildSelectView.setOnClickListener(null);
    buildSelectView = null;
    unitSelectView.setOnClickListener(null);
    unitSelectView = null;
    floorSelectView.setOnClickListener(null);
    floorSelectView = null;
    roomSelectView.setOnClickListener(null);
    roomSelectView = null;
    buyDataSelectView.setOnClickListener(null);
    buyDataSelectView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvClearPaikaView.setOnClickListener(null);
    tvClearPaikaView = null;
    tvClearRengouView.setOnClickListener(null);
    tvClearRengouView = null;
  }
}
