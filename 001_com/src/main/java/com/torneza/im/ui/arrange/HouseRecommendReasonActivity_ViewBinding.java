/*
 * Connects HouseRecommendReasonActivity's ButterKnife-annotated fields to views found in the given
 * source view, and sends taps on ll_save to saveInfo. unbind undoes this by clearing the four
 * fields and the save listener. A second unbind throws IllegalStateException.
 */
package com.torneza.im.ui.arrange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.fulllist.FullListView;

public class HouseRecommendReasonActivity_ViewBinding<T extends HouseRecommendReasonActivity> implements Unbinder {
    protected T target;

    /**
     * Kept in a field so that unbind can detach the save listener.
     */
    private View view2131690077;

    @UiThread
    public HouseRecommendReasonActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvHouseInfo = Utils.findRequiredViewAsType(source, R.id.tv_house_info, "field 'mTvHouseInfo'", MyTextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", MyTextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_filter, "field 'mListView'", FullListView.class);
        view2131690077 = Utils.findRequiredView(source, R.id.ll_save, "method 'saveInfo'");
        // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap does not
        // call saveInfo twice.
        view2131690077.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvHouseInfo = null;
        target.mEtRemark = null;
        target.mTvNum = null;
        target.mListView = null;

        view2131690077.setOnClickListener(null);
        view2131690077 = null;

        // Clearing target marks the binding as released; this is what the null check at the top of
        // unbind tests.
        this.target = null;
    }
}
