/*
 * Hands out MediaPlayerProxy objects: fresh ones that the caller owns, or one shared proxy that is
 * created lazily. getInstance(filePath, seekTime) points the shared proxy at a new file, pausing
 * the old one first, or seeks within the file it already holds. getMediaDuration builds a
 * short-lived proxy only to read a file's length. release frees any proxy, and clears the shared
 * reference when it is that proxy, so the next getInstance builds a new one.
 */
package com.prinono.libbusiness.soundplay;

import android.text.TextUtils;

/**
 * 背景类:统一管理MediaPlayer
 */
public class MediaPlayerManager {

    /**
     * Null until the first getInstance call, and null again after release is called on this proxy.
     */
    private static MediaPlayerProxy sMediaPlayerProxy = null;

    private MediaPlayerManager() {
    }

    public static MediaPlayerProxy newInstance() {
        return new MediaPlayerProxy();
    }

    public static MediaPlayerProxy newInstance(String filePath) {
        return new MediaPlayerProxy(filePath);
    }

    /**
     * 拿到唯一的MediaPlayer实例
     */
    public static MediaPlayerProxy getInstance() {
        if (sMediaPlayerProxy == null) {
            synchronized (MediaPlayerManager.class) {
                if (sMediaPlayerProxy == null) {
                    sMediaPlayerProxy = new MediaPlayerProxy();
                }
            }
        }
        return sMediaPlayerProxy;
    }

    /**
     * 1、正在播放则暂停播放
     * 2、播放前初始化 MediaPlayer
     * 3、执行seek操作
     */
    public static MediaPlayerProxy getInstance(String filePath, int seekTime) {
        MediaPlayerProxy mediaPlayer = MediaPlayerManager.getInstance();
        if (!TextUtils.isEmpty(filePath)) {
            // A different file: the old one is paused only if a source was set, and initData then
            // resets the player and loads the new file.
            if (!filePath.equals(mediaPlayer.getFilePath())) {
                if (!TextUtils.isEmpty(mediaPlayer.getFilePath())) {
                    mediaPlayer.pause();
                }
                // A negative seekTime means load without seeking.
                if (seekTime >= 0) {
                    mediaPlayer.initData(filePath, seekTime);
                } else {
                    mediaPlayer.initData(filePath);
                }
            } else if (seekTime >= 0) {
                // Same file: a seek at or past the end goes back to the start, e.g. with duration
                // 5000 and seekTime 5000 it seeks to 0.
                mediaPlayer.seekTo(seekTime >= mediaPlayer.getDuration() ? 0 : seekTime, false);
            }
        }
        return mediaPlayer;
    }

    public static int getMediaDuration(String filePath) {
        // This proxy prepares the file synchronously, and getDuration gives 0 if prepare fails. It
        // is released at once so its native player is freed. An empty path makes getDuration throw
        // IllegalArgumentException.
        MediaPlayerProxy mediaPlayer = newInstance(filePath);
        int timeLast = mediaPlayer.getDuration();
        release(mediaPlayer);
        return timeLast;
    }

    public static void release(MediaPlayerProxy player) {
        if (player != null) {
            player.release();
            // Compared by reference, so only the shared instance clears the static field.
            if (player.equals(sMediaPlayerProxy)) {
                sMediaPlayerProxy = null;
            }
        }
    }


}
