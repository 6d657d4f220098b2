/*
 * Shows house follow-up records, each either text or a call recording, and keeps each recording
 * row's player view in step with shared media playback and voice file downloads. Rows are bound in
 * getView. Playback events arrive through a listener that bindMediaPlayer registers on the shared
 * MediaPlayerManager. Download results arrive through OnDownloaded, which each row's player view
 * reports to this adapter. Both paths find the item whose play data matches the file, update that
 * data, then redraw only the visible row through updateView, so setListView has to come first.
 * release detaches the list and frees the shared player while this adapter still owns its
 * listener.
 */
package com.torneza.im.ui.house.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.SoundPlayerView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.SubOnItemClickListener;
import com.torneza.model.bean.HouseSoundRecordFollowVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.soundplay.MediaPlayerManager;
import com.prinono.libbusiness.soundplay.SoundPlayData;
import com.prinono.libbusiness.soundplay.VoiceCacheManager;
import com.prinono.libbusiness.soundplay.onPlayListener;

import java.io.File;

public class HouseFollowSoundRecordAdapter extends BaseListAdapter<HouseSoundRecordFollowVo> implements VoiceCacheManager.OnFileDownloadListener {
    /**
     * Built once in the constructor and kept, so release can tell whether the shared player still
     * reports to this adapter.
     */
    private onPlayListener mOnPlayListener;
    private OnItemClickListener<HouseSoundRecordFollowVo> mItemClickListener;
    /**
     * Maps item positions to visible child views. It is null until setListView is called and again
     * after release.
     */
    private ListView mListView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseFollowSoundRecordAdapter(Context context, OnItemClickListener clickListener) {
        super(context);
        mItemClickListener = clickListener;
        mOnPlayListener = new onPlayListener() {
            @Override
            public void onPlay(String filePath, int playStatus, int currentPosition, int duration) {
                // A playback update names the file being played. The item is found by comparing
                // that name with each item's stored file path, and the progress, duration and
                // state are saved there before the row is redrawn.
                if (TextUtils.isEmpty(filePath)) return;
                Pair<Integer, SoundPlayData> result = findPlayDataByFile(filePath);
                if (result != null) {
                    result.second.duration = duration;
                    result.second.currentPosition = currentPosition;
                    result.second.soundState = playStatus;
                    // Adapter position minus the first visible position gives the child index:
                    // with rows 5 to 9 visible, item 7 is child 2.
                    updateView(mListView.getChildAt(result.first - mListView.getFirstVisiblePosition()), result.first);
                }
            }

            @Override
            public void onError(String filePath, int frameworkErr, int implErr) {
                // The toast shows even when the path is empty and no row can be reset.
                ToastUtil.toast(R.string.play_error_please_retry);
                if (!TextUtils.isEmpty(filePath)) {
                    Pair<Integer, SoundPlayData> result = findPlayDataByFile(filePath);
                    if (result != null) {
                        // On error the row goes back to the start of the file, and the duration is
                        // read again from the file itself instead of taken from the callback.
                        result.second.duration = MediaPlayerManager.getMediaDuration(result.second.filePath);
                        result.second.currentPosition = 0;
                        result.second.soundState = 2;
                        updateView(mListView.getChildAt(result.first - mListView.getFirstVisiblePosition()), result.first);
                    }
                }
            }
        };
    }

