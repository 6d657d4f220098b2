/*
 * Fills the nine view fields of an arrange-list ItemHolder by looking each id up in the row view,
 * and clears them again on unbind. The constructor must run before unbind. Unbind works only once:
 * it nulls target, and a second call throws IllegalStateException.
 */
package com.torneza.im.ui.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class CustomerDetailArrangeAdapter$ItemHolder_ViewBinding<T extends CustomerDetailArrangeAdapter.ItemHolder> implements Unbinder {
    /**
     * Holder whose fields are filled; it is null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public CustomerDetailArrangeAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the row or its view is not of the
        // given class, so the row layout must hold all nine ids with these types. The quoted field
        // name only appears in that failure message.
        target.mTvGuideTime = Utils.findRequiredViewAsType(source, R.id.tv_guide_time, "field 'mTvGuideTime'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.mTvArrangeTime = Utils.findRequiredViewAsType(source, R.id.tv_arrange_time, "field 'mTvArrangeTime'", TextView.class);
        target.mTvGuideHouse = Utils.findRequiredViewAsType(source, R.id.tv_guide_house, "field 'mTvGuideHouse'", TextView.class);
        target.mTvGuidePerson = Utils.findRequiredViewAsType(source, R.id.tv_guide_person, "field 'mTvGuidePerson'", TextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mRemark'", TextView.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", TextView.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", TextView.class);
        target.mIvDivider = Utils.findRequiredViewAsType(source, R.id.iv_btn_divider, "field 'mIvDivider'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local so the null check and the clearing below work on one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field leaves the holder with no references to the row's views.
        target.mTvGuideTime = null;
        target.mStatus = null;
        target.mTvArrangeTime = null;
        target.mTvGuideHouse = null;
        target.mTvGuidePerson = null;
        target.mRemark = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mIvDivider = null;

        this.target = null;
    }
}
