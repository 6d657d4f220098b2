/*
 * List adapter that draws, for each project bean, one checkbox row per frame entry and toggles the
 * entries' isChecked flags on tap. getView reuses the inflated row through its ViewHolder tag,
 * then clears the frame container and inflates every frame row again from the bean, so the screen
 * follows the beans after each notifyDataSetChanged. A last entry with frameId "0" is exclusive:
 * checking it clears the others, and checking any other entry clears it.
 */
package com.torneza.newlink.ui.work.visit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.ui.work.model.FrameBean;
import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

public class RecordFrameAdapter extends BaseListAdapter<RecordVisitationProjectBean> {

    public RecordFrameAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.frame_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecordVisitationProjectBean item = getDatas().get(position);
        // Frame rows are rebuilt from scratch on every bind, so a recycled row never keeps another
        // project's entries.
        holder.mLlFrame.removeAllViews();
        if (CollectionUtil.isNotEmpty(item.frameList)) {
            View itemView;
            TextView mTvFrameType, mTvFrameDetail;
            final int size = item.frameList.size();
            for (int j = 0; j < size; j++) {
                // convertView is passed only as the source of layout params; the row is attached
                // by addView on mLlFrame.
                itemView = mInflater.inflate(R.layout.frame_detail_item, (ViewGroup) convertView, false);
                mTvFrameType = itemView.findViewById(R.id.tv_frame_type);
                mTvFrameDetail = itemView.findViewById(R.id.tv_frame_detail);
                final CheckBox mProjectSelected = itemView.findViewById(R.id.project_selected);
                holder.mLlFrame.addView(itemView);
                final FrameBean bean = item.frameList.get(j);
                // With text present, the name gets a ": " suffix and the text fills the detail
                // view. With only a name, the name stands alone, and with neither, both views keep
                // the layout's defaults.
                if (StringUtil.isNotEmpty(bean.frameText)) {
                    if (StringUtil.isNotEmpty(bean.frameName)) {
                        mTvFrameType.setText(bean.frameName + ": ");
                    }
                    mTvFrameDetail.setText(bean.frameText);
                } else if (StringUtil.isNotEmpty(bean.frameName)) {
                    mTvFrameType.setText(bean.frameName);
                }
                // The checkbox only shows state; taps are handled by the whole row's listener
                // below.
                mProjectSelected.setClickable(false);
                mProjectSelected.setChecked(bean.isChecked);
                if (bean.isChecked) {
                    mTvFrameType.setSelected(true);
                    mTvFrameDetail.setSelected(true);
                } else {
                    mTvFrameType.setSelected(false);
                    mTvFrameDetail.setSelected(false);
                }
                // The entry's index is stored here and read back in the click handler to tell
                // whether this is the last entry.
                mProjectSelected.setTag(j);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Toggles first, then applies exclusivity. Example with three entries, the
                        // last with frameId "0": tapping index 2 while unchecked checks it and
                        // clears 0 and 1, and tapping index 0 while 2 is checked checks 0 and
                        // clears 2. Unchecking never changes the others.
                        bean.isChecked = !bean.isChecked;
                        // The last entry with id "0" excludes all the others
                        if (((Integer) mProjectSelected.getTag()) == size - 1 && bean.frameId.equals("0")) {
                            if (bean.isChecked) {
                                for (int i = 0; i < size - 1; i++) {
                                    item.frameList.get(i).isChecked = false;
                                }
                                notifyDataSetChanged();
                            }
                        } else if (bean.isChecked && item.frameList.get(size - 1).frameId.equals("0")) {
                            item.frameList.get(size - 1).isChecked = false;
                        }
                        // Redraws every row so the changed flags show on screen.
                        notifyDataSetChanged();
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Holds the views of one frame_item row, filled by ButterKnife.bind in the constructor;
     * getView uses only mLlFrame.
     */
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
        @BindView(R.id.ll_frame_title)
        LinearLayout mLlFrameTitle;
        @BindView(R.id.divider_frame)
        View mDividerFrame;
        @BindView(R.id.ll_frame)
        LinearLayout mLlFrame;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
