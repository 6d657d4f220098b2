/*
 * Connects RedstarMissionAdapter.ItemHolder to the views of one row: the constructor fills the
 * holder's five view fields and routes clicks on btn_info and ll_card to the holder's onClick.
 * unbind undoes this by nulling those fields, detaching both listeners and dropping the target. A
 * second call to unbind throws IllegalStateException.
 */
package com.torneza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class RedstarMissionAdapter$ItemHolder_ViewBinding<T extends RedstarMissionAdapter.ItemHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the btn_info view.
   */
  private View view2131691420;

  private View view2131691387;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public RedstarMissionAdapter$ItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is missing or the view has
    // another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentView'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'stateView'", TextView.class);
    target.deadlineView = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'deadlineView'", TextView.class);
    target.mRewardLayout = Utils.findRequiredViewAsType(source, R.id.reward_layout, "field 'mRewardLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_info, "method 'onClick'");
    view2131691420 = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_card routes to the same onClick, so the holder tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_card, "method 'onClick'");
    view2131691387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.contentView = null;
    target.stateView = null;
    target.deadlineView = null;
    target.mRewardLayout = null;

    view2131691420.setOnClickListener(null);
    view2131691420 = null;
    view2131691387.setOnClickListener(null);
    view2131691387 = null;

    this.target = null;
  }
}
