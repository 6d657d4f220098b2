/*
 * ButterKnife binder for BaseLinkActivity: bind looks up the progress layout as a required view,
 * which fails when the layout lacks it, and the refresh view as optional.
 */
package com.torneza.ui.base.link;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;

public class BaseLinkActivity$$ViewBinder<T extends BaseLinkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
        target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
        // An optional lookup leaves mRefreshView null when the layout has no refresh view; unbind
        // clears both fields.
        view = finder.findOptionalView(source, R.id.refresh, null);
        target.mRefreshView = finder.castView(view, R.id.refresh, "field 'mRefreshView'");
    }

    @Override
    public void unbind(T target) {
        target.mProgressLayout = null;
        target.mRefreshView = null;
    }
}
