/*
 * Binds the eight view fields of ProjectDataActivity by resource id from a view tree, and sets
 * them back to null in unbind. The one-argument constructor uses the activity window's decor view
 * as that tree.
 */
package com.torneza.newlink.manager.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.manager.R;
import com.cydetec.common.ui.view.StateView;

public class ProjectDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ProjectDataActivity target;

  @UiThread
  public ProjectDataActivity_ViewBinding(ProjectDataActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDataActivity_ViewBinding(ProjectDataActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist, and the quoted field name identifies which binding
    // failed.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mInfoLayout'", LinearLayout.class);
    target.allCityLayout = Utils.findRequiredViewAsType(source, R.id.all_city_layout, "field 'allCityLayout'", LinearLayout.class);
    target.increaseProjectLayout = Utils.findRequiredViewAsType(source, R.id.increased_projects_layout, "field 'increaseProjectLayout'", LinearLayout.class);
    target.mListViewContainer = Utils.findRequiredViewAsType(source, R.id.listview_container, "field 'mListViewContainer'", FullListView.class);
    target.mCooperateProjectNum = Utils.findRequiredViewAsType(source, R.id.cooperate_project_num, "field 'mCooperateProjectNum'", TextView.class);
    target.mNewAddProjectNum = Utils.findRequiredViewAsType(source, R.id.new_add_project_num, "field 'mNewAddProjectNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDataActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so a repeated call is detected by the check above.
    this.target = null;

    target.btnBack = null;
    target.stateView = null;
    target.mInfoLayout = null;
    target.allCityLayout = null;
    target.increaseProjectLayout = null;
    target.mListViewContainer = null;
    target.mCooperateProjectNum = null;
    target.mNewAddProjectNum = null;
  }
}
