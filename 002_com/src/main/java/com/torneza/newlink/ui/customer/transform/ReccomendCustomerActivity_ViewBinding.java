/*
 * ButterKnife view binding for the recommend screen: the constructors look up each annotated view
 * by id in the given root and assign it to the activity field, and unbind drops those references.
 * The one-argument form searches the window's decor view. unbind may run only once for each
 * binding.
 */
package com.torneza.newlink.ui.customer.transform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.im.view.MyEditText;
import com.cydetec.common.ui.view.CommonTextView;

public class ReccomendCustomerActivity_ViewBinding implements Unbinder {
  private ReccomendCustomerActivity target;

  @UiThread
  public ReccomendCustomerActivity_ViewBinding(ReccomendCustomerActivity target) {
    // Uses the whole window, so every bound id must exist somewhere in the content that
    // setContentView has inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReccomendCustomerActivity_ViewBinding(ReccomendCustomerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
    // naming the field in the message.
    target.mImgBarBack = Utils.findRequiredViewAsType(source, R.id.img_bar_back, "field 'mImgBarBack'", ImageView.class);
    target.mTvBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'mTvBarLeft'", CommonTextView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CommonTextView.class);
    target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", CommonTextView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", CommonTextView.class);
    target.mTvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'mTvAgentName'", CommonTextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", MyEditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", CommonTextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", CommonTextView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", CommonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReccomendCustomerActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding no longer holds the activity once unbind
    // has started.
    this.target = null;

    target.mImgBarBack = null;
    target.mTvBarLeft = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvBarRight = null;
    target.mTvCustomerName = null;
    target.mTvAgentName = null;
    target.mEtRemark = null;
    target.mTvSubmit = null;
    target.mRightText = null;
    target.mLeftText = null;
  }
}
