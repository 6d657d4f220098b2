/*
 * Renders each CallInfoVo into one item_customer_call_list row: the name or phone number, the
 * status message, and the start time as yyyy-MM-dd HH:mm. bindView finds each text view by id on
 * every call.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.CallInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;

import java.util.Date;

/**
 * The agent's calls of one type: who called (name, else number), the call's state and its time.
 */
public class CallListAdapter extends ResourceListAdapter<CallInfoVo> {

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every row uses item_customer_call_list, which must hold tv_name, tv_status and tv_time for
     * bindView to work.
     */
    public CallListAdapter(Context context) {
        super(context, R.layout.item_customer_call_list);
    }

    /**
     * An empty or null name falls back to the phone number. new Date reads startTime as epoch
     * milliseconds; for example, 0 formats as 1970-01-01 00:00 in UTC, shifted to the device's
     * time zone.
     */
    @Override
    public void bindView(View convertView, int position, CallInfoVo item) {
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(item.name) ? item.phone : item.name);
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(item.statusMessage);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.startTime)));
    }
}
