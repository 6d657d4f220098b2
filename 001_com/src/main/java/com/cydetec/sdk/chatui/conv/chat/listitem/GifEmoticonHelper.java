/*
 * Shows a GIF sticker message in a GifImageView, with one helper per list item. setupView finds
 * the sticker by emoticon id and bag id, tries the sticker's gifPath and then the default external
 * file. If neither loads, it shows a default image, remembers the message and view, subscribes on
 * EventBus and starts a download. onGifFileDownloadFinish then loads the downloaded file when the
 * event matches the remembered message. unbind should run before the item is reused, so the helper
 * stops receiving events and drops its view and message.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.GifEmoticonManageBean;
import com.cydetec.sdk.chatui.conv.bean.GifEmoticonMsgBean;
import com.cydetec.sdk.chatui.conv.chat.emoticon.EmoticonManager;
import com.cydetec.sdk.chatui.conv.event.GifEmoticonFileDownloadCompleteEvent;
import com.cydetec.sdk.chatui.service.FileDownloadService;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * gif动画表情
 */

class GifEmoticonHelper {
    private static final String TAG = GifEmoticonHelper.class.getSimpleName();

    private GifImageView mGifImageView;
    private List<GifEmoticonManageBean> mStickerList;
    private Context mContext;
    private Msg mMsg;

    GifEmoticonHelper(Context context) {
        mContext = context;
        // Read once here and reused by every setupView call on this helper.
        mStickerList = EmoticonManager.getInstance().getStickerList();
    }

    void setupView(Msg msg, GifImageView gifView) {
        final GifEmoticonMsgBean bean = MsgContentUtils.getGifEmoticonMsgBean(msg);
        if (bean != null) {
            GifEmoticonManageBean emoticonsBean = null;
            for (GifEmoticonManageBean emojiBean : mStickerList) {
                // Both ids must match, because the same emoticon id in another bag is a different
                // sticker.
                if (emojiBean.id == bean.emoticonId && emojiBean.pId == bean.emoticonBagId) {
                    emoticonsBean = emojiBean;
                    break;
                }
            }
            /* 1. 优先本地路径 */
            if (emoticonsBean != null && !TextUtils.isEmpty(emoticonsBean.gifPath) && tryLoadGif(gifView, new File(emoticonsBean.gifPath))) {
                return;
            }

            /* 2. 其次取默认路径 */
            File gifEmoticonFile = EmoticonManager.getInstance().getExternalGifEmoticonFilePath(bean.emoticonBagId, bean.emoticonId);
            if (gifEmoticonFile.exists() && tryLoadGif(gifView, gifEmoticonFile)) {
                return;
            }

            // Reached when the default file is missing or would not decode, so a bad file at that
            // path is removed before the download starts.
            gifEmoticonFile.delete();
            gifView.setImageResource(R.drawable.chatui_default_image);

            mMsg = msg;
            mGifImageView = gifView;
            // The subscription lasts until a matching successful event arrives or unbind is
            // called.
            EventBus.getDefault().register(this);
            FileDownloadService.startDownloadGif(mContext, bean);

        } else {
            gifView.setImageResource(R.drawable.chatui_default_image);
            Logg.e(TAG, "invalid msg: " + MsgContentUtils.getDebugString(msg));
        }
    }

    void unbind() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mMsg = null;
        mGifImageView = null;
    }

    /**
     * Delivered on the main thread because it changes the view. Failed downloads and events for
     * other stickers are ignored and leave the helper subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGifFileDownloadFinish(final GifEmoticonFileDownloadCompleteEvent event) {
        if (event.succeed && mMsg != null && mGifImageView != null) {
            GifEmoticonMsgBean bean = MsgContentUtils.getGifEmoticonMsgBean(mMsg);
            // The ids are taken again from mMsg, so only the download for this message's bag id
            // and emoticon id is accepted.
            if (bean != null && bean.emoticonBagId == event.bagId && bean.emoticonId == event.emoticonId) {
                Logg.d(TAG, "load gif from network, " + event);
                File gifFile = EmoticonManager.getInstance().getExternalGifEmoticonFilePath(event.bagId, event.emoticonId);
                if (gifFile.exists()) {
                    tryLoadGif(mGifImageView, gifFile);
                }
                // Unsubscribes even when the file is missing after the event, so one matching
                // successful event ends the wait.
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Returns false on IOException so the caller can try the next source; the view keeps its
     * previous image in that case.
     */
    private boolean tryLoadGif(GifImageView gifView, File filePath) {
        try {
            gifView.setImageDrawable(new GifDrawable(filePath));
        } catch (IOException e) {
            Logg.e(TAG, "fail load gif: " + filePath, e);
            return false;
        }
        return true;
    }

}
