/*
 * Sound player row with a control icon, a seek bar and position and duration labels. updateData
 * stores a SoundPlayData and a tag, then redraws from its soundState, duration and
 * currentPosition. A tap on the icon either downloads through VoiceCacheManager or starts or
 * pauses the player returned by MediaPlayerManager. A finished drag seeks that player when it
 * holds the same file. soundState and currentPosition are written back into the caller's data
 * object.
 */
package com.torneza.ui.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.model.bean.SoundPlayData;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.MediaPlayerManager;
import com.torneza.util.MediaPlayerProxy;
import com.torneza.util.VoiceCacheManager;

public class SoundPlayerView extends LinearLayout {
    @Bind(R.id.iv_ctrl) public ImageView mViewCtrl;
    @Bind(R.id.sb_progress) public SeekBar mSeekbarView;
    @Bind(R.id.tv_position) public TextView mTextViewPosition;
    @Bind(R.id.tv_duration) public TextView mTextViewDuration;

    private SoundPlayData mPlayData;

    private String mId;
    Animator repeatRotationAnim;
    /**
     * Single-element array used as a mutable flag that the anonymous seek listener can change; it
     * is true only between the start and the end of a touch drag.
     */
    private final Boolean[] mIsChangingPack = new Boolean[1];
    private VoiceCacheManager.OnFileDownloadListener mDownloadListener;

    public SoundPlayerView(Context context) {
        this(context, null);
    }

    public SoundPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_media_player, this, true);
        ButterKnife.bind(this, view);
        repeatRotationAnim = AnimatorInflater.loadAnimator(context, R.animator.rotation_repeat);
        repeatRotationAnim.setTarget(mViewCtrl);

        mIsChangingPack[0] = false;
        mSeekbarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last position chosen by the user's drag; it is applied only when the drag ends.
            int tempProgress = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Only user drags update the label here; programmatic setProgress calls from
                // refreshView leave the label to refreshView.
                if (fromUser) {
                    tempProgress = progress;
                    mTextViewPosition.setText(
                            DateUtil.getDateString(progress, DateUtil.sdfmm_ss));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChangingPack[0] = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsChangingPack[0] = false;
                // With no local file there is nothing to seek, so the bar snaps back to the stored
                // position.
                if (TextUtils.isEmpty(mPlayData.filePath)){
                    seekBar.setProgress(mPlayData.currentPosition);
                }else {
                    MediaPlayerProxy mediaPlayerProxy =
                            MediaPlayerManager.getInstance();
                    // The shared player is moved only if it currently holds this row's file;
                    // otherwise the new position is just stored and later passed to getInstance
                    // when play is tapped.
                    if (mPlayData.filePath.equals(mediaPlayerProxy
                            .getFilePath())) {
                        mediaPlayerProxy.seekTo(tempProgress,false);
                    }
                    mPlayData.currentPosition = tempProgress;
                }
            }
        });
    }

    /**
     * Must be called before the user can interact, because the seek and click handlers read
     * mPlayData; the tag is passed as the download id.
     */
    public void updateData(SoundPlayData data, String tag) {
        mPlayData = data;
        mId = tag;
        refreshView(data);
    }

    private void refreshView(SoundPlayData data) {

        // Icon per state: 0 download, 1 downloading with the spinning animation, 2 and 4 play, 3
        // pause; any other value keeps the previous icon and animation.
        switch (data.soundState) {
            case 0:
                mViewCtrl.setImageResource(R.drawable.icon_download);
                repeatRotationAnim.end();
                break;
            case 1:
                mViewCtrl.setImageResource(R.drawable.icon_downloading);
                repeatRotationAnim.start();
                break;
            case 2:
            case 4:
                mViewCtrl.setImageResource(R.drawable.icon_play);
                // The spin is stopped half a second later rather than at once; new Handler() uses
                // the calling thread's looper, so refreshView is expected on a thread that has
                // one, normally the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        repeatRotationAnim.end();
                    }
                }, 500);
                break;
            case 3:
                mViewCtrl.setImageResource(R.drawable.icon_pause);
                break;
        }

        mSeekbarView.setMax(data.duration);
        mSeekbarView.setProgress(data.currentPosition);
        if (!mIsChangingPack[0]) {
            mTextViewPosition.setText(
                    DateUtil.getDateString(data.currentPosition, DateUtil.sdfmm_ss));
        }
        mTextViewDuration.setText(
                "/" + DateUtil.getDateString(data.duration, DateUtil.sdfmm_ss));
    }

    @OnClick(R.id.iv_ctrl)
    public void onClick(View v){
        if(v.equals(mViewCtrl)){
            // In state 0 with a listener set, the state becomes 1 and the view redraws before the
            // download starts, so the icon spins at once. States 2 and 4 start playback from
            // currentPosition, 3 pauses, and 1 is ignored.
            switch (mPlayData.soundState){
                case 0:
                    if(mDownloadListener != null){
                        mPlayData.soundState = 1;
                        refreshView(mPlayData);
                        VoiceCacheManager.downloadFile(mPlayData.url, mId,mDownloadListener);
                    }
                    break;
                case 2:
                case 4:
                    MediaPlayerProxy mediaPlayerProxy = MediaPlayerManager.getInstance(mPlayData.filePath,mPlayData.currentPosition);
                    mediaPlayerProxy.start(true);
                    break;
                case 3:
                    MediaPlayerProxy startMediaPlayerProxy = MediaPlayerManager.getInstance(mPlayData.filePath,
                            mPlayData.currentPosition);
                    startMediaPlayerProxy.pause();
                    break;
                case 1:
                    break;
            }
        }
    }

    /**
     * Without this listener, tapping the icon in state 0 does nothing.
     */
    public void setDownloadListener(VoiceCacheManager.OnFileDownloadListener l){
        mDownloadListener = l;
    }

}
