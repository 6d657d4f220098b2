/*
 * Binds a URL card message into its list item view. The type label is always shown, the card
 * content is parsed from the message through MsgContentUtils, and the title, body text and cover
 * image are filled into the views that UrlCardViewHolder resolves once.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.UrlCardBean;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.common.util.view.V;
import com.cydetec.sdk.im.db.wrapper.Msg;

class UrlCardMsgHelper {

    static void bindView(Context context, UrlCardViewHolder viewHolder, TextView msgTypeTextView, Msg msg) {
        msgTypeTextView.setText(R.string.chatui_chat_card_type_url_card);
        msgTypeTextView.setVisibility(View.VISIBLE);

        // This one resource id serves as both the placeholder and the error image for the cover
        // load. It is also set directly when there is no parsed content.
        int mDefaultImageSize = UiConstant.getHouseDefaultImageSquare();
        UrlCardBean content = MsgContentUtils.getUrlCardBean(msg);
        if (content != null) {
            viewHolder.mTitleTextView.setText(content.title);
            viewHolder.mContentTextView.setText(content.content);
            CydetecImageLoader.loadCenterCrop(context, content.coverUrl, mDefaultImageSize, mDefaultImageSize, viewHolder.mCoverImageView);
        } else {
            viewHolder.mTitleTextView.setText("");
            viewHolder.mContentTextView.setText("");
            viewHolder.mCoverImageView.setImageResource(mDefaultImageSize);
        }
    }

    static class UrlCardViewHolder {
        final ImageView mCoverImageView;
        final TextView mTitleTextView;
        final TextView mContentTextView;

        UrlCardViewHolder(@NonNull View rootView) {
            mCoverImageView = V.findView(rootView, R.id.iv_url_card_image);
            mTitleTextView = V.findView(rootView, R.id.tv_url_card_title);
            mContentTextView = V.findView(rootView, R.id.tv_url_card_content);
        }
    }
}
