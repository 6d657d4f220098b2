/*
 * Binds a RuShiOrderFragment's view fields to the views found by id under a source view, and sends
 * clicks on two other views to the fragment's backToToday and showFilter methods. The constructor
 * fills the fields and keeps both clickable views so that unbind can later take their listeners
 * off. unbind clears every field it set, detaches the listeners and nulls target, so a second
 * unbind throws.
 */
package com.torneza.im.ui.rushi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.calendarview.CalendarPager;
import com.cydetec.nuwa.Hack;

public class RuShiOrderFragment_ViewBinding<T extends RuShiOrderFragment> implements Unbinder {
    static {
        // Boolean.FALSE unboxes to false, so the print never runs and only the reference to Hack
        // stays in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected T target;

    /**
     * Holds the view bound to backToToday so that unbind can remove its listener.
     */
    private View view2131691216;

    /**
     * Holds the view bound to showFilter so that unbind can remove its listener.
     */
    private View view2131691222;

    @UiThread
    public RuShiOrderFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if no view with this id exists under source or if the view
        // is not of the given class.
        target.vWeekPager = Utils.findRequiredViewAsType(source, R.id.calendar_week, "field 'vWeekPager'", CalendarPager.class);
        target.vMonthPager = Utils.findRequiredViewAsType(source, R.id.calendar_month, "field 'vMonthPager'", CalendarPager.class);
        target.vScheduleList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vScheduleList'", ListView.class);
        target.vMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'vMonth'", TextView.class);
        target.vNoNet = Utils.findRequiredView(source, R.id.view_no_net, "field 'vNoNet'");
        target.vNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'vNoData'");
        view = Utils.findRequiredView(source, R.id.tv_totoday, "method 'backToToday'");
        view2131691216 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the current click has
        // been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.backToToday();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rushi_filter, "method 'showFilter'");
        view2131691222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.showFilter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so unbinding twice is treated as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vWeekPager = null;
        target.vMonthPager = null;
        target.vScheduleList = null;
        target.vMonth = null;
        target.vNoNet = null;
        target.vNoData = null;

        // The listeners are detached before the references are dropped, so the views no longer
        // call into the fragment.
        view2131691216.setOnClickListener(null);
        view2131691216 = null;
        view2131691222.setOnClickListener(null);
        view2131691222 = null;

        this.target = null;
    }
}
