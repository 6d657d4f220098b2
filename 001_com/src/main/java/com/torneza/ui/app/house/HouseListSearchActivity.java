/*
 * Runs the house search screen, where a text field switches between a saved-history list and a
 * server-suggestion list. Every text change either restores the history view (empty text) or sends
 * a suggestion request through HouseApi. Each new request cancels the one held in mSearchCall, and
 * replies whose query no longer matches the field are dropped. Picking a suggestion or a history
 * row, or pressing the keyboard search action, returns the key to the caller under "data" with
 * RESULT_OK. initHistoryData must run before initView, because initView hands mHistoryList to the
 * history adapter and picks visibility from its size.
 */
package com.torneza.ui.app.house;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.config.PersonalConfigSP;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.SearchHouseSugResultInfo;
import com.torneza.model.bean.SearchKeyInfo;
import com.torneza.model.bean.SearchTipInfoVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.SearchHouseHistoryAdapter;
import com.torneza.ui.adapter.SearchHouseSugAdapter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseListSearchActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private static final String TAG = HouseListSearchActivity.class.getSimpleName();
	/**
	 * Text taken from the field when the keyboard search action fires.
	 */
	private String key;
	private RelativeLayout rlSearchHistory;
	private ImageView iv_clear;
	private MyTextView tv_cancel;
	private MyEditText et_search;
	private ListView lv_search_history;
	private ListView lv_suggest_key;
	/**
	 * In-memory copy of the saved search keys, filled once at creation and emptied by the delete
	 * button; its size decides which history views are shown.
	 */
	private List<SearchKeyInfo> mHistoryList = new ArrayList<>();
	private SearchHouseHistoryAdapter mHistoryAdapter;
	private SearchHouseSugAdapter mSugAdapter;
	/**
	 * The suggestion request currently in flight; it is replaced on every non-empty edit and
	 * cancelled before replacement and in onDestroy.
	 */
	private LinkCall<Result<SearchHouseSugResultInfo>> mSearchCall;
	/**
	 * Footer row holding the delete-all button; it is hidden whenever the history is empty.
	 */
	private View llyt_delete;

	private View ll_search_history_null;
	/**
	 * Stays null unless the "data" extra is present, in which case it seeds the search field.
	 */
	private String mInitSearchKey = null;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_search_history);
		// History is loaded first so initView can bind it to the adapter and choose between the
		// list and the empty placeholder.
		initHistoryData();
		initView();
		setListener();
	}

	@Override
	protected void initIntentData(Bundle bundle) {
	    mInitSearchKey = bundle.getString("data");
	}

	private void initHistoryData() {
		List<SearchKeyInfo> historyList = PersonalConfigSP.getInstance().getSearchList();
		if (historyList != null) {
			mHistoryList.addAll(historyList);
		}
	}

	private void initView() {
		rlSearchHistory = (RelativeLayout) findViewById(R.id.rl_search_history);
		ll_search_history_null = findViewById(R.id.ll_search_history_null);
		et_search = (MyEditText) findViewById(R.id.et_search);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		tv_cancel = (MyTextView) findViewById(R.id.tv_cancel);

		// suggest key list
		lv_suggest_key = (ListView) findViewById(R.id.lv_suggest_key);
		mSugAdapter = new SearchHouseSugAdapter(getApplicationContext());
		lv_suggest_key.setAdapter(mSugAdapter);
		lv_suggest_key.setVisibility(View.GONE);

		// history key list
		lv_search_history = (ListView) findViewById(R.id.lv_search_history);
		// The footer is added as not selectable, so taps on it reach only its own tv_delete
		// listener and not the history item listener.
		llyt_delete = View.inflate(getApplicationContext(), R.layout.lv_item_history_delete_btn, null);
		TextView tv_delete = (TextView) llyt_delete.findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(this);
		lv_search_history.addFooterView(llyt_delete, null, false);
		// The scroll listener only hides the keyboard when the user drags the history list.
		lv_search_history.setOnScrollListener(this);
		mHistoryAdapter = new SearchHouseHistoryAdapter(getApplicationContext());
		lv_search_history.setAdapter(mHistoryAdapter);
		mHistoryAdapter.setDatas(mHistoryList);
		showHistoryList();

		// This runs before setListener adds the TextWatcher, so the initial key does not trigger a
		// suggestion request; the cursor is then moved to the end of the text.
		et_search.setText(mInitSearchKey);
		if(!TextUtils.isEmpty(mInitSearchKey)) {
	        et_search.setSelection(mInitSearchKey.length());
	    }
		setIvClearVisibility(mInitSearchKey);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The keyboard is hidden whenever the screen loses focus.
		hideInputWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSearchCall != null) {
			mSearchCall.cancel();
		}
	}

	private void setListener() {
		iv_clear.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text hides the clear button and swaps back to history. Otherwise the clear
				// button follows the trimmed text, so "  " hides it, while the untrimmed text is
				// still sent for suggestions.
				if (TextUtils.isEmpty(s)) {
					setIvClearVisibility(s.toString());
					hideSuggestList();
					showHistoryList();
				} else {
					setIvClearVisibility(s.toString().trim());
					getSearchSuggests(s.toString());
				}
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Search saves a non-empty key to history and then returns it. Returning false
				// leaves the editor's default action handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					key = v.getText().toString();
					goToSearchList(key, null);
					goBackForResult(key);
				}
				return false;
			}
		});

		lv_suggest_key.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The suggestion is stored with its tipUnionIds, but only its text is returned to
				// the caller.
				SearchTipInfoVo info = (SearchTipInfoVo) mSugAdapter.getItem(position);


				PersonalConfigSP.getInstance().addSearchKey(new SearchKeyInfo(info.text, info.tipUnionIds));

				goBackForResult(info.text);
			}
		});

		lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against an empty history before indexing by the clicked position.
				if (mHistoryList != null && mHistoryList.size() > 0) {
					if (mHistoryList.size() >= position) {
						SearchKeyInfo info = mHistoryList.get(position);
						goBackForResult(info.key);
					}
				}
			}
		});
	}

	/**
	 * Uses the same "data" key that initIntentData reads, so the result can seed this screen
	 * again.
	 */
	private void goBackForResult(String key) {
		Bundle bundle1 = new Bundle();
		bundle1.putString("data", key);
		backForResult(HouseListSearchActivity.class, bundle1, Activity.RESULT_OK);
	}

	/**
	 * ids may be null, and an empty key is never stored. showHistoryList only re-evaluates
	 * visibility from mHistoryList, which is not reloaded here.
	 */
	private void goToSearchList(String key, String ids) {

		if (!TextUtils.isEmpty(key)) {
			PersonalConfigSP.getInstance().addSearchKey(new SearchKeyInfo(key, ids));
		}
		showHistoryList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.iv_clear:
			et_search.setText("");
			break;
		// Clears both the persisted history and the in-memory list, then switches to the
		// empty-history placeholder.
		case R.id.tv_delete:
			PersonalConfigSP.getInstance().clearSearchHistory();
			mHistoryList.clear();
			mHistoryAdapter.notifyDataSetChanged();
			hideHistoryList();
			break;
		default:
			break;
		}

	}

	/**
	 * A non-empty history shows the list and delete footer and hides the placeholder. An empty one
	 * shows the placeholder and hides the footer, leaving the list's own visibility unchanged.
	 */
	private void showHistoryList() {
		if (mHistoryList != null && mHistoryList.size() > 0) {
			lv_search_history.setVisibility(View.VISIBLE);
			llyt_delete.setVisibility(View.VISIBLE);
			hideEmptyHistoryList();

		} else {
			showEmptyHistoryList();
		}

	}

	private void showEmptyHistoryList() {

		ll_search_history_null.setVisibility(View.VISIBLE);
		llyt_delete.setVisibility(View.GONE);
	}

	private void hideEmptyHistoryList() {

		ll_search_history_null.setVisibility(View.GONE);
	}

	private void hideHistoryList() {
		lv_search_history.setVisibility(View.GONE);
		showEmptyHistoryList();
	}

	/**
	 * Suggestions and the whole history container are mutually exclusive: showing one hides the
	 * other.
	 */
	private void showSuggestList() {
		rlSearchHistory.setVisibility(View.GONE);
		lv_suggest_key.setVisibility(View.VISIBLE);
	}

	private void hideSuggestList() {
		lv_suggest_key.setVisibility(View.GONE);
		rlSearchHistory.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	private void goBack() {
		finish();
		hideInputWindow();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only SCROLL_STATE_TOUCH_SCROLL hides the keyboard; flings and idle states are ignored.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			hideInputWindow();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Sends the current buy/rent mode from mSharedPreferencesFactory together with the query.
	 */
	private void getSearchSuggests(final String query) {
		if (!TextUtils.isEmpty(query)) {
			if (mSearchCall != null) {
				mSearchCall.cancel();
			}
			HouseApi service = ServiceGenerator.createService(HouseApi.class);
			mSearchCall = service.getHouseSearchSug(mSharedPreferencesFactory.getBuyOrRent(), query);
			mSearchCall.enqueue(new LinkCallbackAdapter<Result<SearchHouseSugResultInfo>>() {

				@Override
				public void onResponse(Result<SearchHouseSugResultInfo> result, Response<?> response, Throwable t) {
					super.onResponse(result, response, t);
					// Drops stale replies. For example, if the user types "ab" then "abc", a late
					// reply for "ab" no longer equals the field text "abc" and is ignored.
					if (!query.equals(et_search.getText().toString())) {
						return;
					}

					// Suggestions appear only with dataCorrect and a non-empty voList. An error,
					// null data or an empty list all fall back to the history view.
					if (dataCorrect && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
						mSugAdapter.setDatas(result.data.voList);
						showSuggestList();
					} else {
						hideSuggestList();
						showHistoryList();
					}
				}
			});
		} else {
			// An empty query only hides the suggestions and sends no request.
			hideSuggestList();
		}
	}

	/**
	 * Method Name : setIvClearVisibility <br>
	 * Description : 控制清除按钮的图片显示状态 <br>
	 */
	private void setIvClearVisibility(String string) {
		if (!TextUtils.isEmpty(string)) {
			iv_clear.setVisibility(View.VISIBLE);
		} else {
			iv_clear.setVisibility(View.GONE);
		}
	}
}
