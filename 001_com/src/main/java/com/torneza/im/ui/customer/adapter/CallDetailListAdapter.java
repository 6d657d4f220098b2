/*
 * Fills the list rows of call records for a customer: start time, a "not connected" marker, source
 * text, a voice-recording player and an optional house card. Playback and download state for each
 * row is kept in the item's playData, so it survives view recycling. Progress and error callbacks
 * from the shared MediaPlayerManager find the item whose local filePath equals the played url,
 * update it, and redraw only that row if it is on screen. Download results arrive through
 * OnDownloaded and are matched by file name instead. bindMediaPlayer must be called before
 * playback callbacks reach this adapter; release detaches the list and frees the player only while
 * this adapter's listener is still the active one.
 */
package com.torneza.im.ui.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.OwnerHouseListAdapter;
import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.model.bean.CallInfoVo;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.SoundPlayerView;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.soundplay.MediaPlayerManager;
import com.prinono.libbusiness.soundplay.SoundPlayData;
import com.prinono.libbusiness.soundplay.VoiceCacheManager;
import com.prinono.libbusiness.soundplay.onPlayListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;

public class CallDetailListAdapter extends ResourceListAdapter<CallInfoVo> implements VoiceCacheManager.OnFileDownloadListener{
    
    /**
     * Created once in the constructor; release compares this same instance with the player's
     * current listener.
     */
    private onPlayListener mOnPlayListener;
    
    /**
     * Used to turn an item position into the on-screen child view; it is null after release.
     */
    private ListView mListView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public CallDetailListAdapter(Context context, ListView listView){
        super(context, R.layout.view_call_detail_list_item);
        mListView = listView;
        createMediaPlayerListener();
    }
    
    /**
     * The player holds one listener, so a later registration by another screen replaces this one,
     * and release then leaves the player running.
     */
    public void bindMediaPlayer(){
        MediaPlayerManager.getInstance().setOnPlayListener(mOnPlayListener);
    }
    
    private void createMediaPlayerListener(){
        mOnPlayListener = new onPlayListener() {
            
            @Override
            public void onPlay(String url, int status, int currentPosition, int totalTime) {
                // The event is sent on every onPlay callback, before the url is checked.
                MobclickAgent.onEvent(MyApplication.getInstance(),"cus_pot_detail_calldetail_play_click");//声音播放点击
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Only items whose recording already has a local filePath can match, because the
                // player reports the file it is playing.
                Pair<Integer, SoundPlayData> pair = findPlayDataByFile(url);
                if(pair != null){
                    pair.second.duration = totalTime;
                    pair.second.currentPosition = currentPosition;
                    pair.second.soundState = status;
                    // The child index is the position minus the first visible position, for
                    // example item 12 with row 10 first on screen gives child 2. updateView
                    // ignores rows outside the visible range.
                    View view = mListView.getChildAt(pair.first - mListView.getFirstVisiblePosition());
                    updateView(view,pair.first);
                }
            }
            
            @Override
            public void onError(String url,int what, int extra) {
                ToastUtil.toast(R.string.play_error_please_retry);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Pair<Integer, SoundPlayData> pair = findPlayDataByFile(url);
                if(pair != null){
                    // On error the duration is read again from the file and the progress is reset
                    // to 0, so the row shows its full length and not its last position.
                    pair.second.duration = MediaPlayerManager.getMediaDuration(pair.second.filePath);
                    pair.second.currentPosition = 0;
                    pair.second.soundState = 2;
                    View view = mListView.getChildAt(pair.first - mListView.getFirstVisiblePosition());
                    updateView(view,pair.first);
                }
            }
        };
    }
    
