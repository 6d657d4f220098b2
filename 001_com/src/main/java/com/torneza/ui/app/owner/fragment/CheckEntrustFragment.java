/*
 * Shows owner delegations that are waiting for verification as a paged list and lets the user act
 * on each one. getDatas asks the service for 20 "to_verify" items per page and passes them to
 * setDatas, which appends them and shows or hides the empty view. Tapping a row's controls opens
 * chat or a call, or opens a dialog that sends a recorded, duplicate or reject status change. A
 * successful change animates the row, reloads the list and broadcasts a tab-change request with
 * value 2. A long press opens a delete dialog for the row's delegation.
 */
package com.torneza.ui.app.owner.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.OwnerDelegationApi;
import com.torneza.model.bean.DelegationItem;
import com.torneza.model.request.ChangeDelegationsRequest;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.CheckEntrustListAdapter;
import com.torneza.ui.base.BaseListWithAnimFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.itf.RejectDialogListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.util.List;

import retrofit2.Response;

public class CheckEntrustFragment extends BaseListWithAnimFragment<DelegationItem, Result<ListVo<DelegationItem>>>
							implements OnItemClickListener<DelegationItem> {

	/**
	 * Created and started in getAdapter, and stopped in onDestroy.
	 */
	private CheckEntrustListAdapter mCheckEntrustListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lib_list_content, container, false);
		initViews(view);
		// The list loads at once only when the inherited isFirst flag is false.
		if (!isFirst) {
			onRefresh();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Stops the adapter that getAdapter started, before the base class tears down.
		if (mCheckEntrustListAdapter != null)
			mCheckEntrustListAdapter.stop();
		super.onDestroy();
	}

	@Override
	protected BaseListAdapter<DelegationItem> getAdapter() {
		mCheckEntrustListAdapter = new CheckEntrustListAdapter(getActivity(), this);
		mCheckEntrustListAdapter.start();
		return mCheckEntrustListAdapter;
	}

	@Override
	protected void getDatas() {
		// Paging by offset with 20 items per page: page index 0 asks from offset 0 and page index
		// 3 from offset 60.
		int limit_offset = getPageIndex() * 20;
		LinkCall<Result<ListVo<DelegationItem>>> mListCall = ServiceGenerator.createService(OwnerDelegationApi.class)
				.getDelegationList("to_verify", limit_offset, 20);
		mListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegationItem>>>() {
			@Override
			public void onResponse(Result<ListVo<DelegationItem>> result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				// A failed call or a reply without data goes through setDatas(null), which still
				// ends the load and shows the empty view when no rows are listed.
				if (dataCorrect && result.data != null) {
					setTotalPages(getTotalPages(result.data.total));
					setDatas(result.data.voList);
				} else {
					setDatas(null);
				}
			}
		});

	}

	@Override
	public Loader<Result<ListVo<DelegationItem>>> onCreateLoader(int id, Bundle args) {
		// Rows come from the network call in getDatas, so no Loader is supplied.
		return null;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the fragment's item list, and the dialog receives that row's
		// delegation_id.
		showDelDialog(getItems().get(position).delegation_id);

		// Returning true marks the long press as consumed.
		return true;
	}

	@Override
	protected View initNoDataView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_no_data,null);
		TextView nodataTextView = (TextView) view.findViewById(R.id.tv_no_data);
		// The empty icon is drawn above the message text.
		Drawable emptyDrawable = getResources().getDrawable(R.drawable.entrust_empty_icon);
		// setPaddingRelative needs API 17
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
			nodataTextView.setPaddingRelative(0, 20, 0, 0);
		} else {
			nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
		}
		nodataTextView.setText(R.string.empty_check_entrust);
		return view;
	}


	@Override
	public void onItemClick(int position, final DelegationItem item, View v) {
		// Dispatches on the ID of the clicked child view; any other ID is ignored.
		switch (v.getId()) {
			case R.id.iv_chat:
				goToChat(item.owner_name,item.owner_ucid);
				break;
			case R.id.iv_call:
				goToCall(item.mobile,item.owner_name);
				break;
			case R.id.btn_entrusted:
				// The two status buttons share one dialog and differ only in the action string,
				// "recorded" or "duplicate".
				showRepreatDialog("recorded",item,position);
				break;
			case R.id.btn_repeat:
				showRepreatDialog("duplicate",item,position);
				break;
			case R.id.btn_pendding:
				showRejectDialog(item,position);
				break;
		}

	}

	private void showRejectDialog(final DelegationItem item,final int position) {
		final EditText et_remark;
		final CheckBox reasonOne, reasonTwo;
		View view_remark = View.inflate(getActivity(), R.layout.view_pendding_entrust, null);
		et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
		reasonOne = (CheckBox) view_remark.findViewById(R.id.rb_reason_one);
		reasonTwo = (CheckBox) view_remark.findViewById(R.id.rb_reason_two);
		// One listener object observes both checkboxes and the remark field.
		RejectDialogListener rejectDialogListener = new RejectDialogListener(et_remark, reasonOne, reasonTwo);
		reasonOne.setOnCheckedChangeListener(rejectDialogListener);
		reasonTwo.setOnCheckedChangeListener(rejectDialogListener);
		et_remark.addTextChangedListener(rejectDialogListener);
		et_remark.setOnFocusChangeListener(rejectDialogListener);
		et_remark.setSelection(et_remark.getText().length());
		MyAlertDialog dialog = new MyAlertDialog(getActivity()).setView(view_remark)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reasons are taken in priority order: the first checkbox wins, then the
						// second, and the typed remark is used only when neither is checked.
						if (reasonOne.isChecked()) {
							doReject(item, getResources().getString(R.string.owner_pendding_reason_one),position);
						} else if (reasonTwo.isChecked()) {
							doReject(item, getResources().getString(R.string.owner_pendding_reason_two),position);
						} else {
							// A typed reason is trimmed, then must be non-empty and pass
							// isValidRejectReason; a failed check shows a toast and returns before
							// dialog.dismiss.
							String reason = Tools.trim(et_remark.getText().toString());
							if (Tools.isEmpty(reason)) {
								ToastUtil.toast(R.string.input_not_empty);
								return;
							}
							if (!Tools.isValidRejectReason(reason)) {
								ToastUtil.toast(R.string.input_out_of_range);
								return;
							}
							doReject(item, reason,position);
						}
						dialog.dismiss();
					}
				});
		// Auto-dismiss is turned off, so closing is left to the explicit dismiss in the positive
		// handler.
		dialog.setAutoDismiss(false);
		dialog.show();
	}

	private void showRepreatDialog(final String action,final DelegationItem item,final int position) {
		String defaultHouseCode = null;
		String title = null;
		String edit_hint = null;
		// An empty house code leaves the default as null.
		if (!TextUtils.isEmpty(item.house_code)) {
			defaultHouseCode = item.house_code;
		}

		// For "recorded" the input gets an empty hint, and for "duplicate" the hint shows the
		// row's current house code; any other action leaves both the title and the hint null.
		if (action.equals("recorded")) {
			title = getResources().getString(R.string.repeat_dialog_title);
			edit_hint = "";
		}else if (action.equals("duplicate")) {
			title = getResources().getString(R.string.duplicate_dialog_title);
			edit_hint = defaultHouseCode;
		}

		View view_remark = View.inflate(getActivity(), R.layout.view_input_edit, null);
		final EditText et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
		et_remark.setHint(edit_hint);
		et_remark.setSelection(et_remark.getText().length());
		new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt).setSubTitle(title)
				.setView(view_remark)
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The typed text, not the hint, becomes the new house code, so an
						// untouched field sends an empty string to the validation in doRepeat.
						doRepeat(action,item,et_remark.getEditableText().toString(),position);
					}
				}).show();
	}

	@Override
	protected void loadFinished(int action, Result<ListVo<DelegationItem>> result) {
	}

	@Override
	protected void setDatas(List<DelegationItem> items) {
		// A refresh empties the list first and then clears the flag, so later pages are appended.
		if (isRefresh) {
			mItems.clear();
			isRefresh = false;
		}

		// Example: a failed first load with nothing listed takes this branch and shows the empty
		// view, while a failed load of a later page goes to the else branch and keeps the current
		// rows.
		if (items == null && mAdapter.getDatas().size() == 0) {
			initNoDataContainer();
			ll_no_data.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
			dataLoadFinish();
		} else {
			// An empty page with nothing listed shows the empty view; otherwise the empty view is
			// hidden.
			if ((items == null || items.size() == 0) && mAdapter.getDatas().size() == 0) {
				initNoDataContainer();
				ll_no_data.setVisibility(View.VISIBLE);
			} else {
				ll_no_data.setVisibility(View.GONE);
			}

			if (items != null) {
				for (DelegationItem item : items) {
					mItems.add(item);
				}
			}

			// Passes the whole accumulated list to the adapter, not just this page.
			mAdapter.setDatas(mItems);

			dataLoadFinish();
		}
	}

	private void doRepeat(String action, DelegationItem item, String newHouseCode,final int position) {
		// The typed code must pass isValidHouseCode before any request is sent; otherwise only a
		// format-error toast appears.
		if (Tools.isValidHouseCode(newHouseCode)) {
			// Repeat changes always carry the fixed reason "repeat reason" together with the typed
			// house code.
			ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id,action,newHouseCode,"repeat reason");
			OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
			LinkCall<Result> mStatesCall = service.handleDelegationStates(Tools.parseBean2Map(requestInfo));
			mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {
				@Override
				public void onResponse(Result result, Response<?> response, Throwable throwable) {
					super.onResponse(result, response, throwable);
					// The getActivity() check skips the animation, refresh and broadcast once the
					// fragment is no longer attached.
					if (dataCorrect && getActivity() != null) {
						startAnimation(position, 3);
						onRefresh();
						// Sends the tab-change action through the app-wide LocalBroadcastManager,
						// with value 2 under the tab key.
						LocalBroadcastManager.getInstance(getBaseActivity()
								.getApplicationContext())
								.sendBroadcast(new Intent("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_ACTION")
										.putExtra("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_KEY",2));

					}
				}
			});
		} else {
			ToastUtil.toast(R.string.house_code_format_error_tips);
		}
	}

	private void doReject(DelegationItem item,String reason,final int position) {
		// A rejection keeps the row's existing house code and sends the chosen reason.
		ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id,"reject",item.house_code,reason);
		OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
		LinkCall<Result> mStatesCall = service.handleDelegationStates(Tools.parseBean2Map(requestInfo));
		mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {
			@Override
			public void onResponse(Result result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				// Same success path as doRepeat: animate the row, reload the list and broadcast
				// the tab change.
				if (dataCorrect && getActivity() != null) {
					startAnimation(position, 3);
					onRefresh();
					LocalBroadcastManager.getInstance(getBaseActivity()
							.getApplicationContext())
							.sendBroadcast(new Intent("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_ACTION")
									.putExtra("com.torneza.im.owner.fragment.OwnerFragment.TAB_CHANGE_KEY",2));
				}
			}
		});
	}
}
