/*
 * Renders an image from the other side by delegating to ImageMsgHelper. The handler also serves as
 * the MsgHelperDependency, so the helper can set the click listener on its detail layout. bindView
 * starts the load, and unbind stops the loading view and cancels pending requests after the base
 * unbind.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.sdk.chatui.R;

/**
 * 左边-图片消息
 */
public class LeftImageMsgHandler extends BaseLeftMsgHandler<LeftImageMsgHandler.LeftImageViewHolder>
        implements MsgHelperDependency {

    public LeftImageMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_image_left);
    }

    @Override
    protected LeftImageViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new LeftImageViewHolder(rootView, detailView);
    }

    @Override
    protected void bindView() {
        super.bindView();

        // Passing this lets ImageMsgHelper call setDetailLayoutOnClickListener on this handler.
        ImageMsgHelper.setupView(mContext, mMsg, mViewHolder.mDetailHolder, this);
    }


    @Override
    public void unbind() {
        super.unbind();

        // Cancels the pending requests so a late result does not land in a view that has been
        // rebound to another message.
        ImageMsgHelper.recycleViewHolder(mContext, mViewHolder.mDetailHolder);
    }

    // ------------------------------------------------------------------

    static class LeftImageViewHolder extends BaseLeftViewHolder {

        final ImageMsgHelper.ViewHolder mDetailHolder;


        LeftImageViewHolder(View view, View detailView) {
            super(view, detailView);

            mDetailHolder = new ImageMsgHelper.ViewHolder(detailView);
        }
    }
}
