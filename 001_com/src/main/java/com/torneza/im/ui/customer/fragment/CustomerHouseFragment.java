/*
 * Shows the houses chosen for a customer showing as one step of a multi-step form, between the
 * time step and the feedback step, which it reaches through the host's IInputVisited callbacks.
 * onCreate seeds mDatas from the host's form, and a HouseSelectEvent later replaces it; the
 * adapter shares that list, so row callbacks edit the house objects in place. Long-press deletes a
 * house, and the next step runs only when every house has a type and feedback. The broker map
 * groups houses whose accompany flag is 1 by their holder, and it stays in sync with the list
 * through setBrokerDatas and getBrokerCollection. mViewListener must be set before onCreate.
 */
package com.torneza.im.ui.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerHouseFeedbackDialog;
import com.torneza.im.ui.customer.HouseSelectedActivity;
import com.torneza.im.ui.customer.adapter.SelectedHouseListAdpater;
import com.torneza.im.ui.customer.iview.ICustomerHouseDataChanged;
import com.torneza.im.ui.customer.iview.IInputVisited;
import com.torneza.im.ui.customer.model.bean.CustomerShowAddForm;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyButton;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseSelectEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerHouseFragment extends BaseFragment implements OnItemClickListener<HouseDetailInfoVo>,
        ICustomerHouseDataChanged, AdapterView.OnItemLongClickListener, View.OnClickListener {

    private ListView mList_content;
    /**
     * The list the adapter draws. selectHouse swaps in a new list object, and getDatas hands out
     * this same live list rather than a copy.
     */
    private ArrayList<HouseDetailInfoVo> mDatas = new ArrayList<>();
    private SelectedHouseListAdpater mAdapter;
    private MyButton mBtn_previous_step;
    private MyButton mBtn_next_step;
    /**
     * Created on the first feedback-tag request and then reused for later rows; only its current
     * row position is updated.
     */
    CustomerHouseFeedbackDialog dialog;
    private int itemPosition;
    private LinearLayout mNo_data_view;
    public IInputVisited mViewListener;
    private CustomerShowAddForm mCustomerShowAddForm;
    /**
     * Keys are built fresh from a house's holderId and holderName on every lookup, so entries are
     * found only if ShowingAccompany compares by those values.
     */
    HashMap<CustomerShowHouseForm.ShowingAccompany,List<HouseDetailInfoVo>> brokerMap;

    private void bindViews(View view) {
        mList_content = (ListView) view.findViewById(R.id.list_content);
        mBtn_previous_step = (MyButton) view.findViewById(R.id.btn_previous_step);
        mBtn_next_step = (MyButton) view.findViewById(R.id.btn_next_step);
        mNo_data_view = (LinearLayout) view.findViewById(R.id.ll_no_data);
    }

    private void initViews() {
        mBtn_previous_step.setOnClickListener(this);
        mBtn_next_step.setOnClickListener(this);
        mNo_data_view.setOnClickListener(this);
        initBrokerData();
        initListView();
    }

    /**
     * Runs on every onCreateView, so recreating the view clears every house's accompany flag; only
     * setBrokerDatas sets flags back to 1.
     */
    private void initBrokerData(){
       for(HouseDetailInfoVo entry : mDatas){
           entry.isAccompany = 0;
       }
    }

    /**
     * The header sits above the rows, so ListView positions are shifted by the header count (see
     * onItemLongClick). With no rows, the no-data view shows, and tapping it opens the house
     * picker.
     */
    private void initListView() {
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
        // Registered here so that selectHouse receives HouseSelectEvent posts. It is unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        // onAttach runs before onCreate, so an IInputVisited activity is already in place here;
        // otherwise setViewListener must have been called first.
        mCustomerShowAddForm = mViewListener.getCustomerShowAddBean();
        // addAll copies references, so the rows are the same house objects held by the form's
        // houseData.
        if (mCustomerShowAddForm != null && mCustomerShowAddForm.houseData != null && mCustomerShowAddForm.houseData.size() > 0) {
            mDatas.addAll(mCustomerShowAddForm.houseData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHouse(HouseSelectEvent event) {
        if (event != null && event.getHouseSelectedList() != null) {
            // Replaces the reference rather than merging, so edits made to the previous list's
            // houses are not carried over unless the event's list holds the same objects.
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
        View view = View.inflate(getActivity(), R.layout.fragment_customer_house_source_list, null);
        bindViews(view);
        initViews();
        return view;
    }

    public void setViewListener(IInputVisited mViewListener) {
        this.mViewListener = mViewListener;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_previous_step:
                mViewListener.goToTimeFragment();
                break;
            case R.id.btn_next_step:
                goToFeedbackFragment();
                break;
            case R.id.ll_no_data:
                Bundle bundle = new Bundle();
                bundle.putString("id", "Customer_House");
                // Opens the house picker tagged "Customer_House" with request code 4.
                IntentUtils.goToActivityForResult(this, HouseSelectedActivity.class, bundle, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, HouseDetailInfoVo item, View v) {
        // position is the row index in mDatas as reported by the adapter, not the ListView
        // position, so no header offset is applied. Most cases copy the value the adapter set on
        // item back into that index.
        itemPosition = position;
        switch (v.getId()) {
            case R.id.tv_feedback:
                mDatas.get(position).feedbackType = item.feedbackType;
                break;
            case R.id.tv_house_type:
                mDatas.get(position).houseType = item.houseType;
                break;
            case R.id.unit:
                mDatas.get(position).feedbackType = item.feedbackType;
                showFeedbackTagsDialog(position);
                break;
            case R.id.btn_delete_house:
                deleteHouse(position);
                break;
            case R.id.rl_house_prefer:
                showFeedbackTagsDialog(position);
                break;
            case R.id.cb_house_feedback_notice:
                // Toggles the flag directly on the item object rather than on
                // mDatas.get(position).
                item.isOwnerVisible = !item.isOwnerVisible;
                break;
            case R.id.cb_selected_house:
                clickCheckBox(position, item);
                break;
        }
    }

    /**
     * Removes by index. Any broker entry for this house is pruned the next time
     * getBrokerCollection runs, because indexOf then returns -1.
     */
    private void deleteHouse(int position) {
        mDatas.remove(position);
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Any value other than 1 becomes 1, and 1 becomes 0. getBrokerCollection reads this flag to
     * decide which houses go under their holder.
     */
    private void clickCheckBox(int position, HouseDetailInfoVo item) {
        if (item.isAccompany != 1) {
            item.isAccompany = 1;
        } else {
            item.isAccompany = 0;
        }
    }


    /**
     * The first call builds the dialog with this position; later calls only move it to the new
     * row. The callback writes the chosen labels into mDatas and redraws.
     */
    private void showFeedbackTagsDialog(final int position) {
        if (dialog == null) {
            dialog = new CustomerHouseFeedbackDialog(getContext(), new OnItemClickListener<List<CustomerShowHouseForm.Label>>() {
                @Override
                public void onItemClick(int position, List<CustomerShowHouseForm.Label> item, View v) {
                    mDatas.get(position).labels = item;
                    mAdapter.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
            }, position);
        } else {
            dialog.setCurrentListItemPos(position);
        }

        List<CustomerShowHouseForm.Label> labels = mDatas.get(position).labels;
        // An empty or null label list is replaced by a new empty list, so the dialog never
        // receives null. The new list is not stored on the house until the dialog reports a
        // choice.
        if (CollectionUtil.isEmpty(labels)) {
            labels = new ArrayList<>();
        }
        dialog.setmLabels(labels);
        dialog.show();
    }


    /**
     * Checks houses in list order and stops at the first problem. A houseType of 0 or -1 counts as
     * unset, as does a feedbackType of 0. For example, with A (type 2, feedback 0) followed by B
     * (type 0), the toast names A's feedback and B is never checked. An empty list shows a prompt
     * to go pick houses.
     */
    private void goToFeedbackFragment() {
        if (mDatas != null && mDatas.size() != 0) {
            for (HouseDetailInfoVo temp : mDatas) {
                if (temp.houseType == 0 || temp.houseType==-1) {
                    ToastUtil.toast("请选择房源" + temp.resblockName + "的房源类型");
                    return;
                }
                if (temp.feedbackType == 0) {
                    ToastUtil.toast("请选择房源" + temp.resblockName + "的带看反馈");
                    return;
                }
            }
            mViewListener.goToFeedBackFragment();
        } else {
            ToastUtil.toast("您还没有选择过房源，快去选择吧");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the view being torn down, so it is dismissed here. The field keeps
        // the instance, and a later showFeedbackTagsDialog reuses it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ArrayList<HouseDetailInfoVo> getDatas() {
        return mDatas;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Long-pressing the header returns false, so no menu appears and the event is not
        // consumed.
        if (position < mList_content.getHeaderViewsCount()) {
            return false;
        }
        // Any item chosen in this menu deletes the house; which is not checked.
        new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt)
                .setItems(R.array.house_list_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        // the list has a header view, so the data index is one less
                        deleteHouse(position -1);
                    }
                }).show();
        return true;
    }

    @Override
    public HashMap<CustomerShowHouseForm.ShowingAccompany,List<HouseDetailInfoVo>> getBrokerCollection() {
        // The map is kept across calls, so the brokers that setBrokerDatas hands over stay. A house
        // taken off the list leaves every broker, one whose holder no longer accompanies it leaves
        // its holder, and a broker left without houses is dropped.
        if(null==brokerMap){
            brokerMap = new HashMap<>();
        }
        // Example: the map holds {id "7", name "n"} with houses [h1, h2]. h1 is no longer in
        // mDatas, so it is removed. h2 is still listed with holder "7"/"n" but its flag is now 0,
        // so it is removed too. The list is then empty, so the broker is dropped.
        for(Iterator<Map.Entry<CustomerShowHouseForm.ShowingAccompany,List<HouseDetailInfoVo>>> it = brokerMap.entrySet().iterator(); it.hasNext();){
            Map.Entry<CustomerShowHouseForm.ShowingAccompany,List<HouseDetailInfoVo>> entry = it.next();
            for(Iterator<HouseDetailInfoVo> houses = entry.getValue().iterator(); houses.hasNext();){
                // indexOf uses HouseDetailInfoVo equality. The house found in mDatas, not the
                // stored one, is what gets checked.
                int index = mDatas.indexOf(houses.next());
                HouseDetailInfoVo house = index < 0 ? null : mDatas.get(index);
                // A listed house stays if it is still accompanied, or if its holder differs from
                // this key; the second case covers houses placed under another broker through
                // setBrokerDatas.
                if(house == null || (house.isAccompany != 1 && TextUtils.equals(entry.getKey().id, house.holderId)
                        && TextUtils.equals(entry.getKey().name, house.holderName))){
                    houses.remove();
                }
            }
            if(entry.getValue().isEmpty()){
                it.remove();
            }
        }
        // Second pass: every accompanied house with a non-blank holderName is added under a key
        // built from its holder, and the contains check keeps a house from being listed twice.
        for(HouseDetailInfoVo infoVo : mDatas){
            if(StringUtil.isBlanks(infoVo.holderName)){
                continue;
            }else{
                if(infoVo.isAccompany==1){
                    CustomerShowHouseForm.ShowingAccompany accompanyBroker = new CustomerShowHouseForm.ShowingAccompany();
                    accompanyBroker.name = infoVo.holderName;
                    accompanyBroker.id = infoVo.holderId;
                    if(brokerMap.containsKey(accompanyBroker)){
                        if(!brokerMap.get(accompanyBroker).contains(infoVo)){
                            brokerMap.get(accompanyBroker).add(infoVo);
                        }
                    }else{
                        if(null==brokerMap.get(accompanyBroker)){
                            brokerMap.put(accompanyBroker,new ArrayList<HouseDetailInfoVo>());
                        }
                        brokerMap.get(accompanyBroker).add(infoVo);
                    }
                }
            }
        }
        return brokerMap;
    }

    @Override
    public void setBrokerDatas(HashMap<CustomerShowHouseForm.ShowingAccompany,List<HouseDetailInfoVo>> brokerDatas) {
        // Houses with a blank holderId keep their current flag. For the others, the flag becomes 1
        // only when brokerDatas has the holder's key and that key's list contains the house;
        // otherwise it becomes 0.
        for(HouseDetailInfoVo houseInfo : mDatas){
            if(StringUtil.isBlanks(houseInfo.holderId)){
                continue;
            }else{
                CustomerShowHouseForm.ShowingAccompany brokerBean = new CustomerShowHouseForm.ShowingAccompany();
                brokerBean.id =houseInfo.holderId;
                brokerBean.name = houseInfo.holderName;
                if(!brokerDatas.containsKey(brokerBean)){
                    houseInfo.isAccompany = 0;
                }else{
                    if(!brokerDatas.get(brokerBean).contains(houseInfo)){
                        houseInfo.isAccompany = 0;
                    }else{
                        houseInfo.isAccompany = 1;
                    }
                }
            }
        }
        // HashMap.clone is shallow, so the lists inside are shared with the caller's map; pruning
        // in getBrokerCollection also removes houses from the caller's lists.
        brokerMap = (HashMap<CustomerShowHouseForm.ShowingAccompany,List<HouseDetailInfoVo>>)brokerDatas.clone();
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }
}
