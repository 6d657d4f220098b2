/*
 * Builds a single-choice popup list for a selection tab, and labels the tab from the same
 * selection. Each getPopWindow call inflates a new full-screen PopupWindow whose ListView shows
 * mItems and highlights the row at mSelectedIndex. A tap stores that position in mSelectedIndex,
 * notifies the listener and dismisses the popup; getTabText later reads the same index, falling
 * back to mDefaultText. updateItems swaps the array and clears the selection, and subclasses can
 * fill the layout's ViewStub through addBottomView.
 */
package com.torneza.im.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.im.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class ListPopWindowFactory implements SelectionTabGroup.TabCreateFactory {

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

	private String[] mItems;
	private final String mDefaultText;
	public static final int INDEX_SELF_DESIGN = -2; // 自定义
	/**
	 * Selection value meaning no item is chosen; getTabText shows mDefaultText for it.
	 */
	public static final int INDEX_INVALID = -1; // 无效
	/**
	 * Index into mItems of the chosen item, written by the list click handler and read by
	 * getTabText and the adapter.
	 */
	protected int mSelectedIndex = -1;
	private final OnItemClickListener mListener;
	protected final Context mContext;
	/**
	 * Gravity applied to each item TextView; 0 leaves the gravity set by the item layout.
	 */
	final int mItemGravity;
	/**
	 * When true, item 0 counts as the default entry, so choosing it shows mDefaultText on the tab
	 * instead of mItems[0].
	 */
	private final boolean mShowDefaultAsFirst;

	public ListPopWindowFactory(Context context, String[] items, String defaultText, OnItemClickListener listener) {
		this(context, items, defaultText, 0, false, -1, listener);
	}

	/**
	 * The selection is cleared because the old index may point to a different item, or past the
	 * end, of the new array.
	 */
	public void updateItems(String[] items) {
		mItems = items;
		mSelectedIndex = -1;
	}

	public ListPopWindowFactory(Context context, String[] items, String defaultText,boolean showDefaultAsFirst, OnItemClickListener listener) {
		this(context, items, defaultText, 0, showDefaultAsFirst, -1, listener);
	}

	public ListPopWindowFactory(Context context, String[] items, String defaultText, int itemGravity, OnItemClickListener listener) {
		this(context, items, defaultText, itemGravity, false, -1, listener);
	}

	public ListPopWindowFactory(Context context, String[] items, String defaultText,boolean showDefaultAsFirst, int defaultSelectedIndex, OnItemClickListener listener) {
		this(context, items, defaultText, 0, showDefaultAsFirst, defaultSelectedIndex, listener);
	}

	/**
	 * Main constructor that every other one delegates to, with defaults of gravity 0,
	 * showDefaultAsFirst false and selection -1. Screen height is read once here and later caps
	 * the list height.
	 */
	public ListPopWindowFactory(Context context, String[] items, String defaultText, int itemGravity,
			boolean showDefaultAsFirst,int defaultSelectedIndex, OnItemClickListener listener) {
		mContext = context;
		mItems = items;
		mDefaultText = defaultText;
		mItemGravity = itemGravity;
		mListener = listener;
		mShowDefaultAsFirst = showDefaultAsFirst;
		mSelectedIndex = defaultSelectedIndex;
		screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public String getTabText() {
		// For example, with showDefaultAsFirst true an index of 0 gives mDefaultText, while an
		// index of 2 gives mItems[2].
		return mSelectedIndex == INDEX_INVALID || (mSelectedIndex == 0 && mShowDefaultAsFirst) ? mDefaultText : mItems[mSelectedIndex];
	}

	public int getSelectPosition(){
		return mSelectedIndex;
	}

	private int screenHeight;

	@Override
	public PopupWindow getPopWindow() {
		final View viewRoot = LayoutInflater.from(mContext).inflate(R.layout.listview_popwindow, null);
		final ListView listView = (ListView) viewRoot.findViewById(android.R.id.list);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(params);

		// The popup fills the screen, so taps outside the list land on viewRoot, whose click
		// listener dismisses it.
		final PopupWindow popupWindow = new PopupWindow(viewRoot, ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT);
		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return mItems.length;
			}

			@Override
			public Object getItem(int position) {
				return mItems[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.textview_item_popwindow, parent, false);
				}
				// Activated state marks the selected row, and it is reset on every bind because
				// rows are recycled.
				convertView.setActivated(mSelectedIndex == position);
				((TextView) convertView).setText(mItems[position]);
				if (mItemGravity != 0) {
					((TextView) convertView).setGravity(mItemGravity);
				}
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AnalyticsEventsBridge.onItemClick(parent, view, position, id);
				// The choice is stored before the listener runs, so a listener that calls
				// getTabText or getSelectPosition sees the new item.
				mSelectedIndex = position;
				if (mListener != null)
					mListener.onItemClick(position);
				popupWindow.dismiss();
			}
		});
		//优化 listview 内容少时layout大小
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs after the first layout pass. A list measured at 1200 px on a 1920 px screen
				// is capped at 960 px, while a shorter list keeps wrap_content.
				int height = ViewGroup.LayoutParams.WRAP_CONTENT;
				if(listView.getMeasuredHeight()>screenHeight/2){
					height = screenHeight/2;
				}
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				if(params.height != height){
					params.height = height;
					listView.requestLayout();
				}
				// Removing the listener on its first call keeps the relayout requested above from
				// running this again.
				listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		viewRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsEventsBridge.onViewClick(v);
				popupWindow.dismiss();
			}
		});

		ViewStub viewStub = (ViewStub) viewRoot.findViewById(R.id.viewstub);
		// Called before the popup is returned, so a subclass's bottom view exists when the popup
		// is shown.
		addBottomView(viewStub, popupWindow);

		// Gives the popup a transparent background; with focusable set, the popup takes focus and
		// key events such as back.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		return popupWindow;
	}

	/**
	 * Empty hook for subclasses to inflate or fill the ViewStub below the list. It receives the
	 * popup so the added view can dismiss it.
	 */
	protected void addBottomView(ViewStub viewStub, PopupWindow popupWindow) {
	}

}
