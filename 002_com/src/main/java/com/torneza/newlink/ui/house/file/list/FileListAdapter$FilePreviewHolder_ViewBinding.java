/*
 * Connects a FilePreviewHolder to its item layout using ButterKnife. The constructor looks up each
 * required view by id, casts it into the holder's field, and sends clicks on the like count, the
 * like icon and the row root to the holder's onClick through debouncing listeners. unbind undoes
 * all of this and may run only once per binding.
 */
package com.torneza.newlink.ui.house.file.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class FileListAdapter$FilePreviewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null here and throws.
   */
  private FileListAdapter.FilePreviewHolder target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the holder
   * fields are cleared.
   */
  private View rootLayoutView;

  private View tvZanNumView;

  private View ivZanView;

  /**
   * Must run on the UI thread. A missing view id or a view of the wrong type fails here, naming
   * the field in the message.
   */
  @UiThread
  public FileListAdapter$FilePreviewHolder_ViewBinding(final FileListAdapter.FilePreviewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mIvFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'mIvFile'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", CommonTextView.class);
    target.mTvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'mTvSeeNum'", CommonTextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", CommonTextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zan_num, "field 'mTvZanNum' and method 'onClick'");
    target.mTvZanNum = Utils.castView(view, R.id.tv_zan_num, "field 'mTvZanNum'", CommonTextView.class);
    tvZanNumView = view;
    // Debouncing drops rapid repeat taps, so a double tap sends one like request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'onClick'");
    target.mIvZan = Utils.castView(view, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
    ivZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // The root layout has no field; it is looked up only to attach the row click.
    view = Utils.findRequiredView(source, R.id.file_list_root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every holder field and click listener and forgets the target. Calling it again throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FileListAdapter.FilePreviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFile = null;
    target.mTvTitle = null;
    target.mTvSize = null;
    target.mTvSeeNum = null;
    target.mTvShareNum = null;
    target.mTvDate = null;
    target.mTvZanNum = null;
    target.mIvZan = null;
    target.mDivider = null;

    tvZanNumView.setOnClickListener(null);
    tvZanNumView = null;
    ivZanView.setOnClickListener(null);
    ivZanView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
