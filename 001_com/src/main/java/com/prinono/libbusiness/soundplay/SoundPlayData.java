/*
 * Mutable record for one voice message: a state code, the local file path, the source url used to
 * match callbacks, and the position and duration. It starts in STATE_DOWNLOAD. downloadFileFinish
 * moves it to STATE_STOP and reads the length through a short-lived player, and downloadFileFailed
 * returns it to STATE_DOWNLOAD.
 */
package com.prinono.libbusiness.soundplay;

public class SoundPlayData {
    public final static int STATE_DOWNLOAD = 0;
    public final static int STATE_DOWNLOADING = 1;
    public final static int STATE_STOP = 2;
    public final static int STATE_PLAYING = 3;
    public final static int STATE_PAUSE = 4;
    public final static int STATE_START = 5;// 预留


    public int soundState;
    public String filePath;
    public String url;// url和filePath映射用，失败回调用到
    public int currentPosition;
    public int duration;

    public SoundPlayData() {
        this(null);
    }

    public SoundPlayData(String url) {
        this.url = url;
        filePath = null;
        soundState = STATE_DOWNLOAD;
        currentPosition = 0;
        duration = 0;
    }

    public void downloadFileFinish(String filePath) {
        soundState = STATE_STOP;
        this.filePath = filePath;
        // Prepares the file synchronously on the calling thread; an empty path throws
        // IllegalArgumentException.
        duration = MediaPlayerManager.getMediaDuration(filePath);
    }

    public void downloadFileFailed(String url) {
        // 下载失败，恢复正常点击状态
        soundState = STATE_DOWNLOAD;
    }
}
