/*
 * Saves web pictures to the plug-in's photo folder through PhotoUtils.saveImageFromUrl. A single
 * save reports its start and its result to its own listener. Several saves run side by side and
 * share counters, so one toast sums them up when the last one finishes.
 */
package com.torneza.newlink.libcore.util;

import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libcore.config.LibConfig;

import java.io.File;
import java.util.List;

/**
 * Keeps pictures of the web among the phone's photos (PhotoUtils), one with its own listener or
 * many with a toast of how it went.
 */
public class BitmapDownloadHelper {

    public interface OnDownloadResultListener {
        void onDownloadBegin();

        /** path is the saved file's on success, else a message. */
        void onDownloadResult(boolean success, String path);
    }

    /**
     * onDownloadBegin runs before the download thread starts; the result comes later on the main
     * thread.
     */
    public static void downloadSinglePic(String url, final OnDownloadResultListener listener) {
        listener.onDownloadBegin();
        PhotoUtils.saveImageFromUrl(LibConfig.getContext(), url, new PhotoUtils.SaveListener() {
            @Override
            public void onSuccess(File file) {
                listener.onDownloadResult(true, file.getAbsolutePath());
            }

            @Override
            public void onFailed() {
                listener.onDownloadResult(false, "图片保存失败");
            }
        });
    }

    public static void downloadPic(final List<String> urls) {
        // One-element arrays let the anonymous listeners change the counts, and every callback
        // runs on the main thread, so they need no locking. An empty list never toasts.
        final int[] left = {urls.size()};
        final int[] saved = {0};
        for (String url : urls) {
            PhotoUtils.saveImageFromUrl(LibConfig.getContext(), url, new PhotoUtils.SaveListener() {
                @Override
                public void onSuccess(File file) {
                    saved[0]++;
                    done();
                }

                @Override
                public void onFailed() {
                    done();
                }

                private void done() {
                    // Only the last callback, whether success or failure, shows the toast. For
                    // example, with 3 urls and 2 saved, left goes 2, 1, 0, and the toast says 2
                    // saved and 1 failed.
                    if (--left[0] == 0) {
                        ToastUtil.toast(saved[0] == urls.size() ? "图片已保存到相册" : "已保存" + saved[0] + "张，" + (urls.size() - saved[0]) + "张保存失败");
                    }
                }
            });
        }
    }
}
