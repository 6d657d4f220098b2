/*
 * Shows the paged list of delegations in the "handled" state and lets the user act on each one.
 * getDatas requests pages of 20, and setDatas merges each page into the inherited mItems list that
 * the adapter shows. Taps arrive in onItemClick: they open chat, a call, the house web page or a
 * state-change dialog. Confirming a dialog calls doRepeat (with a typed house code) or doReject
 * (with a reason). Both send a ChangeDelegationsRequest through handleDelegationStates and call
 * onRefresh when the response is marked correct, so the list is requested again.
 */
package com.torneza.im.ui.owner.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListWithAnimFragment;
import com.torneza.im.ui.message.HouseWapActivity;
import com.torneza.im.ui.owner.OwnerDelegationApi;
import com.torneza.im.ui.owner.adapter.HandedEntrustListAdapter;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.im.widget.dialog.ResetHouseStateDialog;
import com.torneza.itf.IResetActionListener;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.RejectDialogListener;
import com.torneza.model.bean.DelegationItem;
import com.torneza.model.request.ChangeDelegationsRequest;
import com.cydetec.common.utils.base.BusinessUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.List;

import retrofit2.Response;

public class HandedEntrustFragment extends BaseListWithAnimFragment<DelegationItem, Result<ListVo<DelegationItem>>> implements OnItemClickListener<DelegationItem>{

