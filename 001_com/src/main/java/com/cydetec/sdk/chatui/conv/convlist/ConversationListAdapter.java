/*
 * Adapts a list of IConvListItem rows to list views that share one layout. It inflates the layout
 * only when no view is recycled, caches the child views in a ViewHolder stored as the view's tag,
 * and then lets the row item bind itself, passing along whether the view was reused and the
 * image-loading tag.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.common.ui.base.BaseListAdapter;
import com.cydetec.sdk.common.util.view.V;

/**
 * Rows of the conversation list; each row's item binds its own view.
 */
public class ConversationListAdapter extends BaseListAdapter<IConvListItem> {
    /**
     * Handed to every row's setupView for avatar loading.
     */
    private final Object mLoadImageTag;

    public ConversationListAdapter(Context context, Object loadImageTag) {
        super(context);
        mLoadImageTag = loadImageTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Tells setupView whether the view held another row before this one.
        boolean reused = convertView != null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chatui_conv_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Relies on every recycled view having been inflated here with its ViewHolder as its
            // tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        getItem(position).setupView(context, viewHolder, reused, mLoadImageTag);
        return convertView;
    }

    /**
     * Caches the row's avatar, name, content, time and unread views so that recycling skips the
     * lookups.
     */
    public static class ViewHolder {
        public final ImageView mAvatarImageView;
        public final TextView mNameTextView;
        public final TextView mContentTextView;
        public final TextView mTimeTextView;
        public final TextView mUnreadTextView;

        ViewHolder(View root) {
            mAvatarImageView = V.findView(root, R.id.iv_avatar);
            mNameTextView = V.findView(root, R.id.tv_name);
            mContentTextView = V.findView(root, R.id.tv_content);
            mTimeTextView = V.findView(root, R.id.tv_time);
            mUnreadTextView = V.findView(root, R.id.tv_unread);
        }
    }
}
