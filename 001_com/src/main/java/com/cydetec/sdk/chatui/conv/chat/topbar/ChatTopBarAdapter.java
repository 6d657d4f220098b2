/*
 * Adapter for the chat screen's top bar list. It joins two lists into one sequence: locally
 * created bars first, then bars supplied from outside. A position is mapped back to the right list
 * by subtracting the local count, and every change to either list calls notifyDataSetChanged so
 * the ListView redraws. Clicks are forwarded to the business dependency only for external bars.
 * Local bars are added and removed one at a time, while the external list is replaced as a whole.
 */
package com.cydetec.sdk.chatui.conv.chat.topbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.ChatActivityTopBarBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.util.view.V;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.ArrayList;
import java.util.List;

public class ChatTopBarAdapter extends BaseAdapter {
    private static final String TAG = "ChatTopBarAdapter";

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * 本地生成的，优先级更高
     */
    private final List<ChatActivityTopBarBean> mLocalBeanList = new ArrayList<>();
    /**
     * 外部自定义的
     */
    private final List<ChatActivityTopBarBean> mExternalBeanList = new ArrayList<>();


    public ChatTopBarAdapter(@NonNull Context appContext) {
        mContext = appContext;
        mInflater = LayoutInflater.from(appContext);
    }

    @Override
    public int getCount() {
        return mLocalBeanList.size() + mExternalBeanList.size();
    }

    @Override
    public ChatActivityTopBarBean getItem(int position) {
        // Local bars occupy positions 0 to localCount-1. With 2 local and 3 external bars,
        // position 4 maps to external index 2. A position at or past getCount() throws from the
        // external list.
        int localCount = mLocalBeanList.size();
        if (position < localCount) {
            return mLocalBeanList.get(position);
        } else {
            return mExternalBeanList.get(position - localCount);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever a local bar is added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ViewHolder viewHolder;
        View rootView = convertView;
        // Inflated rows store their holder as the view tag; a recycled convertView is cast back on
        // the assumption that it came from this adapter.
        if (rootView == null) {
            rootView = mInflater.inflate(R.layout.chatui_chat_top_bar_list_item, parent, false);
            viewHolder = new ViewHolder(rootView);
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootView.getTag();
        }

        ChatActivityTopBarBean b = getItem(position);
        viewHolder.mNoticeTextView.setText(b.mTitle);
        viewHolder.mIconImageView.setImageResource(b.mLeftIconResId);
        // A right icon id of 0 means no read-more icon. The view is set GONE explicitly so a
        // recycled row doesn't keep the previous row's icon.
        if (b.mRightIconResId != 0) {
            viewHolder.mReadMoreImageView.setVisibility(View.VISIBLE);
            viewHolder.mReadMoreImageView.setImageResource(b.mRightIconResId);
        } else {
            viewHolder.mReadMoreImageView.setVisibility(View.GONE);
        }
        return rootView;
    }

    @UiThread
    public void updateExternalTopBarList(List<ChatActivityTopBarBean> list) {
        // A null list just empties the external bars. The elements are copied into the adapter's
        // own list, so later changes to the caller's list don't show until the next update.
        mExternalBeanList.clear();
        if (list != null) {
            mExternalBeanList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void onItemClick(View v, int position, @NonNull ConvBean convBean) {
        int localCount = mLocalBeanList.size();
        // Clicks on local bars do nothing. External bars are reported with their index in the
        // external list, not the combined position.
        if (position >= localCount) {
            int externalPos = position - localCount;
            ChatActivityTopBarBean externalBean = mExternalBeanList.get(externalPos);
            ChatUiSdk.getBusinessDependency().onTopBarClicked(mContext, v, convBean, externalBean, externalPos);
        }
    }

    public void addLocalTopBar(ChatActivityTopBarBean bean) {
        mLocalBeanList.add(bean);
        notifyDataSetChanged();
    }

    public void removeLocalTopBar(ChatActivityTopBarBean bean) {
        // Removes the first element equal to bean. A bean that isn't present leaves the list
        // unchanged, but the adapter still notifies.
        mLocalBeanList.remove(bean);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView mIconImageView;
        TextView mNoticeTextView;
        ImageView mReadMoreImageView;

        ViewHolder(View rootView) {
            this.mIconImageView = V.findView(rootView, R.id.iv_chat_top_bar_icon);
            this.mNoticeTextView = V.findView(rootView, R.id.tv_chat_top_bar_notice_text);
            this.mReadMoreImageView = V.findView(rootView, R.id.btn_chat_top_bar_read_more);
        }
    }
}
