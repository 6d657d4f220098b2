/*
 * Routes voice playback to the earpiece and stops the shared media player whenever audio focus is
 * lost. request takes focus, turns the speakerphone off and switches to in-call mode; release
 * gives focus back.
 */
package com.torneza.im.util;

import android.content.Context;
import android.media.AudioManager;

import com.prinono.libbusiness.soundplay.MediaPlayerManager;

/**
 * 音频焦点的管理
 */
public class AudioFoucsManager implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "AudioFoucsManager";
    private Context mContext;
    private AudioManager mAudioManager;

    public AudioFoucsManager(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void request() {
        //关闭扬声器,使用听筒播放
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        mAudioManager.setSpeakerphoneOn(false);
        //通话模式,而不是音乐模式
        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    public void release() {
        // Only focus is abandoned; speakerphone and mode stay as request left them.
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any loss, even a transient one, stops playback; regaining focus does not restart it.
        switch (focusChange) {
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
