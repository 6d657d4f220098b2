/*
 * Searches agent contacts by keyword and lets the user chat with or call a result. Typing only
 * toggles the clear button and ends the first-show state. A search starts when Enter is pressed or
 * when the base list calls getDatas, and either way loader 0 is restarted with the query.
 * onCreateLoader copies the offset, limit and query into the shared request and fetches in the
 * background. loadFinished then turns the response into list data and a page count, and row clicks
 * route to the chat or call handlers.
 */
package com.torneza.newhouse.ui.app.contact;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.request.NewHouseContractRequest;
import com.torneza.newhouse.model.response.NewHouseAgentContactResponse;
import com.torneza.newhouse.ui.adapter.NewHouseContactListAdapter;
import com.torneza.newhouse.ui.base.BaseListActivity;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.torneza.newhouse.utils.NewhouseContactUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新房联系人搜索
 */
public class NewHouseContactSearchActivity extends BaseListActivity<NewHouseAgentItem, NewHouseAgentContactResponse> implements OnItemClickListener, View.OnClickListener {
	private LinearLayout ll_loading;
	private LinearLayout btn_back;
	private MyEditText et_search;
	private ListView lv_new_house_agent_contract_list;
	private NewHouseContactListAdapter mSearchListAdapter;
	private NewHouseContractRequest request = new NewHouseContractRequest();
	private ArrayList<NewHouseAgentItem> lvDatas;
	private ImageView btn_clear;
	/**
	 * Stays true until the first text change; while true, initLoading shows the list even if it is
	 * empty and does not fetch.
	 */
	private boolean isFirst = true;

