/*
 * Shows a GIF emoticon message in a right-side row. Each handler owns one GifEmoticonHelper,
 * created from the param's context in the constructor. bindView hands the helper the message and
 * the GifImageView. unbind releases the helper before the base class unbinds.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;

import pl.droidsonroids.gif.GifImageView;

public class RightGifEmoticonMsgHandler extends BaseRightMsgHandler<RightGifEmoticonMsgHandler.RightGifEmoticonMsgViewHolder> {
    /**
     * One helper per handler, so whatever state it keeps for the bound GIF lasts until unbind.
     */
    private final GifEmoticonHelper mHelper;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightGifEmoticonMsgHandler(@NonNull MsgHandlerParam param) {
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
        // The helper is released before super.unbind, the reverse of bindView, where the base
        // class binds first.
        mHelper.unbind();
        super.unbind();
    }

    @Override
    protected RightGifEmoticonMsgViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        return new RightGifEmoticonMsgViewHolder(baseLayout, detailLayout);
    }

    static class RightGifEmoticonMsgViewHolder extends BaseRightViewHolder {
        GifImageView mGifView;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        RightGifEmoticonMsgViewHolder(View baseLayout, View detailLayout) {
            super(baseLayout, detailLayout);
            // The root of the detail layout is itself cast to GifImageView. That layout's root
            // element must be a GifImageView, or this cast throws ClassCastException.
            mGifView = (GifImageView) detailLayout;
        }
    }
}
