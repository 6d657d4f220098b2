/*
 * Binds SoundPlayerView's four view fields and its click handler to views found by id in the
 * inflated layout. The constructor fails, naming the quoted field, if any id is missing. unbind
 * reverses each assignment and can run only once.
 */
package com.torneza.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class SoundPlayerView_ViewBinding<T extends SoundPlayerView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener installed here.
   */
  private View ctrlView;

  static {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @UiThread
  public SoundPlayerView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_ctrl, "field 'mViewCtrl' and method 'onClick'");
    target.mViewCtrl = Utils.castView(view, R.id.iv_ctrl, "field 'mViewCtrl'", ImageView.class);
    ctrlView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession before passing a
    // click on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSeekbarView = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSeekbarView'", SeekBar.class);
    target.mTextViewPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTextViewPosition'", TextView.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTextViewDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewCtrl = null;
    target.mSeekbarView = null;
    target.mTextViewPosition = null;
    target.mTextViewDuration = null;

    ctrlView.setOnClickListener(null);
    ctrlView = null;

    this.target = null;
  }
}
