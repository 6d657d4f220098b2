/*
 * Share dialog built on ContactDialog: it supplies three columns and three labels with matching
 * icons, then sets its own title.
 */
package com.torneza.newhouse.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.view.MyGridLayout;

public class NewHouseShareDialog extends ContactDialog {

    public NewHouseShareDialog(Context context, int screenWidth,
                               MyGridLayout.OnItemClickListener onItemClickListener) {
        super(context, screenWidth, onItemClickListener);
    }

    @Override
    protected int initColumns() {
        return 3;
    }

    /**
     * Labels are in the same order as the icons in initFunctionIcon, so index i of one array pairs
     * with index i of the other.
     */
    @Override
    protected int[] initFunction() {
        return new int[] {
                R.string.wechat,
                R.string.wechat_circle,
                R.string.sms,
        };
    }

    @Override
    protected int[] initFunctionIcon() {
        return new int[] {
                R.drawable.icon_wechat,
                R.drawable.icon_wechat_circle,
                R.drawable.icon_contact_sms,
        };
    }

    /**
     * The title view is looked up only after super.onCreate, because a TextView must already be in
     * the dialog's content for the cast and setText to work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.house_detail_share);
    }

}
