/*
 * Holds a chat row's root view, its optional detail view, and the timestamp and avatar views found
 * in the root. BaseMsgHandler stores one holder per row as a tag and reuses it when the row is
 * recycled.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.common.util.view.V;

public class ChatViewHolderBase {
    protected final View mView;
    protected final View mDetailView;

    public final TextView mMsgTimeTextView;
    public final ImageView mAvatarImageView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatViewHolderBase(@NonNull View rootView, @Nullable View detailView) {
        mView = rootView;
        mDetailView = detailView;

        mMsgTimeTextView = V.findView(rootView, R.id.tv_chat_timestamp);
        // The avatar view may be absent from a layout, and BaseMsgHandler then skips avatar setup.
        mAvatarImageView = V.findView(rootView, R.id.iv_avatar_image);
    }

    public View getView() {
        return mView;
    }

    /**
     * May be null, in which case BaseMsgHandler attaches its click listeners to the root view.
     */
    public View getDetailView() {
        return mDetailView;
    }
}
