/*
 * Binds four views of the customer detail layout onto the activity's fields and clears them again.
 * bind looks up each view by id as a required view and casts it to the field's type. unbind sets
 * the same four fields back to null. The static block never prints, because its condition is
 * always false.
 */
package com.torneza.ui.app.customer;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.ui.view.MyViewPager;
import com.torneza.ui.view.PagerSlidingTabStrip;
import com.cydetec.nuwa.Hack;

public class CustomerDetailActivityNew$$ViewBinder<T extends CustomerDetailActivityNew> implements ButterKnife
		.ViewBinder<T> {
    static {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each field takes two steps: findRequiredView fails if the id is missing from source, and
     * castView fails if the view is not the field's type. The description string names the field
     * in those failure messages.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.customer_tabs, "field \'mTabs\'");
        target.mTabs = (PagerSlidingTabStrip)finder.castView(view, R.id.customer_tabs, "field \'mTabs\'");
        view = (View)finder.findRequiredView(source, R.id.ll_arrage_see_house, "field \'llArrageSeeHouse\'");
        target.llArrageSeeHouse = (LinearLayout)finder.castView(view, R.id.ll_arrage_see_house, "field \'llArrageSeeHouse\'");
        view = (View)finder.findRequiredView(source, R.id.ll_add_record, "field \'llAddRecord\'");
        target.llAddRecord = (LinearLayout)finder.castView(view, R.id.ll_add_record, "field \'llAddRecord\'");
        view = (View)finder.findRequiredView(source, R.id.pager, "field \'mPager\'");
        target.mPager = (MyViewPager)finder.castView(view, R.id.pager, "field \'mPager\'");
    }

    /**
     * Nulls exactly the fields bind set, so the activity holds no views after unbinding.
     */
    public void unbind(T target) {
        target.mTabs = null;
        target.llArrageSeeHouse = null;
        target.llAddRecord = null;
        target.mPager = null;
    }
}
