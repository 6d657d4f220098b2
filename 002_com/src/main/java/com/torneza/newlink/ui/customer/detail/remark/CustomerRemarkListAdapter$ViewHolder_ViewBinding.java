/*
 * Connects the eight views of one remark row to a CustomerRemarkListAdapter.ViewHolder and
 * releases them again. The constructor looks up each id under the row's root view. Ids bound with
 * findRequiredViewAsType must also be views of the stated class; the plain View fields only need
 * to exist. unbind clears target first, so a second call throws IllegalStateException and does not
 * touch the released holder.
 */
package com.torneza.newlink.ui.customer.detail.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.CommonTextView;

public class CustomerRemarkListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CustomerRemarkListAdapter.ViewHolder target;

    @UiThread
    public CustomerRemarkListAdapter$ViewHolder_ViewBinding(CustomerRemarkListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The marker, the spacer and the divider are plain Views because the adapter only toggles
        // their visibility.
        target.mImRemark = Utils.findRequiredView(source, R.id.im_remark, "field 'mImRemark'");
        target.mLlImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'mLlImage'", LinearLayout.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.mTvRemarkDate = Utils.findRequiredViewAsType(source, R.id.tv_remark_date, "field 'mTvRemarkDate'", CommonTextView.class);
        target.mTvRemarkOwner = Utils.findRequiredViewAsType(source, R.id.tv_remark_owner, "field 'mTvRemarkOwner'", CommonTextView.class);
        target.mTvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'mTvRemarkContent'", CommonTextView.class);
        target.mRemarkDivider = Utils.findRequiredView(source, R.id.remark_divider, "field 'mRemarkDivider'");
        target.mRlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'mRlItemContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerRemarkListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null drops the holder's references to the row's views.
        target.mImRemark = null;
        target.mLlImage = null;
        target.empty_view = null;
        target.mTvRemarkDate = null;
        target.mTvRemarkOwner = null;
        target.mTvRemarkContent = null;
        target.mRemarkDivider = null;
        target.mRlItemContainer = null;
    }
}
