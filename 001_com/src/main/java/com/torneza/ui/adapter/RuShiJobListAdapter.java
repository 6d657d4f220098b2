/*
 * Lists orders as rows showing the job date and time, the order timestamp, the residential block,
 * the meeting place, the order type, and a key tag. Each row's ItemHolder is cached in its view
 * tag. A tap on the row's content layout is passed to the OnItemClickListener supplied at
 * construction, along with the row's position and item.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.model.bean.CameramanOrderVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.Tools;

public class RuShiJobListAdapter extends BaseListAdapter<CameramanOrderVo> {

    private Context mContext;
    
    /**
     * Called from every row's content click. The constructor stores it without any check.
     */
    private OnItemClickListener<CameramanOrderVo> onItemClickListener;

    public RuShiJobListAdapter(Context context,OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder;
        // A non-null convertView is taken to be a row this adapter inflated, so its tag is cast
        // straight to ItemHolder.
        if (convertView != null) {
            holder = (ItemHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.view_rushi_job_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        }

        final CameramanOrderVo item = getItem(position);
        // The job line is the formatted serviceDate followed by a space and the trimmed
        // serviceTime.
        holder.mJobTimeText.setText(DateUtil.initJobDate(item.serviceDate)
                + " " + Tools.trim(item.serviceTime));
        holder.mTimeStampText.setText(DateUtil.initCircleDate(item.orderTime));
        holder.mResblockNameText.setText(Tools.trim(item.resblockName));
        holder.mMeetPlaceText.setText(Tools.trim(item.meetingAddress));
        // Only orderType 1 gets the first label; any other value, including 0, shows the combined
        // survey-plus-measurement label.
        holder.mOrderTypeText.setText(item.orderType == 1 ? "实勘订单":"实勘+测量户型订单");
        // GONE rather than INVISIBLE, so rows without a key take no space for the tag.
        holder.mKeyTag.setVisibility(item.hasKey ? View.VISIBLE:View.GONE);
        
        // A new listener is set on every bind, and it captures the final position and item. A
        // recycled row therefore reports the order it currently shows, not the one it was created
        // for.
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position,item,v);
            }
        });
        return convertView;
    }

    public static class ItemHolder {
        public MyTextView mJobTimeText;
        public MyTextView mTimeStampText;
        public MyTextView mResblockNameText;
        public MyTextView mMeetPlaceText;
        public MyTextView mOrderTypeText;
        public MyTextView mKeyTag;
        
        public LinearLayout mContentLayout;

        /**
         * Looks up each view once by id and casts it to the type the row layout is expected to
         * use.
         */
        public ItemHolder(View view) {

            mJobTimeText = (MyTextView) view.findViewById(R.id.tv_job_time);
            mTimeStampText = (MyTextView) view.findViewById(R.id.tv_time_stamp);
            mResblockNameText = (MyTextView) view.findViewById(R.id.tv_building_name);
            mMeetPlaceText = (MyTextView) view.findViewById(R.id.tv_meet_place);
            mOrderTypeText = (MyTextView) view.findViewById(R.id.tv_order_type);
            mKeyTag = (MyTextView) view.findViewById(R.id.tv_tags_holder);
            mContentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }
}
