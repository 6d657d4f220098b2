/*
 * Shows the houses chosen for a customer showing as one step of a multi-step form, and moves back
 * or forward through the host's IInputVisited callbacks. Each row can be deleted, given a two-part
 * feedback through CustomerFeedbackDialog, or have its accompany flag toggled by a checkbox. The
 * list starts as a copy of the host form's houseData in onCreate. A HouseSelectEvent from EventBus
 * replaces it while the view exists, since registration happens in onCreateView and ends in
 * onDestroyView. Other steps read the result through getDatas, getAccompanyBrokers and
 * getBrokerCollection.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseSelectEvent;
import com.torneza.model.request.CustomerShowAddForm;
import com.torneza.ui.adapter.SelectedHouseListAdpater;
import com.torneza.ui.app.customer.iview.ICustomerHouseDataChanged;
import com.torneza.ui.app.customer.iview.IInputVisited;
import com.torneza.ui.app.house.HouseListFilterMoreActivity;
import com.torneza.ui.app.house.fragment.OwnerHouseListFilterFragment;
import com.torneza.ui.app.house.fragment.OwnerHouseListFragment;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyButton;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CustomerHouseFragment extends BaseFragment implements OnItemClickListener<HouseDetailInfoVo>, ICustomerHouseDataChanged, AdapterView.OnItemLongClickListener {

	/**
	 * Set in onAttach when the activity implements IInputVisited, or through setViewListener;
	 * onCreate dereferences it, so one of these must run first.
	 */
	public IInputVisited mViewListener;
	private MyButton mBtn_previous_step;
	private MyButton mBtn_next_step;
	private ListView mList_content;
	private SelectedHouseListAdpater mAdapter;
	private LinearLayout mNo_data_view;
	/**
	 * Row index of the last onItemClick; the feedback callback reads it when the dialog is
	 * confirmed, not when it opens.
	 */
	private int itemPosition;
	/**
	 * Option labels filled by initFeedbackDialogDatas; an index into these lists is also an index
	 * into houseTypeParam or feedBackParam.
	 */
	private List dlgLeftData = new ArrayList();
	private List dlgRightData = new ArrayList();
	private ArrayList<HouseDetailInfoVo> mDatas = new ArrayList<>();
	private CustomerShowAddForm mCustomerShowAddForm;
	/**
	 * Maps a dialog index to the stored code, e.g. left index 2 becomes houseType 3, and reopening
	 * the dialog passes 3 - 1 = 2 back as the preselection.
	 */
	private int[] houseTypeParam = {1, 2, 3};
	private int[] feedBackParam = {1, 2, 3, 4};
	private RelativeLayout mAdd_house_source;
	/**
	 * holderId to holderName for houses switched to accompany through the checkbox.
	 */
	private HashMap<String, String> brokersName = new HashMap<>();

	private void bindViews(View view) {
		mList_content = (ListView) view.findViewById(R.id.list_content);
		mBtn_previous_step = (MyButton) view.findViewById(R.id.btn_previous_step);
		mBtn_next_step = (MyButton) view.findViewById(R.id.btn_next_step);
		mNo_data_view = (LinearLayout) view.findViewById(R.id.ll_no_data);
		mAdd_house_source = (RelativeLayout) view.findViewById(R.id.rl_add_house_source);

	}

	private void initViews() {
		mBtn_previous_step.setOnClickListener(this);
		mBtn_next_step.setOnClickListener(this);
		mNo_data_view.setOnClickListener(this);
		initBrokerData();
		initListView();
	}

	/**
	 * Forces isAccompany to 1 on every house each time the view is built; brokersName is not
	 * filled here.
	 */
	private void initBrokerData() {
		for (HouseDetailInfoVo temp : mDatas) {
			if (temp.isAccompany != 1) {
				temp.isAccompany = 1;
			}
		}
	}

	/**
	 * The header takes ListView position 0, so ListView positions are one higher than mDatas
	 * indices.
	 */
	private void initListView() {
		@SuppressWarnings("deprecation")
		View view = View.inflate(getActivity(), R.layout.view_customer_house_header, null);
		mAdapter = new SelectedHouseListAdpater(getActivity(), mDatas, this);
		mList_content.addHeaderView(view);
		mList_content.setAdapter(mAdapter);
		mList_content.setEmptyView(mNo_data_view);
		mList_content.setOnItemLongClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copies the form's houses into mDatas instead of sharing that list, so later edits here
		// do not change houseData.
		mCustomerShowAddForm = mViewListener.getCustomerShowAddBean();
		if (mCustomerShowAddForm.houseData != null && mCustomerShowAddForm.houseData.size() > 0) {
			mDatas.addAll(mCustomerShowAddForm.houseData);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void selectHouse(HouseSelectEvent event) {
		if (event != null && event.getHouseSelectedList() != null) {
			// mDatas now refers to the event's list, so getDatas and the adapter both use that
			// list from here on.
			mDatas = event.getHouseSelectedList();
			noityDatas();
		}
	}

	private void noityDatas() {
		mAdapter.setDatas(mDatas);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IInputVisited) {
			mViewListener = (IInputVisited) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		@SuppressWarnings("deprecation")
		View view = View.inflate(getActivity(), R.layout.fragment_customer_house_source_list, null);
		EventBus.getDefault().register(this);
		bindViews(view);
		initViews();
		// Clears before filling, so rebuilding the view does not duplicate the option labels.
		initFeedbackDialogDatas();
		return view;
	}

	public void setViewListener(IInputVisited mViewListener) {
		this.mViewListener = mViewListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_previous_step:
				mViewListener.goToTimeFragment();
				break;
			case R.id.btn_next_step:
				goToFeedbackFragment();
				break;
			// The empty view: static selection state in the house-list screens is cleared before
			// HouseSelectedActivity opens with request code 4.
			case R.id.ll_no_data:
				clearSelected();
				Bundle bundle = new Bundle();
				bundle.putString("id", "Customer_House");
				goToOthersForResult(HouseSelectedActivity.class, bundle, 4);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(int position, final HouseDetailInfoVo item, View v) {
		// The adapter's position is used directly as an mDatas index, with no header offset.
		itemPosition = position;
		switch (v.getId()) {
			case R.id.btn_delete_house:
				deleteHouse(position);
				break;
			case R.id.rl_feedback:
				showFeedbackDialog();
				break;
			case R.id.cb_selected_house:
				clickCheckBox(position, item);
				break;
			default:
				break;
		}

	}

	private void deleteHouse(int position) {
		// The id must be read before the row is removed; dropping it from the shared mSelected set
		// keeps the house list from showing it as still selected.
		OwnerHouseListFragment.mSelected.remove(mDatas.get(position).id);
		mDatas.remove(position);
		mAdapter.setDatas(mDatas);
		mAdapter.notifyDataSetChanged();
	}

	private void initFeedbackDialogDatas() {
		dlgLeftData.clear();
		dlgRightData.clear();
		String temp[] = UIUtils.getStringArray(R.array.feedback_left_list);
		dlgLeftData.addAll(Arrays.asList(temp));
		dlgRightData.addAll(Arrays.asList(UIUtils.getStringArray(R.array.feedback_right_list)));
	}

	private void clickCheckBox(int position, HouseDetailInfoVo item) {
		// Any value other than 1, such as 0 or 2, becomes 1 and adds the broker; 1 becomes 2 and
		// removes the broker.
		if (item.isAccompany != 1) {
			item.isAccompany = 1;
			brokersName.put(item.holderId, item.holderName);
		} else {
			item.isAccompany = 2;
			brokersName.remove(item.holderId);
		}
	}

	private void showFeedbackDialog() {
		CustomerFeedbackDialog dialog;
		// A saved feedback text means codes exist, e.g. houseType 2 and feedbackType 4 preselect
		// indices 1 and 3; otherwise -1 preselects nothing.
		if (mDatas.get(itemPosition).isSatisfied != null) {
			dialog = new CustomerFeedbackDialog(getActivity(), dlgLeftData, mDatas.get(itemPosition).houseType - 1, mDatas.get(itemPosition).feedbackType - 1,
					dlgRightData);
		} else {
			dialog = new CustomerFeedbackDialog(getActivity(), dlgLeftData, -1, -1, dlgRightData);
		}
		dialog.show();
		dialog.setDialogItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object item, View v) {
				@SuppressWarnings("unchecked")
				Pair<Integer, Integer> temp = (Pair<Integer, Integer>) item;
				// The dialog returns a Pair of chosen indices, where -1 means that side was not
				// chosen; the row stays unchanged until both are chosen.
				if (temp.first == -1) {
					ToastUtil.toast("请选择完全");
				} else if (temp.second == -1) {
					ToastUtil.toast("请选择完全");
				} else {
					// Stores the joined labels, e.g. "left-right", plus the mapped codes, which
					// goToFeedbackFragment later validates.
					String feedbackText = (String) dlgLeftData.get(temp.first) + "-" + (String) dlgRightData.get(temp.second);
					mDatas.get(itemPosition).isSatisfied = feedbackText;
					int houseType = houseTypeParam[temp.first];
					int feedbackType = feedBackParam[temp.second];
					mDatas.get(itemPosition).houseType = houseType;
					mDatas.get(itemPosition).feedbackType = feedbackType;
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void clearSelected() {
		OwnerHouseListFragment.clearAllSelected();
		OwnerHouseListFilterFragment.clearIndex();
		HouseListFilterMoreActivity.clearAllIndex();
	}

	private void goToFeedbackFragment() {
		// The next step needs at least one house, and each house needs both feedback codes; 0 is
		// the unset default and -1 is rejected too. The first failing house stops the check with a
		// toast naming its resblockName.
		if (mDatas == null || mDatas.size() == 0) {
			ToastUtil.toast("请添加房源");
			return;
		}
		for (HouseDetailInfoVo temp : mDatas) {
			if (temp.houseType == 0 || temp.houseType == -1) {
				ToastUtil.toast("请选择" + temp.resblockName + "的带看反馈");
				return;
			} else if (temp.feedbackType == 0 || temp.feedbackType == -1) {
				ToastUtil.toast("请选择" + temp.resblockName + "的带看反馈");
				return;
			}
		}
		mViewListener.goToFeedBackFragment();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void dataSelectedChanged(int position, boolean isChecked) {
		// position indexes mDatas directly.
		mDatas.get(position).isSelected = isChecked;
	}

	@Override
	public ArrayList<HouseDetailInfoVo> getDatas() {
		return mDatas;
	}

	@Override
	public HashMap<String, String> getAccompanyBrokers() {
		return brokersName;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// position 0 is the list header, not a house
		if (position < 1) {
			return false;
		}
		new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt).setItems(R.array.house_list_delete, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Subtracting 1 removes the header offset before indexing mDatas.
				deleteHouse(position - 1);
			}
		}).show();
		return true;
	}

	@Override
	public HashMap<String, List<String>> getBrokerCollection() {
		// Groups house ids by holderName, skipping houses whose holderName is empty and houses
		// whose isAccompany is 1. For example, two non-accompanied houses held by A give {A: [id1,
		// id2]}.
		HashMap<String, List<String>> brokerCollection = new HashMap<>();
		for (HouseDetailInfoVo temp : mDatas) {
			if (temp.holderName == null || Tools.isEmpty(temp.holderName)) {
				continue;
			}
			if (temp.isAccompany == 1) {
				continue;
			}
			if (brokerCollection.containsKey(temp.holderName)) {
				brokerCollection.get(temp.holderName).add(temp.id);
			} else {
				List<String> houseList = new ArrayList<>();
				houseList.add(temp.id);
				brokerCollection.put(temp.holderName, houseList);
			}
		}
		return brokerCollection;
	}

	@Override
	public void resetChecked(List<String> houseList) {
		// Both branches toggle every listed id; the adapter is refreshed once afterwards.
		if (houseList.size() == 1) {
			String id = houseList.get(0);
			resetAccompany(id);
		} else {
			for (String temp : houseList) {
				resetAccompany(temp);
			}
		}
		mAdapter.setDatas(mDatas);
		mAdapter.notifyDataSetChanged();
	}

	private void resetAccompany(String houseID) {
		// Flips only the first house whose id matches, between 1 and other values the same way as
		// clickCheckBox, but it does not update brokersName; temp.id must be non-null.
		for (HouseDetailInfoVo temp : mDatas) {
			if (temp.id.equals(houseID)) {
				if (temp.isAccompany != 1) {
					temp.isAccompany = 1;
				} else {
					temp.isAccompany = 2;
				}
				break;
			}
		}
	}
}
