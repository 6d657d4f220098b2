/*
 * Wraps one MediaPlayer on the voice-call stream and tracks the prepared and stopped flags that
 * MediaPlayer does not expose, reporting state through onPlayListener. initData resets the player,
 * sets the source and prepares synchronously. start, seekTo and getDuration prepare again when
 * needed, because stop leaves the player unprepared. While playing, a Handler runnable resends
 * STATE_PLAYING every second, and pause, stop, error and release remove it. new Handler() binds to
 * the constructing thread's Looper, so the proxy must be built on a thread that has one, and it
 * must not be used after release.
 */
package com.prinono.libbusiness.soundplay;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 背景类:MediaPlayer的代理
 */
public class MediaPlayerProxy {

    /**
     * Milliseconds between progress callbacks.
     */
    private static final long PERIOD = 1000;// 播放状态的监听时间

    private MediaPlayer mPlayer;
    private String mFilePath;
    /**
     * True only between a successful prepare() and the next reset or stop.
     */
    private boolean isPrepare;
    /**
     * Tells stopped apart from paused, since isPlaying is false in both.
     */
    private boolean mIsStop;
    private onPlayListener mOnPlayListener;

    private Handler mProgressHandler;
    private Runnable mProgressRunnable;

    public MediaPlayerProxy() {
        this(null);
    }

    public MediaPlayerProxy(String filePath) {
        mFilePath = null;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);// 设置成听筒模式
        initListener();
        initData(filePath);
    }

    private void initListener() {
        mPlayer.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reports the full duration as the final position. getDuration runs after
                // isPrepare is cleared, so it prepares the player again.
                MediaPlayerProxy.this.stop(true);
            }
        });

        mPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Stops the ticker and reloads the same file so a later start can prepare again.
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                mProgressHandler.removeCallbacks(mProgressRunnable);
                MediaPlayerProxy.this.initData(mFilePath);
                if (mOnPlayListener != null) {
                    mOnPlayListener.onError(mFilePath, what, extra);
                }
                return true;
            }
        });

        mProgressHandler = new Handler();
        mProgressRunnable = new Runnable() {

            @Override
            public void run() {
                // Removing before reposting keeps at most one pending copy, even when start posts
                // it again.
                mProgressHandler.removeCallbacks(this);
                mProgressHandler.postDelayed(this, PERIOD);
                MediaPlayerProxy.this.sendState(SoundPlayData.STATE_PLAYING);
            }
        };
    }

    /**
     * 初始化声音数据
     */
    public void initData(String filePath) {
        // reset returns MediaPlayer to the idle state, which setDataSource requires.
        mPlayer.reset();
        isPrepare = false;
        mIsStop = true;
        setData(filePath);
    }

    /**
     * 初始化声音数据,并seek到指定时间
     */
    public void initData(String filePath, int seekTime) {
        // Reloads only when the path differs; a seek is applied only within 0 to the duration.
        if (TextUtils.isEmpty(mFilePath) || !mFilePath.equals(filePath)) {
            initData(filePath);
        }
        if (seekTime >= 0 && seekTime <= getDuration()) {
            seekTo(seekTime, false);
        }
    }

    /**
     * 设置mediaPlay播放源
     */
    private void setData(String filePath) {
        // An empty path leaves mFilePath null, so start, seekTo and getDuration then throw.
        if (!TextUtils.isEmpty(filePath)) {
            mFilePath = filePath;
            try {
                mPlayer.setDataSource(mFilePath);
                checkPrepare();
            } catch (IOException e) {
                // On failure mFilePath stays set but isPrepare stays false.
                e.printStackTrace();
            }
        } else {
            mFilePath = null;
        }
    }

    /**
     * 播放状态下继续执行播放动作
     */
    public void start() {
        start(false);
    }

    /**
     * @param pauseWhenPlaying 播放状态下是否可以执行暂停操作
     */
    public void start(boolean pauseWhenPlaying) {
        if (TextUtils.isEmpty(mFilePath)) {
            throw new IllegalArgumentException("the mediaPlayer hasn't setData");
        }
        // With true, a call while playing acts as a toggle and pauses.
        if (isPlaying() && pauseWhenPlaying) {
            pause();
        } else {
            // Needed after stop, which clears isPrepare. If prepare fails, nothing starts and no
            // state is sent.
            checkPrepare();
            if (!isPrepare) {
                return;
            }
            mPlayer.start();
            mIsStop = false;
            sendState(SoundPlayData.STATE_PLAYING);
            // The first tick runs right away, so STATE_PLAYING is sent twice at start.
            mProgressHandler.post(mProgressRunnable);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        stop(false);
    }

    private void stop(boolean isComplete) {
        // Already stopped: does nothing and sends no state.
        if (!isStop()) {
            // Read before stop so the reported position is where playback ended.
            int currentPosition = mPlayer.getCurrentPosition();
            mPlayer.stop();
            isPrepare = false;
            mIsStop = true;
            sendState(SoundPlayData.STATE_STOP, isComplete ? getDuration() : currentPosition);
            mProgressHandler.removeCallbacks(mProgressRunnable);
        }
    }

    public void pause() {
        // Pauses only while playing, but the ticker is removed in every case.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            sendState(SoundPlayData.STATE_PAUSE);
        }
        mProgressHandler.removeCallbacks(mProgressRunnable);
    }

    public void seekTo(int time, boolean andPlay) {
        if (TextUtils.isEmpty(mFilePath)) {
            throw new IllegalArgumentException("the mediaPlayer hasn't setData");
        }
        checkPrepare();
        if (!isPrepare) {
            return;
        }
        // Starting here does not clear mIsStop, send a state or post the ticker.
        mPlayer.seekTo(time);
        if (andPlay) {
            mPlayer.start();
        }
    }

    /**
     * Package-private so that callers free it through MediaPlayerManager.release. After this call
     * mPlayer is null.
     */
    void release() {
        mPlayer.release();
        mPlayer = null;
        mOnPlayListener = null;
        mProgressHandler.removeCallbacks(mProgressRunnable);
    }

    /**
     * 发送播放状态
     */
    private void sendState(int state) {
        sendState(state, mPlayer.getCurrentPosition());
    }

    private void sendState(int state, int currentPosition) {
        if (mOnPlayListener != null) {
            // Reads duration from the player directly, so this call never triggers a prepare.
            mOnPlayListener.onPlay(mFilePath, state, currentPosition, mPlayer.getDuration());
        }
    }

    private void checkPrepare() {
        if (!isPrepare) {
            try {
                mPlayer.prepare();
                isPrepare = true;
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public int getDuration() {
        if (TextUtils.isEmpty(mFilePath)) {
            throw new IllegalArgumentException("the mediaPlayer hasn't setData");
        }
        checkPrepare();
        // 0 when prepare failed.
        return isPrepare ? mPlayer.getDuration() : 0;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public boolean isPause() {
        return !mPlayer.isPlaying() && !mIsStop;
    }

    public boolean isStop() {
        return !mPlayer.isPlaying() && mIsStop;
    }

    /**
     * 监听播放状态
     */
    public void setOnPlayListener(onPlayListener onPlayListener) {
        // A null argument clears the listener.
        if ((mOnPlayListener != onPlayListener)) {
            mOnPlayListener = onPlayListener;
        }
    }

    public onPlayListener getOnPlayListener() {
        return mOnPlayListener;
    }

}
