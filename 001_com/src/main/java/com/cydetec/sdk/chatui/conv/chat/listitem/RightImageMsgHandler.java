/*
 * Shows an image message in a right-side row. The handler implements MsgHelperDependency and
 * passes itself to ImageMsgHelper.setupView, so the helper can call back into it. The image views
 * live in an ImageMsgHelper.ViewHolder built once per row holder, and unbind has ImageMsgHelper
 * recycle that holder.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;

public class RightImageMsgHandler extends BaseRightMsgHandler<RightImageMsgHandler.RightImageViewHolder>
        implements MsgHelperDependency {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RightImageMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_image_right);
    }

    @Override
    protected RightImageViewHolder newViewHolder(@NonNull View baseLayout, @Nullable View detailLayout) {
        return new RightImageViewHolder(baseLayout, detailLayout);
    }

    @Override
    protected void bindView() {
        super.bindView();
        // Passing this gives the helper the MsgHelperDependency it needs during setup.
        ImageMsgHelper.setupView(mContext, mMsg, mViewHolder.mDetailHolder, this);
    }

    @Override
    public void unbind() {
        // The base unbind runs before the helper recycles the detail holder. The GIF handler does
        // the opposite and releases its helper first.
        super.unbind();
        ImageMsgHelper.recycleViewHolder(mContext, mViewHolder.mDetailHolder);
    }

    static class RightImageViewHolder extends BaseRightViewHolder {
        final ImageMsgHelper.ViewHolder mDetailHolder;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        RightImageViewHolder(View baseLayout, View detailLayout) {
            super(baseLayout, detailLayout);
            mDetailHolder = new ImageMsgHelper.ViewHolder(detailLayout);
        }
    }


}
