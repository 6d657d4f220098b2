/*
 * Wraps an Android MediaPlayer that plays on the voice-call stream and tracks two flags: whether
 * the source is prepared and whether playback is stopped. Setting a source resets the player and
 * prepares it at once. start re-prepares when needed, which is why stop clears the prepared flag.
 * Every state change is broadcast on the default EventBus as a MediaPlayEvent. While playing, a
 * Handler reposts a progress event every PERIOD milliseconds until pause, stop, completion, error
 * or release removes it.
 */
package com.torneza.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class MediaPlayerProxy {

    private Handler mProgressHandler;
    private Runnable mProgressRunnable;
    private static final long PERIOD = 1000;

    private String mFilePath = null;
    /**
     * Created with the proxy and set to null by release. Every later call that touches the player
     * then throws NullPointerException.
     */
    private MediaPlayer mPlayer = new MediaPlayer();

    private AudioManager mAudioManager;

    private boolean mIsPrepare;
    /**
     * True after a reset or stop, false once start succeeds. isPause and isStop combine it with
     * isPlaying.
     */
    private boolean mIsStop;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MediaPlayerProxy(String filePath) {
        mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        initListener();
        initData(filePath);
    }

    public MediaPlayerProxy() {
        this(null);
    }

    private void initListener() {

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Natural completion goes through the same path as stop, with the reported
                // position pinned to the full duration.
                stop(true);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mProgressHandler.removeCallbacks(mProgressRunnable);
                // Resets and reloads the same path so the proxy can be started again, then reports
                // the error codes to subscribers. Returning true stops the completion listener
                // from firing as well.
                initData(mFilePath);
                EventBus.getDefault().post(new MediaErrorEvent(mFilePath, what, extra));
                return true;
            }
        });

        // Handler's no-argument constructor binds to the constructing thread's Looper, so proxies
        // must be created on a thread that has one, such as the main thread.
        mProgressHandler = new Handler();
        mProgressRunnable = new Runnable() {

            @Override
            public void run() {
                // Removing itself first keeps exactly one pending progress tick, even if start
                // posts the runnable again while a tick is queued.
                mProgressHandler.removeCallbacks(this);
                mProgressHandler.postDelayed(this, PERIOD);
                EventBus.getDefault().post(new MediaPlayEvent(3));
            }
        };
    }

    public void initData(String filePath) {
        mPlayer.reset();
        mIsPrepare = false;
        mIsStop = true;
        setData(filePath);
    }

    /**
     * Reloads only when the path differs from the current one. The seek then happens only for 0 ≤
     * position ≤ duration; a negative position skips the getDuration call entirely.
     */
    public void initData(String filePath, int position) {
        if (TextUtils.isEmpty(mFilePath) || !mFilePath.equals(filePath)) {
            initData(filePath);
        }
        if (position >= 0 && position <= getDuration()) {
            seekTo(position, false);
        }
    }

    private void setData(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // The path is stored before setDataSource, so it is kept even when setting the source
            // fails; later prepares then fail and leave mIsPrepare false.
            mFilePath = filePath;
            try {
                mPlayer.setDataSource(mFilePath);
                checkPrepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mFilePath = null;
        }
    }

    public void start() {
        start(false);
    }

    public void start(boolean pauseWhenPlaying) {

        if (TextUtils.isEmpty(mFilePath)) {
            throw new IllegalArgumentException("the mediaPlayer hasn't setData");
        }

        // With pauseWhenPlaying the call toggles: it pauses while playing and otherwise resumes or
        // starts.
        if (isPlaying() && pauseWhenPlaying) {
            pause();
        } else {
            checkPrepare();
            // If preparing failed, start returns silently and posts no event.
            if (!mIsPrepare) {
                return;
            }

            mPlayer.start();
            mIsStop = false;

            EventBus.getDefault().post(new MediaPlayEvent(3));
            mProgressHandler.post(mProgressRunnable);
        }
    }

    public void stop() {
        stop(false);
    }

    private void stop(boolean isComplete) {
        // The isStop guard keeps repeated stops, or a stop after completion, from sending a second
        // stop event.
        if (!isStop()) {
            // The position is read before stopping because it cannot be read reliably afterwards.
            int currentPosition = mPlayer.getCurrentPosition();
            mPlayer.stop();

            mIsPrepare = false;
            mIsStop = true;

            EventBus.getDefault().post(new MediaPlayEvent(2, isComplete ? getDuration() : currentPosition));
            mProgressHandler.removeCallbacks(mProgressRunnable);
        }
    }

    public void pause() {

        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            EventBus.getDefault().post(new MediaPlayEvent(4));
        }
        // Progress ticks are cancelled even when the player was not playing.
        mProgressHandler.removeCallbacks(mProgressRunnable);
    }

    /**
     * Seeks only on a prepared player. With istart true it starts playback but does not update
     * mIsStop or post events.
     */
    public void seekTo(int position, boolean istart) {
        if (TextUtils.isEmpty(mFilePath)) {
            throw new IllegalArgumentException("the mediaPlayer hasn't setData");
        }
        checkPrepare();
        if (!mIsPrepare) {
            return;
        }
        mPlayer.seekTo(position);

        if (istart) {
            mPlayer.start();
        }
    }

    public void release() {
        mPlayer.release();
        mPlayer = null;
        mProgressHandler.removeCallbacks(mProgressRunnable);
    }

    /**
     * prepare blocks until the source is ready; on failure mIsPrepare stays false, so the next
     * call retries, and start and seekTo leave the player alone while getDuration reads 0.
     */
    private void checkPrepare() {
        if (!mIsPrepare) {
            try {
                mPlayer.prepare();
                mIsPrepare = true;
            } catch (IOException
                    | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public int getDuration() {
        if (TextUtils.isEmpty(mFilePath)) {
            throw new IllegalArgumentException("the mediaPlayer hasn't setData");
        }
        checkPrepare();
        return mIsPrepare ? mPlayer.getDuration() : 0;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public boolean isPrepare() {
        return mIsPrepare;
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
     * Inner class, so it can only be built from a proxy. It snapshots that proxy's path and reads
     * the player's live position and duration when constructed. The state values used are 3 for
     * start or progress, 2 for stop and 4 for pause.
     */
    public class MediaPlayEvent {
        public String filePath;
        public int state;
        public int currentPosition;
        public int duration;

        public MediaPlayEvent(int state) {
            filePath = mFilePath;
            this.state = state;
            currentPosition = mPlayer.getCurrentPosition();
            duration = mPlayer.getDuration();
        }

        public MediaPlayEvent(int state, int currentPosition) {
            filePath = mFilePath;
            this.state = state;
            this.currentPosition = currentPosition;
            duration = mPlayer.getDuration();
        }
    }

    /**
     * Carries the path and the what/extra codes passed to the player's error callback.
     */
    public static class MediaErrorEvent {
        public String filePath;
        public int what;
        public int extra;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MediaErrorEvent(String filePath, int what, int extra) {
            this.filePath = filePath;
            this.what = what;
            this.extra = extra;
        }
    }
}
