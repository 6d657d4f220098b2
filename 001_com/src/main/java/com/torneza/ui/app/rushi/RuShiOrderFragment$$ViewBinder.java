/*
 * Connects a RuShiOrderFragment to its inflated layout. bind looks up each required view by id in
 * source through the Finder and casts it into the matching field of target. It also wires the
 * back-to-today and filter buttons to the fragment's backToToday and showFilter methods. unbind
 * nulls the six view fields and leaves the button listeners in place.
 */
package com.torneza.ui.app.rushi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;

public class RuShiOrderFragment$$ViewBinder<T extends RuShiOrderFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field or method, and ButterKnife puts it in the error
        // it raises when the id is missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.calendar_week, "field 'vWeekPager'");
        target.vWeekPager = finder.castView(view, R.id.calendar_week, "field 'vWeekPager'");
        view = (View) finder.findRequiredView(source, R.id.calendar_month, "field 'vMonthPager'");
        target.vMonthPager = finder.castView(view, R.id.calendar_month, "field 'vMonthPager'");
        view = (View) finder.findRequiredView(source, R.id.list, "field 'vScheduleList'");
        target.vScheduleList = finder.castView(view, R.id.list, "field 'vScheduleList'");
        view = (View) finder.findRequiredView(source, R.id.tv_month, "field 'vMonth'");
        target.vMonth = finder.castView(view, R.id.tv_month, "field 'vMonth'");
        view = (View) finder.findRequiredView(source, R.id.view_no_net, "field 'vNoNet'");
        // vNoNet and vNoData are declared as plain View, so the found view is assigned without
        // castView.
        target.vNoNet =  view;
        view = (View) finder.findRequiredView(source, R.id.ll_no_data, "field 'vNoData'");
        target.vNoData =  view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a fast
        // double tap calls backToToday once.
        view = (View) finder.findRequiredView(source, R.id.tv_totoday, "method 'backToToday'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backToToday();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_rushi_filter, "method 'showFilter'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showFilter();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.vWeekPager = null;
        target.vMonthPager = null;
        target.vScheduleList = null;
        target.vMonth = null;
        target.vNoNet = null;
        target.vNoData = null;

    }
}
