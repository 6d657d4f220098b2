/*
 * Extends the base binder: super.bind binds the base class's fields first, then this class adds
 * the title bar and list. unbind clears fields in the same layered order, so both levels release
 * their views.
 */
package com.torneza.ui.app.house;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.ui.base.link.BaseLinkActivity$$ViewBinder;

public class WeeklyReportActivity$$ViewBinder<T extends WeeklyReportActivity> extends BaseLinkActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        // The base fields are released through super first, then this class's own fields.
        super.unbind(target);

        target.mTitleBar = null;
        target.mListView = null;
    }
}