	private static final String TAG = HandedEntrustFragment.class.getSimpleName();

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first load starts here only when the inherited isFirst flag is false; otherwise this
		// method starts no request.
		View view = inflater.inflate(R.layout.lib_list_content, container, false);
		initViews(view);
		if(!isFirst){
			onRefresh();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected View initNoDataView() {
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.progresslayout_no_data, null);
		TextView nodataTextView = (TextView) view.findViewById(R.id.tv_no_data);
		Drawable emptyDrawable = getResources().getDrawable(R.drawable.entrust_empty_icon);
		// setPaddingRelative exists only from API 17, so older devices get the top drawable
		// without the extra top padding.
		if (Build.VERSION.SDK_INT >= 17) {
			nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
			nodataTextView.setPaddingRelative(0, 20, 0, 0);
		} else {
			nodataTextView.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
		}
		nodataTextView.setText(R.string.empty_handed_entrust);

		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected BaseListAdapter<DelegationItem> getAdapter() {
		return new HandedEntrustListAdapter(getActivity(), this);
	}

	@Override
	protected void getDatas() {
		
		// The page index is turned into an item offset with a fixed page size of 20, matching the
		// limit passed below; for example, page 2 gives offset 40 and asks for items 40 to 59.
		int limit_offset = getPageIndex() * 20;
		HttpCall<Result<ListVo<DelegationItem>>> mListCall = ServiceGenerator.createService(OwnerDelegationApi.class).getDelegationList("handled", limit_offset, 20);
		mListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegationItem>>>() {

			@Override
			public void onResponse(Result<ListVo<DelegationItem>> result,
					Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				// dataCorrect is read after super.onResponse has run. A response not marked
				// correct, or one without data, still goes to setDatas(null), so loading is
				// finished and the empty view can appear.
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
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the fragment's own item list, and the item's delegation_id is
		// handed to the inherited delete dialog; returning true consumes the long press.
		showDelDialog(getItems().get(position).delegation_id);
		return true;
	}
	
	@Override
	public void onItemClick(int position, final DelegationItem item,
			View convertview) {
		// Several child views of a row report through this one callback, so the action is chosen
		// by the clicked view's id; accept and modify both lead to the same reset dialog.
		switch (convertview.getId()) {
		case R.id.iv_chat:
			goToChat(item.owner_name, item.owner_ucid);
			break;
		case R.id.iv_call:
			goToCall(item.mobile, item.owner_name);
			break;
		case R.id.btn_accept:
		case R.id.btn_modify:
			showResetDialog(item);
			break;
		case R.id.btn_detail:
			goToWapHouseActivity(item);
			break;
		default:
			break;
		}

	}
	
	private void goToWapHouseActivity(DelegationItem item) {
		// A non-empty message on the item replaces navigation: the user sees the message as a
		// toast and no page opens. Otherwise house_url is passed under both the "url" and "info"
		// keys.
		if(!TextUtils.isEmpty(item.message)){
			ToastUtil.toast(item.message);
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("url", item.house_url);
			bundle.putString("info", item.house_url);
			IntentUtils.goToActivity(getContext(),
					HouseWapActivity.class, bundle);
		}
	}

	/**
	 * show a dialog to reset house state
	 * 
	 * @param item
	 */
	private void showResetDialog(final DelegationItem item){
		// Each dialog choice maps to a step: repeatSE asks for a house code with action
		// "duplicate", recordedSE does the same with "recorded", and pendding opens the reject
		// dialog. Cancel does nothing.
		new ResetHouseStateDialog(getActivity(), new IResetActionListener() {
			
			@Override
			public void repeatSE() {
				showRepreatDialog("duplicate",item);
			}
			
			@Override
			public void recordedSE() {
				showRepreatDialog("recorded",item);
			}
			
			@Override
			public void pendding() {
				showRejectDialog(item);
			}
			
			@Override
			public void cancel() {
				
			}
		}).show();

	}

	/**
	 * show dialog to reject house
	 * 
	 * @param item
	 */
	private void showRejectDialog(final DelegationItem item) {

		View view_remark = View.inflate(getActivity(), R.layout.view_pendding_entrust, null);
		final EditText et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
		final CheckBox reasonOne = (CheckBox)view_remark.findViewById(R.id.rb_reason_one);
		final CheckBox reasonTwo = (CheckBox)view_remark.findViewById(R.id.rb_reason_two);
		// Puts the cursor after any text the inflated layout already holds.
		et_remark.setSelection(et_remark.getText().length());
		
		// One listener instance is shared by both checkboxes and the text field, so their states
		// are handled together.
		RejectDialogListener rejectDialogListener = new RejectDialogListener(et_remark, reasonOne, reasonTwo);
		reasonOne.setOnCheckedChangeListener(rejectDialogListener);
		reasonTwo.setOnCheckedChangeListener(rejectDialogListener);
		et_remark.addTextChangedListener(rejectDialogListener);
		et_remark.setOnFocusChangeListener(rejectDialogListener);
		
		// Reasons are taken in priority order: preset reason one, then preset reason two, then the
		// typed remark. The typed remark is trimmed and must be non-empty and pass isValidLength
		// with 18 before it is sent.
		MyAlertDialog dialog = new MyAlertDialog(getActivity()).setView(view_remark).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
				if(reasonOne.isChecked()){
					doReject(item, getResources().getString(R.string.owner_pendding_reason_one));
				}else if(reasonTwo.isChecked()){
					doReject(item, getResources().getString(R.string.owner_pendding_reason_two));
				}else {
					String reason = StringUtil.trim(et_remark.getText().toString());
					if (StringUtil.isEmpty(reason)) {
						ToastUtil.toast(R.string.input_not_empty);
						return;
					}
					if(!StringUtil.isValidLength(reason, 18)){
						ToastUtil.toast(R.string.input_out_of_range);
						return;
					}
					doReject(item,reason);
				}
				// Reached only after doReject was called; the early returns above skip it.
				dialog.dismiss();
			}
		});
		// Auto dismiss is off, and the positive handler dismisses the dialog itself only after a
		// reject is sent, so a failed check keeps the dialog up for correction.
		dialog.setAutoDismiss(false);
		dialog.show();
	}
	
