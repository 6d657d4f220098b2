/*
 * Connects ContentMainActivity's view fields and its two click methods to the views found under a
 * layout root, and releases them again in unbind. The constructor looks up each id as a required
 * view, cast to the field's declared type, so an id missing from the layout makes binding fail at
 * once with the field's name in the message. The two clickable views are kept in fields so that
 * unbind can clear their listeners. unbind nulls every field it set, and a second call throws
 * because target is already null.
 */
package com.torneza.im.ui.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyScrollView;
import com.torneza.im.widget.PointBrowser;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import rainbow.library.CycleGalleryViewPager;

/**
 * The type parameter lets the same binding serve ContentMainActivity and any subclass.
 */
public class ContentMainActivity_ViewBinding<T extends ContentMainActivity> implements Unbinder {
  /**
   * This is set in the constructor and nulled at the end of unbind; null marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the collect view's click listener.
   */
  private View view2131493074;

  private View view2131493075;

  @UiThread
  public ContentMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string argument names the field and appears in the error raised when the view is absent.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.content_title_bar, "field 'mTitleBar'", LinkTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_viewpager, "field 'mViewPager'", CycleGalleryViewPager.class);
    target.mPointBrowser = Utils.findRequiredViewAsType(source, R.id.content_pointbrowser, "field 'mPointBrowser'", PointBrowser.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'mScrollView'", MyScrollView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_category_recyclerview, "field 'categoryRecyclerView'", RecyclerView.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recommend_recyclerview, "field 'recommendRecyclerView'", RecyclerView.class);
    target.mTipLinearLayout = Utils.findRequiredViewAsType(source, R.id.content_tip_linearlayout, "field 'mTipLinearLayout'", LinearLayout.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.content_banner_framelayout, "field 'mBannerContainer'", FrameLayout.class);
    target.mBottomBarContainer = Utils.findRequiredViewAsType(source, R.id.content_bottombar_relativelayout, "field 'mBottomBarContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.content_collect_linearlayout, "method 'onCollectClick'");
    view2131493074 = view;
    // The debouncing listener filters rapid repeat clicks before it calls onCollectClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content_forward_linearlayout, "method 'onForwardClick'");
    view2131493075 = view;
    // The forward view gets the same debounced forwarding to onForwardClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForwardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mViewPager = null;
    target.mPointBrowser = null;
    target.mScrollView = null;
    target.categoryRecyclerView = null;
    target.recommendRecyclerView = null;
    target.mTipLinearLayout = null;
    target.mBannerContainer = null;
    target.mBottomBarContainer = null;

    // Clearing the listeners stops the views from keeping references to the activity.
    view2131493074.setOnClickListener(null);
    view2131493074 = null;
    view2131493075.setOnClickListener(null);
    view2131493075 = null;

    this.target = null;
  }
}
