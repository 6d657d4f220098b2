/*
 * Binds TreasureBoxFragment's box list. bind finds the rv_treasure_box view, fails if it is
 * absent, and stores it as a RecyclerView in mTreaBoxList. unbind sets the field back to null.
 */
package com.torneza.ui.app.mainpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class TreasureBoxFragment$$ViewBinder<T extends TreasureBoxFragment> implements ButterKnife.ViewBinder<T> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_treasure_box, "field 'mTreaBoxList'");
        target.mTreaBoxList = (RecyclerView) finder.castView(view, R.id.rv_treasure_box, "field 'mTreaBoxList'");
    }

    @Override
    public void unbind(T target) {
        target.mTreaBoxList = null;
    }
}
