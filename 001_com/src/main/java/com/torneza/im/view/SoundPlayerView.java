/*
 * Shows one voice clip as a control button, a seek bar and a position/duration readout, driven by
 * a SoundPlayData given through updateData. The clip's soundState picks the button icon and what a
 * click does: start a download, or play or pause through MediaPlayerManager. Dragging the seek bar
 * updates the readout live, and on release it seeks the player if that player holds the same file.
 * The static downloadFile fetches a clip, saves it to the voice cache on a background thread and
 * reports the saved path, or null, to the listener it is given.
 */
package com.torneza.im.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.LogUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.service.BasicApi;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.soundplay.MediaPlayerManager;
import com.prinono.libbusiness.soundplay.MediaPlayerProxy;
import com.prinono.libbusiness.soundplay.SoundPlayData;
import com.prinono.libbusiness.soundplay.VoiceCacheManager;
import com.prinono.libbusiness.util.FileCacheUtil;
import com.prinono.libbusiness.util.ToastUtil;

import okhttp3.ResponseBody;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import retrofit2.Response;

public class SoundPlayerView extends LinearLayout {

    private static final String TAG = SoundPlayerView.class.getSimpleName();

    @BindView(R.id.iv_ctrl)
    public ImageView mViewCtrl;
    @BindView(R.id.sb_progress)
    public SeekBar mSeekbarView;
    @BindView(R.id.tv_position)
    public TextView mTextViewPosition;
    @BindView(R.id.tv_duration)
    public TextView mTextViewDuration;

    private SoundPlayData mPlayData;
    private String mId;
    /**
     * Single-element holder for a flag that is true while the user drags the seek bar; refreshView
     * skips the position text then, so playback updates don't overwrite the time being dragged.
     */
    private final Boolean[] mIsChangingPack = new Boolean[1];
    /**
     * Without it, a click in state 0 does nothing.
     */
    private VoiceCacheManager.OnFileDownloadListener mDownloadListener;

    /**
     * 下载动画
     */
    Animator repeatRotationAnim;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SoundPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Chains to the two-argument constructor with null attributes, which chains to the
     * three-argument one with style 0, so init runs exactly once.
     */
    public SoundPlayerView(Context context) {
        this(context, null);
    }

    public SoundPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates straight into this layout. Binding must come before the animator setup so
        // mViewCtrl is not null when it becomes the target.
        View view = inflater.inflate(R.layout.view_media_player, this, true);
        ButterKnife.bind(this, view);
        //生成动画
        repeatRotationAnim = AnimatorInflater.loadAnimator(context, R.animator.rotation_repeat);
        repeatRotationAnim.setTarget(mViewCtrl);

