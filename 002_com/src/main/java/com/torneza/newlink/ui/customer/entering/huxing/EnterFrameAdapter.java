/*
 * Renders a list of projects as rows, each with a name, a property text, an expand/collapse toggle
 * and a collapsible panel of floor-plan options with checkboxes. State lives on the FrameBean
 * items themselves: isPackup for expansion and isChecked on each option. Click handlers change
 * that state and call notifyDataSetChanged so that getView redraws from it. Selection rules are
 * kept across options: at most three real options per project, plus an optional last "none" entry
 * whose frame_id is "0" and which excludes all the others.
 */
package com.torneza.newlink.ui.customer.entering.huxing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.customer.model.FrameBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class EnterFrameAdapter extends BaseListAdapter<FrameBean> {

    public EnterFrameAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.frame_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every view below is reset from this item on each call, because a recycled convertView
        // still shows whatever the previous item set.
        final FrameBean item = getItem(position);
        viewHolder.mProjectName.setText(item.resblock_name);
        viewHolder.mProjectType.setText(item.property_text);
        // isPackup true means expanded: the toggle shows the close text and an up arrow, and the
        // option panel is visible.
        if (item.isPackup) {
            viewHolder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_close));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first or the arrow does not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.mTvOpenPack.setCompoundDrawables(null, null, drawable, null);
            viewHolder.mLlFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvOpenPack.setText(UIUtil.getString(context, R.string.record_frame_open));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.mTvOpenPack.setCompoundDrawables(null, null, drawable, null);
            viewHolder.mLlFrame.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so that it flips the flag of the item now shown,
        // not of one this row showed earlier.
        viewHolder.mTvOpenPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isPackup = !item.isPackup;
                notifyDataSetChanged();
            }
        });
        // Option rows from an earlier bind of this recycled view are removed before new ones are
        // added, otherwise they would pile up.
        viewHolder.mLlFrame.removeAllViews();
        // A null or empty option list leaves the panel empty and skips building option rows.
        if (!CollectionUtil.isNotEmpty(item.frame_list_text)) {
            return convertView;
        }
        int count = item.frame_list_text.size();
        for (int i = 0, length = item.frame_list_text.size(); i < length; i++) {
            View v = mInflater.inflate(R.layout.frame_detail_item, (ViewGroup) convertView, false);
            TextView tvFrameTitle = v.findViewById(R.id.tv_frame_type);
            TextView tvFrameDetail = v.findViewById(R.id.tv_frame_detail);
            CheckBox mProjectSelected = v.findViewById(R.id.project_selected);
            viewHolder.mLlFrame.addView(v);

            final FrameBean.FrameListTextInfo bean = item.frame_list_text.get(i);
            // With both name and text, the title reads "name: " next to the detail; with only a
            // name, the title is the bare name; with neither, both stay unset.
            if (StringUtil.isNotEmpty(bean.frame_text)) {
                if (StringUtil.isNotEmpty(bean.frame_name)) {
                    tvFrameTitle.setText(bean.frame_name + ": ");
                }
                tvFrameDetail.setText(bean.frame_text);
            } else if (StringUtil.isNotEmpty(bean.frame_name)) {
                tvFrameTitle.setText(bean.frame_name);
            }

            mProjectSelected.setChecked(bean.isChecked);
            // The tag keeps the option's index so the handler can tell whether this is the last
            // entry.
            mProjectSelected.setTag(i);
            final int finalI = i, finalCount = count;
            mProjectSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled itself when onClick runs, so isChecked()
                    // true means the user just ticked it. Example: three real options are already
                    // ticked in the model and a fourth is tapped; calSelectedCount returns 3, so
                    // the box is toggled back, the toast is shown and the model stays unchanged.
                    // The "none" entry is exempt from the limit.
                    if (mProjectSelected.isChecked() && !((finalI == finalCount - 1) && bean.frame_id.equals("0")) && calSelectedCount(item.frame_list_text) == 3) {
                        mProjectSelected.toggle();
                        ToastUtil.toast(context, "每个楼盘最多选择3个意向户型");
                        return;
                    }
                    bean.isChecked = !bean.isChecked;
                    // 列表最后一项可能是不选择的选项，其frame_id是0，如果选中它后，其他每个选项都不要选中
                    if (((int) mProjectSelected.getTag()) == finalCount - 1 && bean.frame_id.equals("0")) {
                        if (bean.isChecked) {
                            for (int i = 0; i < finalCount - 1; i++) {
                                item.frame_list_text.get(i).isChecked = false;
                            }
                            notifyDataSetChanged();
                        }
                    } else {
                        // 如果选中其他选项，那么最后一项不选中
                        if (bean.isChecked && item.frame_list_text.get(finalCount - 1).frame_id.equals("0")) {
                            item.frame_list_text.get(finalCount - 1).isChecked = false;
                            notifyDataSetChanged();
                        }
                    }

                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.project_name)
        CommonTextView mProjectName;
        @BindView(R.id.space)
        View mSpace;
        @BindView(R.id.project_type)
        CommonTextView mProjectType;
        @BindView(R.id.tv_frame_title)
        CommonTextView mTvFrameTitle;
        @BindView(R.id.tv_open_pack)
        CommonTextView mTvOpenPack;
        @BindView(R.id.divider_frame)
        View mDividerFrame;
        @BindView(R.id.ll_frame)
        LinearLayout mLlFrame;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Counts ticked options, leaving out any whose frame_id is "0", so the "none" entry never uses
     * up one of the three slots.
     */
    private int calSelectedCount(List<FrameBean.FrameListTextInfo> frame_list_text) {
        int count = 0;
        for (FrameBean.FrameListTextInfo info : frame_list_text) {
            if (!info.frame_id.equals("0") && info.isChecked) {
                ++count;
            }
        }
        return count;
    }

}