	/**
	 * show dialog to input a code
	 * @param action
	 */
	private void showRepreatDialog(final String action,final DelegationItem item){
		
		String title = null;
		String hintText=null;
		// The hint starts as the item's current house code, if any. "recorded" replaces it with an
		// empty hint and uses the repeat title, "duplicate" keeps the code hint, and any other
		// action leaves the title null.
		if(!TextUtils.isEmpty(item.house_code)){
			hintText = item.house_code;
		}
		if(action.equals("recorded")){
			title = getResources().getString(R.string.repeat_dialog_title);
			hintText = "";
		}else if(action.equals("duplicate")){
			title = getResources().getString(R.string.duplicate_dialog_title);
		}
		
		View view_remark = View.inflate(getActivity(), R.layout.view_input_edit, null);
		final EditText et_remark = (EditText) view_remark.findViewById(R.id.et_remark);
		et_remark.setHint(hintText);
		et_remark.setSelection(et_remark.getText().length());
		
		new MyAlertDialog(getActivity()).
		setIcon(R.drawable.icon_alert_prompt).
		setSubTitle(title).
		setView(view_remark)
		.setNegativeButton(R.string.cancel,null)
		.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
						// Only the typed text is validated and sent; the hint is not part of
						// getEditableText(). An invalid code shows a format toast and does not
						// call doRepeat.
						if(BusinessUtil.isValidHouseCode(et_remark.getEditableText().toString())){
							doRepeat(action,item,et_remark.getEditableText().toString());
						}else{
							ToastUtil.toast(R.string.house_code_format_error_tips);
						}
						
					}
				}).show();
	}

	/**
	 * 改为重复或已记录
	 * @param action
	 * @param item
	 */
	private void doRepeat(String action,DelegationItem item,String newHouseCode) {
		
		// Carries the action chosen in the reset dialog ("duplicate" or "recorded"), the newly
		// typed house code and a fixed reason text. parseBean2Map turns the bean into the map that
		// handleDelegationStates takes.
		ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id, action, newHouseCode, "repeat reason");
		
		OwnerDelegationApi service = ServiceGenerator
				.createService(OwnerDelegationApi.class);
		HttpCall<Result> mStatesCall = service.handleDelegationStates(CollectionUtil.parseBean2Map(requestInfo));
		mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {
			@Override
			public void onResponse(Result result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				// The list is requested again only when the state change is marked correct, so a
				// failed change leaves the shown list as it was.
				if (dataCorrect) {
					onRefresh();
				}
			}
		});		
		
	}

	/**
	 * do reject 
	 * @param item
	 * @param reason
	 */
	private void doReject(final DelegationItem item, String reason) {
		
		// Unlike doRepeat, the house code sent is the item's existing one, and the action is the
		// fixed string "reject".
		ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(item.delegation_id, "reject", item.house_code, reason);
		
		OwnerDelegationApi service = ServiceGenerator
				.createService(OwnerDelegationApi.class);
		HttpCall<Result> mStatesCall = service.handleDelegationStates(CollectionUtil.parseBean2Map(requestInfo));
		mStatesCall.enqueue(new LinkCallbackAdapter<Result>() {
			@Override
			public void onResponse(Result result, Response<?> response, Throwable throwable) {
				super.onResponse(result, response, throwable);
				if (dataCorrect) {
					onRefresh();
				}
			}
		});
	}

	@Override
	protected void setDatas(List<DelegationItem> items) {
		// On a refresh the accumulated items are cleared before anything is added, so the new
		// first page replaces the list instead of being appended.
		if (isRefresh) {
			mItems.clear();
			isRefresh = false;
		}

		// A null page, which comes from a failed or empty response, shows the no-data view only
		// when the adapter also holds nothing; it then just notifies the adapter and finishes
		// loading without touching mItems.
		if (items == null && mAdapter.getDatas().size() == 0) {
			initNoDataContainer();
			ll_no_data.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
			dataLoadFinish();
		} else {
			// An empty but non-null page shows the no-data view only when nothing is shown yet.
			// For example, a later page that returns 0 items while 20 are shown hides the no-data
			// view and appends nothing.
			if (items != null && items.size() == 0 && mAdapter.getDatas().size() == 0) {
				initNoDataContainer();
				ll_no_data.setVisibility(View.VISIBLE);
			} else {
				ll_no_data.setVisibility(View.GONE);
			}
			if (items != null) {
				for (DelegationItem entrustItem : items) {
					mItems.add(entrustItem);
				}
			}
			// The whole accumulated list is handed to the adapter each time, not only the new
			// page.
			mAdapter.setDatas(mItems);
			dataLoadFinish();
		}
	}

 
}
