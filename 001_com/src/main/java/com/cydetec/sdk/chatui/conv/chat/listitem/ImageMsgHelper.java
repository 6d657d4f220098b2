/*
 * Binds an image chat message to its views. A click posts a ChatImageClickEvent with the message
 * and image view, and the picture is loaded first from the message's local file, then from its
 * thumbnail or original URL. While a load runs, a loading placeholder and an animated loading view
 * are shown, and the shared callback hides that view on success or error. When neither source is
 * usable, the failure placeholder appears at once. recycleViewHolder stops the animation and
 * cancels requests on both loaders, so a reused view is not filled by an old request.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.event.ChatImageClickEvent;
import com.cydetec.sdk.chatui.net.ChatImageLoader;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.common.util.view.V;
import com.cydetec.sdk.im.bean.UserSendImageBean;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class ImageMsgHelper {
    private static final String TAG = "ImageMsgHelper";

    static void setupView(@NonNull Context context,
                          @NonNull final Msg msg,
                          @NonNull ViewHolder holder,
                          @NonNull MsgHelperDependency dependency) {
        final ImageView imageView = holder.mImageView;

        // The listener goes on the detail layout through the dependency and captures this msg, so
        // each bind replaces it with one for the current message.
        dependency.setDetailLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                EventBus.getDefault().post(new ChatImageClickEvent(msg, imageView));
                Logg.d(TAG, "ImageMsg onClick: " + MsgContentUtils.getDebugString(msg));
            }
        });

        // Started before either load so it covers the whole wait; every path below ends in
        // stopLoadingView, directly or through the callback.
        showLoadingAnimation(holder);

        ChatImageLoader.Callback completeCallback = new ChatImageLoader.Callback() {
            @Override
            public void onSucceed() {
                stopLoadingView(holder);
            }

            @Override
            public void onError() {
                stopLoadingView(holder);
            }
        };

        /* 1. 优先加载本地消息 */
        if (loadImageFromLocalFile(context, msg, imageView, completeCallback)) {
            return;
        }

        /* 2. 再网络加载 */
        if (loadImageFromNetwork(context, msg, imageView, completeCallback)) {
            return;
        }

        // No local file and no usable URL, so no request was started and no callback will fire;
        // the loading view is stopped here instead.
        imageView.setImageResource(UiConstant.getImageDownloadFailPlaceholder());
        stopLoadingView(holder);

    }


    static void recycleViewHolder(@NonNull Context context, @NonNull ViewHolder holder) {
        stopLoadingView(holder);
        /* 停止image加载请求 */
        ChatImageLoader.cancelRequest(holder.mImageView);
        // Both loaders are cancelled because setupView may have started the request on either of
        // them.
        CydetecImageLoader.cancelRequest(context, holder.mImageView);
    }

    // ---------------------------------------

    private static boolean loadImageFromLocalFile(@NonNull Context context,
                                                  @NonNull Msg msg,
                                                  ImageView imageView,
                                                  ChatImageLoader.Callback completeCallback) {
        // A path that is null, empty or points to a missing file makes this return false, so
        // setupView falls back to the network load.
        String filePath = msg.getFile_path();
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                Resources res = context.getResources();
                // Local and network loads use the same limits, the chat_img_max_width and
                // chat_img_height dimensions in pixels, so both fit the same box.
                CydetecImageLoader.loadResizeCenterInside(context, file,
                        UiConstant.getImageLoadingPlaceholder(),
                        UiConstant.getImageDownloadFailPlaceholder(),
                        imageView,
                        res.getDimensionPixelSize(R.dimen.chat_img_max_width),
                        res.getDimensionPixelSize(R.dimen.chat_img_height),
                        context,
                        completeCallback);
                return true;
            }
        }
        return false;
    }

    private static boolean loadImageFromNetwork(@NonNull Context context,
                                                @NonNull Msg msg,
                                                ImageView imageView,
                                                ChatImageLoader.Callback completeCallback) {
        UserSendImageBean imageBody = MsgContentUtils.getImageBean(msg);
        if (imageBody != null) {
            String imageUrl = null;
            // The thumbnail is preferred; for example, an empty thumbnail with a set original
            // loads the original URL.
            if (!TextUtils.isEmpty(imageBody.thumbnail)) {
                imageUrl = imageBody.thumbnail;
            } else if (!TextUtils.isEmpty(imageBody.original)) {
                imageUrl = imageBody.original;
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                Resources res = context.getResources();
                ChatImageLoader.loadResizeCenterInside(imageUrl,
                        UiConstant.getImageLoadingPlaceholder(),
                        UiConstant.getImageDownloadFailPlaceholder(),
                        imageView,
                        res.getDimensionPixelSize(R.dimen.chat_img_max_width),
                        res.getDimensionPixelSize(R.dimen.chat_img_height),
                        context,
                        completeCallback);
                return true;
            } else {
                // Returning false below makes setupView show the failure placeholder.
                Logg.e(TAG, "cannot find img url: " + imageBody);
            }
        } else {
            Logg.e(TAG, "invalid msg: " + MsgContentUtils.getDebugString(msg));
        }
        return false;
    }


    private static void showLoadingAnimation(ViewHolder holder) {
        // The main view shows the loading placeholder until a loader replaces it.
        holder.mImageView.setImageResource(UiConstant.getImageLoadingPlaceholder());
        holder.mLoadingImageView.setVisibility(View.VISIBLE);
        holder.mLoadingImageView.startAnimation(UiConstant.getImageLoadingAnimation());
    }

    private static void stopLoadingView(ViewHolder holder) {
        holder.mLoadingImageView.clearAnimation();
        holder.mLoadingImageView.setVisibility(View.GONE);
    }


    /**
     * Holds the main image view and the separate loading indicator view that showLoadingAnimation
     * and stopLoadingView toggle.
     */
    static class ViewHolder {
        final ImageView mImageView;
        final ImageView mLoadingImageView;

        ViewHolder(View rootView) {
            mImageView = V.findView(rootView, R.id.chatui_chat_image);
            mLoadingImageView = V.findView(rootView, R.id.chatui_chat_loading_image);
        }
    }
}
