/*
 * Shows the chat's extra function list, taken from the ChatFunctionManager singleton, as a
 * RecyclerView of icons with labels, and routes taps back out. onCreateViewHolder registers the
 * adapter itself as each holder's click listener, so a tap travels from ViewHolder.onClick into
 * onItemClick, which looks the item up by adapter position. Items below the manager's SDK function
 * count also go to the ChatFunctionInteractions callback, and every tap is reported to the
 * business dependency together with that count.
 */
package com.cydetec.sdk.chatui.conv.chat.chatfunc;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.adapter.OnViewHolderItemClickListener;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.util.view.V;

import java.util.List;

public class ChatFunctionAdapter extends RecyclerView.Adapter implements OnViewHolderItemClickListener {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<ChatFunctionItem> mFunctionList;
    /**
     * The function list reference is read from the manager once in the constructor and is never
     * refreshed by this adapter.
     */
    private final ChatFunctionManager mChatFunctionManager = ChatFunctionManager.getInstance();

    @NonNull
    private final ChatFunctionInteractions mCallback;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw-typed override reports the bind to AnalyticsEventsBridge, then forwards to the
        // typed overload below; the cast relies on every holder having come from
        // onCreateViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public ChatFunctionAdapter(@NonNull Context context, @NonNull ChatFunctionInteractions callback) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFunctionList = mChatFunctionManager.getFunctionList();
        mCallback = callback;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the view itself, while passing parent
        // still applies its layout params.
        View v = mInflater.inflate(R.layout.chatui_chat_item_more_function_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.setOnItemClickListener(this);
        return viewHolder;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatFunctionItem item = mFunctionList.get(position);
        holder.mTextView.setText(item.name);
        // The icon goes in the top slot of the left, top, right, bottom order, so it sits above
        // the label; the zeros leave the other sides empty.
        holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
    }

    @Override
    public int getItemCount() {
        return mFunctionList.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        ChatFunctionItem item = mFunctionList.get(position);
        // SDK functions come first in the list: with a count of 3, positions 0 to 2 reach the
        // callback, and position 3 onward reaches only the business dependency below.
        int SdkFuncCount = mChatFunctionManager.getSdkFunctionCount();
        if (position < SdkFuncCount) {
            mCallback.onFunctionClicked(item);
        }
        // Runs for every tap, SDK function or not; the cast requires the adapter to be built with
        // an Activity context, or this throws ClassCastException.
        ChatUiSdk.getBusinessDependency().onChatFunctionItemClicked((Activity) mContext, item, SdkFuncCount, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextView;
        OnViewHolderItemClickListener mOnItemClickListener = null;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) V.findView(itemView, R.id.function_name_text_view);
        }

        public void setOnItemClickListener(OnViewHolderItemClickListener clickListener) {
            mOnItemClickListener = clickListener;
            // Only the text view is made clickable, not the whole item view.
            mTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            if (mOnItemClickListener != null) {
                // Passes the holder's current adapter position rather than the position it was
                // bound at.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
