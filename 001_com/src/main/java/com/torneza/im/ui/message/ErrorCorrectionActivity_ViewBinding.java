/*
 * Fills ErrorCorrectionActivity's content box, count label and title bar from the inflated source,
 * and attaches a debounced click on btn_commit that calls onCommitClick. Unbind reverses all of
 * this: it clears the three fields, detaches the listener and forgets the target. After that, a
 * repeat unbind throws.
 */
package com.torneza.im.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

/**
 * ButterKnife's binding of ErrorCorrectionActivity: the text, its count, the title bar, and the
 * commit button's click.
 */
public class ErrorCorrectionActivity_ViewBinding<T extends ErrorCorrectionActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can remove the listener, because the activity has no field for the
     * commit button.
     */
    private View commitView;

    @UiThread
    public ErrorCorrectionActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNumber'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
        commitView = Utils.findRequiredView(source, R.id.btn_commit, "method 'onCommitClick'");
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the captured constructor argument, so this would still reach the activity
                // after unbind if the listener were left attached.
                target.onCommitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEtContent = null;
        target.mTvNumber = null;
        target.mTitleBar = null;
        commitView.setOnClickListener(null);
        commitView = null;
        this.target = null;
    }
}
