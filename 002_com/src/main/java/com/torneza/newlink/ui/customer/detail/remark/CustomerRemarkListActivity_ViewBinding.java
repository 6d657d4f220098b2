/*
 * Connects the back and write-remark LinearLayouts of CustomerRemarkListActivity to its fields,
 * and disconnects them again. The one-argument constructor finds the views under the activity
 * window's decor view; the two-argument constructor uses any root view it is given. unbind clears
 * target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.torneza.newlink.ui.customer.detail.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;

public class CustomerRemarkListActivity_ViewBinding implements Unbinder {
    private CustomerRemarkListActivity target;

    @UiThread
    public CustomerRemarkListActivity_ViewBinding(CustomerRemarkListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerRemarkListActivity_ViewBinding(CustomerRemarkListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the layout or the view is not a
        // LinearLayout.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", LinearLayout.class);
        target.mLlWriteRemark = Utils.findRequiredViewAsType(source, R.id.ll_write_remark, "field 'mLlWriteRemark'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerRemarkListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mLlWriteRemark = null;
    }
}
