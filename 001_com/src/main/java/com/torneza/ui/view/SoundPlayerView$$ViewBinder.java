/*
 * Connects a SoundPlayerView to its inflated layout. Each of the four child views is looked up by
 * id, which fails if the view is absent, and cast into the matching public field. Clicks on the
 * control icon are forwarded to the view's onClick. unbind drops the four references again.
 */
package com.torneza.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class SoundPlayerView$$ViewBinder<T extends SoundPlayerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ctrl, "field 'mViewCtrl' and method 'onClick'");
    target.mViewCtrl = finder.castView(view, R.id.iv_ctrl, "field 'mViewCtrl'");
    // Taps reach onClick through ButterKnife's debouncing listener, which drops taps that arrive
    // in quick succession, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_progress, "field 'mSeekbarView'");
    target.mSeekbarView = finder.castView(view, R.id.sb_progress, "field 'mSeekbarView'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTextViewPosition'");
    target.mTextViewPosition = finder.castView(view, R.id.tv_position, "field 'mTextViewPosition'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'mTextViewDuration'");
    target.mTextViewDuration = finder.castView(view, R.id.tv_duration, "field 'mTextViewDuration'");
  }

  @Override public void unbind(T target) {
    target.mViewCtrl = null;
    target.mSeekbarView = null;
    target.mTextViewPosition = null;
    target.mTextViewDuration = null;
  }
}
