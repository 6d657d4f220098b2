/*
 * Handles audio focus for playback: request takes music-stream focus and switches to in-call mode
 * with the speakerphone off, release gives focus back, and losing focus stops the shared
 * MediaPlayerManager player.
 */
package com.torneza.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFoucsManager implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "AudioFoucsManager";
    private AudioManager mAudioManager;
    private Context mContext;

    public AudioFoucsManager(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void request() {
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    public void release() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            // Transient and duckable losses are treated like a permanent one: playback is stopped
            // rather than paused or lowered.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                MediaPlayerManager.getInstance().stop();
                break;
            default:
                break;
        }
    }
}
