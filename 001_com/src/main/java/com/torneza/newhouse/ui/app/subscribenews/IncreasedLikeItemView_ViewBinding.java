/*
 * Fills and clears the five view fields of an IncreasedLikeItemView for ButterKnife.bind in that
 * view's initView. The constructor looks up each id under source and stores the typed view in the
 * target's package-visible field. unbind nulls the fields and drops the target, so it can run only
 * once per binding.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

public class IncreasedLikeItemView_ViewBinding<T extends IncreasedLikeItemView> implements Unbinder {
    protected T target;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public IncreasedLikeItemView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has another type, naming the
        // quoted field, so the layout must contain all five ids.
        target.mIncreasedLikeTitle = Utils.findRequiredViewAsType(source, R.id.increased_like_title, "field 'mIncreasedLikeTitle'", MyTextView.class);
        target.mIconContainer = Utils.findRequiredViewAsType(source, R.id.icon_container, "field 'mIconContainer'", GridView.class);
        target.mTvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvNewsTitle'", MyTextView.class);
        target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", MyTextView.class);
        target.mNewsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mNewsContent'", MyTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIncreasedLikeTitle = null;
        target.mIconContainer = null;
        target.mTvNewsTitle = null;
        target.mTvDetail = null;
        target.mNewsContent = null;

        this.target = null;
    }
}
