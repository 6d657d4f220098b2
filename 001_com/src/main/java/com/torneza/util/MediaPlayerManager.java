/*
 * Keeps one shared MediaPlayerProxy for app-wide playback and also hands out separate proxies for
 * one-off use. getInstance creates the shared proxy lazily. Its two-argument form switches that
 * proxy to a new source or seeks within the current one, so playing a new file pauses the old one
 * first. release tears down any proxy and clears the shared reference when it is the shared one,
 * so the next getInstance builds a fresh player.
 */
package com.torneza.util;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.cydetec.nuwa.Hack;

import java.io.File;
import java.io.IOException;

public class MediaPlayerManager {

    /**
     * Stays null until the first getInstance call. It goes back to null when release is given this
     * same object.
     */
    private static MediaPlayerProxy sMediaPlayerProxy;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private MediaPlayerManager() {
    }


    /**
     * Proxies from newInstance are not tracked here, so the caller must pass them to release when
     * done.
     */
    public static MediaPlayerProxy newInstance() {
        return new MediaPlayerProxy();
    }

    public static MediaPlayerProxy newInstance(String filePath) {

        return new MediaPlayerProxy(filePath);
    }

    /**
     * Double-checked locking: only the first caller that sees null creates the proxy while holding
     * the class lock.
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

    public static MediaPlayerProxy getInstance(String filePath, int position) {

        if (TextUtils.isEmpty(filePath)) {

            // An empty path changes nothing and returns the shared proxy in its current state.
            return getInstance();
        } else if (!filePath.equals(getInstance().getFilePath())) {

            // Only a proxy that already has a source is paused; a fresh one has a null path and is
            // left alone.
            if (!TextUtils.isEmpty(getInstance().getFilePath())) {
                sMediaPlayerProxy.pause();
            }

            // A negative position means load the source from the start without seeking.
            if (position >= 0) {
                sMediaPlayerProxy.initData(filePath, position);
            } else {
                sMediaPlayerProxy.initData(filePath);
            }
        } else if (position >= 0) {
            // Same source: a position at or past the end wraps to 0. With a duration of 30000,
            // position 45000 seeks to 0 and 12000 seeks to 12000; neither starts playback.
            sMediaPlayerProxy.seekTo(position >= sMediaPlayerProxy.getDuration() ? 0 : position, false);
        }

        return sMediaPlayerProxy;
    }

    /**
     * Builds and prepares a throwaway player just to read the length, then releases it. An empty
     * path makes getDuration throw IllegalArgumentException.
     */
    public static int getMediaDuration(String filePath) {
        MediaPlayerProxy mediaPlayerProxy = MediaPlayerManager.newInstance(filePath);
        int duration = mediaPlayerProxy.getDuration();
        MediaPlayerManager.release(mediaPlayerProxy);
        return duration;
    }

    private static Pair<String, Boolean> getUrlFile(String url) {
        Pair<String, Boolean> fileInfo = new Pair<>(null, false);
        if (TextUtils.isEmpty(url)) {
            return fileInfo;
        }
        if (url.startsWith("/") || url.startsWith("file")) {
            File temp = new File(url);
            String filePath = null;
            if (temp.exists() && temp.isFile()) {
                filePath = temp.getAbsolutePath();
            }
            fileInfo = new Pair<>(filePath, false);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                String cachedPath = VoiceCacheManager.getFile(url, null);
                fileInfo = new Pair<>(cachedPath, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileInfo;
    }


    /**
     * Null is ignored. After this call the proxy's player is gone, so the proxy must not be used
     * again.
     */
    public static void release(MediaPlayerProxy mediaPlayerProxy) {
        if (mediaPlayerProxy != null) {
            mediaPlayerProxy.release();
            if (mediaPlayerProxy.equals(sMediaPlayerProxy)) {
                sMediaPlayerProxy = null;
            }
        }
    }


}
