/*
 * Renders each YuecheBean of the history grab list as a card with its push time, a nested list of
 * its chance info and a status icon. onCreateHolder inflates the item layout into a HistoryHolder,
 * whose constructor binds its views and gives the nested RecyclerView a LinearLayoutManager once.
 * convert then fills that holder for a given item; data storage and paging come from
 * BaseListPageAdapter.
 */
package com.torneza.newlink.ui.shangji.yueche.history;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.ui.shangji.model.YuecheBean;
import com.torneza.newlink.ui.shangji.yueche.YuecheContentAdapter;
import com.cydetec.common.ui.view.CommonTextView;

public class YuecheHistoryGrabAdapter extends BaseListPageAdapter<YuecheBean, YuecheHistoryGrabAdapter.HistoryHolder> {
    @Override
    public HistoryHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach and lay out the item
        // itself.
        View view = mLayoutInflater.inflate(R.layout.item_yueche_history_grab_layout, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    protected void convert(HistoryHolder viewHolder, int position, YuecheBean item) {
        viewHolder.mHistoryPushTime.setText(mContext.getString(R.string.yueche_push_time, item.push_time));
        // A fresh YuecheContentAdapter is built on every bind, so a recycled holder never shows
        // the previous item's chance info.
        YuecheContentAdapter adapter = new YuecheContentAdapter(mContext, item.chance_info);
        viewHolder.mHistoryContentRecycler.setAdapter(adapter);
        // Only status 1 and 2 have their own icons; any other value, such as 0 or an unknown code,
        // falls to the default icon.
        switch (item.status) {
            case 1:
                //已被他人拦截
                viewHolder.mHisotoryGrabState.setImageResource(R.drawable.icon_yueche_intercept);
                break;
            case 2:
                //无效
                viewHolder.mHisotoryGrabState.setImageResource(R.drawable.icon_yueche_invalid);
                break;
            default:
                //撤单
                viewHolder.mHisotoryGrabState.setImageResource(R.drawable.icon_cancel);
                break;
        }
    }

    /**
     * Declared as an inner class so its constructor can read the adapter's mContext for the layout
     * manager.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.yueche_history_push_time)
        CommonTextView mHistoryPushTime;
        @BindView(R.id.yueche_history_content_recycler)
        RecyclerView mHistoryContentRecycler;
        @BindView(R.id.yueche_history_grab_state)
        ImageView mHisotoryGrabState;

        public HistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set here rather than in convert because the layout manager stays with the holder's
            // view and only the nested adapter changes between binds.
            mHistoryContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }
}
