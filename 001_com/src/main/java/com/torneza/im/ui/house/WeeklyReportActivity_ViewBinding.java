/*
 * Looks up WeeklyReportActivity's LinkTitleBar and ListView in its root view, and assigns them to
 * mTitleBar and mListView; unbind sets both to null. Either lookup throws with the field's name if
 * its id is absent or its view has another class.
 */
package com.torneza.im.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;
import com.torneza.im.R;

/**
 * Binds the views of WeeklyReportActivity.
 */
public class WeeklyReportActivity_ViewBinding<T extends WeeklyReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeeklyReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mListView = null;

    this.target = null;
  }
}
