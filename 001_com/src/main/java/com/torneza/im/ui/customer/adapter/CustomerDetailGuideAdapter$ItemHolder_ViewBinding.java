/*
 * Fills the ten view fields of a guide-list ItemHolder by id from the row view: six text views,
 * the nested house list and three section containers. It clears them again on unbind. Binding must
 * come before unbind. Unbind works only once: it nulls target, and a later call throws
 * IllegalStateException.
 */
package com.torneza.im.ui.customer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.ExpandListView;
import com.cydetec.nuwa.Hack;

public class CustomerDetailGuideAdapter$ItemHolder_ViewBinding<T extends CustomerDetailGuideAdapter.ItemHolder> implements Unbinder {
    /**
     * Null once unbound; the guard at the start of unbind relies on this.
     */
    protected T target;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public CustomerDetailGuideAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the given view type, so the layout must
        // provide all ten. The quoted field name only appears in the failure message.
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
        target.mTvGuideTime = Utils.findRequiredViewAsType(source, R.id.tv_guide_time, "field 'mTvGuideTime'", TextView.class);
        target.mTvGuideHouse = Utils.findRequiredViewAsType(source, R.id.tv_guide_house, "field 'mTvGuideHouse'", TextView.class);
        target.mTvGuidePerson = Utils.findRequiredViewAsType(source, R.id.tv_guide_person, "field 'mTvGuidePerson'", TextView.class);
        target.mTvGuideRemark = Utils.findRequiredViewAsType(source, R.id.tv_guide_remark, "field 'mTvGuideRemark'", TextView.class);
        target.mTvGuideBizcircle = Utils.findRequiredViewAsType(source, R.id.tv_guide_bizcircle, "field 'mTvGuideBizcircle'", TextView.class);
        // lv_house_list must be an ExpandListView, or the type check fails.
        target.mLvHouseList = Utils.findRequiredViewAsType(source, R.id.lv_house_list, "field 'mLvHouseList'", ExpandListView.class);
        target.mLlGuideBizcircle = Utils.findRequiredViewAsType(source, R.id.ll_guide_bizcircle, "field 'mLlGuideBizcircle'", LinearLayout.class);
        target.mLlGuideHouse = Utils.findRequiredViewAsType(source, R.id.ll_guide_house, "field 'mLlGuideHouse'", LinearLayout.class);
        target.mLlGuideRemark = Utils.findRequiredViewAsType(source, R.id.ll_guide_remark, "field 'mLlGuideRemark'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied to a local so the check and the clearing below use one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once every field is nulled, the holder keeps no references to the row's views, including
        // the nested list.
        target.mStatus = null;
        target.mTvGuideTime = null;
        target.mTvGuideHouse = null;
        target.mTvGuidePerson = null;
        target.mTvGuideRemark = null;
        target.mTvGuideBizcircle = null;
        target.mLvHouseList = null;
        target.mLlGuideBizcircle = null;
        target.mLlGuideHouse = null;
        target.mLlGuideRemark = null;

        this.target = null;
    }
}
