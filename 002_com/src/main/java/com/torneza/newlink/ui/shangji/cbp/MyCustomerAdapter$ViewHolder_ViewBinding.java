/*
 * Binds the eight view fields of a MyCustomerAdapter.ViewHolder to the views of an inflated row,
 * then clears them again. The constructor looks each view up by id in the source view and casts it
 * to the field's type. unbind nulls the same fields and can succeed only once per binding.
 */
package com.torneza.newlink.ui.shangji.cbp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.RoundTextView;

public class MyCustomerAdapter$ViewHolder_ViewBinding implements Unbinder {

    private MyCustomerAdapter.ViewHolder target;

    @UiThread
    public MyCustomerAdapter$ViewHolder_ViewBinding(MyCustomerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view there is not of the given
        // class, so the row layout must hold all eight ids with matching view types.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvCreateTimes = Utils.findRequiredViewAsType(source, R.id.tv_create_times, "field 'mTvCreateTimes'", TextView.class);
        target.mTvProjectname = Utils.findRequiredViewAsType(source, R.id.tv_projectname, "field 'mTvProjectname'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", RoundTextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
        target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'mTvDemand'", TextView.class);
        target.mTvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'", TextView.class);
        target.mBtnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'mBtnContact'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCustomerAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvCreateTimes = null;
        target.mTvProjectname = null;
        target.mTvTag = null;
        target.mTvSource = null;
        target.mTvDemand = null;
        target.mTvCustomerPhone = null;
        target.mBtnContact = null;
    }
}
