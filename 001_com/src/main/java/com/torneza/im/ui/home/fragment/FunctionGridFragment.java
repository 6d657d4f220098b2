/*
 * Shows the user-configurable function boxes from UIConfig in a four-column grid and opens a box's
 * action URL when it is tapped. getGridData pads the box list with blank ConfigItemInfoVo entries
 * to a full row and records where the booking-list box sits; ImageAdapter binds each entry's
 * title, icon and reminder badge. Sticky EventBus events, registered in onCreateView and
 * unregistered in onDestroyView, rebuild the list on a config update or set the reminder text on
 * the recorded box. compatPowerWait and compatPowerNotify pair a worker-thread wait for that
 * position with a notifyAll on the fragment's own monitor.
 */
package com.torneza.im.ui.home.fragment;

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

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.home.model.event.ArrangeRemindEvent;
import com.torneza.im.ui.home.model.event.ConfigUpdateEvent;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.view.MyExpandGridView;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.util.ImageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户可配置的box。
 *
 */
public class FunctionGridFragment extends BaseFragment implements OnItemClickListener<ConfigItemInfoVo> {
	/**
	 * TAG
	 */
	private static final String TAG = FunctionGridFragment.class.getSimpleName();

	/**
	 * box的列数
	 */
	private static final int NUM_COLUMS = 4;

	/**
	 * 配置的box
	 */
	ArrayList<ConfigItemInfoVo> mGridList;

	private MyExpandGridView grid;

	private ImageAdapter mAdapter;
	/**
	 * Position in mGridList of the box whose actionUrl is the booking-list scheme, set by
	 * getGridData; -1 means not known yet, and both reminder paths test for it.
	 */
	private int mArrangeRemindIndex = -1;
	/**
	 * compatPowerWait uses this to apply the reminder on the main thread once the worker's wait
	 * ends.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper()); // handler for main thread
	/**
	 * Created lazily together with handlerThread in compatPowerWait and reused afterwards;
	 * removeMessage clears its queue.
	 */
	private Handler workerHandler;
	private HandlerThread handlerThread;

	/**
	 * updateData swaps the list without notifying, so the adapter is set on the grid again to make
	 * it redraw with the rebuilt list.
	 */
	private void updateFunctionGridView() {
		mGridList = getGridData();
		mAdapter.updateData(mGridList);
		grid.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_function_box, container, false);
		grid = (MyExpandGridView) view.findViewById(R.id.gl_main_grid);
		mGridList = getGridData();
		if (mAdapter == null)
			mAdapter = new ImageAdapter(getActivity(), mGridList);

		mAdapter.setOnItemClickListener(this);