        mIsChangingPack[0] = false;
        mSeekbarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last position the user dragged to. It is updated only for user changes, so
            // setProgress calls from refreshView don't change where the seek goes.
            int tempProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    tempProgress = progress;
                    mTextViewPosition.setText(DateUtil.getDateString(progress, DateUtil.getSafeSimpleDateFormat("mm:ss")));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsChangingPack[0] = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsChangingPack[0] = false;
                // Not downloaded yet: the thumb snaps back to the stored position. Otherwise the
                // player is sought only if it holds this file, and the position is kept so the
                // next play starts from it.
                if (TextUtils.isEmpty(mPlayData.filePath)) {
                    seekBar.setProgress(mPlayData.currentPosition);
                } else {
                    MediaPlayerProxy mp = MediaPlayerManager.getInstance();
                    if (mPlayData.filePath.equals(mp.getFilePath())) {
                        mp.seekTo(tempProgress, false);
                    }
                    mPlayData.currentPosition = tempProgress;
                }
            }
        });
    }

    /**
     * Must be called before any click or drag ends, because both read mPlayData; clicks and seeks
     * later change that same object in place.
     */
    public void updateData(SoundPlayData bean, String id) {
        this.mPlayData = bean;
        this.mId = id;
        refreshView(bean);
    }

    private void refreshView(SoundPlayData dataBean) {
        // State 0 shows the download icon, 1 the downloading icon with the spin animation, 2 and 4
        // the play icon, and 3 the pause icon; any other value keeps the current icon.
        switch (dataBean.soundState) {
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
                // The spin ends 500 ms later rather than at once. new Handler() binds to the
                // calling thread's looper, so this must run on the UI thread.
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
            default:
                break;
        }
        // Max is set before progress because SeekBar clamps progress to the current max; in the
        // other order an older, shorter duration could cut the position.
        mSeekbarView.setMax(dataBean.duration);
        mSeekbarView.setProgress(dataBean.currentPosition);
        if (!mIsChangingPack[0]) {
            mTextViewPosition.setText(DateUtil.getDateString(dataBean.currentPosition, DateUtil.getSafeSimpleDateFormat("mm:ss")));
        }
        // The leading slash makes the two texts read as position/duration.
        mTextViewDuration.setText("/" + DateUtil.getDateString(dataBean.duration, DateUtil.getSafeSimpleDateFormat("mm:ss")));
    }

    @OnClick(R.id.iv_ctrl)
    public void onClick(View v) {
        if (v.equals(mViewCtrl)) {
            // Example: in state 0 with a listener set, the state becomes 1 and the view refreshes
            // at once to show the spinner before the request is sent.
            switch (mPlayData.soundState) {
                case 0:
                    if (mDownloadListener != null) {
                        mPlayData.soundState = 1;
                        refreshView(mPlayData);
                        downloadFile(mPlayData.url, mId, mDownloadListener);
                    }
                    break;
                case 2:
                case 4:
                    // Play and pause both get the player for this file at the stored position
                    // before acting on it.
                    MediaPlayerProxy mp1 = MediaPlayerManager.getInstance(mPlayData.filePath, mPlayData.currentPosition);
                    mp1.start(true);
                    break;
                case 3:
                    MediaPlayerProxy mp2 = MediaPlayerManager.getInstance(mPlayData.filePath, mPlayData.currentPosition);
                    mp2.pause();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static, so it can be called without a view. Each call invokes the listener once, with the
     * url and either the saved file path or null.
     */
    public static void downloadFile(final String url, final String id, final VoiceCacheManager.OnFileDownloadListener listener) {
        BasicApi service = ServiceGenerator.createService(BasicApi.class);
        HttpCall<ResponseBody> call = service.downloadFile(url);
        call.enqueue(new LinkCallbackAdapter<ResponseBody>() {
            @Override
            public void onResponse(final ResponseBody entity, Response<?> response, Throwable t) {
                if (entity != null) {
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            // 保存到文件
                            String userCode = BaseSharedPreferences.getLoginResultInfo().usercode;
                            // The cache file name is built from the url, the logged-in user's code
                            // and id.
                            String fileName = VoiceCacheManager.calFileName(url, userCode, id);
                            String filePath = FileCacheUtil.getVoiceFilePath(fileName);
                            // An empty cache path and a failed save both report null to the
                            // listener.
                            if (TextUtils.isEmpty(filePath)) {
                                filePath = null;
                            } else {
                                if (!VoiceCacheManager.saveFile(entity, filePath)) {
                                    filePath = null;
                                }
                            }
                            return filePath;
                        }

                        @Override
                        protected void onPostExecute(String filePath) {
                            // onPostExecute runs on the main thread, so the listener can update
                            // views.
                            listener.OnDownloaded(url, filePath);
                        }

                    }.execute();
                } else {
                    // If a response is present, a toast is shown and its code and message are
                    // logged; in either case the listener receives null.
                    if (response != null) {
                        ToastUtil.toast("下载失败，请稍后尝试");
                        LogUtil.w(TAG, "" + response.code() + " " + (response.message() == null ? "" : response.message()));
                    }
                    listener.OnDownloaded(url, null);
                }
            }
        });
    }

    public void setDownloadListener(VoiceCacheManager.OnFileDownloadListener listener) {
        mDownloadListener = listener;
    }
}
