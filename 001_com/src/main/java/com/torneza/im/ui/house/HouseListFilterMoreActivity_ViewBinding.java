/*
 * Assigns HouseListFilterMoreActivity's third-level ListView from lv_child_third under the root
 * view, and clears it on unbind. The constructor throws, naming mListThird, if the view is missing
 * or is not a ListView.
 */
package com.torneza.im.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torneza.im.R;

/**
 * Binds the views of HouseListFilterMoreActivity.
 */
public class HouseListFilterMoreActivity_ViewBinding<T extends HouseListFilterMoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HouseListFilterMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListThird = Utils.findRequiredViewAsType(source, R.id.lv_child_third, "field 'mListThird'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null once unbind has run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListThird = null;

    this.target = null;
  }
}
