/*
 * Renders a public-account card message in the chat list. bindView parses the message into a
 * PublicCardMsgBean and fills the title, the formatted send time, the content, a large image and a
 * read-more button. These views are cached in PublicCardViewHolder. When no bean comes back, every
 * view is reset and the message is logged, so a reused row keeps none of the previous card's text,
 * image or click listener.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.PublicCardMsgBean;
import com.cydetec.sdk.chatui.util.ChatDateUtil;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.common.util.ToastTools;
import com.cydetec.sdk.common.util.view.V;

public class PublicCardMsgHandler extends BaseMsgHandler<PublicCardMsgHandler.PublicCardViewHolder> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PublicCardMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, 0, false);
    }

    @Override
    protected int overrideBaseLayoutResId() {
        return R.layout.chatui_chat_item_detail_public_eye_public_card;
    }

    @Override
    protected void bindView() {
        // Any null result takes the else branch below. That branch clears the row instead of
        // binding partial data.
        final PublicCardMsgBean bean = MsgContentUtils.getPublicCardBean(mMsg);
        if (bean != null) {
            mViewHolder.mTitleTextView.setText(bean.title);
            mViewHolder.mSendTimeTextView.setText(ChatDateUtil.formatPublicCardTime(mMsg.getSend_time()));
            mViewHolder.mContentTextView.setText(bean.content);
            // Only the first image URL is used. A null array, an empty array or an empty first
            // entry falls back to the default drawable. For example, images = {""} shows the
            // placeholder without ever calling the loader.
            if (bean.images != null && bean.images.length > 0 && !TextUtils.isEmpty(bean.images[0])) {
                // The same default drawable is passed for both resource arguments of the loader.
                CydetecImageLoader.loadCenterCrop(mContext, bean.images[0], R.drawable.chatui_default_image, R.drawable.chatui_default_image, mViewHolder.mBigImageView);
            } else {
                mViewHolder.mBigImageView.setImageResource(R.drawable.chatui_default_image);
            }
            // A new listener is set on every bind, so a click reports the URL of the card bound
            // now and not one from an earlier use of this row. The click is first reported to
            // analytics, then the URL is shown through ToastTools.debug.
            mViewHolder.mReadMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    ToastTools.debug(mContext, "read more url: " + bean.url);
                }
            });
        } else {
            // Each view is reset explicitly because view holders are reused across rows. Skipping
            // this would leave an earlier message's text and image visible.
            mViewHolder.mTitleTextView.setText("");
            mViewHolder.mSendTimeTextView.setText("");
            mViewHolder.mContentTextView.setText("");
            mViewHolder.mBigImageView.setImageResource(R.drawable.chatui_default_image);
            // Clearing the listener stops a reused button from acting on an earlier card's URL.
            mViewHolder.mReadMoreButton.setOnClickListener(null);
            Logg.e(TAG, "invalid msg: " + MsgContentUtils.getDebugString(mMsg));
        }
    }

    @Override
    protected PublicCardViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new PublicCardViewHolder(rootView, detailView);
    }

    /**
     * All five views are looked up in detailView, not rootView, so their IDs must exist under the
     * detail view.
     */
    static class PublicCardViewHolder extends ChatViewHolderBase {
        TextView mTitleTextView;
        TextView mSendTimeTextView;
        ImageView mBigImageView;
        TextView mContentTextView;
        ImageButton mReadMoreButton;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        PublicCardViewHolder(View rootView, View detailView) {
            super(rootView, detailView);
            mTitleTextView = V.findView(detailView, R.id.tv_chatui_public_card_title);
            mSendTimeTextView = V.findView(detailView, R.id.tv_chatui_public_card_msg_time);
            mBigImageView = V.findView(detailView, R.id.iv_chatui_public_card_image);
            mContentTextView = V.findView(detailView, R.id.tv_chatui_public_card_content);
            mReadMoreButton = V.findView(detailView, R.id.ib_chatui_public_card_read_more);
        }
    }
}