    /**
     * Replaces any listener the shared player had, so from here on playback events go to this
     * adapter.
     */
    public void bindMediaPlayer() {
        MediaPlayerManager.getInstance().setOnPlayListener(mOnPlayListener);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_follow_up_list_view, parent, false);

        }
        ItemHolder holder;
        // The holder is checked separately from inflation, so a supplied row without a holder tag
        // still gets one.
        if (convertView.getTag() == null) {
            holder = new ItemHolder(convertView);
            // Each holder registers this adapter once, to receive the download results of its
            // player view.
            holder.soundView.setDownloadListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        HouseSoundRecordFollowVo followVo = getItem(position);
        // Records with a creator id show the creator name; the others fall back to the creator's
        // mobile number.
        if (!TextUtils.isEmpty(followVo.creatorUcId)) {
            holder.tv_name.setText(StringUtil.trim(followVo.creatorName));
        } else {
            holder.tv_name.setText(StringUtil.trim(followVo.creatorMobile));
        }

        holder.tv_timestamp.setText(StringUtil.trim(followVo.createDate));
        // 显示置顶
        if (followVo.onTop) {
            holder.tv_top.setVisibility(View.VISIBLE);
        } else {
            holder.tv_top.setVisibility(View.INVISIBLE);
        }
        // GONE here, unlike the pinned marker, so an empty role takes up no space.
        if (!TextUtils.isEmpty(followVo.creatorRole)) {
            holder.tv_holder.setVisibility(View.VISIBLE);
            holder.tv_holder.setText(followVo.creatorRole);
        } else {
            holder.tv_holder.setVisibility(View.GONE);
        }

        if (followVo.followType == 1) { // 录音
            holder.tv_content.setVisibility(View.GONE);
            holder.ll_sound_record.setVisibility(View.VISIBLE);
            // The add-note action is offered only when remarks are allowed, no remark exists yet,
            // and voiceStatus is 0.
            if (followVo.voiceRemarkAddible && TextUtils.isEmpty(followVo.voiceRemark) && (followVo.voiceStatus == 0)) {
                holder.tv_supplement_note.setVisibility(View.VISIBLE);
            } else {
                holder.tv_supplement_note.setVisibility(View.GONE);
            }
            // With voiceStatus 0 the row shows the text remark, or a fixed hint when there is
            // none, plus the remark date if present. Any other status shows only the failure
            // reason, and only when one is given.
            if (followVo.voiceStatus == 0) {
                holder.ll_sound_record.setVisibility(View.VISIBLE);
                holder.soundView.setVisibility(View.GONE);   // hide play button
                holder.tv_sound_record_fail_reason.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(followVo.voiceRemark)) {
                    holder.tv_sound_content.setVisibility(View.VISIBLE);
                    holder.tv_sound_content.setText(followVo.voiceRemark);
                    holder.tv_sound_record_unaccesssible.setVisibility(View.GONE);
                } else {
                    holder.tv_sound_content.setVisibility(View.GONE);
                    holder.tv_sound_record_unaccesssible.setVisibility(View.VISIBLE);   // unaccessible text
                    holder.tv_sound_record_unaccesssible.setText(UIUtils.getString(R.string.house_follow_call_owner_phone_time));
                }
                if (followVo.voiceRemarkDate != null) {
                    holder.tv_times_content.setVisibility(View.VISIBLE);
                    holder.tv_times_content.setText(followVo.voiceRemarkDate);
                } else {
                    holder.tv_times_content.setVisibility(View.GONE);
                }
            } else {
                holder.tv_sound_record_unaccesssible.setVisibility(View.GONE);
                holder.tv_sound_content.setVisibility(View.GONE);
                holder.tv_times_content.setVisibility(View.GONE);
                holder.soundView.setVisibility(View.GONE);
                if (followVo.voiceFailInfo != null) {
                    holder.tv_sound_record_fail_reason.setVisibility(View.VISIBLE);
                    holder.tv_sound_record_fail_reason.setText(followVo.voiceFailInfo);
                } else {
                    holder.tv_sound_record_fail_reason.setVisibility(View.GONE);
                }
            }
        } else {    //文字
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.ll_sound_record.setVisibility(View.GONE);
            holder.tv_content.setText(followVo.followContent);
        }

        // Listeners are rebuilt on every bind, so a recycled row reports its current position and
        // item rather than those it showed before.
        holder.tv_supplement_note.setOnClickListener(new SubOnItemClickListener(position, followVo, mItemClickListener));
        holder.tv_public_speech.setOnClickListener(new SubOnItemClickListener(position, followVo, mItemClickListener));

        return convertView;
    }

    /**
     * Nothing is redrawn unless the row's view exists and its position is on screen. The view's
     * tag must be the holder set in getView. The player view receives the item's play data and id.
     */
    private void updateView(View view, int position) {
        if (view != null && (mListView.getFirstVisiblePosition() <= position) && (position <= mListView.getLastVisiblePosition())) {
            ItemHolder holder = (ItemHolder) view.getTag();
            SoundPlayData playData = getItem(position).playData;
            holder.soundView.updateData(playData, getItem(position).id);
        }
    }

    /**
     * Clearing the list first makes later download callbacks return early. The shared player is
     * freed only while it still reports to this adapter, so a player that another screen has
     * rebound is left running.
     */
    public void release() {
        mListView = null;
        if (mOnPlayListener == MediaPlayerManager.getInstance().getOnPlayListener()) {
            MediaPlayerManager.release(MediaPlayerManager.getInstance());
        }
    }

    @Override
    public void OnDownloaded(String originalUrl, String filePath) {
        Context context = getContext();
        // Results are dropped once the screen is gone or closing, or the list has been released.
        // The context is cast to an Activity here, so it has to be one.
        if (context == null || ((Activity) context).isFinishing() || mListView == null) {
            return;
        }

        // Downloaded files are matched by file name against the cache name computed from each
        // item's url, the logged-in user code and the item id, not against the stored path.
        Pair<Integer, SoundPlayData> result = findPlayDataByFilePath(filePath);
        if (result != null) {
            // An empty path counts as a failed download for the original url.
            if (!TextUtils.isEmpty(filePath)) {
                result.second.downloadFileFinish(filePath);
            } else {
                result.second.downloadFileFailed(originalUrl);
            }
            updateView(mListView.getChildAt(result.first - mListView.getFirstVisiblePosition()), result.first);
        }

    }

    private Pair<Integer, SoundPlayData> findPlayDataByFile(String filePath) {
        // Searches the whole item list.
        return findPlayDataByFile(filePath, 0, getDatas().size());
    }


    private Pair<Integer, SoundPlayData> findPlayDataByFile(String filePath, int begin, int end) {
        // A reversed range finds nothing. Otherwise the range is clamped to the list, so begin -5
        // and end 100 on 10 items scans indexes 0 to 9.
        if (begin <= end) {
            if (begin < 0)
                begin = 0;
            if (end > getDatas().size()) {
                end = getDatas().size();
            }
            for (int i = begin; i < end; i++) {
                HouseSoundRecordFollowVo item = getDatas().get(i);
                SoundPlayData data = item.playData;
                // The first item whose stored path equals the file wins; items with an empty path
                // are skipped.
                if (!TextUtils.isEmpty(data.filePath) && data.filePath.equals(filePath)) {
                    return new Pair<>(i, data);
                }
            }
            return null;
        }
        return null;
    }

    private Pair<Integer, SoundPlayData> findPlayDataByFilePath(String filePath) {
        for (int i = 0; i < getDatas().size(); i++) {
            HouseSoundRecordFollowVo item = getDatas().get(i);
            SoundPlayData data = item.playData;
            String userCode = BaseSharedPreferences.getLoginResultInfo().usercode;
            // A null path matches nothing, so such a result updates no row.
            if (filePath != null && TextUtils.equals(new File(filePath).getName(), VoiceCacheManager.calFileName(data.url, userCode, item.id))) {
                return new Pair<>(i, data);
            }
        }
        return null;
    }

    /**
     * 把秒装换成时分秒
     */
    public static String getTimeHourMinSec(String time) {
        // Each part is written only when it is above zero: "3725" gives 1时2分5秒 and "60" gives 1分.
        // Text that fails to parse counts as 0 and yields an empty string. Null or empty input is
        // returned unchanged.
        if (!TextUtils.isEmpty(time)) {
            int sTime = 0;
            try {
                sTime = Integer.parseInt(time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int hour = sTime / 3600;
            int minute = (sTime - hour * 3600) / 60;
            // Negative input produces no parts: "-3700" gives hour -1, minute -1 and second -40,
            // none of which is above zero.
            int second = (sTime - hour * 3600) % 60;
            StringBuffer sbTime = new StringBuffer();
            sbTime.append(hour > 0 ? hour + "时" : "");
            sbTime.append(minute > 0 ? minute + "分" : "");
            sbTime.append(second > 0 ? second + "秒" : "");
            return sbTime.toString();
        }
        return time;
    }

    /**
     * The fields stay public because the binding class assigns and clears them directly.
     */
    class ItemHolder {
        @BindView(R.id.tv_name)
        public MyTextView tv_name;

        @BindView(R.id.tv_holder)
        public MyTextView tv_holder;

        @BindView(R.id.tv_top)
        public MyTextView tv_top;

        @BindView(R.id.tv_timestamp)
        public MyTextView tv_timestamp;

        @BindView(R.id.tv_content)
        public MyTextView tv_content;

        @BindView(R.id.tv_sound_content)
        public MyTextView tv_sound_content;

        @BindView(R.id.ll_wrapper)
        public LinearLayout ll_wrapper;

        @BindView(R.id.tv_supplement_note)
        public MyTextView tv_supplement_note;

        @BindView(R.id.tv_public_speech)
        public MyTextView tv_public_speech;

        @BindView(R.id.tv_sound_record_fail_reason)
        public MyTextView tv_sound_record_fail_reason;

        @BindView(R.id.tv_times_content)
        public MyTextView tv_times_content;

        @BindView(R.id.tv_sound_record_unaccesssible)
        public MyTextView tv_sound_record_unaccesssible;

        @BindView(R.id.ll_sound_record)
        public LinearLayout ll_sound_record;

        @BindView(R.id.sp_voice)
        public SoundPlayerView soundView;

        ItemHolder(View view) {
            // Fills every annotated field from the row; a missing id fails here.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Has to be called before playback events arrive, since the play listener reads the list.
     * Download results are ignored until it is set.
     */
    public void setListView(ListView listView) {
        mListView = listView;
    }

}
