/*
 * Lists blocked agents by name and offers two actions per row. Each click becomes an
 * OnItemClickListener call whose first argument is an action code, USER_PROFILE or REMOVE_BLOCK,
 * not the row position. The item and the clicked view are passed along with it.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.model.bean.AgentBlockInfoVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;

public class BlockedListAdapter extends BaseListAdapter<AgentBlockInfoVo> {

    /**
     * Action code passed to the listener when the detail text is tapped.
     */
    public static final int USER_PROFILE = 1;

    /**
     * Action code passed to the listener when the unblock text is tapped.
     */
    public static final int REMOVE_BLOCK = 2;

    private OnItemClickListener<AgentBlockInfoVo> mItemClickListener;
    private Context mContext;

    public BlockedListAdapter(Context context, OnItemClickListener<AgentBlockInfoVo> listener) {
        super(context);
        mItemClickListener = listener;
    }

    public static class ItemHolder {

        public MyTextView mAgentName;
        public MyTextView mAgentDetail;
        public MyTextView mRemoveBlock;

        public ItemHolder(View view) {
            // Views are looked up by id once per inflated row and then reused through the tag.
            mAgentName = (MyTextView) view.findViewById(R.id.tv_agent_name);
            mAgentDetail = (MyTextView) view.findViewById(R.id.tv_agent_detail);
            mRemoveBlock = (MyTextView) view.findViewById(R.id.tv_unblocked);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_blocked_list_item, parent, false);
            mHolder = new ItemHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemHolder) convertView.getTag();
        }

        final AgentBlockInfoVo mItem = getItem(position);

        mHolder.mAgentName.setText(mItem.name);

        // A new listener is made on every bind, so a recycled row always carries the item now
        // shown in it.
        mHolder.mAgentDetail.setOnClickListener(new MyClickListener(USER_PROFILE, mItem));
        mHolder.mRemoveBlock.setOnClickListener(new MyClickListener(REMOVE_BLOCK, mItem));

        return convertView;
    }

    private class MyClickListener implements View.OnClickListener {

        public AgentBlockInfoVo mItem;
        /**
         * Despite its name, this holds the action code from the constructor, and it is handed to
         * the listener in the position slot.
         */
        public int mPosition;

        public MyClickListener(int position, AgentBlockInfoVo item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when no listener was given to the constructor.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mItem, v);
            }

        }
    }
}
