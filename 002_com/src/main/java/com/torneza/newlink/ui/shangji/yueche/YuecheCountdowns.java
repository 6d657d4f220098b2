package com.torneza.newlink.ui.shangji.yueche;

import android.os.Handler;
import android.os.Looper;

import com.torneza.newlink.ui.shangji.model.YuecheBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chances of a car-viewing grab tab with their local one-second countdowns, kept by chance id
 * (first values seen win): the grab and the recall countdowns each tick down to zero.
 */
public class YuecheCountdowns {

    public interface OnTick {
        void onTick(Map<Integer, YuecheBean> records);
    }

    private final Map<Integer, YuecheBean> mRecords = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OnTick mOnTick;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            for (YuecheBean bean : mRecords.values()) {
                if (bean.panning_countdown > 0) {
                    bean.panning_countdown--;
                }
                if (bean.recall_deadline > 0) {
                    bean.recall_deadline--;
                }
            }
            mOnTick.onTick(mRecords);
            mHandler.postDelayed(this, 1000);
        }
    };

    public YuecheCountdowns(OnTick onTick) {
        mOnTick = onTick;
    }

    /** Keeps the chances not seen yet and (re)starts the ticking; answers all kept. */
    public Map<Integer, YuecheBean> keep(List<YuecheBean> list) {
        if (list != null) {
            for (YuecheBean bean : list) {
                if (!mRecords.containsKey(bean.chance_id)) {
                    mRecords.put(bean.chance_id, bean);
                }
            }
        }
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
        return mRecords;
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }
}
