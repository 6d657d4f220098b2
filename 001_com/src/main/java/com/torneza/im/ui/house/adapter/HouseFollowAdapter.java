/*
 * Binds each follow-up record to one list row, showing the creator name, date, content, role and a
 * pinned marker. Rows are styled to read as a single card. The row's place in the list picks one
 * of four background drawables and a matching set of margins, so a lone row, the first row, the
 * middle rows and the last row join into one continuous block. Each row's child views are cached
 * in a holder stored as the row's tag and reused when the list recycles the row.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.HouseFollowVo;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class HouseFollowAdapter extends BaseListAdapter<HouseFollowVo> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseFollowAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        // A recycled row brings its holder in the tag, so inflation and lookups happen only for
        // new rows. The content below is always rebound because a recycled row may have shown
        // another item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_follow_up_list_view, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        HouseFollowVo followVo = getItem(position);
        holder.tv_name.setText(followVo.creatorName);
        holder.tv_timestamp.setText(followVo.createDate);
        holder.tv_content.setText(followVo.followContent);
        holder.tv_holder.setText(followVo.creatorRole);
        // 显示置顶
        if (followVo.onTop) {
            holder.tv_top.setVisibility(View.VISIBLE);
        } else {
            holder.tv_top.setVisibility(View.INVISIBLE);
        }
        // A fresh LayoutParams is built on every bind, so a recycled row never keeps the margins
        // from its earlier position.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The single-item case is tested first, so a list of one gets the full card instead of the
        // top piece. For three items, position 0 gets the top drawable with no bottom margin,
        // position 1 the middle one, and position 2 the bottom one with a bottom margin.
        if (getCount() == 1) {
            holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content);
            lp.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else if (position == 0) {
            holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_top);
            lp.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == (getCount() - 1)) {
            holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_bottom);
            // The negative top margin pulls this row up by 0.7 dp, so it overlaps the row above by
            // that amount.
            lp.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f),
                    UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            holder.ll_wrapper.setBackgroundResource(R.drawable.bg_content_middle);
            lp.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        }
        holder.ll_wrapper.setLayoutParams(lp);
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once by id when the row is inflated, so that later
     * binds skip the lookups.
     */
    private static class ItemHolder {

        public MyTextView tv_name;
        public MyTextView tv_holder;
        public MyTextView tv_top;
        public MyTextView tv_timestamp;
        public MyTextView tv_content;
        public LinearLayout ll_wrapper;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            tv_name = (MyTextView) view.findViewById(R.id.tv_name);
            tv_holder = (MyTextView) view.findViewById(R.id.tv_holder);
            tv_top = (MyTextView) view.findViewById(R.id.tv_top);
            tv_timestamp = (MyTextView) view.findViewById(R.id.tv_timestamp);
            tv_content = (MyTextView) view.findViewById(R.id.tv_content);
            ll_wrapper = (LinearLayout) view.findViewById(R.id.ll_wrapper);
        }
    }
}
