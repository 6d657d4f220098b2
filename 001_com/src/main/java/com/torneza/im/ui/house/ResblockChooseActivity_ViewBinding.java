/*
 * Connects the views of a ResblockChooseActivity to its fields and handlers for ButterKnife. The
 * constructor looks up each required view in the given root, checks its type, stores it on the
 * target and installs listeners that forward to the target's annotated methods. Views that carry
 * listeners are also kept here, so that unbind can detach those listeners. unbind then clears the
 * target's view fields and can run only once.
 */
package com.torneza.im.ui.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyEditText;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class ResblockChooseActivity_ViewBinding<T extends ResblockChooseActivity> implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is what makes a second unbind
   * throw.
   */
  protected T target;

  /**
   * The views below are kept only so unbind can detach the listeners set on them; the two back
   * views have no field on the target.
   */
  private View etSearchView;

  private View lvSuggestKeyView;

  private View lvSearchHistoryView;

  private View ivBackView;

  private View tvBackView;

  @UiThread
  public ResblockChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error. castView then checks that the view is a MyEditText.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mSearchET' and method 'onEditorActionListener'");
    target.mSearchET = Utils.castView(view, R.id.et_search, "field 'mSearchET'", MyEditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The target's return value is passed back unchanged, so the activity decides whether the
        // editor action is consumed.
        return target.onEditorActionListener(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_suggest_key, "field 'mSugListView' and method 'onItemClick'");
    target.mSugListView = Utils.castView(view, R.id.lv_suggest_key, "field 'mSugListView'", ListView.class);
    lvSuggestKeyView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The analytics hook runs before the activity's handler; both lists forward to the same
        // target method.
        AnalyticsEventsBridge.onItemClick(p0, p1, p2, p3);
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.mHistoryList = Utils.findRequiredViewAsType(source, R.id.ll_history_list, "field 'mHistoryList'", LinearLayout.class);
    // The field is typed as a plain View, so no cast is needed.
    target.mEmptyHistory = Utils.findRequiredView(source, R.id.ll_empty_history, "field 'mEmptyHistory'");
    view = Utils.findRequiredView(source, R.id.lv_search_history, "field 'mSugHistoryView' and method 'onItemClick'");
    target.mSugHistoryView = Utils.castView(view, R.id.lv_search_history, "field 'mSugHistoryView'", ListView.class);
    lvSearchHistoryView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        AnalyticsEventsBridge.onItemClick(p0, p1, p2, p3);
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'mHistoryLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the view fields means the activity no longer holds views after unbinding.
    target.mSearchET = null;
    target.mSugListView = null;
    target.mHistoryList = null;
    target.mEmptyHistory = null;
    target.mSugHistoryView = null;
    target.mHistoryLayout = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    etSearchView = null;
    ((AdapterView<?>) lvSuggestKeyView).setOnItemClickListener(null);
    lvSuggestKeyView = null;
    ((AdapterView<?>) lvSearchHistoryView).setOnItemClickListener(null);
    lvSearchHistoryView = null;
    // The anonymous listeners capture target, so they are removed from the views to drop that
    // reference.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    // Done last; it marks the binding as cleared for the check above.
    this.target = null;
  }
}