		grid.setAdapter(mAdapter);
		// Registered only after grid and mAdapter exist, because sticky events are delivered at
		// registration and both handlers use them.
		EventBus.getDefault().register(this);
		return view;
	}

	/**
	 * Being sticky, the last ConfigUpdateEvent is redelivered on each registration, so a config
	 * change made before this view existed still rebuilds the grid.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void updateFunctionGrid(ConfigUpdateEvent event) {
		updateFunctionGridView();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void updateArrangeRemind(final ArrangeRemindEvent event) {
		// Ignored when no booking-list box has been found.
		if (mArrangeRemindIndex != -1) {
			// A nonzero start time becomes "HH:mm" text plus the has_schedule string, which makes
			// getView show the badge; 0 clears the text and hides it.
			if (event.getScheduleStartTime() != 0) {
				mGridList.get(mArrangeRemindIndex).arrangeRemindTime = DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(event.getScheduleStartTime())) +
						getString(R.string.has_schedule);
			} else {
				mGridList.get(mArrangeRemindIndex).arrangeRemindTime = null;
			}
			// setData notifies the adapter, so the badge redraws without rebuilding the list.
			mAdapter.setData(mGridList);
		}
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView; EventBus rejects a second register of the same
        // subscriber, so a recreated view needs this.
        EventBus.getDefault().unregister(this);
    }

    /**
	 * 得到box的数据。
	 */
	private ArrayList<ConfigItemInfoVo> getGridData() {
		// Blank padding is appended to the list object that getBox returns.
		ArrayList<ConfigItemInfoVo> boxList = UIConfig.getInstance().getBox();
		int boxSize = boxList.size();

		if (boxSize % NUM_COLUMS != 0) {
			// Example: 6 boxes gives 6 % 4 = 2, so 4 - 2 = 2 blanks are added for 8 boxes in two
			// full rows; 8 or 0 boxes add none.
			int blankBoxSize = NUM_COLUMS - boxSize % NUM_COLUMS;
			for (int i = 0; i < blankBoxSize; i++) {
				boxList.add(new ConfigItemInfoVo());
			}
		}
		// If several boxes match, the last one wins; if none match, the index keeps its earlier
		// value.
		for (int j = 0; j < boxList.size(); j++) {
			if ("lianjialink://bookshow/list".equals(boxList.get(j).actionUrl)) {
				mArrangeRemindIndex = j;
			}
		}
		return boxList;
	}

	/**
	 * 在后台线程等待安排提醒的位置确定后，再在主线程更新box。
	 */
	private void compatPowerWait(final ArrangeRemindEvent event) {
		// The background thread is started on the first call and reused after that.
		if (handlerThread == null || workerHandler == null) {
			handlerThread = new HandlerThread("BackgroundThread");
			handlerThread.start();
			workerHandler = new Handler(handlerThread.getLooper());
		}
		workerHandler.post(new Runnable() {
			@Override
			public void run() {
				// Locks the same monitor as compatPowerNotify; wait releases it, and the loop
				// rechecks the index after every wakeup, including an interrupt, which is only
				// logged.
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
				// The list and adapter are changed on the main thread, where updateArrangeRemind
				// also changes them.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (event.getScheduleStartTime() != 0) {
							mGridList.get(mArrangeRemindIndex).arrangeRemindTime = DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(event.getScheduleStartTime())) +
									getString(R.string.has_schedule);
						} else {
							mGridList.get(mArrangeRemindIndex).arrangeRemindTime = null;
						}
						mAdapter.setData(mGridList);
					}
				});
			}
		});
	}

	/**
	 * Wakes every worker blocked in compatPowerWait; each continues only if mArrangeRemindIndex is
	 * no longer -1.
	 */
	private void compatPowerNotify() {
		synchronized (this) {
			ToastUtil.toast("notifyAll");
			notifyAll();
		}
	}

    /**
     * Drops runnables still queued on either handler; one already running is not affected.
     */
    private void removeMessage() {
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

	@Override
	public void onItemClick(int position, ConfigItemInfoVo item, View v) {
		// Boxes without an action URL do nothing when tapped.
		if (item != null && item.actionUrl != null) {
			// The analytics event, keyed by hitKey, is sent before navigating.
			MobclickAgent.onEvent(MyApplication.getInstance(), item.hitKey);

			// handleSpecialUrl gets the first chance; the generic URI launch runs only when it
			// returns false.
			if (!UrlSchemeUtils.handleSpecialUrl(getActivity(), item.actionUrl, item)) {
				UrlSchemeUtils.startActivityByUri(getActivity(), item.actionUrl);
			}
		}
	}

	/**
	 * 显示Box的adapter
	 *
	 */
	public class ImageAdapter extends BaseAdapter {
		// 上下文
		private Context mContext;
		// box数据集
		private ArrayList<ConfigItemInfoVo> mBoxList;
		// item监听器
		private OnItemClickListener<ConfigItemInfoVo> mOnitemClickListener;

		public void setOnItemClickListener(OnItemClickListener<ConfigItemInfoVo> listener) {
			mOnitemClickListener = listener;
		}

		public ImageAdapter(Context context, ArrayList<ConfigItemInfoVo> boxList) {
			mContext = context;
			mBoxList = boxList;
		}

		/**
		 * Unlike updateData, this notifies the grid, so it is enough when the same list was edited
		 * in place.
		 */
		public void setData(ArrayList<ConfigItemInfoVo> data) {
			mBoxList = data;
			notifyDataSetChanged();
		}

		/**
		 * 更新adapter的box数据
		 *
		 * @param boxList 要更新的数据
		 */
		public void updateData(ArrayList<ConfigItemInfoVo> boxList) {
			mBoxList = boxList;
		}

		/**
		 * 获得box数据的总条数
		 *
		 * @return 返回box的总条数
		 */
		@Override
		public int getCount() {
			return mBoxList.size();
		}

		/**
		 * 根据对应的位置获取数据。
		 */
		@Override
		public ConfigItemInfoVo getItem(int position) {
			return mBoxList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across data changes.
			return position;
		}

		/**
		 * 对相应位置的view进行绑定。
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ConfigItemInfoVo item = getItem(position);

			ItemHolder itemHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_home_box_adapter, null);

				itemHolder = new ItemHolder(convertView);

				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}
			// The listener is rebound on every call because a recycled convertView may have shown
			// another position; it captures this position and item.
			itemHolder.rl_item_root.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnitemClickListener != null) {
						mOnitemClickListener.onItemClick(position, item, null);
					}
				}
			});
			if (TextUtils.isEmpty(item.title)) {
				// INVISIBLE keeps the text's space, so blank padding cells stay aligned with real
				// ones.
				itemHolder.tv_func_text.setVisibility(View.INVISIBLE);
			} else {
				itemHolder.tv_func_text.setVisibility(View.VISIBLE);
				itemHolder.tv_func_text.setText(item.title);
			}

			// The default icon for the action URL is shown directly when there is no img, and is
			// the placeholder and error image when img is loaded.
			int defImgRes = UrlSchemeUtils.getBoxImageIDByActionUrl(item.actionUrl);
			if (TextUtils.isEmpty(item.img)) {
				if (!TextUtils.isEmpty(item.actionUrl)) {
					itemHolder.iv_func_icon.setImageResource(defImgRes);
				} else {
					itemHolder.iv_func_icon.setVisibility(View.INVISIBLE);
				}
			} else {
				String url = ImageUtil.getRealImgUrl(item.img, ImageUtil.ImageType.BOX);
				ImageUtil.loaderCenterInside(mContext, url, defImgRes, defImgRes, itemHolder.iv_func_icon);
				itemHolder.iv_func_icon.setVisibility(View.VISIBLE);
			}

			// The badge appears exactly when arrangeRemindTime is non-empty, which
			// updateArrangeRemind controls.
			if (!StringUtil.isEmpty(getItem(position).arrangeRemindTime)) {
				itemHolder.iv_arrange_tips.setVisibility(View.VISIBLE);
			} else {
				itemHolder.iv_arrange_tips.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	public static class ItemHolder {

		public ImageView iv_func_icon;
		public MyTextView tv_func_text;
		public ImageView iv_arrange_tips;
		public RelativeLayout rl_item_root;

		public ItemHolder(View view) {
			iv_func_icon = (ImageView) view.findViewById(R.id.iv_func_icon);
			tv_func_text = (MyTextView) view.findViewById(R.id.tv_func_title);
			iv_arrange_tips = (ImageView) view.findViewById(R.id.iv_arrange_tips);
			rl_item_root = (RelativeLayout) view.findViewById(R.id.rl_item_root);
		}
	}
}
