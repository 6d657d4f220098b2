/*
 * Holds the title text view and filter grid of one group row; the constructor has ButterKnife fill
 * both annotated fields from the given view.
 */
package com.torneza.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.OtherGridView;
import com.cydetec.nuwa.Hack;

class ViewHolder {
    @BindView(R.id.tv_group_title) MyTextView mItemText;
    @BindView(R.id.gv_filter) OtherGridView mGvGroup;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
