/*
 * Shows a share dialog whose layout is supplied by ContactDialog; this subclass only chooses the
 * column count, the share targets and their icons, and sets the dialog title. With a positive
 * column count from the second constructor there are three targets without the circle entry;
 * otherwise there are four targets in four columns.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.view.MyGridLayout;

public class NewShareDialog extends ContactDialog {

    /**
     * Zero means no column count was given, so the four-target default layout is used.
     */
    int mColumes = 0;

    public NewShareDialog(Context context, int screenWidth, MyGridLayout.OnItemClickListener itemClickListener) {
        super(context, screenWidth, itemClickListener);
    }

    public NewShareDialog(Context context, int screenWidth, MyGridLayout.OnItemClickListener itemClickListener,
                          int columns) {
        // Calls the three-argument constructor first, then stores the column count.
        this(context, screenWidth, itemClickListener);
        mColumes = columns;
    }

    @Override
    protected int initColumns() {
        return (mColumes > 0) ? mColumes : 4;
    }

    @Override
    protected int[] initFunction() {
        // The label array and the icon array below must keep the same length and order, because
        // index i of one pairs with index i of the other.
        return (mColumes > 0) ? new int[]{R.string.wechat, R.string.app_name, R.string.sms}
                : new int[]{R.string.wechat, R.string.wechat_circle, R.string.app_name, R.string.sms};
    }

    @Override
    protected int[] initFunctionIcon() {
        return (mColumes > 0) ? new int[]{R.drawable.icon_wechat, R.drawable.icon_contact_im, R.drawable.icon_contact_sms}
                : new int[]{R.drawable.icon_wechat, R.drawable.icon_wechat_circle, R.drawable.icon_contact_im,
                R.drawable.icon_contact_sms};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the title only after super.onCreate, which sets up the views that findViewById
        // searches.
        TextView tvContacts = (TextView) findViewById(R.id.tv_title);
        tvContacts.setText(R.string.house_detail_share);
    }
}
