package com.torneza.im.ui.message.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.message.MessageListActivity;
import com.torneza.im.ui.newim.IMProxy;

/**
 * The message button of a screen's title bar (layout fragment_chat_btn): it shows the agent's
 * unread message count, kept up to date while bound, and opens the conversations.
 */
public class ChatBtnPresenter implements IMProxy.MsgUnreadCountListener {
    private final TextView mUnreadTextView;
    private final IMProxy.MsgUnreadCountManager mUnreadCountManager;

    public ChatBtnPresenter(final Activity activity, View chatBtnView) {
        mUnreadTextView = (TextView) chatBtnView.findViewById(R.id.tv_unread);
        chatBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, MessageListActivity.class));
            }
        });
        mUnreadCountManager = new IMProxy.MsgUnreadCountManager(this);
        mUnreadCountManager.register();
        mUnreadCountManager.syncTotalUnreadCount(this);
    }

    @Override
    public void onMsgUnreadCountUpdated(int totalUnreadCount) {
        if (totalUnreadCount > 0) {
            mUnreadTextView.setText(totalUnreadCount > 99 ? "99+" : String.valueOf(totalUnreadCount));
            mUnreadTextView.setVisibility(View.VISIBLE);
        } else {
            mUnreadTextView.setVisibility(View.GONE);
        }
    }

    public void unbind() {
        mUnreadCountManager.unregister();
    }
}
