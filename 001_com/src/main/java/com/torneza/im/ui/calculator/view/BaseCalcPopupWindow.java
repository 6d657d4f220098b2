/*
 * Wraps an Android PopupWindow built from an inflated layout so subclasses can show a selectable
 * parameter list. The constructor inflates the layout and creates the window once; touches
 * reaching the root view and the back key both go through closePopupWindow, and every dismissal
 * reaches the optional dismiss callback. mCurrentSelection is shared with subclasses, which set it
 * on taps and get it back through updateSelectItem just before showAtLocation displays the window.
 * Both show methods toggle, closing the window when it is already visible.
 */
package com.torneza.im.ui.calculator.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BaseCalcPopupWindow {
	protected PopupWindow mPopupWindow = null;
	protected Context mContext;
	protected ViewGroup mRootView;
	/**
	 * Index of the selected item; -1 means no selection has been stored yet.
	 */
	protected int mCurrentSelection = -1;

	// popuwindow关闭事件
	protected PopupWindowDismissListener mPopupWindowDismissListener;
	// popupwindow选项的点击事件
	protected IPopupwindowItemClickListener mPopwindowItemClickListener;

	/**
	 * PopupWindow关闭事件
	 */
	public interface PopupWindowDismissListener {
		public void onPopupWindowDismissed();
	}

	/**
	 * popupwindow选项的点击事件
	 */
	public interface IPopupwindowItemClickListener {
		/**
		 * PopupWindow选项被点击的回调方法
		 * 
		 * @param position
		 */
		public void onPopupwindowItemClicked(int position,String loanPatternName);
	}

	public void setmPopupWindowDismissListener(PopupWindowDismissListener listener) {
		mPopupWindowDismissListener = listener;
	}

	public void setPopupwindowItemClickListener(IPopupwindowItemClickListener listener) {
		mPopwindowItemClickListener = listener;
	}

	/**
	 * initPopupWindow runs inside this constructor, so any override of it or of createPopupWindow
	 * executes before subclass field initializers; subclasses must do their own setup after super
	 * returns.
	 */
	public BaseCalcPopupWindow(Context context, int layout) {

		mContext = context;
		initPopupWindow(layout);
	};

	/**
	 * Full-screen in both dimensions, so the inflated root covers the display and can catch
	 * touches around its content.
	 */
	protected PopupWindow createPopupWindow() {
		return new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	protected void initPopupWindow(int layout) {
		if (mPopupWindow == null) {
			mRootView = (ViewGroup) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(layout, null);
			mPopupWindow = createPopupWindow();
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			// Lets the root view take focus so the key listener below receives the back key.
			mRootView.setFocusableInTouchMode(true);

			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Runs for every dismissal path; the external listener is optional and skipped
					// when unset.
					if (mPopupWindowDismissListener != null) {
						mPopupWindowDismissListener.onPopupWindowDismissed();
					}
				}
			});
			mRootView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch that reaches the root view, rather than being consumed by a child,
					// closes the window and is consumed here.
					closePopupWindow();
					return true;
				}
			});

			mRootView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only handles back while visible; other keys return false so normal handling
					// continues.
					if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
						closePopupWindow();
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * 显示popupwindow时更新popwinow选中的子项, 需要被子类重写
	 * 
	 * @param position
	 */
	public void updateSelectItem(int position) {

	}

	/**
	 * 显示PopupWindow
	 * 
	 * @param parent
	 *            popup显示要依附的目标控件
	 * @param gravity
	 * @param x
	 * @param y
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Toggle: a second call while visible hides the window instead of showing it again.
		if (mPopupWindow.isShowing()) {
			closePopupWindow();
		} else {
			// Refreshes the highlight to the stored selection before the window appears; for
			// example, after a tap on row 1, reopening highlights row 1.
			updateSelectItem(mCurrentSelection);
			mPopupWindow.showAtLocation(parent, gravity, x, y);
		}
	}

	/**
	 * 显示PopupWindow
	 * 
	 * @param anchor
	 *            the view to ground on, must be a child of the currently
	 *            top visible window
	 * @param xoff
	 *            horizontal offset from anchor view
	 * @param yoff
	 *            vertical offset from anchor view
	 * @return whether popup showed successfully
	 */
	public boolean showAsDropDown(View anchor, int xoff, int yoff) {
		// Returns false when this call closed the window and true when it showed it; unlike
		// showAtLocation it does not call updateSelectItem.
		if (mPopupWindow.isShowing()) {
			closePopupWindow();
			return false;
		} else {
			mPopupWindow.showAsDropDown(anchor, xoff, yoff);
			return true;
		}
	}

	/**
	 * 判断PopupWindow是否显示
	 * 
	 * @return
	 */
	public boolean isShowing() {
		return mPopupWindow != null && mPopupWindow.isShowing();
	}

	/**
	 * 隐藏PopupWindow
	 */
	public void closePopupWindow() {
		// Does nothing when the window is absent or already hidden, so repeated calls are
		// harmless.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

}
