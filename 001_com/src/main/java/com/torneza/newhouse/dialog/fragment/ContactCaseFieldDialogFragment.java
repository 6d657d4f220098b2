/*
 * Shows a dialog without a title that lists a new-house project's on-site contacts, with chat and
 * call buttons on each row. Callers create it through newInstance, which stores the list as a
 * serializable argument. onCreate reads the list back, and onCreateView hands it to an adapter
 * that reports row clicks to this fragment. onItemClick logs an analytics event and then routes
 * the click, by the id of the tapped view, to gotoChat or goToCall.
 */
package com.torneza.newhouse.dialog.fragment;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.ui.adapter.NewHouseContactListAdapter;
import com.torneza.newhouse.utils.NewhouseContactUtils;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 新房案场电话 Dialog
 *
 */
@TargetApi(11)
public class ContactCaseFieldDialogFragment extends DialogFragment implements OnItemClickListener {
	private Context mContext;
	private ListView lv_contact_info;
	private List<NewHouseAgentItem> mLVDatas;
	private NewHouseContactListAdapter mAdapter;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The runtime list must implement Serializable, or the cast throws ClassCastException. Keeping
	 * it in the arguments lets the framework recreate the fragment with the same rows.
	 */
	public static ContactCaseFieldDialogFragment newInstance(List<NewHouseAgentItem> lvDatas ){
		ContactCaseFieldDialogFragment frg= new ContactCaseFieldDialogFragment();
		Bundle iBundle = new Bundle();
		iBundle.putSerializable("data", (Serializable)lvDatas);
		frg.setArguments(iBundle);
		return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle iBundle = getArguments();
		if(iBundle != null){
			// Without arguments mLVDatas stays null, and onCreateView leaves the adapter empty.
			mLVDatas = (List<NewHouseAgentItem>) iBundle.getSerializable("data");
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_newhouse_contact_casefield, container, false);
		lv_contact_info = (ListView) view.findViewById(R.id.lv_contact_info);
		// The fragment passes itself to the adapter, so button taps inside a row come back through
		// onItemClick.
		mAdapter = new NewHouseContactListAdapter(mContext, this, 1);
		lv_contact_info.setAdapter(mAdapter);
		if(mLVDatas != null){
			mAdapter.setDatas(mLVDatas);
		}
		return view;
    }

	@Override
	public void onItemClick(int position, Object item, View v) {
		// The row bean is looked up by position in the list's adapter, and the action is chosen by
		// the id of the child view that was tapped. Any other id does nothing.
		NewHouseAgentItem bean = (NewHouseAgentItem) lv_contact_info.getAdapter().getItem(position);
		switch (v.getId()) {
		case R.id.iv_chat:// 聊天
			AnalyticsAgent.onEvent("detail_im_click");
			gotoChat(bean);
			break;
		case R.id.iv_call:// 电话
			AnalyticsAgent.onEvent("detail_tel_click");
			goToCall(bean);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 去聊天
	 */
	private void gotoChat(NewHouseAgentItem bean) {
		// Chatting with oneself is refused by comparing the logged-in user's id with the row's
		// usercode. Rows whose positionCode is 10010 or 10011 get a toast instead of a chat.
		if (BaseSharedPreferences.getLoginResultInfo().id.equals(bean.usercode)) {
			ToastUtil.toast(R.string.chat_not_to_me);
		} else {
			if ("10010".equals(bean.positionCode)||
					"10011".equals(bean.positionCode)) {
				ToastUtil.toast(getResources().getString(R.string.newhouse_contract_anchang));
				return;
			}
			IMProxy.goToChat(getActivity(), bean.id);
		}
	}
	
	private void goToCall(NewHouseAgentItem bean) {
		// A null bean or a null or empty mobile number shows the no-number toast. Otherwise the
		// single number is wrapped in a one-element list for the shared call helper.
		if (bean != null && bean.mobile != null && bean.mobile.length() > 0) {
			NewhouseContactUtils.goToCall(getActivity(), Arrays.asList(new String[] { bean.mobile }));
		} else {
			ToastUtil.toast(R.string.no_phone_num);
		}
	}

}
