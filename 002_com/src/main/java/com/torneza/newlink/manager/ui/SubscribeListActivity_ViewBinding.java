/*
 * Connects a SubscribeListActivity to its layout through ButterKnife. The constructor finds the
 * filter text view and the filter block view in the source view and assigns them to the activity's
 * fields. It also attaches a debounced click listener to the back button that calls clickBtnBack.
 * unbind undoes all of this and can run only once per binding.
 */
package com.torneza.newlink.manager.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.libcore.ui.manager.RouteAgentFilterBlockView;
import com.torneza.newlink.manager.R;
import com.cydetec.common.ui.view.CommonTextView;

public class SubscribeListActivity_ViewBinding implements Unbinder {
  private SubscribeListActivity target;

  /**
   * Holds the back button so that unbind can detach its listener later.
   */
  private View view2131558542;

  @UiThread
  public SubscribeListActivity_ViewBinding(SubscribeListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeListActivity_ViewBinding(final SubscribeListActivity target, View source) {
    this.target = target;

    View view;
    target.mBtnFilter = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mBtnFilter'", CommonTextView.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'mFilterView'", RouteAgentFilterBlockView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBtnBack'");
    view2131558542 = view;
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
    SubscribeListActivity target = this.target;
    // A second call throws here, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFilter = null;
    target.mFilterView = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    view2131558542.setOnClickListener(null);
    view2131558542 = null;
  }
}
