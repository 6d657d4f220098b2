/*
 * Shows the waiting grab list: each row displays a push time, a nested key/value list, a mm:ss
 * countdown and a grab button. Countdown values do not come from the list items. They come from
 * mLocalRecordDatas, a map keyed by chance_id that setLocalRecordData and updataGrabCountDownTime
 * each replace in full; the latter also redraws every holder collected during binding. A row whose
 * chance_id has no map entry keeps whatever countdown text it showed before. Grab clicks go to the
 * presenter set through setPresenter.
 */
package com.torneza.newlink.ui.shangji.yueche.being;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheContentAdapter;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约车等待抢单列表Adapter
 */
public class YuecheBeingGrabAdapter extends BaseListPageAdapter<YuecheBean, YuecheBeingGrabAdapter.BeingGrabHolder> {

    /**
     * Every holder bound so far, added once each by convert; updataGrabCountDownTime walks this
     * list and resetHolderList empties it.
     */
    private List<BeingGrabHolder> mHolders = new ArrayList<>();
    private Map<Integer, YuecheBean> mLocalRecordDatas = new HashMap<>();
    private YuecheBeingGrabPresenter mPresenter;

    public void setPresenter(YuecheBeingGrabPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public BeingGrabHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_yueche_being_layout, parent, false);
        BeingGrabHolder holder = new BeingGrabHolder(view);
        return holder;
    }

    @Override
    protected void convert(BeingGrabHolder holder, int position, YuecheBean bean) {
        // Stores the position so the holder can later look up its item in mData, both for
        // countdown refreshes and for clicks.
        holder.bindPosition(position);
        if (!mHolders.contains(holder)){
            mHolders.add(holder);
        }
        holder.mBeingPushTime.setText(mContext.getString(R.string.yueche_push_time, bean.push_time));
        // A new inner adapter is built on each bind, so the nested rows always show this item's
        // chance_info.
        holder.mBeingContentRecycler.setAdapter(new YuecheContentAdapter(mContext, bean.chance_info));
        updateBeingGrabState(holder, bean.chance_id);
        if (!TextUtils.isEmpty(bean.warning_msg)) {
            holder.mBeingWaring.setVisibility(View.VISIBLE);
            holder.mBeingWaring.setText(bean.warning_msg);
        } else {
            holder.mBeingWaring.setVisibility(View.GONE);
        }
    }

    public void updataGrabCountDownTime(Map<Integer, YuecheBean> grabRecordData) {
        // The entries are copied into the adapter's own map, so later changes to the caller's map
        // go unseen until the next call.
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(grabRecordData);
        // Skips the redraw when more holders have been collected than there are items, since
        // holder positions could then point past the data.
        if (mHolders == null || mHolders.size() > mData.size()){
            return;
        }
        for (int i = 0;i < mHolders.size();i++){
            BeingGrabHolder holder = mHolders.get(i);
            updateBeingGrabState(holder ,mData.get(holder.mPosition).chance_id);
        }
    }

    /**
     * Stores the map without touching any views; rows pick it up only when convert next runs for
     * them.
     */
    public void setLocalRecordData(Map<Integer, YuecheBean> grabRecordData){
        mLocalRecordDatas.clear();
        mLocalRecordDatas.putAll(grabRecordData);
    }

    public void resetHolderList(){
        if (mHolders != null){
            mHolders.clear();
        }
    }

    /**
     * 更新抢单状态
     */
    private void updateBeingGrabState(BeingGrabHolder holder, int chanceId) {
        YuecheBean bean = mLocalRecordDatas.get(chanceId);
        if (bean == null) {
            return;
        }
        int recall_deadline = bean.recall_deadline;
        int panning_countdown = bean.panning_countdown;
        if (panning_countdown == 0) {
            holder.mBeingState.setText(mContext.getString(R.string.yueche_recycle_grab));
            holder.mBeingButton.setBackground(ThemeHelper.getDrawable(mContext ,R.attr.theme_yueche_button_bg));
            panning_countdown = recall_deadline;
        }else {
            holder.mBeingState.setText(mContext.getString(R.string.yueche_begin_grab));
            holder.mBeingButton.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yueche_ungrab_shape));
        }
        holder.mBeingMinute.setText(addZeroByTime(String.valueOf(panning_countdown / 60)));
        holder.mBeingSecond.setText(addZeroByTime(String.valueOf(panning_countdown % 60)));
    }

    /**
     * Pads a single-character input with one leading zero: "7" becomes "07", while "12" and "130"
     * pass through unchanged, so minutes above 99 show three digits.
     */
    private String addZeroByTime(String time){
        StringBuilder builder = new StringBuilder();
        if (time.length() < 2){
            builder.append("0");
        }
        builder.append(time);
        return builder.toString();
    }

    public class BeingGrabHolder extends RecyclerView.ViewHolder {

        /**
         * Milliseconds that must pass between two accepted grab requests from the same holder.
         */
        private static final int CLICK_DELAY_TIME = 2000;

        @BindView(R.id.being_grab_push_time)
        CommonTextView mBeingPushTime;

        @BindView(R.id.being_grab_minute)
        CommonTextView mBeingMinute;

        @BindView(R.id.being_grab_second)
        CommonTextView mBeingSecond;

        @BindView(R.id.being_grab_state)
        CommonTextView mBeingState;

        @BindView(R.id.being_grab_content_recycler)
        RecyclerView mBeingContentRecycler;

        @BindView(R.id.being_grab_warning)
        CommonTextView mBeingWaring;

        @BindView(R.id.being_grab_button)
        Button mBeingButton;

        private int mPosition;
        /**
         * Time of the last accepted grab click; because it starts at 0, the first click passes the
         * gate.
         */
        private long mCurrentTime = 0;

        public BeingGrabHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mBeingContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        }

        public void bindPosition(int position) {
            mPosition = position;
        }

        @OnClick(R.id.being_grab_button)
        public void Onclick(View view) {
            YuecheBean bean = mData.get(mPosition);
            // Uses the countdown map's panning_countdown that drives the display, falling back to
            // the list item when the map has no entry. Clicks while it is nonzero are ignored.
            YuecheBean record = mLocalRecordDatas.get(bean.chance_id);
            int panningCountdown = record != null ? record.panning_countdown : bean.panning_countdown;
            if (panningCountdown == 0) {
                long time = System.currentTimeMillis();
                // A request is sent only if more than 2000 ms have passed since the last accepted
                // click. A tap 1500 ms after it is dropped and does not reset the timer.
                // setPresenter must have been called before this point.
                if (time - mCurrentTime > CLICK_DELAY_TIME){
                    mCurrentTime = time;
                    mPresenter.requestGrab(bean.chance_id ,bean.chance_type);
                }
            }
        }
    }

}
