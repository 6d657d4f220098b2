/*
 * Binds potential-customer records into search result rows that show the name, optional gray tags,
 * an optional remark and the creation date. The constructor computes the tag row width once.
 * bindView reuses an ItemHolder from the view tag and hands newly built TagGray views with that
 * width to UIUtils.initTagsContent.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.PotentialVo;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.TagGray;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 潜客Adapter
 */

public class CustomerSearchPotenAdapter extends ResourceListAdapter<PotentialVo> {

    private Context mContext;
    private int mLabelContainerLength;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Caches a row's name, remark, time and tag container views. The holder is kept as the view's
     * tag.
     */
    private static class ItemHolder {

        private TextView mTvName;
        private TextView mTvRemark;
        private TextView mTvRevertTime;
        private LinearLayout mLlLabelContainer;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_customer_name);
            mTvRemark = (TextView) view.findViewById(R.id.tv_remark);
            mTvRevertTime = (TextView) view.findViewById(R.id.tv_revert_time);
            mLlLabelContainer = (LinearLayout) view.findViewById(R.id.ll_label_container);
        }
    }

    public CustomerSearchPotenAdapter(Context context) {
        super(context, R.layout.item_customer_search_potential_list);
        mContext = context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Tag row width in pixels: screen width minus twice margin_15 and twice margin_12, fixed
        // at construction.
        mLabelContainerLength = screenWidth - UIUtils.getDimens(R.dimen.margin_15) * 2 - UIUtils.getDimens(R.dimen.margin_12) * 2;
    }

    @Override
    public void bindView(View convertView, int position, PotentialVo resource) {
        ItemHolder holder;
        if (convertView.getTag() == null) {
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.mTvName.setText(resource.name);
        // With no tags the container is hidden. Otherwise one new trimmed TagGray per tag is built
        // on each bind.
        if (resource.tags == null || resource.tags.isEmpty()) {
            holder.mLlLabelContainer.setVisibility(View.GONE);
        } else {
            holder.mLlLabelContainer.setVisibility(View.VISIBLE);
            List<TextView> tags = new ArrayList<>();
            for (int i = 0; i < resource.tags.size(); i++) {
                TagGray tag = new TagGray(mContext);
                tag.setText(StringUtil.trim(resource.tags.get(i)));
                tags.add(tag);
            }
            UIUtils.initTagsContent(mContext, holder.mLlLabelContainer, tags, mLabelContainerLength, true);
        }
        // The remark is hidden when StringUtil.isBlanks reports it blank, and shown untrimmed
        // otherwise. Setting visibility in both branches stops a recycled row from keeping the
        // previous row's state.
        if (StringUtil.isBlanks(resource.remark)) {
            holder.mTvRemark.setVisibility(View.GONE);
        } else {
            holder.mTvRemark.setVisibility(View.VISIBLE);
            holder.mTvRemark.setText(resource.remark);
        }
        // createTime is formatted with the year-month-day pattern from
        // DateUtil.getSafeSimpleDateFormat, not the default format the remark list uses.
        holder.mTvRevertTime.setText(DateUtil.getDateString(resource.createTime, DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd")));
    }
}
