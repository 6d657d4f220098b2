/*
 * Binds the view fields of PuzzleTemplateActivity, and its confirm click handler, to a layout, and
 * undoes both on unbind. The constructor resolves each required view by id and type, and keeps the
 * confirm view in a field so unbind can detach its listener. unbind clears the fields, the
 * listener and the target, and throws if called again.
 */
package com.torneza.im.ui.puzzle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class PuzzleTemplateActivity_ViewBinding<T extends PuzzleTemplateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View view2131690396;

  @UiThread
  public PuzzleTemplateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mScrollView'", ScrollView.class);
    // Declared as a plain ViewGroup, so any container type in the layout passes the type check.
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLayoutContainer'", ViewGroup.class);
    target.mIvUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'mIvUserImg'", ImageView.class);
    target.mRgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'mRgSelect'", RadioGroup.class);
    target.mIvTopLogo = Utils.findRequiredViewAsType(source, R.id.iv_cydetec_logo, "field 'mIvTopLogo'", ImageView.class);
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLayoutEdit'", LinearLayout.class);
    target.mTextLimit = Utils.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTextLimit'", TextView.class);
    target.mEditCustom = Utils.findRequiredViewAsType(source, R.id.et_custom, "field 'mEditCustom'", EditText.class);
    target.mAgentInfoLayout = Utils.findRequiredViewAsType(source, R.id.agent_info_container, "field 'mAgentInfoLayout'", FrameLayout.class);
    // Found without a type check because only its click is needed; the message names the method
    // being bound.
    view2131690396 = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClickConfirm'");
    // The debouncing listener drops a rapid repeat click, so a double tap calls onClickConfirm
    // once.
    view2131690396.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call after the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mScrollView = null;
    target.mLayoutContainer = null;
    target.mIvUserImg = null;
    target.mRgSelect = null;
    target.mIvTopLogo = null;
    target.mLayoutEdit = null;
    target.mTextLimit = null;
    target.mEditCustom = null;
    target.mAgentInfoLayout = null;

    // Detaching the listener stops it from calling into the activity once the fields are cleared.
    view2131690396.setOnClickListener(null);
    view2131690396 = null;

    this.target = null;
  }
}
