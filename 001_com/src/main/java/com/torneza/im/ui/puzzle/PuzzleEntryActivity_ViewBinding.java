package com.torneza.im.ui.puzzle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torneza.im.R;
import com.torneza.im.widget.PointBrowser;
import rainbow.library.CycleGalleryViewPager;

/**
 * Binds the views of PuzzleEntryActivity.
 */
public class PuzzleEntryActivity_ViewBinding<T extends PuzzleEntryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PuzzleEntryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CycleGalleryViewPager.class);
    target.mPointBrowser = Utils.findRequiredViewAsType(source, R.id.pointbrowser, "field 'mPointBrowser'", PointBrowser.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mPointBrowser = null;
    target.mButton = null;

    this.target = null;
  }
}
