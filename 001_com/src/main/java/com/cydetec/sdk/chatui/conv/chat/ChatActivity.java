package com.cydetec.sdk.chatui.conv.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.chatintent.IUserInfo;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.ui.base.BaseActivity;

/**
 * 聊天页: hosts the chat of one conversation, given by its id or by the other user's id (see
 * {@link #intent(Context)}).
 */
public class ChatActivity extends BaseActivity {
    private static final String TAG_CHAT_FRAGMENT = "chat";

    /** Builds the intent that opens a chat: with a conversation or user, and what to send or preset. */
    public static IUserInfo intent(@NonNull Context context) {
        return ChatFragmentHelper.intentBuilder(context, ChatActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_chat);
        if (getSupportFragmentManager().findFragmentByTag(TAG_CHAT_FRAGMENT) == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_chat_container, fragment, TAG_CHAT_FRAGMENT)
                    .commitNow();
        }
    }

    /**
     * The one chat (singleTask) started again: what is sent "to the current conversation" (a
     * saved phrase, a picked house) goes to the open one; another conversation opens in its place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChatFragment fragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT_FRAGMENT);
        if (fragment != null && intent.getExtras() != null) {
            fragment.handleNewArguments(intent.getExtras());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 1000) {
            ChatUiSdk.getBusinessDependency().onChatActivityResult(this, requestCode, resultCode, data);
        }
    }
}
