/*
 * Builds the home page's four-column function grid from the box items in UIConfig and draws it
 * through the inner ImageAdapter, padding the list with blank items so every row is full. Tile
 * taps come back to onItemClick, which records an analytics event and opens the tile's action URL.
 * Sticky EventBus events are received between onCreateView and onDestroyView. They rebuild the
 * grid after a config update and set or clear the schedule reminder on the tile that getGridData
 * located.
 */
package com.torneza.ui.app.mainpage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torneza.config.UIConfig;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.event.ArrangeRemindEvent;
import com.torneza.model.event.ConfigUpdateEvent;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyExpandGridView;
import com.torneza.ui.view.MyTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DownloadImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UrlSchemeUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;

/**
 * 首页功能四宫格
 *
 */
public class FunctionGridFragment extends BaseFragment implements
        OnItemClickListener<ConfigItemInfoVo> {

    private static final String TAG = FunctionGridFragment.class
            .getSimpleName();
    private static final int NUM_COLUMS = 4;
    private HandlerThread handlerThread;
    private Handler workerHandler;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadImageLoader mDownloadImageLoader; // 功能图标异步加载类

    private MyExpandGridView grid; // 四宫格
    ArrayList<ConfigItemInfoVo> mGridList;

    /**
     * Index of the schedule-list tile in mGridList, or -1 while getGridData has found none;
     * updateArrangeRemind does nothing while it is -1.
     */
    private int mArrangeRemindIndex = -1;
    private ImageAdapter mAdapter;

    /**
     * Rebuilds the padded list, which also refreshes mArrangeRemindIndex; updateData does not
     * notify, so the adapter is set on the grid again to force a redraw with the new list.
     */
    private void updateFunctionGridView() {
        mGridList = getGridData();
        mAdapter.updateData(mGridList);
        grid.setAdapter(mAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mDownloadImageLoader = MyApplication.getInstance()
                .getDownloadImageLoader();
        View view;
        // The layout depends on the app variant, and both layouts must contain a grid with id
        // gl_main_grid.
        if (MyApplication.getInstance().isNewHouseApp()) {
            view = inflater
                    .inflate(R.layout.newhouse_home_grid_function, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_home_function_box, container,
                    false);
        }
        grid = (MyExpandGridView) view.findViewById(R.id.gl_main_grid);
        mGridList = getGridData();
        // The adapter is created once per fragment instance; when the view is recreated the
        // existing adapter is reused and gets a new list only through updateData or setData.
        if (mAdapter == null) {
            mAdapter = new ImageAdapter(getActivity(), mGridList);
        }

        mAdapter.setOnItemClickListener(this);
        grid.setAdapter(mAdapter);

        // Registered last because sticky events are delivered during registration, and their
        // handlers need grid, mAdapter and mGridList already set.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Sticky, so a config update posted before this view existed is still applied when the
     * fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void updateFunctionGrid(ConfigUpdateEvent event) {
        updateFunctionGridView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void updateArrangeRemind(ArrangeRemindEvent event) {
        // Skipped when no tile carries the schedule-list action URL.
        if (mArrangeRemindIndex != -1) {
            // A start time of 0 means no schedule and clears the text; otherwise the time is
            // formatted with DateUtil.sdfHH_mm and followed by the has_schedule string.
            if (event.getScheduleStartTime() != 0) {
                mGridList.get(mArrangeRemindIndex).arrangeRemindTime = DateUtil.sdfHH_mm
                        .format(new Date(event.getScheduleStartTime()))
                        + getString(R.string.has_schedule);
            } else {
                mGridList.get(mArrangeRemindIndex).arrangeRemindTime = null;
            }
            // setData notifies the adapter, so the tip icon updates at once; getView shows it
            // whenever arrangeRemindTime is non-empty.
            mAdapter.setData(mGridList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each new view registers again and
        // receives the sticky events afresh.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pads to a multiple of NUM_COLUMS: 6 items give 6 % 4 = 2, so 4 - 2 = 2 blanks are added for
     * a total of 8, while 8 items get no padding.
     */
    private ArrayList<ConfigItemInfoVo> getGridData() {
        ArrayList<ConfigItemInfoVo> boxList = UIConfig.getInstance().getBox();
        int boxSize = boxList.size();
        if (boxSize % NUM_COLUMS != 0) {
            int blankBoxSize = NUM_COLUMS - boxSize % NUM_COLUMS;
            for (int i = 0; i < blankBoxSize; i++) {
                boxList.add(new ConfigItemInfoVo());
            }
        }

        // Scans the padded list for the schedule-list action URL; if several tiles match, the last
        // index wins.
        for (int i = 0; i < boxList.size(); i++) {
            if ("lianjialink://bookshow/list"
                    .equals(boxList.get(i).actionUrl)) {
                mArrangeRemindIndex = i;
            }
        }
        return boxList;
    }

    /**
     * Adapter over the padded box list; setData replaces the list and notifies, while updateData
     * only replaces it and leaves the redraw to the caller.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<ConfigItemInfoVo> mBoxList;
        private OnItemClickListener<ConfigItemInfoVo> mOnitemClickListener;

        public void setOnItemClickListener(
                OnItemClickListener<ConfigItemInfoVo> mOnitemClickListener) {
            this.mOnitemClickListener = mOnitemClickListener;
        }

        public ImageAdapter(Context c, ArrayList<ConfigItemInfoVo> boxList) {
            this.mContext = c;
            this.mBoxList = boxList;
        }

        public void setData(ArrayList<ConfigItemInfoVo> data) {
            mBoxList = data;
            notifyDataSetChanged();
        }

        public void updateData(ArrayList<ConfigItemInfoVo> boxList) {
            this.mBoxList = boxList;
        }

        @Override
        public int getCount() {
            return mBoxList.size();
        }

        @Override
        public ConfigItemInfoVo getItem(int position) {
            return mBoxList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {

            final ConfigItemInfoVo item = getItem(position);

            ItemHolder itemHolder;
            // New rows inflate the variant-specific item layout and cache their views in an
            // ItemHolder tag; recycled rows reuse that holder.
            if (convertView == null) {
                if (MyApplication.getInstance().isNewHouseApp()) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.newhouse_homepage_func_grid_item,
                            null);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.view_home_box_adapter, null);
                }

                itemHolder = new ItemHolder(convertView);

                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            // 设置事件监听器
            itemHolder.rl_item_root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind so a recycled row reports its current
                    // position and item; null is passed as the view argument.
                    if (mOnitemClickListener != null) {
                        mOnitemClickListener.onItemClick(position, item,
                                null);
                    }
                }
            });

            // INVISIBLE keeps the title's space, so blank padding tiles stay the same size as
            // filled ones.
            if (TextUtils.isEmpty(item.title)) {
                itemHolder.tv_func_text.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.tv_func_text.setVisibility(View.VISIBLE);
                itemHolder.tv_func_text.setText(item.title);
            }
            // Without an image URL, the icon falls back to a built-in resource picked by action
            // URL, and it is hidden when neither is set; with an image URL it is loaded remotely,
            // and the same resource id is passed to loadImage.
            if (TextUtils.isEmpty(item.img)) {
                if (!TextUtils.isEmpty(item.actionUrl)) {
                    itemHolder.iv_func_icon
                            .setImageResource(UrlSchemeUtils
                                    .getBoxImageIDByActionUrl(item.actionUrl));
                } else {
                    itemHolder.iv_func_icon.setVisibility(View.INVISIBLE);
                }
            } else {
                String url = mDownloadImageLoader
                        .getRealImgUrl(item.img, DownloadImageLoader.ImageType.BOX);
                mDownloadImageLoader.loadImage(url,
                        itemHolder.iv_func_icon, true,
                        UrlSchemeUtils.getBoxImageIDByActionUrl(item.actionUrl));
                itemHolder.iv_func_icon.setVisibility(View.VISIBLE);
            }
            // GONE, unlike the title, so rows without a reminder keep no space for the tip icon.
            if (!Tools.isEmpty(getItem(position).arrangeRemindTime)) {
                itemHolder.iv_arrange_tips.setVisibility(View.VISIBLE);
            } else {
                itemHolder.iv_arrange_tips.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the item views so getView avoids repeated findViewById calls on recycled rows.
     */
    public static class ItemHolder {
        public ImageView iv_func_icon;
        public ImageView iv_arrange_tips;
        public MyTextView tv_func_text;
        public RelativeLayout rl_item_root;

        public ItemHolder(View view) {
            iv_func_icon = (ImageView) view.findViewById(R.id.iv_func_icon);
            tv_func_text = (MyTextView) view.findViewById(R.id.tv_func_title);
            iv_arrange_tips = (ImageView) view
                    .findViewById(R.id.iv_arrange_tips);
            rl_item_root = (RelativeLayout) view
                    .findViewById(R.id.rl_item_root);
        }
    }

    @Override
    public void onItemClick(int position, ConfigItemInfoVo item, View v) {
        // Items with a null action URL do nothing.
        if (item != null && item.actionUrl != null) {
            // Each handled tap records an analytics event keyed by the item's hitKey before
            // navigating.
            MobclickAgent.onEvent(MyApplication.getInstance(), item.hitKey);
            // The URL is opened through startActivityByUri only when handleSpecialUrl returns
            // false.
            if (!UrlSchemeUtils.handleSpecialUrl(getActivity(), item.actionUrl,
                    item)) {
                UrlSchemeUtils.startActivityByUri(getActivity(), item.actionUrl);
            }
        }
    }

    private void compatPowerNotify() {
        synchronized (this) {
            ToastUtil.toast("notifyAll");
            notifyAll();
        }
    }

    private void compatPowerWait(final ArrangeRemindEvent event) {
        if (handlerThread == null || workerHandler == null) {
            handlerThread = new HandlerThread("BackgroundThread");
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());
        }
        workerHandler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (FunctionGridFragment.this) {
                    while (mArrangeRemindIndex == -1) {
                        try {
                            ToastUtil.toast("wait");
                            FunctionGridFragment.this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (event.getScheduleStartTime() != 0) {
                            mGridList.get(mArrangeRemindIndex).arrangeRemindTime = DateUtil.sdfHH_mm
                                    .format(new Date(
                                            event.getScheduleStartTime()))
                                    + getString(R.string.has_schedule);
                        } else {
                            mGridList.get(mArrangeRemindIndex).arrangeRemindTime = null;
                        }
                        mAdapter.setData(mGridList);
                    }
                });
            }
        });
    }

    private void removeMessage() {
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

}
