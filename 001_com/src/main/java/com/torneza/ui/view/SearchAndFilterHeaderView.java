/*
 * Inflated header that switches between a tappable default label and a search field, and shows a
 * count of active customer filters beside a filter icon. onFinishInflate looks up the child views
 * and routes clicks, text changes and IME actions to this view. Results go out through
 * onHeaderViewClickListener as keyword searches and filter clicks. mIsEditSearchMode records which
 * of the two states was entered; the soft keyboard opens on entering search and closes on clearing
 * or submitting.
 */
package com.torneza.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.ui.app.customer.CustomerFilterMoreActivity;
import com.umeng.analytics.MobclickAgent;

public class SearchAndFilterHeaderView extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

	private static final String TAG = SearchAndFilterHeaderView.class.getSimpleName();
	private ImageView iv_clear;
	private ImageView iv_filter;
	private TextView tv_default;
	private LinearLayout ll_edit;
	private EditText et_search;
	private TextView tv_filter_count;


	private boolean mIsEditSearchMode = false;	//是否是处于编辑状态, true就是处于处于编辑状态

	/**
	 * Must be set through either setter before any clear, filter or IME action, because those
	 * paths call it directly.
	 */
	private onHeaderViewClickListener mListener;
	/**
	 * Used to reach the input method service in showInputMethod and hideInputMethod.
	 */
	private Context mContext;




	public SearchAndFilterHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SearchAndFilterHeaderView(Context context) {
		super(context);
		mContext = context;
	}

	public void setOnHeaderViewClickListener(onHeaderViewClickListener listener){
		mListener = listener;
	}

	/**
	 * Child views exist only after inflation, so the lookups and listeners are set up here rather
	 * than in the constructors.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		tv_default = (TextView) findViewById(R.id.tv_default); //中间点击事件
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		et_search = (EditText) findViewById(R.id.et_search);//输入框
		iv_clear = (ImageView) findViewById(R.id.iv_clear);//clear事件
		iv_clear.setOnClickListener(this);
		iv_filter = (ImageView) findViewById(R.id.iv_filter);//过滤事件icon
		iv_filter.setOnClickListener(this);
		//添加监听器
		et_search.addTextChangedListener(this);
		tv_default.setOnClickListener(this);//中间点击事件
		tv_filter_count = (TextView) findViewById(R.id.tv_unread_count);
		et_search.setOnEditorActionListener(this);

		updateFilterView();
	}

	/**
	 * Reads the active filter count from CustomerFilterMoreActivity and shows it as a badge; for
	 * example, 3 shows "3" and 0 hides the badge. Each call also logs the "cus_index_search_click"
	 * analytics event, including the call made during inflation.
	 */
	public void updateFilterView(){
		MobclickAgent.onEvent(MyApplication.getInstance(),"cus_index_search_click");
		int count = CustomerFilterMoreActivity.getFilterCount();
		if (count > 0) {
			tv_filter_count.setText(String.valueOf(count));
			tv_filter_count.setVisibility(View.VISIBLE);
		} else {
			tv_filter_count.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// The first tap on the label enters search mode, hides the label and badge, and opens the
		// keyboard; a tap while already in search mode only clears the flag and changes no views.
		if (v.getId() == R.id.tv_default) {
			if(mIsEditSearchMode == true){
				mIsEditSearchMode = false;
			}else{
				mIsEditSearchMode = true;
				et_search.setVisibility(View.VISIBLE);
				tv_default.setVisibility(View.GONE);
				tv_filter_count.setVisibility(View.GONE);
				showInputMethod();
			}
		} else if (v.getId() == R.id.iv_clear) {
			// Clearing returns to the label view, refreshes the badge and sends a null keyword so
			// the listener can drop its current search.
			hideInputMethod();
			et_search.setText(null);
			tv_default.setVisibility(View.VISIBLE);
			et_search.setVisibility(View.GONE);
			updateFilterView();
			mListener.onkeyWordSearch(null);
			mIsEditSearchMode = false;
		} else if (v.getId() == R.id.iv_filter) {
			mListener.onFilterClick();
		}

	}

	private void showInputMethod() {
		et_search.requestFocus();
		InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_search, 0);
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideInputMethod() {
		et_search.clearFocus();
		InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_search.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Header callbacks: a keyword search (null after a clear) and a tap on the filter icon.
	 */
	public interface onHeaderViewClickListener {
		//输入框
		void onkeyWordSearch(String keyWord);
		
        void onFilterClick();
        void onTitleClick();
	}
	
	/**
	 * Same effect as setOnHeaderViewClickListener.
	 */
	public void setOnHeadViewClickListener(onHeaderViewClickListener listenter) {
		mListener = listenter;
	}


	@Override
	//软键盘的监听
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO
				|| actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			hideInputMethod();// 隐藏软键盘
			mListener.onkeyWordSearch(et_search.getEditableText().toString());
		}
		return false;
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	//输入框内容
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = et_search.getText().toString();
		if(TextUtils.isEmpty(str)){
			iv_clear.setVisibility(View.GONE);
		}else{
			tv_default.setVisibility(View.GONE);
			et_search.setVisibility(View.VISIBLE);
			iv_clear.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	
	
	
	
}