    @Override
    public void bindView(View view, final int position, final CallInfoVo item) {
        ItemHolder holder;

        // A holder is built only for a fresh row view and then kept in its tag, so the download
        // listener is attached once per view.
        if (view.getTag() == null) {
            holder = new ItemHolder(view);
            holder.mSoundPlayer.setDownloadListener(this);
            view.setTag(holder);
        } else {
            holder = (ItemHolder)view.getTag();
        }
        // playData is created once per item and reused on later binds, so its progress is not lost
        // when the row scrolls away.
        if (item.playData == null) {
            item.playData = new SoundPlayData(item.voiceUrl);
            // 先从文件缓存中获取文件
            String fileName = VoiceCacheManager.getFile(item.voiceUrl,BaseSharedPreferences.getLoginResultInfo().usercode,item.id);
            // The item is marked as downloaded only when the cache gives a non-empty name and that
            // file really exists; otherwise playData keeps only the url.
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(fileName);
                if (file.exists()) {
                    item.playData.downloadFileFinish(fileName);
                }
            }
        }
        // startTime is treated as milliseconds since the epoch.
        holder.mTvTitle.setText(DateUtil.getSafeSimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.startTime)));
        if(item.connectStatus == 0){
            holder.mTvStatus.setVisibility(View.VISIBLE);
            holder.mTvStatus.setText("未接通");
        }else{
            holder.mTvStatus.setVisibility(View.GONE);
        }
        // The whole sound block is hidden only when both source and voiceUrl are empty; otherwise
        // each part is shown or hidden on its own.
        if(TextUtils.isEmpty(item.source) && TextUtils.isEmpty(item.voiceUrl)){
            holder.mLayoutSound.setVisibility(View.GONE);
        }else{
            holder.mLayoutSound.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(item.source)){
                holder.mTvSource.setVisibility(View.GONE);
            }else {
                holder.mTvSource.setVisibility(View.VISIBLE);
                holder.mTvSource.setText(item.source);
            }
            if(TextUtils.isEmpty(item.voiceUrl)){
                holder.mSoundPlayer.setVisibility(View.GONE);
            }else{
                holder.mSoundPlayer.setVisibility(View.VISIBLE);
                holder.mSoundPlayer.updateData(item.playData,item.id);
            }
        }
        // The click listener is set again on every bind, so a recycled row opens the house of the
        // item it now shows.
        if(item.houseData != null && !TextUtils.isEmpty(item.houseData.id)){
            holder.mLayoutHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    MobclickAgent.onEvent(MyApplication.getInstance(),"cus_pot_detail_calldetail_housecard_click");//点击跳到房源详情
                    HouseSourceDetailActivity.startActivity(mContext,item.houseData.id);
                }
            });
            holder.mLayoutHouse.setVisibility(View.VISIBLE);
            OwnerHouseListAdapter.initView(mContext,holder.mHouseHolder,item.houseData);
        }else{
            holder.mLayoutHouse.setVisibility(View.GONE);
        }

    }

    private void updateView(View view, int position) {
        // Redraws only when the position lies between the first and last visible positions; the
        // data is read again from the item at that position.
        if (view != null && mListView.getFirstVisiblePosition() <= position && position <= mListView.getLastVisiblePosition()) {
            ItemHolder holder = (ItemHolder)view.getTag();
            SoundPlayData data = getItem(position).playData;
            holder.mSoundPlayer.updateData(data,getItem(position).id);
        }
    }
    
    public void release(){
        mListView = null;
        // The player is released only if no other screen has since registered its own listener.
        if (mOnPlayListener==MediaPlayerManager.getInstance().getOnPlayListener()){
            MediaPlayerManager.release(MediaPlayerManager.getInstance());
        }
    }
    
    private Pair<Integer, SoundPlayData> findPlayDataByFile(String file) {
        return findPlayDataByFile(file, 0, getCount());
    }

    /**
     * Bounds are clamped, so with 20 items a call with from -3 and to 50 scans 0 to 19; from
     * greater than to returns null at once.
     */
    private Pair<Integer, SoundPlayData> findPlayDataByFile(String file, int from, int to) {
        if (from <= to) {
            if (from < 0) {
                from = 0;
            }
            if (to > getCount()) {
                to = getCount();
            }
            for (int i = from;i < to;i++) {
                SoundPlayData data = getItem(i).playData;
                if (data != null && !TextUtils.isEmpty(data.filePath) && data.filePath.equals(file)) {
                    return new Pair<Integer, SoundPlayData>(i, data);
                }
            }
        }
        return null;
    }
    /**
     * Matches on the file name alone: the last path part of the downloaded file is compared with
     * the name VoiceCacheManager computes from the item's url, the current user code and the item
     * id.
     */
    private Pair<Integer, SoundPlayData> findPlayDataByFilePath(String file) {
        for (int i = 0;i < getCount();i++) {
            CallInfoVo vo = getItem(i);
            SoundPlayData data = vo.playData;
            String userCode = BaseSharedPreferences.getLoginResultInfo().usercode;
            if (file != null && data != null && TextUtils.equals(new File(file).getName(), VoiceCacheManager.calFileName(data.url,userCode,vo.id))) {
                return new Pair<Integer, SoundPlayData>(i, data);
            }
        }
        return null;
    }
    
    @Override
    public void OnDownloaded(String url, String filePath) {
        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_pot_detail_calldetail_download_click");//录音下载点击
        // mContext is cast to Activity here, so the adapter must be built with an Activity; late
        // results after finishing or after release are dropped.
        if (mContext == null || ((Activity)mContext).isFinishing()) {
            return;
        }
        if(mListView == null){
            return;
        }

        Pair<Integer, SoundPlayData> pair = findPlayDataByFilePath(filePath);
        if (pair != null) {
            // A non-empty path marks the item as downloaded with that file; an empty one marks the
            // download of url as failed.
            if (!TextUtils.isEmpty(filePath)) {
                pair.second.downloadFileFinish(filePath);
            } else {
                pair.second.downloadFileFailed(url);
            }
            View view = mListView.getChildAt(pair.first - mListView.getFirstVisiblePosition());
            updateView(view,pair.first);
        }
    }

    /**
     * Views are bound by the generated binding class; mHouseHolder wraps the inner layout of the
     * house card so OwnerHouseListAdapter.initView can fill it.
     */
    public static class ItemHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_source)
        TextView mTvSource;
        @BindView(R.id.ll_house_card)
        ViewGroup mLayoutHouse;
        @BindView(R.id.ll_sound_record)
        ViewGroup mLayoutSound;
        @BindView(R.id.sp_voice)
        SoundPlayerView mSoundPlayer;
        OwnerHouseListAdapter.ItemHolder mHouseHolder;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            // Binding has to come first, because the next line reads mLayoutHouse.
            ButterKnife.bind(this,view);
            mHouseHolder = new OwnerHouseListAdapter.ItemHolder(mLayoutHouse.findViewById(R.id.id_item_wrapper_layout));
        }
    }
}
