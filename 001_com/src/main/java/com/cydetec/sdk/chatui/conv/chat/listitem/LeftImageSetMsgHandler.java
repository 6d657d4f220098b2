/*
 * Binds an incoming image-set message row. It reads the set from the message, draws only the first
 * image under a spinning loading overlay, and labels the row with the total image count. Sets that
 * are invalid or empty get the download-failure placeholder and no count. Tapping the detail area
 * posts a ChatImageClickEvent on the default EventBus. unbind clears the overlay animation so a
 * reused row does not keep spinning.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.ImageSetMsgBean;
import com.cydetec.sdk.chatui.conv.chat.event.ChatImageClickEvent;
import com.cydetec.sdk.chatui.net.ChatImageLoader;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.common.util.view.V;
import com.cydetec.sdk.im.db.wrapper.Msg;

import org.greenrobot.eventbus.EventBus;

/**
 * 左侧图集消息
 */
public class LeftImageSetMsgHandler extends BaseLeftMsgHandler<LeftImageSetMsgHandler.LeftImageSetMsgViewHolder> {

    public LeftImageSetMsgHandler(@NonNull MsgHandlerParam param) {
        super(param, R.layout.chatui_chat_item_detail_image_set);
    }

    @Override
    protected void bindView() {
        super.bindView();

        // Fetched first because both the invalid-data branch and the loader's error case use this
        // same placeholder.
        int errorImgResId = UiConstant.getImageDownloadFailPlaceholder();

        ImageSetMsgBean bean = MsgContentUtils.getImageSetBean(mMsg);

        // Only the first URL is checked. The set counts as invalid when the bean can't be parsed,
        // the array is null or empty, or element 0 is empty, so both {} and {""} land here. No
        // click listener is set on this path.
        if (bean == null || bean.images == null || bean.images.length <= 0 || TextUtils.isEmpty(bean.images[0])) {
            mViewHolder.mImageView.setImageResource(errorImgResId);
            mViewHolder.mImageCountTextView.setVisibility(View.GONE);
            Logg.e(TAG, "invalid data: " + MsgContentUtils.getDebugString(mMsg));
            return;
        }

        // The overlay starts before the load begins and stays visible until one of the two
        // callbacks below stops it.
        showLoadingAnimation(mViewHolder);

        int loadingImgResId = UiConstant.getImageLoadingPlaceholder();

        // Only images[0] is drawn, center-cropped. Success and error both call stopLoadingView, so
        // the overlay clears whichever way the load ends.
        CydetecImageLoader.loadCenterCrop(mContext, bean.images[0], loadingImgResId, errorImgResId,
                mViewHolder.mImageView, new ChatImageLoader.Callback() {
                    @Override
                    public void onSucceed() {
                        stopLoadingView(mViewHolder);
                    }

                    @Override
                    public void onError() {
                        stopLoadingView(mViewHolder);
                    }
                });

        // The count uses the full array length, not just the drawn image: a set of 4 URLs formats
        // the string with 4.
        String text = mContext.getString(R.string.chatui_chat_msg_image_set_count, bean.images.length);
        mViewHolder.mImageCountTextView.setText(text);
        mViewHolder.mImageCountTextView.setVisibility(View.VISIBLE);

        // Copied into a final local so the anonymous listener can capture it and posts the message
        // bound at this moment.
        final Msg msg = mMsg;
        setDetailLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChatImageClickEvent(msg, v));
                Logg.d(TAG, "ImageSetMsg onClick: " + MsgContentUtils.getDebugString(msg));
            }
        });
    }

    /**
     * Puts the loading placeholder into the main image, then shows and animates the separate
     * overlay view.
     */
    private static void showLoadingAnimation(LeftImageSetMsgViewHolder holder) {
        holder.mImageView.setImageResource(UiConstant.getImageLoadingPlaceholder());
        holder.mLoadingImageView.setVisibility(View.VISIBLE);
        holder.mLoadingImageView.startAnimation(UiConstant.getImageLoadingAnimation());
    }

    /**
     * The animation is cleared before the overlay is hidden, so it does not keep running on a view
     * that is gone.
     */
    private static void stopLoadingView(LeftImageSetMsgViewHolder holder) {
        holder.mLoadingImageView.clearAnimation();
        holder.mLoadingImageView.setVisibility(View.GONE);
    }

    @Override
    protected LeftImageSetMsgViewHolder newViewHolder(@NonNull View rootView, @Nullable View detailView) {
        return new LeftImageSetMsgViewHolder(rootView, detailView);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Stops the overlay when the row is released, because the load callback may not have run
        // yet.
        stopLoadingView(mViewHolder);
    }

    /**
     * All three views are looked up in detailView, so the image-set layout must contain these ids.
     */
    static class LeftImageSetMsgViewHolder extends BaseLeftViewHolder {
        ImageView mImageView;
        ImageView mLoadingImageView;
        TextView mImageCountTextView;

        LeftImageSetMsgViewHolder(View rootView, View detailView) {
            super(rootView, detailView);

            mImageView = V.findView(detailView, R.id.iv_image_set);
            mLoadingImageView = V.findView(detailView, R.id.chatui_chat_loading_image);
            mImageCountTextView = V.findView(detailView, R.id.tv_image_set_count);
        }
    }
}
