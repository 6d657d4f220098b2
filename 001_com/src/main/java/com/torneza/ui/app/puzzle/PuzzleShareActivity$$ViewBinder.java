/*
 * Binds PuzzleShareActivity's six share entries, its continue button and its title bar to the
 * activity's fields. bind finds each view by id through findRequiredView, which fails when the id
 * is absent from the inflated layout, and casts it to the field's declared type; unbind nulls the
 * same eight fields so the activity stops referencing its views after destruction.
 */
package com.torneza.ui.app.puzzle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.ui.view.titlebar.LinkTitleBar;
import com.cydetec.nuwa.Hack;

public class PuzzleShareActivity$$ViewBinder<T extends PuzzleShareActivity> implements ButterKnife.ViewBinder<T> {
    static {
        // Boolean.FALSE is false when unboxed, so the print never runs and only the reference to
        // Hack is kept.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string passed with each id names the target field, for use in the message when
        // lookup or cast fails.
        view = finder.findRequiredView(source, R.id.wechat, "field 'mShareWechat'");
        target.mShareWechat = (TextView) finder.castView(view, R.id.wechat, "field 'mShareWechat'");
        view = finder.findRequiredView(source, R.id.wechat_circle, "field 'mShareCircle'");
        target.mShareCircle = (TextView) finder.castView(view, R.id.wechat_circle, "field 'mShareCircle'");
        view = finder.findRequiredView(source, R.id.qq, "field 'mShareQQ'");
        target.mShareQQ = (TextView) finder.castView(view, R.id.qq, "field 'mShareQQ'");
        view = finder.findRequiredView(source, R.id.qzone, "field 'mShareQzone'");
        target.mShareQzone = (TextView) finder.castView(view, R.id.qzone, "field 'mShareQzone'");
        view = finder.findRequiredView(source, R.id.weibo, "field 'mShareWeibo'");
        target.mShareWeibo = (TextView) finder.castView(view, R.id.weibo, "field 'mShareWeibo'");
        view = finder.findRequiredView(source, R.id.link, "field 'mShareLink'");
        target.mShareLink = (TextView) finder.castView(view, R.id.link, "field 'mShareLink'");
        view = finder.findRequiredView(source, R.id.btn_add_continue, "field 'mBtnAddContinue'");
        target.mBtnAddContinue = (TextView) finder.castView(view, R.id.btn_add_continue, "field 'mBtnAddContinue'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mLinkTitleBar'");
        target.mLinkTitleBar = (LinkTitleBar) finder.castView(view, R.id.title_bar, "field 'mLinkTitleBar'");
    }

    @Override
    public void unbind(T target) {
        // Must mirror bind: any field added there needs a matching reset here.
        target.mShareWechat = null;
        target.mShareCircle = null;
        target.mShareQQ = null;
        target.mShareQzone = null;
        target.mShareWeibo = null;
        target.mShareLink = null;
        target.mBtnAddContinue = null;
        target.mLinkTitleBar = null;
    }
}
