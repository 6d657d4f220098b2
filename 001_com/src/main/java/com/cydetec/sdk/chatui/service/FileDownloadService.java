/*
 * Downloads a GIF emoticon file in the background and reports the outcome on the default EventBus.
 * Callers use startDownloadGif, which packs the message bean into an intent only when the bean has
 * a remote URL. IntentService delivers each intent, one at a time on its worker thread, to
 * onHandleIntent, which dispatches on the action. The handler works out the local path from the
 * bean's bag and emoticon ids through EmoticonManager. It posts a success event when the file
 * already exists or after FileDownloadUtil finishes, and a failure event when the download throws
 * IOException.
 */
package com.cydetec.sdk.chatui.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.GifEmoticonMsgBean;
import com.cydetec.sdk.chatui.conv.chat.emoticon.EmoticonManager;
import com.cydetec.sdk.chatui.conv.event.GifEmoticonFileDownloadCompleteEvent;
import com.cydetec.sdk.chatui.net.FileDownloadUtil;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class FileDownloadService extends IntentService {
    private static final String TAG = "FileDownloadService";

    private static final String ACTION_DOWNLOAD_GIF = "com.cydetec.sdk.chatui.service.action.download_gif";

    private static final String EXTRA_GIF_BEAN = "com.cydetec.sdk.chatui.service.extra.gif_bean";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null bean or an empty remote URL drops the request without starting the service, so no
     * completion event is ever posted for it.
     */
    public static void startDownloadGif(Context context, GifEmoticonMsgBean gifEmoticonMsgBean) {
        if (gifEmoticonMsgBean != null && !TextUtils.isEmpty(gifEmoticonMsgBean.emoticonRemoteUrl)) {
            Intent intent = new Intent(context, FileDownloadService.class);
            intent.setAction(ACTION_DOWNLOAD_GIF);
            // The bean travels as a parcelable extra and is read back with getParcelableExtra in
            // onHandleIntent.
            intent.putExtra(EXTRA_GIF_BEAN, gifEmoticonMsgBean);
            context.startService(intent);
        }
    }

    public FileDownloadService() {
        // The name passed to super labels the IntentService worker thread.
        super("FileDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        // Intents carrying any other action are ignored without logging.
        if (ACTION_DOWNLOAD_GIF.equals(action)) {
            final GifEmoticonMsgBean gifBean = intent.getParcelableExtra(EXTRA_GIF_BEAN);
            handleActionDownloadGifFile(gifBean);
        }
    }

    private void handleActionDownloadGifFile(GifEmoticonMsgBean gifEmoticonMsgBean) {
        // Checked again because an intent with this action can reach the service without passing
        // the guard in startDownloadGif; such intents are only logged and produce no event.
        if (gifEmoticonMsgBean == null || TextUtils.isEmpty(gifEmoticonMsgBean.emoticonRemoteUrl)) {
            Logg.d(TAG, "gif emoticon is null");
            return;
        }
        File filePath = EmoticonManager.getInstance().getExternalGifEmoticonFilePath(
                gifEmoticonMsgBean.emoticonBagId,
                gifEmoticonMsgBean.emoticonId);
        // Built up front because both the existing-file branch and the successful-download branch
        // post the same success event.
        final GifEmoticonFileDownloadCompleteEvent succeed = new GifEmoticonFileDownloadCompleteEvent(true,
                gifEmoticonMsgBean.emoticonBagId, gifEmoticonMsgBean.emoticonId);
        // An existing file counts as success without its contents being checked, so repeated
        // requests for the same bag and emoticon ids do not download again while the file is
        // present.
        if (filePath.exists()) {
            EventBus.getDefault().post(succeed);
            Logg.d(TAG, "file already exist: " + filePath);
        } else {
            try {
                Logg.d(TAG, "download gif file: " + gifEmoticonMsgBean.emoticonRemoteUrl + " to " + filePath);
                FileDownloadUtil.downloadFile(gifEmoticonMsgBean.emoticonRemoteUrl, filePath);
                Logg.d(TAG, "download gif succeed: " + gifEmoticonMsgBean);
                EventBus.getDefault().post(succeed);
            } catch (IOException e) {
                e.printStackTrace();
                Logg.d(TAG, "download gif failed: " + gifEmoticonMsgBean);
                final GifEmoticonFileDownloadCompleteEvent failed = new GifEmoticonFileDownloadCompleteEvent(false,
                        gifEmoticonMsgBean.emoticonBagId, gifEmoticonMsgBean.emoticonId);
                EventBus.getDefault().post(failed);
            }
        }
    }
}
