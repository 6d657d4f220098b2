/*
 * Butter Knife view binding for MyContactActivity. The constructor finds each required view in the
 * source view, assigns it to the activity's matching field and attaches a debounced back-button
 * listener that calls onClickBack. unbind reverses this by clearing those fields and the listener,
 * and it may run only once.
 */
package com.torneza.newhouse.ui.app.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.SearchView;
import com.torneza.im.view.indexview.IndexView;
import com.torneza.newhouse.view.StateView;

public class MyContactActivity_ViewBinding<T extends MyContactActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public MyContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mLvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'mLvContact'", ListView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.index_view, "field 'mIndexView'", IndexView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    btnBackView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so onClickBack is
    // not called several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mLvContact = null;
    target.mIndexView = null;
    target.mStateView = null;
    target.mContainer = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
