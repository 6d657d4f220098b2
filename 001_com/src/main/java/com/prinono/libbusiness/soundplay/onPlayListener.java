package com.prinono.libbusiness.soundplay;

/**
 * Hears the shared player ({@link MediaPlayerProxy}) play a file.
 */
public interface onPlayListener {
    /** The file's play state and position, in ms, while it plays and when it stops. */
    void onPlay(String fileName, int state, int currentPosition, int duration);

    /** The player failed on the file (MediaPlayer's what and extra). */
    void onError(String fileName, int what, int extra);
}
