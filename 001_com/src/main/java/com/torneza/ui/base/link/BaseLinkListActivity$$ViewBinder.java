/*
 * Extends the activity binder: super binds the progress and refresh views, then the required list
 * view is bound; unbind clears the inherited fields first, then the list.
 */
package com.torneza.ui.base.link;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class BaseLinkListActivity$$ViewBinder<T extends BaseLinkListActivity> extends BaseLinkActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mListView = null;
    }
}