	// Hot-fix hook: references Hack so the class is not pre-verified
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		lvDatas = new ArrayList<NewHouseAgentItem>();
		mSearchListAdapter = new NewHouseContactListAdapter(NewHouseContactSearchActivity.this, NewHouseContactSearchActivity.this, 0);
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on key release so one Enter press starts one search rather than one each
				// for down and up; returning false lets the edit text still handle the key.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
					String query_str = et_search.getText().toString();
					getSearchResults(query_str);
					UIUtils.hideInputWindow(NewHouseContactSearchActivity.this);
				}
				return false;
			}
		});
	}

	private void getSearchResults(String query_str) {
		// An empty query does nothing, so Enter on an empty box leaves the current results as they
		// are.
		if (TextUtils.isEmpty(query_str)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("query", query_str);
		// No "pageIndex" is put in the bundle, so onCreateLoader falls back to 0 and a new search
		// starts at offset 0; restartLoader replaces any load already running under id 0.
		getSupportLoaderManager().restartLoader(0, bundle, this);
	}

	private void initView() {
		// Pull-to-refresh is turned off, so loads come from Enter or from the base class calling
		// getDatas.
		mRefreshView.setEnabled(false);
		ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
		btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);
		btn_back.setOnClickListener(this);
		et_search = (MyEditText) findViewByIdExt(R.id.et_search);
		et_search = (MyEditText) findViewByIdExt(R.id.et_search);
		et_search.addTextChangedListener(searchWatcher);
		et_search.setOnClickListener(this);
		btn_clear = (ImageView) findViewByIdExt(R.id.btn_clear);
		btn_clear.setOnClickListener(this);
		lv_new_house_agent_contract_list = (ListView) findViewByIdExt(R.id.list);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_newhouse_contract_search);
	}

	@Override
	protected BaseListAdapter getAdapter() {
		return new NewHouseContactListAdapter(NewHouseContactSearchActivity.this, NewHouseContactSearchActivity.this, 0);
	}

	@Override
	protected void initLoading() {
		// With an empty list the first show keeps the list visible, while after any typing it
		// passes false to setListShown; a non-empty list is always shown.
		if(getItems() == null || getItems().isEmpty()) {
            if(isFirst)
			    setListShown(true);
			else
                setListShown(false);
        }else {
            setListShown(true);
        }
        // Fetching is skipped on the first show because nothing has been typed yet.
        if(!isFirst)
            getDatas();
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_clear:
			et_search.setText("");
			// The list stays hidden until getDatas makes it visible again, and the adapter data is
			// cleared so old results do not reappear with it.
			lv_new_house_agent_contract_list.setVisibility(View.GONE);
			mAdapter.getDatas().clear();
			break;
		}
	}

	@Override
	protected void getDatas() {
		lv_new_house_agent_contract_list.setVisibility(View.VISIBLE);
		Bundle bundle = new Bundle();
		// The page index reaches onCreateLoader here; for example page 2 becomes offset 40.
		bundle.putInt("pageIndex", getPageIndex());
		String query = et_search.getText().toString();
		bundle.putString("query", query);
		getSupportLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	public Loader<NewHouseAgentContactResponse> onCreateLoader(int id, Bundle args) {
		// The page size is fixed at 20: page 0 gives offset 0 and page 3 gives offset 60.
		int offset = args.getInt("pageIndex", 0) * 20;
		// request is a single shared field; each loader restart overwrites it before
		// loadInBackground reads it.
		request.offset = offset;
		request.limit = 20;
		String query_str = args.getString("query");
		request.query = query_str;
		return new BaseAsyncTaskLoader<NewHouseAgentContactResponse>(this) {
			@Override
			public NewHouseAgentContactResponse loadInBackground() {
				NewHouseAgentContactResponse response = null;
				try {
					// Any exception leaves the response null, which loadFinished handles as no
					// data.
					response = new NewHouseLinkApi().getNewHouseAgentContactSearchList(request);
				} catch (Exception e) {
				}
				return response;
			}
		};
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		UIUtils.hideInputWindow(this);
		// Returns result code 1 to the caller when leaving by back.
		setResult(1);
		finish();
	}

	TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any edit, including clearing the text, ends the first-show state.
			isFirst=false;
			// The clear button shows only when the text has characters other than whitespace.
			if (!TextUtils.isEmpty(s.toString().trim())) {
				btn_clear.setVisibility(View.VISIBLE);
			} else {
				btn_clear.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void loadFinished(int action, NewHouseAgentContactResponse result) {
		// If the helper returns null, the previous no-data view is kept.
		View noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(this, result);
		if (noDataView != null) {
			defultNoDataView = noDataView;
		}
		// The page count is reset to 0 first, so a null or partial response stops paging;
		// otherwise it comes from result.data.total.
		setTotalPages(0);
		List<NewHouseAgentItem> data = new ArrayList<>();
		if (result != null && result.data != null && result.data.voList != null) {
			setTotalPages(getTotalPages(result.data.total));
			data.addAll(result.data.voList);
		}
		// On a failed or empty response an empty list is passed, so the no-data view can appear.
		setDatas(data);
	}

	@Override
	public void onItemClick(int position, Object item, View v) {
		NewHouseAgentItem bean = (NewHouseAgentItem) item;
		switch (v.getId()) {
		case R.id.iv_chat: // 聊天
			AnalyticsAgent.onEvent("contacts_im_click");
			gotoChat(bean);
			break;
		case R.id.iv_call: // 拨打电话
			AnalyticsAgent.onEvent("contacts_tel_click");
			goToCall(bean);
			break;
		default:
			break;
		}
	}

	/**
	 * 拨打电话
	 */
	private void goToCall(NewHouseAgentItem bean) {
		// The mobile number is preferred and compPhone is the fallback; whichever is used is
		// passed as a one-element list, and with neither a toast is shown.
		if (null != bean && null != bean.mobile && bean.mobile.length() > 0) {
			NewhouseContactUtils.goToCall(NewHouseContactSearchActivity.this, Arrays.asList(bean.mobile));
		} else if (null != bean && null != bean.compPhone && bean.compPhone.length() > 0) {
			NewhouseContactUtils.goToCall(NewHouseContactSearchActivity.this, Arrays.asList(bean.compPhone));
		} else {
			ToastUtil.toast(R.string.no_phone_num);
		}
	}

	/**
	 * 开始聊天
	 */
	private void gotoChat(NewHouseAgentItem item) {
		// Compares the logged-in user's id with item.usercode; the user's own entry gets a toast
		// instead of a chat.
		if (BaseSharedPreferences.getLoginResultInfo().id.equals(item.usercode)) {
			ToastUtil.toast(R.string.chat_not_to_me);
		} else {
			// Entries with either of these two position codes get a toast instead of opening a
			// chat.
			if ("10010".equals(item.positionCode) || "10011".equals(item.positionCode)) {
				ToastUtil.toast(getResources().getString(R.string.newhouse_contract_anchang));
			} else {
				// The chat is opened with item.id, not usercode.
				String mAgentName = item.id;
				IMProxy.goToChat(this, mAgentName);
			}
		}
	}
}
