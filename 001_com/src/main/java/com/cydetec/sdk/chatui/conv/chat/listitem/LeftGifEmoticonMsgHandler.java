/*
 * Renders a GIF sticker from the other side. Each handler owns one GifEmoticonHelper, created with
 * the handler and reused across binds. bindView passes the message and GIF view to the helper, and
 * unbind releases the helper's event subscription before the base class unbinds.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 左边-GIF动画表情
 */
public class LeftGifEmoticonMsgHandler extends BaseLeftMsgHandler<LeftGifEmoticonMsgHandler.LeftGifEmoticonMsgViewHolder> {
    private final GifEmoticonHelper mHelper;

    public LeftGifEmoticonMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_gif_emoticon);

        mHelper = new GifEmoticonHelper(param.mContext);
    }

    @Override
    protected void bindView() {
        super.bindView();

        mHelper.setupView(mMsg, mViewHolder.mGifView);
    }

    @Override
    public void unbind() {
        // The helper is unbound first, so it stops receiving download events before the base
        // unbind runs.
        mHelper.unbind();
        super.unbind();
    }

    @Override
    protected LeftGifEmoticonMsgViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new LeftGifEmoticonMsgViewHolder(rootView, detailView);
    }


    static class LeftGifEmoticonMsgViewHolder extends BaseLeftViewHolder {
        GifImageView mGifView;

        LeftGifEmoticonMsgViewHolder(View rootView, View detailView) {
            super(rootView, detailView);
            // The root of the detail layout is itself the GifImageView; a layout with a different
            // root type would make this cast throw ClassCastException.
            mGifView = (GifImageView) detailView;
        }
    }
}
