/*
 * Connects TreasureBoxFragment's annotated fields to views in the inflated layout and routes taps
 * on the edit text to onTreasureEditClick. The constructor looks up each required view and fails
 * if one is absent or of the wrong type. unbind later clears every field and the listener that the
 * constructor set.
 */
package com.torneza.im.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class TreasureBoxFragment_ViewBinding<T extends TreasureBoxFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the edit view so that unbind can remove the click listener it gets here.
     */
    private View view2131691162;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public TreasureBoxFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTreaBoxList = Utils.findRequiredViewAsType(source, R.id.rv_treasure_box, "field 'mTreaBoxList'", RecyclerView.class);
        target.mCheckMore = Utils.findRequiredViewAsType(source, R.id.iv_treasure_more, "field 'mCheckMore'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTextEdit' and method 'onTreasureEditClick'");
        target.mTextEdit = Utils.castView(view, R.id.tv_edit, "field 'mTextEdit'", TextView.class);
        view2131691162 = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a quick double tap toggles edit mode only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTreasureEditClick();
            }
        });
        target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLayoutEdit'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTreaBoxList = null;
        target.mCheckMore = null;
        target.mTextEdit = null;
        target.mLayoutEdit = null;

        view2131691162.setOnClickListener(null);
        view2131691162 = null;

        this.target = null;
    }
}
