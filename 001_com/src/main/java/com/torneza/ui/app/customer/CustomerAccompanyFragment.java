/*
 * Shows the brokers who will accompany a customer's house viewings in two grids and submits the
 * showing record. The upper grid lists holder brokers, taken from the keys of the collection that
 * the house-data listener supplies. The lower grid lists other brokers, picked in
 * CustomerAddAccompany and kept as an id-to-name map. The house-data listener must be set and
 * refreshHolders called before holder clicks or commit, since both read the listener's data. The
 * next-step button merges both broker maps with the per-house forms into the request built by the
 * view listener, posts it as JSON, and finishes the activity on success.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.CustomerShowHouseForm;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.request.CustomerShowAddForm;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.CustomerAccompanyAdapter;
import com.torneza.ui.app.customer.iview.ICustomerHouseDataChanged;
import com.torneza.ui.app.customer.iview.IInputVisited;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.MyButton;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.OtherGridView;
import com.torneza.ui.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 是否陪看
 */
public class CustomerAccompanyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * gridView控制
     */
    private OtherGridView mGv_holder;
    private OtherGridView mGv_accompany_other;
    private RelativeLayout mLl_no_data;
    private MyTextView mholder_no_data;
    private MyButton mBtn_previous_step;
    private MyButton mBtn_next_step;

    /**
     * Holder broker key to that broker's list; set only by initGridDatas, so it is null until
     * refreshHolders has run.
     */
    private HashMap<String, List<String>> brokerCollection;

    /**
     * 参与陪看的其他经纪人列表
     */
    public HashMap<String, String> mOtherAccompany = new HashMap<String, String>();
    /**
     * Holder broker keys in grid order; the holder adapter is built on this list, so a grid
     * position is also an index here.
     */
    private ArrayList<String> mHolderBrokers = new ArrayList<String>();
    /**
     * Display names of the other brokers, rebuilt from the values of mOtherAccompany, in the order
     * the map yields them.
     */
    public ArrayList<String> mOtherBrokers = new ArrayList<String>();
    /**
     * 选择其他经纪人请求码
     */
    public final static int ADD_OTHER_ACCOMPANY = 780;

    /**
     * 接口
     */
    public IInputVisited mViewListener;
    /**
     * Supplies houses, holder brokers and holder accompany map; it must be set through
     * setHouseDataListener before refreshHolders, a holder click or commit runs.
     */
    public ICustomerHouseDataChanged changeListener;

    /**
     * 适配器
     */
    private CustomerAccompanyAdapter mHodlerAdapter;
    public CustomerAccompanyAdapter mAccompanyAdpater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an activity that implements the interface is taken as the view listener; otherwise
        // setViewListener must supply one before the step buttons are used.
        if (activity instanceof IInputVisited) {
            mViewListener = (IInputVisited) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before the listeners and adapters are attached, since the later steps
        // use the bound fields.
        View view = View.inflate(getActivity(), R.layout.fragment_customer_accompany, null);
        bindViews(view);
        initViews();
        initGridView();
        return view;
    }

    /**
     * 绑定视图
     * 
     * @param view
     */
    private void bindViews(View view) {
        mGv_holder = (OtherGridView) view.findViewById(R.id.gv_holder);
        mGv_accompany_other = (OtherGridView) view.findViewById(R.id.gv_accompany_other);
        mLl_no_data = (RelativeLayout) view.findViewById(R.id.ll_no_data);
        mholder_no_data = (MyTextView) view.findViewById(R.id.tv_holder_nodata);
        mBtn_previous_step = (MyButton) view.findViewById(R.id.btn_previous_step);
        mBtn_next_step = (MyButton) view.findViewById(R.id.btn_next_step);
    }

    /**
     * 初始化
     */
    private void initViews() {
        mBtn_previous_step.setOnClickListener(this);
        mBtn_next_step.setOnClickListener(this);
        // The empty view of the other-broker grid is also the button that opens the broker picker.
        mLl_no_data.setOnClickListener(this);
    }

    /**
     * 初始化gridView
     */
    private void initGridView() {
        initGridAdapter();
        mGv_holder.setAdapter(mHodlerAdapter);
        mGv_holder.setEmptyView(mholder_no_data);
        mGv_holder.setOnItemClickListener(this);
        mGv_accompany_other.setAdapter(mAccompanyAdpater);
        // The grid shows this layout while mOtherBrokers is empty, so the picker entry is visible
        // only while no other broker is chosen.
        mGv_accompany_other.setEmptyView(mLl_no_data);
        mGv_accompany_other.setOnItemClickListener(this);
    }

    /**
     * 初始化gridView数据
     */
    private void initGridDatas() {
        // Clears and refills the existing list rather than replacing it, so the holder adapter,
        // which was built on this list, stays in step.
        brokerCollection = changeListener.getBrokerCollection();
        mHolderBrokers.clear();
        Iterator<Map.Entry<String, List<String>>> entries = brokerCollection.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, List<String>> entry = entries.next();
            mHolderBrokers.add(entry.getKey());
        }
    }

    /**
     * 初始化adaper
     */
    private void initGridAdapter() {
        // Each adapter is built on the fragment's own list, so later changes to that list reach
        // the grid after notifyDataSetChanged.
        mHodlerAdapter = new CustomerAccompanyAdapter(mHolderBrokers, baseActivity);
        mAccompanyAdpater = new CustomerAccompanyAdapter(mOtherBrokers, baseActivity);
    }

    public void setViewListener(IInputVisited viewListener) {
        mViewListener = viewListener;
    }

    public void setHouseDataListener(ICustomerHouseDataChanged listener) {
        changeListener = listener;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_previous_step:
            // 返回上一步
            mViewListener.goBackFeedBackFragment();
            break;
        case R.id.btn_next_step:
            commit();
            break;
        case R.id.ll_no_data:
            // 其他经纪人
            addOtherAccompany();
            break;
        default:
            break;
        }
    }

    /**
     * 陪看经纪人item点击监听,删除所选的holder
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        switch (parent.getId()) {
        // 删除房源holder，经纪人名下激活的房源也会取消
        case R.id.gv_holder:
            // The broker's list is found by the key at the clicked position; its size decides
            // whether a confirmation is needed first.
            final List<String> tempList = brokerCollection.get(mHolderBrokers.get(position));
            // With two or more entries the removal waits for the confirm dialog; with one entry it
            // runs at once.
            if (tempList.size() > 1) {
                final MyAlertDialog dialog = new MyAlertDialog(getActivity());
                dialog.setMessage("该经纪人参与多个房源陪看，是否全部取消？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The listener is handed the broker's whole list, so every entry
                                // tied to this broker is reset together.
                                changeListener.resetChecked(tempList);
                                mHolderBrokers.remove(position);
                                mHodlerAdapter.setmDatas(mHolderBrokers);
                                mHodlerAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            } else {
                changeListener.resetChecked(tempList);
                mHolderBrokers.remove(position);
                mHodlerAdapter.setmDatas(mHolderBrokers);
                mHodlerAdapter.notifyDataSetChanged();
            }

            break;
        // 删除其他经纪人
        case R.id.gv_accompany_other:
            // The map is searched by display name because the grid holds only names; if two
            // brokers share a name, whichever entry the map yields first is removed.
            Iterator<Map.Entry<String, String>> entries = mOtherAccompany.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                if (mOtherBrokers.get(position).equals(entry.getValue())) {
                    String temp = entry.getKey();
                    mOtherAccompany.remove(temp);
                    // Leaving the loop right after the map is changed keeps the iterator from
                    // being advanced over a modified map.
                    break;
                }
            }
            mOtherBrokers.remove(position);
            mAccompanyAdpater.setmDatas(mOtherBrokers);
            mAccompanyAdpater.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    /**
     * 选择其他经纪人
     */
    public void addOtherAccompany() {
        Bundle bundle = new Bundle();
        // The current id-to-name map goes to the picker so that it opens with these brokers
        // already selected.
        bundle.putSerializable("data", mOtherAccompany);
        goToOthersForResult(CustomerAddAccompany.class, bundle, ADD_OTHER_ACCOMPANY);
    }

    /**
     * 提交
     */
    private void commit() {

        mProgressBar.show();
        ArrayList<CustomerShowHouseForm> mHouseBeans = new ArrayList<CustomerShowHouseForm>();
        for (HouseDetailInfoVo temp : changeListener.getDatas()) {
            CustomerShowHouseForm bean = new CustomerShowHouseForm();
            bean.feedbackType = temp.feedbackType;
            bean.houseCode = temp.id;
            bean.houseType = temp.houseType;
            bean.ownerUid = temp.holderId;
            // Any non-zero isAccompany counts as visible: 0 gives 0, and 1 or 2 both give 1.
            bean.isOwnerVisible = (temp.isAccompany == 0) ? 0 : 1;
            mHouseBeans.add(bean);
        }
        // The view listener owns the request form; this step fills in only the houses and the
        // accompany map.
        CustomerShowAddForm mRequestForm = mViewListener.getCustomerShowAddBean();
        mRequestForm.customerShowHouses = mHouseBeans;
        HashMap<String, String> temMap = new HashMap<String, String>();
        // A shallow clone keeps the listener's own map unchanged when the other brokers are merged
        // in.
        temMap = (HashMap<String, String>) changeListener.getAccompanyBrokers().clone();
        // putAll runs after the clone, so when an id appears in both maps the name from the picker
        // replaces the holder's.
        temMap.putAll(mOtherAccompany);
        mRequestForm.showingAccompanies = temMap;
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        LinkCall<Result> mCall = service.postCustomerShow(JSONObject.toJSONString(mRequestForm));
        mCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // The progress bar is dismissed on every response, success or not, before the
                // result is checked.
                mProgressBar.dismiss();

                if (dataCorrect) {
                    mViewListener.finishActivity();
                }
            }
        });
    }

    /**
     * 返回陪看其他经纪人数据
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Both collections are replaced only by a returned bundle. A null bundle (the picker was
        // left by back) keeps the other-broker selection shown.
        if (requestCode == ADD_OTHER_ACCOMPANY) {
            if (data != null) {
                mOtherBrokers.clear();
                mOtherAccompany.clear();

                // The returned map replaces the field outright, and the name list is then rebuilt
                // from its values.
                mOtherAccompany = (HashMap<String, String>) data.getSerializable("data");
                Iterator<Map.Entry<String, String>> iter = mOtherAccompany.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                    String name = entry.getValue();
                    mOtherBrokers.add(name);
                }
                mAccompanyAdpater.setmDatas(mOtherBrokers);
                mAccompanyAdpater.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refreshHolders() {
        // Reloads the holder keys first; the adapter is updated only once the view exists, so this
        // may be called before onCreateView.
        initGridDatas();
        if (mHodlerAdapter != null) {
            mHodlerAdapter.setmDatas(mHolderBrokers);
            mHodlerAdapter.notifyDataSetChanged();
        }
    }

}
