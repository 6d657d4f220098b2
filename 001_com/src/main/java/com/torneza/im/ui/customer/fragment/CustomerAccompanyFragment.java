/*
 * Runs the accompanying-broker step of a customer showing flow inside a host activity. brokerDatas
 * maps each accompanying broker to the houses that broker accompanied. The map is read from
 * changeListener when views are built and when the fragment is shown again. Add, edit and delete
 * actions write it back to changeListener. The host (IInputVisited) handles going back, supplies
 * the request form and finishes the activity. setHouseDataListener must be called before
 * onCreateView, because building the list reads changeListener at once. commit() records each
 * house's brokers, turns the houses into forms, posts them as JSON and closes the activity once
 * the result is correct.
 */
package com.torneza.im.ui.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerAddAccompany;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.SelectAccompanyHousesAcitivity;
import com.torneza.im.ui.customer.adapter.CustomerAccompanyBrokersAdapter;
import com.torneza.im.ui.customer.iview.ICustomerHouseDataChanged;
import com.torneza.im.ui.customer.iview.IInputVisited;
import com.torneza.im.ui.customer.model.bean.CustomerShowAddForm;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm;
import com.torneza.im.ui.customer.model.bean.CustomerShowHouseForm.ShowingAccompany;
import com.torneza.im.util.DataUtil;
import com.torneza.im.view.DividerItemDecoration;
import com.torneza.im.view.MyButton;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CustomerAccompanyFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, OnItemClickListener<ShowingAccompany> {
    /**
     * Sent to SelectAccompanyHousesAcitivity only as a "requestCode" extra; the actual request
     * code for that launch is ADD_OTHER_ACCOMPANY.
     */
    public static final int REQUEST_CODE = 1000;
    //添加其他人陪看Result码
    public static final int RESULT_CODE = 1003;

    /**
     * Request code for both the add-accompany and the select-houses activities, so one
     * onActivityResult branch handles both.
     */
    public static final int ADD_OTHER_ACCOMPANY = 780;

    /**
     * Keys are brokers and values are the houses each accompanies; this field is replaced whenever
     * a fresh map arrives.
     */
    public HashMap<ShowingAccompany, List<HouseDetailInfoVo>> brokerDatas;

    private RecyclerView mBrokersList;

    private MyButton mBtn_previous_step;
    private MyButton mBtn_next_step;

    private RelativeLayout mLl_no_data;

    public IInputVisited mViewListener;
    public ICustomerHouseDataChanged changeListener;
    public CustomerAccompanyBrokersAdapter mAdapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement IInputVisited, setViewListener must supply the listener
        // before any button or commit uses it.
        if (activity instanceof IInputVisited) {
            mViewListener = (IInputVisited) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_customer_accompany, null);
        bindViews(view);
        // Views must be bound before initViews, because initRecyclerView calls initEmptyView,
        // which toggles the bound views.
        initViews();
        return view;
    }

    private void bindViews(View view) {
        mLl_no_data = (RelativeLayout) view.findViewById(R.id.ll_no_data);
        mBtn_previous_step = (MyButton) view.findViewById(R.id.btn_previous_step);
        mBtn_next_step = (MyButton) view.findViewById(R.id.btn_next_step);
        mBrokersList = (RecyclerView) view.findViewById(R.id.rv_accompany_brokers);
    }

    private void initViews() {

        mBtn_previous_step.setOnClickListener(this);
        mBtn_next_step.setOnClickListener(this);
        mLl_no_data.setOnClickListener(this);
        initRecyclerView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the map is re-read in case other steps changed houses
        // or brokers while it was hidden.
        if (!hidden && changeListener != null) {
            brokerDatas = changeListener.getBrokerCollection();
            initEmptyView();
            mAdapter.setBrokerDatas(brokerDatas);
        }
    }

    private void initRecyclerView() {

        // Dereferences changeListener, so the house-data listener has to be set before the view is
        // created.
        brokerDatas = changeListener.getBrokerCollection();
        initEmptyView();
        mAdapter = new CustomerAccompanyBrokersAdapter(getContext(), brokerDatas, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation(), R.color.divider_color);
        mBrokersList.setLayoutManager(layoutManager);
        mBrokersList.addItemDecoration(dividerItemDecoration);
        mBrokersList.setAdapter(mAdapter);

    }

    /**
     * 空白页的显示
     */
    private void initEmptyView() {
        // A null or empty map shows the no-data view, whose click handler starts adding another
        // accompanying broker.
        if (brokerDatas == null || brokerDatas.size() == 0) {
            mBrokersList.setVisibility(View.GONE);
            mLl_no_data.setVisibility(View.VISIBLE);
        } else {
            mBrokersList.setVisibility(View.VISIBLE);
            mLl_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * 去除无房源的陪看经纪人
     */
    private HashMap<ShowingAccompany, List<HouseDetailInfoVo>> initAccompanyResult(
            HashMap<ShowingAccompany, List<HouseDetailInfoVo>> result) {

        // Removing through the iterator avoids a ConcurrentModificationException. The map is
        // changed in place and returned, e.g. {A:[h1], B:[]} becomes {A:[h1]}.
        Iterator<Map.Entry<ShowingAccompany, List<HouseDetailInfoVo>>> iterator = result.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ShowingAccompany, List<HouseDetailInfoVo>> entry = iterator.next();
            List<HouseDetailInfoVo> accompanyHouses = entry.getValue();
            if (CollectionUtil.isEmpty(accompanyHouses)) {
                iterator.remove();
            }
        }
        return result;
    }

    public void setViewListener(IInputVisited inputVisited) {
        mViewListener = inputVisited;
    }

    public void setHouseDataListener(ICustomerHouseDataChanged changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_previous_step:
                mViewListener.goBackFeedBackFragment();
                break;
            case R.id.btn_next_step:
                commit();
                break;
            case R.id.ll_no_data:
                addOtherAccompany();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);

        switch (parent.getId()) {
            case R.id.rv_accompany_brokers:
                break;
        }
    }

    /**
     * 添加他人陪同
     */
    public void addOtherAccompany() {
        Bundle bundle = new Bundle();
        // The house list is wrapped as the single element of a raw list, so the receiver finds the
        // houses at index 0 of "info".
        ArrayList list = new ArrayList<>();
        ArrayList<HouseDetailInfoVo> housesData = changeListener.getDatas();
        list.add(housesData);
        bundle.putParcelableArrayList("info", list);
        // The HashMap travels as a Serializable, so its keys and values must be serializable for
        // the bundle to be written.
        bundle.putSerializable("data", brokerDatas);
        IntentUtils.goToActivityForResult(this, CustomerAddAccompany.class, bundle, ADD_OTHER_ACCOMPANY);
    }

    private void commit() {

        final MyProgressBar progressBar = new MyProgressBar(getContext());
        progressBar.show();

        ArrayList<HouseDetailInfoVo> housesData = changeListener.getDatas();
        // Each house's broker list is first reset, then rebuilt from every broker entry that
        // contains it. For example, houses h1 and h2 with A:[h1,h2] and B:[h2] give h1:[A] and
        // h2:[A,B], in HashMap iteration order. A house no broker lists keeps null. The cost is
        // houses times brokers contains() checks.
        for (int i = 0, n = housesData.size(); i < n; i++) {
            housesData.get(i).showingAccompanies = null;
            Iterator<Map.Entry<ShowingAccompany, List<HouseDetailInfoVo>>> entries = brokerDatas.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<ShowingAccompany, List<HouseDetailInfoVo>> entry = entries.next();
                List<HouseDetailInfoVo> accompanyHouses = entry.getValue();
                ShowingAccompany brokerInfo = entry.getKey();

                HouseDetailInfoVo tempInfo = housesData.get(i);
                // Membership relies on HouseDetailInfoVo equality between the map's lists and the
                // house list.
                if (accompanyHouses.contains(tempInfo)) {
                    if (tempInfo.showingAccompanies == null) {
                        tempInfo.showingAccompanies = new ArrayList<>();
                    }
                    tempInfo.showingAccompanies.add(brokerInfo);
                }
            }
        }

        ArrayList<CustomerShowHouseForm> mHouseBeans = new ArrayList<>();
        // Builds one form per house in house-list order, turning the boolean owner-visible flag
        // into 1 or 0.
        for (HouseDetailInfoVo temp : housesData) {
            CustomerShowHouseForm bean = new CustomerShowHouseForm();
            bean.houseCode = temp.id;
            bean.ownerUid = temp.holderId;
            bean.houseType = temp.houseType;
            bean.feedbackType = temp.feedbackType;
            bean.isOwnerVisible = temp.isOwnerVisible ? 1 : 0;
            bean.isOwnerAccompany = temp.isAccompany;
            bean.labels = temp.labels;
            bean.showingAccompanies = temp.showingAccompanies;
            mHouseBeans.add(bean);
        }

        // The host's form keeps its other fields; only its house list is replaced before
        // serialization.
        CustomerShowAddForm mRequestForm = mViewListener.getCustomerShowAddBean();
        mRequestForm.customerShowHouses = mHouseBeans;

        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        // The form is sent as a JSON string produced by the shared Gson instance.
        HttpCall<Result> mCall = service.postCustomerShow(DataUtil.mGson.toJson(mRequestForm));

        mCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // The progress bar is dismissed on every call here; the host activity is finished
                // only when dataCorrect is true after super.onResponse has run.
                progressBar.dismiss();
                if (dataCorrect) {
                    mViewListener.finishActivity();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_OTHER_ACCOMPANY && resultCode == RESULT_CODE) {
            // The current map is emptied before the returned map replaces the field; with null
            // data it stays empty.
            brokerDatas.clear();
            if (data != null) {
                brokerDatas = (HashMap<ShowingAccompany, List<HouseDetailInfoVo>>) data.getExtras().get("data");
                // The returned map is written back to the shared house-data listener before the
                // list and empty view are refreshed.
                changeListener.setBrokerDatas(brokerDatas);
                initEmptyView();
                mAdapter.setBrokerDatas(brokerDatas);
            }
        }
    }

    /**
     * 当选房和陪看人改变时需要刷新数据
     */
    public void refreshHolders() {
        brokerDatas = changeListener.getBrokerCollection();
        // The adapter is updated only when it exists and the map is non-empty; the empty view is
        // not toggled here, and a null map would throw on size().
        if (null != mAdapter && brokerDatas.size() > 0) {
            mAdapter.setBrokerDatas(brokerDatas);
        }
    }

    @Override
    public void onItemClick(final int position, final ShowingAccompany item, View v) {
        switch (v.getId()) {
            case R.id.tv_delete_btn:
                new MyAlertDialog(getContext()).setMessage(R.string.dlelete_accompany_info_prompt)
                        .setPositiveButton(R.string.dlelete_accompany_info_sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);

                                // Deleting removes the broker key and all its houses together,
                                // then pushes the changed map to the listener and adapter.
                                brokerDatas.remove(item);
                                CustomerAccompanyFragment.this.initEmptyView();
                                changeListener.setBrokerDatas(brokerDatas);
                                mAdapter.setBrokerDatas(brokerDatas);
                                mAdapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                                dialog.dismiss();
                            }
                        }).show();
                break;

            case R.id.tv_go_detail_btn:
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", brokerDatas);
                ArrayList list = new ArrayList<>();
                list.add(changeListener.getDatas());
                bundle.putParcelableArrayList("info", list);
                // The chosen broker is passed as a Parcelable under "id" so the next screen can
                // edit that broker's houses.
                bundle.putParcelable("id", item);
                bundle.putInt("requestCode", REQUEST_CODE);
                IntentUtils.goToActivityForResult(this, SelectAccompanyHousesAcitivity.class, bundle, ADD_OTHER_ACCOMPANY);
                break;
        }
    }
}
