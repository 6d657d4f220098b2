/*
 * ButterKnife binding for OwnerHouseArrangeListAdapter.ItemHolder. The constructor looks up four
 * required views in the row and assigns them directly into the holder's fields, and unbind sets
 * them back to null. Utils.findRequiredViewAsType throws with the quoted field name when an id is
 * missing or has the wrong type. A second unbind throws IllegalStateException.
 */
package com.torneza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class OwnerHouseArrangeListAdapter$ItemHolder_ViewBinding<T extends OwnerHouseArrangeListAdapter.ItemHolder>
        implements Unbinder {
    protected T target;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public OwnerHouseArrangeListAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mPriceChangeImage = Utils.findRequiredViewAsType(source, R.id.iv_price_change, "field 'mPriceChangeImage'", ImageView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_system, "field 'mGridView'", GridView.class);
        target.mRlShowTags = Utils.findRequiredViewAsType(source, R.id.rl_show_hide_tags, "field 'mRlShowTags'", RelativeLayout.class);
        target.mTcShowTags = Utils.findRequiredViewAsType(source, R.id.tv_show_tags, "field 'mTcShowTags'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The null check turns a repeated unbind into an error instead of a silent no-op.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPriceChangeImage = null;
        target.mGridView = null;
        target.mRlShowTags = null;
        target.mTcShowTags = null;

        // Clearing the target is what marks the binding as cleared for the check above.
        this.target = null;
    }
}
