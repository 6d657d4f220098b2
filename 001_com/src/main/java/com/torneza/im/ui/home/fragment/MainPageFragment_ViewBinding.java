/*
 * Binds MainPageFragment's bell views. The constructor looks up both required views in the source
 * view and assigns them to the fragment's fields. It then routes debounced clicks on the bell root
 * to OnBellClick, passing that root cast to LinearLayout.
 */
package com.torneza.im.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;

public class MainPageFragment_ViewBinding<T extends MainPageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View bellRootView;

  @UiThread
  public MainPageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.main_page_layout_bell_root, "field 'bellRootView' and method 'OnBellClick'");
    target.bellRootView = Utils.castView(view, R.id.main_page_layout_bell_root, "field 'bellRootView'", LinearLayout.class);
    bellRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBellClick(Utils.castParam(p0, "doClick", 0, "OnBellClick", 0, LinearLayout.class));
      }
    });
    target.bellIv = Utils.findRequiredViewAsType(source, R.id.main_page_layout_bell_iv, "field 'bellIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bellRootView = null;
    target.bellIv = null;

    bellRootView.setOnClickListener(null);
    bellRootView = null;

    this.target = null;
  }
}
