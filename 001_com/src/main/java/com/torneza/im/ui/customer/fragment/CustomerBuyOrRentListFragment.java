/*
 * Collects a customer's buy or rent demands as a list of editable rows and hands them to the host
 * activity's shared CustomerAddForm. onCreateView gets the form from the host, starts with one row
 * and prefetches the district list. Row controls call back into onItemClick, which records the
 * clicked row and opens a picker. Each picker writes a display value onto the CustomerDemandBean
 * and a code onto its CustomerDemandForm, then redraws every row. The bottom button validates all
 * rows with checkValues, copies the forms into the add form and asks the host to advance.
 */
package com.torneza.im.ui.customer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.ui.customer.LocationFilterMoreActivity;
import com.torneza.im.ui.customer.RoomNumWheelWrapper;
import com.torneza.im.ui.customer.adapter.CustomerBuyOrRentReqAdapter;
import com.torneza.im.ui.customer.iview.ICustomerSource;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.CustomerDemandBean;
import com.torneza.im.ui.customer.model.bean.CustomerDemandForm;
import com.torneza.im.ui.customer.model.bean.DistrictInfoVo;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.DatePickerDialog;
import com.torneza.im.view.SimpleDialog;
import com.torneza.im.view.WheelChooseDialog;
import com.torneza.im.widget.dialog.MutiListElectsDialog;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public class CustomerBuyOrRentListFragment extends BaseFragment implements OnItemClickListener<CustomerDemandBean>, View.OnClickListener {

    /**
     * Local codes that tell initSingleDialog and showMutiDialog which dialog to build and which
     * fields the chosen items update; they are only compared in switch statements here.
     */
    private static final int PAYMENT_TYPE_DIALOG = 1001;
    private static final int LEASE_TERM_DIAOLG = 1002;
    private static final int DECORATION_DIAOLG = 1003;
    private static final int ORITATION_DIAOLG = 1004;


    /**
     * Set in onAttach only when the host context implements ICustomerSource; onCreateView and the
     * buttons call it without a null check, so the host must implement it.
     */
    public ICustomerSource mViewListener;
    private Button btn_previous_step;
    private Button btn_next_step;
    /**
     * Shared form from the host; onClick replaces its buy or rent demand list and passes it back
     * through setCustomerAddForm.
     */
    private CustomerAddForm mCustomerAddForm;
    /**
     * One bean per demand row, in display order; addItem caps it at 10 entries.
     */
    private List<CustomerDemandBean> mDataList = new ArrayList<>();
    private LinearLayout ll_remand_container;
    private CustomerBuyOrRentReqAdapter mAdapter;
    /**
     * Row from the latest onItemClick; the date, room-count and location callbacks write to this
     * row rather than to a captured item.
     */
    private CustomerDemandBean mCustomerDemandBean;
    /**
     * Latest district-list request; startLocationPicker replaces it when the cached result is
     * still missing.
     */
    private HttpCall<Result<ListVo<DistrictInfoVo>>> mGetDistrictListCall;
    private HouseApi mHouseApi;

    /**
     * Cached district list, kept only when the response carries data and voList;
     * startLocationPicker skips the network when it is set, and onActivityResult indexes into it.
     */
    private Result<ListVo<DistrictInfoVo>> mDistrictInfoVoListResult;

    /**
     * Last chosen positions in the payment and lease dialogs, reused as the preselected index;
     * they are shared by all rows, not stored per row.
     */
    public int mPaymentTypeIndex = -1;
    public int mLeaseTermIndex = -1;

    /**
     * Read from the "info" argument; onClick fills a demand list only for 1 or 2, so with 0
     * neither list is written.
     */
    private int mType = 0;//0:买房需求和租房需求都有 1：买房，2：租房

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without ICustomerSource leaves mViewListener null.
        if (context instanceof ICustomerSource) {
            mViewListener = ((ICustomerSource) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_buy_rent_req, container, false);

        Bundle bundle = getArguments();
        // Without arguments mType stays 0.
        if (bundle != null) {
            mType = bundle.getInt("info");
        }

        // Must run before initView, because updateBottomBtn reads delegateType from this form.
        mCustomerAddForm = mViewListener.getCustomerAddForm();

        initView(view);


        // There is one row at this point, well under the cap of 10, so adding is allowed.
        mViewListener.setAddBtnEnabled(true);

        // Passing this fragment as the listener routes every row control click to onItemClick.
        mAdapter = new CustomerBuyOrRentReqAdapter(getActivity(), mType, CustomerBuyOrRentListFragment.this);
        // The first row is created with false, while rows from addItem use true.
        mDataList.add(new CustomerDemandBean(new CustomerDemandForm(), false));
        mAdapter.setDatas(mDataList);


        // The adapter is never attached to an AdapterView; notifyRemandContainer builds the row
        // views by hand, so every data change needs both notifyDataSetChanged and this call.
        notifyRemandContainer();

        mHouseApi = ServiceGenerator.createService(HouseApi.class);
        // Prefetch so the location picker can open at once; if this fails the cache stays null and
        // startLocationPicker fetches again.
        mGetDistrictListCall = mHouseApi.getDistrictInfoVoList();
        mGetDistrictListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DistrictInfoVo>> result, Response<?> response, Throwable throwable) {
                // The inherited dataCorrect flag is read only after super.onResponse has run.
                super.onResponse(result, response, throwable);
                if (dataCorrect && result.data != null && result.data.voList != null) {
                    mDistrictInfoVoListResult = result;
                }
            }
        });


        return view;
    }

    private void initView(View v) {

        ll_remand_container = (LinearLayout) findViewById(v, R.id.ll_remand_container);
        btn_previous_step = (Button) findViewById(v, R.id.btn_previous_step);
        btn_previous_step.setVisibility(View.VISIBLE);
        btn_previous_step.setOnClickListener(this);
        btn_next_step = (Button) findViewById(v, R.id.btn_next_step);
        btn_next_step.setOnClickListener(this);

        // Runs after btn_next_step is found, so the label is set on a real button.
        updateBottomBtn();
    }

    private void notifyRemandContainer() {
        // Each rebuild inflates all rows again with a null convertView, so any state not stored in
        // the beans is lost on every change.
        ll_remand_container.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ll_remand_container.addView(mAdapter.getView(i, null, ll_remand_container));
        }
    }

    public void updateBottomBtn() {
        if (btn_next_step != null) {
            // The label reads "next step" only for delegateType 3 with buy demands; for example
            // delegateType 3 with mType 2 shows "submit". Both labels lead to the same onClick
            // path.
            if (mCustomerAddForm.delegateType == 3 && mType == 1) {
                btn_next_step.setText(R.string.next_step);
            } else {
                btn_next_step.setText(R.string.submit);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Click reporting runs before dispatch, for both buttons.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_previous_step:
                mViewListener.goToPreviousStep();
                break;
            case R.id.btn_next_step:
                // Nothing is copied unless every row passes; each branch builds a new list holding
                // the rows' form objects in row order, replacing any previous list.
                if (checkValues()) {
                    if (mType == 1) {
                        mCustomerAddForm.customerBuyDemands = new ArrayList<>();
                        for (int i = 0; i < mDataList.size(); i++) {
                            mCustomerAddForm.customerBuyDemands.add(mDataList.get(i).customerDemandForm);
                        }
                    } else if (mType == 2) {
                        mCustomerAddForm.customerRentDemands = new ArrayList<>();
                        for (int i = 0; i < mDataList.size(); i++) {
                            mCustomerAddForm.customerRentDemands.add(mDataList.get(i).customerDemandForm);
                        }
                    }
                    // The form goes back to the host before the step change, so the next step sees
                    // the demands.
                    mViewListener.setCustomerAddForm(mCustomerAddForm);
                    mViewListener.goToNextStep();
                }
                break;
        }
    }


    public void addItem() {
        // A new row is added only under 10 rows and only when all existing rows validate, so a
        // half-filled row blocks adding; otherwise checkValues shows the toast for the first
        // problem.
        if (mDataList.size() < 10) {
            if (checkValues()) {
                mDataList.add(new CustomerDemandBean(new CustomerDemandForm(), true));
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        }
        // Runs even when nothing was added, keeping the host's add button in step with the row
        // count; for example going from 9 to 10 rows disables it.
        setAddBtnEnabled();
    }

    private void removeItem(final int pos, CustomerDemandBean item) {

        // The prompt names the row by demand type and its 1-based position; a demandType other
        // than 1 or 2 leaves this part empty.
        String contentType = "";
        if (item.customerDemandForm.demandType == 1) {
            contentType = getResources().getString(R.string.buy_house_req, pos + 1);
        } else if (item.customerDemandForm.demandType == 2){
            contentType = getResources().getString(R.string.rent_house_req, pos + 1);
        }
        String contentPrompt = getResources().getString(R.string.delete_demand_prompt, contentType);

        // Deletion happens only on the positive button; cancel just closes the dialog.
        new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt)
                .setMessage(contentPrompt)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                // pos was fixed when the dialog opened and is used as a list index here.
                mDataList.remove(pos);
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
                // Removing a row from 10 re-enables the host's add button.
                CustomerBuyOrRentListFragment.this.setAddBtnEnabled();
                dialog.dismiss();
            }
        }).show();
    }

    private boolean checkValues() {
        CustomerDemandForm customerDemandForm = new CustomerDemandForm();
        // Rows are checked in order and the first failing rule of the first bad row shows its
        // toast and returns false; an empty list returns true.
        for (int i = 0; i < mDataList.size(); i++) {
            customerDemandForm = mDataList.get(i).customerDemandForm;
            // A districtId of 0 or an empty business-area list means no location was picked.
            if (customerDemandForm.districtId == 0 || customerDemandForm.businessArea.size() == 0) {
                ToastUtil.toast(R.string.please_select_location);
                return false;
            } else if (customerDemandForm.expectedPriceLow == 0 || customerDemandForm.expectedPriceHigh == 0) {
                ToastUtil.toast(R.string.please_input_price);
                return false;
            } else if (customerDemandForm.expectedPriceLow > customerDemandForm.expectedPriceHigh) {
                ToastUtil.toast(R.string.price_error);
                return false;
            } else if (customerDemandForm.houseAreaLow == 0 || customerDemandForm.houseAreaHigh == 0) {
                ToastUtil.toast(R.string.please_input_area);
                return false;
            } else if (customerDemandForm.houseAreaLow > customerDemandForm.houseAreaHigh) {
                ToastUtil.toast(R.string.area_error);
                return false;
            } else if (StringUtil.isEmpty(StringUtil.trim(customerDemandForm.bedroomLow)) || StringUtil.isEmpty(StringUtil.trim(customerDemandForm.bedroomHigh))) {
                ToastUtil.toast(R.string.please_select_room_num);
                return false;
            } else if (StringUtil.isEmpty(StringUtil.trim(customerDemandForm.paymentType))) {
                ToastUtil.toast(R.string.please_select_payment_type);
                return false;
            } else if (mType == 2 && StringUtil.isEmpty(StringUtil.trim(customerDemandForm.tenancy))) {
                ToastUtil.toast(R.string.please_select_lease_term);
                return false;
            } else if (mType == 2 && (customerDemandForm.checkinTime == null || customerDemandForm.checkinTime == 0)) {
                ToastUtil.toast(R.string.please_select_checkin_date);
                return false;
            } else if (!StringUtil.isEmpty(customerDemandForm.note) && StringUtil.trim(customerDemandForm.note).length() > 200) {
                ToastUtil.toast(R.string.remark_error);
                return false;
            }
        }
        return true;
    }

    private void setAddBtnEnabled() {
        // Uses the same limit of 10 rows as addItem.
        if (mDataList.size() >= 10) {
            mViewListener.setAddBtnEnabled(false);
        } else {
            mViewListener.setAddBtnEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position, CustomerDemandBean item, View v) {
        // Recorded before dispatch so the date, room-count and location callbacks update this row.
        mCustomerDemandBean = item;
        switch (v.getId()) {
            case R.id.btn_delete:
                removeItem(position, item);
                break;
            case R.id.rl_location:
                startLocationPicker(item);
                break;
            case R.id.rl_room_num:
                showRoomNumChooseDialog();
                break;
            case R.id.rl_payment_type:
                // mType selects the option set; with mType 0 the dialog gets an empty list.
                List<String> paymentTypeList = new ArrayList<>();
                if (mType == 1) {
                    paymentTypeList = Arrays.asList(UIUtils.getStringArray(R.array.buy_payment_type));
                } else if (mType == 2) {
                    paymentTypeList = Arrays.asList(UIUtils.getStringArray(R.array.rent_payment_type));
                }
                // mPaymentTypeIndex is shared, so the preselection may come from another row.
                initSingleDialog(mPaymentTypeIndex, paymentTypeList , PAYMENT_TYPE_DIALOG, item);
                break;
            case R.id.rl_lease_term:
                List<String> leaseTermList = Arrays.asList(UIUtils.getStringArray(R.array.rent_lease_term));
                initSingleDialog(mLeaseTermIndex, leaseTermList , LEASE_TERM_DIAOLG, item);
                break;
            case R.id.rl_checkin_date:
                showDatePickerDialog();
                break;
            case R.id.rl_decoration:
                List<String> decorationList = Arrays.asList(UIUtils.getStringArray(R.array.decoration_type));
                showMutiDialog(item, decorationList , DECORATION_DIAOLG);
                break;
            case R.id.rl_towards:
                List<String> towardsList = Arrays.asList(UIUtils.getStringArray(R.array.towards_type));
                showMutiDialog(item, towardsList , ORITATION_DIAOLG);
                break;

        }
    }

    private void startLocationPicker(final CustomerDemandBean item) {
        // With a cached district list the picker opens at once; otherwise it is fetched behind a
        // progress bar first.
        if (mDistrictInfoVoListResult != null) {
            goToLocationPicker(item);
        } else {
            final MyProgressBar progressBar = new MyProgressBar(getContext());
            progressBar.show();
            mGetDistrictListCall = mHouseApi.getDistrictInfoVoList();
            mGetDistrictListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
                @Override
                public void onResponse(Result<ListVo<DistrictInfoVo>> result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    // The progress bar is dismissed on every response before the result is
                    // checked.
                    progressBar.dismiss();
                    if (dataCorrect) {
                        // A valid response without data shows a load error; when dataCorrect is
                        // false nothing further happens here beyond what super.onResponse did.
                        if (result.data != null && result.data.voList != null) {
                            mDistrictInfoVoListResult = result;
                            goToLocationPicker(item);
                        } else {
                            ToastUtil.toast(R.string.error_load_data_failed);
                        }
                    }
                }
            });
        }
    }


    private void goToLocationPicker(CustomerDemandBean item) {
        // Without a row the picker starts at district 0 with no selected business areas; otherwise
        // the row's earlier choices are preselected.
        int distrintIndex = 0;
        ArrayList<Integer> childIndex = null;
        if(item != null){
            distrintIndex = item.distrintIndex;
            childIndex = item.bisCycleIndexList;
        }
        // The choice returns through onActivityResult under REQUEST_ACTIVITY_KEY.
        LocationFilterMoreActivity.startActivity(this, distrintIndex , childIndex , LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY, mDistrictInfoVoListResult);
    }

    //////////////////////////////选择入住日期/////////////////////////////////////////////
    private void showDatePickerDialog() {
        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), "add_customer");
        dateDialog.setOnoptionsSelectListener(new DatePickerDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String[] options) {
                // The three parts are joined as year-month-day; the string is kept for display,
                // and its milliseconds, parsed with the pattern yyyy-MM-dd, go into the form that
                // checkValues tests.
                String dateStr = options[0] + "-" + options[1] + "-" + options[2];
                Long date2 = DateUtil.getDateMillisecond(dateStr, new SimpleDateFormat("yyyy-MM-dd"));
                mCustomerDemandBean.checkinTime = dateStr;
                mCustomerDemandBean.customerDemandForm.checkinTime = date2;
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        });
        dateDialog.show();
    }

    //////////////////////////////选择几居/////////////////////////////////////////////

    private ArrayList<MapInfoVo<String, String>> getRoomNumData() {
        // Builds six room options with keys "1" to "6"; keys 1 to 5 display as that number plus
        // "居", and key "6" displays as "5居以上".
        final int MAX_ROOM_NUM = 6;
        ArrayList<MapInfoVo<String, String>> roomList = new ArrayList<>(MAX_ROOM_NUM);
        for (int i = 1; i <= MAX_ROOM_NUM; i++) {
            MapInfoVo<String, String> mapinfoVo = new MapInfoVo<>();
            mapinfoVo.key = String.valueOf(i);
            if(i < MAX_ROOM_NUM){
                mapinfoVo.val = String.valueOf(i + "居");
            } else {
                mapinfoVo.val = "5居以上";
            }

            roomList.add(mapinfoVo);
        }
        return roomList;
    }

    /**
     * 显示多选Dialog
     *
     * @param customerDemandBean
     * @param list
     * @param dialogType
     */
    private void showMutiDialog(CustomerDemandBean customerDemandBean, List<String> list, int dialogType) {
        // The list is copied, so the dialog never works on the array-backed list from
        // Arrays.asList.
        final CustomerDemandBean item = customerDemandBean;
        List<String> listData = new ArrayList<>(list.size());
        listData.addAll(list);
        List<String> currentItems = new ArrayList<>();
        switch (dialogType) {
            case DECORATION_DIAOLG:
                // The old selection is copied out, so the dialog opens with it preselected. The
                // row's lists are replaced only when the dialog completes.
                if (item.decoration != null && item.decoration.size() > 0) {
                    currentItems.addAll(item.decoration);
                }
                // The old selection is passed in as the dialog's preselected items.
                new MutiListElectsDialog(getContext(), getString(R.string.decoration), listData , currentItems, new MutiListElectsDialog.OnCompleteClickListener() {
                    @Override
                    public void getSelectDatas(List<String> list) {
                        // Display labels are copied as chosen, while the form gets codes: tag_all
                        // maps to "4", semifinished_marterials to "1", simply_wrapped to "2" and
                        // hardbound to "3"; a label matching none is shown but sends no code.
                        item.decoration = new ArrayList<>();
                        item.customerDemandForm.decoration= new ArrayList<>();
                        item.decoration.addAll(list);
                        for (int i = 0; i < list.size(); i++) {
                            if (CustomerBuyOrRentListFragment.this.getContext().getResources().getString(R.string.tag_all).equals(list.get(i))) {
                                item.customerDemandForm.decoration.add("4");
                            } else if (CustomerBuyOrRentListFragment.this.getContext().getResources().getString(R.string.semifinished_marterials).equals(list.get(i))) {
                                item.customerDemandForm.decoration.add("1");
                            } else if (CustomerBuyOrRentListFragment.this.getContext().getResources().getString(R.string.simply_wrapped).equals(list.get(i))) {
                                item.customerDemandForm.decoration.add("2");
                            } else if (CustomerBuyOrRentListFragment.this.getContext().getResources().getString(R.string.hardbound).equals(list.get(i))) {
                                item.customerDemandForm.decoration.add("3");
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                }).show();
                break;
            case ORITATION_DIAOLG:
                if (item.orientation != null && item.orientation.size() > 0) {
                    currentItems.addAll(item.orientation);
                }
                new MutiListElectsDialog(getContext(), getString(R.string.house_detail_toward), listData, currentItems, new MutiListElectsDialog.OnCompleteClickListener() {
                    @Override
                    public void getSelectDatas(List<String> list) {
                        // Both lists are replaced even when the selection is empty, so confirming
                        // with nothing chosen clears the orientation; here labels are stored as
                        // they are, with no mapping to codes.
                        item.orientation = new ArrayList<>();
                        item.customerDemandForm.orientation = new ArrayList<>();
                        if (CollectionUtil.isNotEmpty(list)) {
                            item.orientation.addAll(list);
                            item.customerDemandForm.orientation.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                }).show();
                break;
        }
    }


    private void showRoomNumChooseDialog() {
        // The wrapper must be given the room data and initialised before the dialog is built from
        // it.
        final RoomNumWheelWrapper wrapper = new RoomNumWheelWrapper();
        wrapper.setOriginData(getRoomNumData());
        wrapper.initViewData();
        WheelChooseDialog dialog = new WheelChooseDialog(getActivity(), wrapper);
        dialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options) {
                // options[0] is the start index and options[1] an offset from it, so the end is
                // options[0] + options[1]; for example 1 and 2 give keys "2" to "4", shown as "2居"
                // and "4居".
                String startRoomStr = wrapper.getGroupListBean().get(options[0]).val;
                String endRoomStr = wrapper.getGroupListBean().get(options[0] + options[1]).val;
                String startRoom = wrapper.getGroupListBean().get(options[0]).key;
                String endRoom = wrapper.getGroupListBean().get(options[0] + options[1]).key;

                // Display text goes to the bean and numeric keys go to the form; checkValues
                // checks the form's pair.
                mCustomerDemandBean.bedroomLow = startRoomStr;
                mCustomerDemandBean.bedroomHigh = endRoomStr;

                mCustomerDemandBean.customerDemandForm.bedroomLow = startRoom;
                mCustomerDemandBean.customerDemandForm.bedroomHigh = endRoom;

                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        });
        dialog.show();
    }

    /**
     * //// 单列Dialog
     *
     * @param index
     * @param list
     * @param dialogType
     */
    private void initSingleDialog(int index, List<?> list , final int dialogType, CustomerDemandBean customerDemandBean) {
        // Each option is cast to String; index preselects an entry, and -1 is passed before any
        // choice.
        ArrayList<BaseDialogBean> listData = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = (String)list.get(i);
            listData.add(bean);
        }
        SimpleDialog dialog = new SimpleDialog(getActivity(), listData, index);
        dialog.show();
        // The item listener is attached after show, via setDialogClickListener.
        setDialogClickListener(dialog, dialogType, customerDemandBean);
    }

    /**
     * ///设置弹框监听事件
     * @param dialog
     * @param dialogType
     */
    private void setDialogClickListener(final SimpleDialog dialog, final int dialogType, final CustomerDemandBean customerDemandBean) {
        final CustomerDemandBean bean = customerDemandBean;
        switch (dialogType) {
            case PAYMENT_TYPE_DIALOG: // 支付方式
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean itemdata, View v) {
                        // The chosen index is remembered for the next time the dialog opens, for
                        // every row.
                        mPaymentTypeIndex = position;
                        bean.paymentType = itemdata.name;
                        // The option "不限" gets code "5" for buy and "6" for any other mType; every
                        // other option is sent as its zero-based position, for example the third
                        // entry as "2".
                        if(itemdata.name.equals("不限")) {
                            if(mType == 1) {
                                bean.customerDemandForm.paymentType = "5";
                            } else {
                                bean.customerDemandForm.paymentType = "6";
                            }
                        } else {
                            bean.customerDemandForm.paymentType = position + "";
                        }
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();

                    }
                });
                break;
            case LEASE_TERM_DIAOLG:// 租期
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean itemdata, View v) {
                        mLeaseTermIndex = position;
                        bean.tenancy = itemdata.name;
                        // Lease-term codes are 1-based: the first entry is sent as "1".
                        bean.customerDemandForm.tenancy = (position + 1) + "";
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                });
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bundle is null when no Intent came back; the check below tests data before bundle is
        // used.
        Bundle bundle = data == null ? null : data.getExtras();
        if (Activity.RESULT_OK == resultCode && LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY == requestCode && data != null) {//return from location filter more
            int distrintIndex = bundle.getInt("com.torneza.im.app.customer.KEY_GROUP_INDEX");
            ArrayList<Integer> bisCycleIndexList = bundle.getIntegerArrayList("com.torneza.im.app.customer.KEY_CHILD_INDEX");
            // The result is applied only with a cached district list that has errno 0 and at least
            // one district; distrintIndex is then used as an index into that list.
            if (mDistrictInfoVoListResult != null && mDistrictInfoVoListResult.errno == 0
                    && mDistrictInfoVoListResult.data != null && mDistrictInfoVoListResult.data.voList != null
                    && mDistrictInfoVoListResult.data.voList.size() > 0) {
                final DistrictInfoVo districtInfoVo = mDistrictInfoVoListResult.data.voList.get(distrintIndex);
                // Only the row recorded by the last onItemClick is updated.
                if (mCustomerDemandBean != null) {
                    mCustomerDemandBean.distrintIndex = distrintIndex;
                    mCustomerDemandBean.bisCycleIndexList = bisCycleIndexList;
                    mCustomerDemandBean.districtId = districtInfoVo.name;
                    mCustomerDemandBean.customerDemandForm.districtId = districtInfoVo.id;
                    // Both area lists are rebuilt in the order of bisCycleIndexList, with names
                    // for display and ids for the form, replacing any earlier choice.
                    mCustomerDemandBean.businessArea = new ArrayList<>();
                    mCustomerDemandBean.customerDemandForm.businessArea = new ArrayList<>();
                    for (int i = 0; i < bisCycleIndexList.size(); i++) {
                        mCustomerDemandBean.businessArea.add(districtInfoVo.bizCircleInfoVos.get(bisCycleIndexList.get(i)).name);
                        mCustomerDemandBean.customerDemandForm.businessArea.add(districtInfoVo.bizCircleInfoVos.get(bisCycleIndexList.get(i)).id);
                    }
                    mAdapter.notifyDataSetChanged();
                    notifyRemandContainer();
                }
            }
        }
    }
}
