/*
 * Adapter for a customer's follow-up progress entries; each row shows the state, an optional room
 * number, the message, the publisher, the publisher's role and the date. getView reuses rows
 * through an ItemHolder tag, then registers a one-shot global layout listener. After layout, that
 * listener sets the vertical divider to the container's measured height and a width of 3 pixels.
 * The three labelled fields are built from HTML string resources through
 * StringUtil.getFromHtmlString.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.newhouse.model.bean.NewHouseCustomerFollowDetailInfo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 新房 客户进度详情
 */
public class NewHouseCusomProgressAdapter extends BaseListAdapter<NewHouseCustomerFollowDetailInfo> {

    /**
     * Last measured container height, a single field shared by all rows; each layout callback
     * overwrites it just before using it.
     */
    private int mHeight;

    private Context mContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseCusomProgressAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        final ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_custom_progress_detail_item, parent, false);
            holder = new ItemHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.state_divider_vertical = (ImageView) convertView.findViewById(R.id.state_divider_vertical);
            holder.progress_state = (TextView) convertView.findViewById(R.id.progress_state);
            holder.progress_detail_room = (TextView) convertView.findViewById(R.id.progress_detail_room);
            holder.progress_msg = (TextView) convertView.findViewById(R.id.progress_msg);
            holder.progress_detail_comefrom_name = (TextView) convertView.findViewById(R.id.progress_detail_comefrom_name);
            holder.progress_detail_person_role = (TextView) convertView.findViewById(R.id.progress_detail_person_role);
            holder.progress_detail_date = (TextView) convertView.findViewById(R.id.progress_detail_date);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final ItemHolder finalHolder = holder;
        // stretch the vertical divider to the laid-out height of the item
        holder.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onGlobalLayout() {
                // Runs after layout, so getHeight returns the real height. The listener removes
                // itself, so it fires once per bind rather than on every later layout pass.
                mHeight = finalHolder.container.getHeight();
                finalHolder.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams params = finalHolder.state_divider_vertical.getLayoutParams();
                params.height = mHeight;
                // Width is set in raw pixels, not dp.
                params.width = 3;
                finalHolder.state_divider_vertical.setLayoutParams(params);
            }
        });


        NewHouseCustomerFollowDetailInfo item = getItem(position);
        // A null item leaves a recycled row showing its previous data.
        if (item != null) {
            // Concatenating an empty string turns processState into text, so setText never gets an
            // int that it would treat as a resource id.
            holder.progress_state.setText(item.processState + "");
            // Rows without a room number hide the room line; on reuse the line is shown again when
            // a room number is present.
            if (TextUtils.isEmpty(item.roomNo)) {
                holder.progress_detail_room.setVisibility(View.GONE);
            } else{
                holder.progress_detail_room.setVisibility(View.VISIBLE);
                holder.progress_detail_room.setText(StringUtil.getFromHtmlString(mContext.getString(R.string.progress_detail_room), new String[]{item.roomNo}));
            }
            holder.progress_msg.setText(item.followMsg);
            holder.progress_detail_comefrom_name.setText(StringUtil.getFromHtmlString(mContext.getString(R.string.progress_detail_comefrom_name), new String[]{item.publishPerson}));
            holder.progress_detail_person_role.setText(StringUtil.getFromHtmlString(mContext.getString(R.string.progress_detail_person_role), new String[]{item.publishPersonRole}));
            // followDate is in seconds, and multiplying by 1000L in long arithmetic gives
            // milliseconds without int overflow, e.g. 1500000000 becomes 1500000000000.
            holder.progress_detail_date.setText(DateUtil.getDateString(item.followDate * 1000L));
            // This value replaces the text set just above. A zero or negative followDate shows the
            // newhouse_zanwu string; otherwise the date is formatted with an empty pattern
            // argument.
            String dateText = item.followDate <= 0 ?
                    UIUtil.getString(context, R.string.newhouse_zanwu) :
                    DateUtil.getDateString(item.followDate * 1000L, "");
            holder.progress_detail_date.setText(dateText);
        }
        return convertView;
    }

    private class ItemHolder {
        RelativeLayout container;
        ImageView state_divider_vertical;
        TextView progress_state;
        TextView progress_detail_room;
        TextView progress_msg;
        TextView progress_detail_comefrom_name;
        TextView progress_detail_person_role;
        TextView progress_detail_date;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
