/*
 * Collects between one and ten housing-demand rows for a customer being added: buy demands when
 * mType is 1, rent demands when it is 2. The host activity must implement ICustomerSource; it
 * supplies the shared CustomerAddForm and gets it back on the next step. Rows live in mDataList
 * and are redrawn by rebuilding the whole container from the adapter after every change. A tap
 * inside a row records that row in mCustomerDemandBean and opens a picker, whose callback writes a
 * display text on the bean and a code on its customerDemandForm. The next-step button validates
 * every row, copies the forms into the shared form and asks the host to advance.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.CustomerAddForm;
import com.torneza.model.bean.CustomerDemandBean;
import com.torneza.model.bean.CustomerDemandForm;
import com.torneza.model.bean.DistrictInfoVo;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.CustomerBuyOrRentReqAdapter;
import com.torneza.ui.app.customer.iview.ICustomerSource;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.DatePickerDialog;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.ui.view.WheelChooseDialog;
import com.torneza.ui.widget.MutiListElectsDialog;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.CollectionUtils;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * 租房/买房需求列表
 */
public class CustomerBuyOrRentListFragment extends BaseFragment implements
        OnItemClickListener<CustomerDemandBean> {
    private LinearLayout ll_remand_container;
    private Button btn_previous_step;
    private Button btn_next_step;

    /**
     * Holds at least the row added in onCreateView. addItem allows at most 10 rows. The first row
     * is built with false as the bean's second argument, while rows added later pass true.
     */
    private List<CustomerDemandBean> mDataList = new ArrayList<CustomerDemandBean>();
    private CustomerAddForm mCustomerAddForm;
    private CustomerBuyOrRentReqAdapter mAdapter;
    /**
     * Set only when the attached context implements ICustomerSource. It is otherwise null, and
     * onCreateView dereferences it without a check, so a host without that interface fails there.
     */
    public ICustomerSource mViewListener;
    /**
     * The row tapped most recently. The room, date and location callbacks write to this field
     * rather than to a captured row, so onItemClick must set it before those pickers open.
     */
    private CustomerDemandBean mCustomerDemandBean;

    /**
     * 支付方式
     */
    public int mPaymentTypeIndex = -1;
    /**
     * 租期
     */
    public int mLeaseTermIndex = -1;

    /**
     * 记录当前是组合二手房还是租房
     */
    private int mType = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is guarded by instanceof, so a host that does not implement the interface
        // leaves the listener null instead of throwing ClassCastException here.
        if (context instanceof ICustomerSource) {
            mViewListener = (ICustomerSource) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_customer_buy_rent_req, container, false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Bundle.getInt returns 0 when "info" is absent. With mode 0, onClick copies no demand
            // list and the payment picker gets an empty list.
            mType = bundle.getInt("info");
        }

        // This must run before initView, because updateBottomBtn reads delegateType from this
        // form.
        mCustomerAddForm = mViewListener.getCustomerAddForm();
        initView(view);
        mViewListener.setAddBtnEnabled(true);
        mAdapter = new CustomerBuyOrRentReqAdapter(getActivity(), mType, this);
        // The adapter needs a non-empty list so the first blank row can be drawn immediately.
        mDataList.add(new CustomerDemandBean(new CustomerDemandForm(), false));
        mAdapter.setDatas(mDataList);
        notifyRemandContainer();

        // The district list is prefetched so the location picker can usually open without waiting.
        mHouseApi = ServiceGenerator.createService(HouseApi.class);
        mGetDistrictListCall = mHouseApi.getDistrictInfoVoList();
        mGetDistrictListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DistrictInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // The result is cached only when dataCorrect holds after super.onResponse and both
                // data and voList are non-null. Otherwise it stays null, and startLocationPicker
                // fetches it again on demand.
                if (dataCorrect) {
                    if (result.data != null && result.data.voList != null)
                        mDistrictInfoVoListResult = result;
                }
            }
        });
        return view;
    }

    /**
     * Both buttons send their clicks to this fragment's onClick, which tells them apart by view
     * id.
     */
    private void initView(View v) {
        ll_remand_container = (LinearLayout) findViewById(v, R.id.ll_remand_container);
        btn_previous_step = (Button) findViewById(v, R.id.btn_previous_step);
        btn_previous_step.setVisibility(View.VISIBLE);
        btn_previous_step.setOnClickListener(this);
        btn_next_step = (Button) findViewById(v, R.id.btn_next_step);
        btn_next_step.setOnClickListener(this);
        updateBottomBtn();
    }

    /**
     * The container is a plain LinearLayout, not an AdapterView, so nothing reacts to
     * notifyDataSetChanged. Every change has to call this method. Passing a null convertView makes
     * the adapter build a fresh view for each row, for at most 10 rows.
     */
    private void notifyRemandContainer() {
        ll_remand_container.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ll_remand_container.addView(mAdapter.getView(i, null, ll_remand_container));
        }
    }

    /**
     * 更新底部按钮
     */
    public void updateBottomBtn() {
        // The method is public and can be called before onCreateView has found the button, hence
        // the null check.
        if (null != btn_next_step) {
            if (mCustomerAddForm.delegateType == 3 && mType == 1) {
                btn_next_step.setText(R.string.next_step);
            } else {
                btn_next_step.setText(R.string.submit);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous_step:
                mViewListener.goToPreviousStep();
                break;
            case R.id.btn_next_step:
                // Nothing is copied or advanced unless every row passes validation; checkValues
                // already shows the toast.
                if (checkValues()) {
                    if (mType == 1) {
                        // The list is replaced, not appended to, so pressing next repeatedly after
                        // going back does not duplicate demands.
                        mCustomerAddForm.customerBuyDemands = new ArrayList<CustomerDemandForm>();
                        for (int i = 0; i < mDataList.size(); i++) {
                            mCustomerAddForm.customerBuyDemands.add(mDataList.get(i).customerDemandForm);
                        }
                    } else if (mType == 2) {
                        mCustomerAddForm.customerRentDemands = new ArrayList<CustomerDemandForm>();
                        for (int i = 0; i < mDataList.size(); i++) {
                            mCustomerAddForm.customerRentDemands.add(mDataList.get(i).customerDemandForm);
                        }
                    }
                    mViewListener.setCustomerAddForm(mCustomerAddForm);
                    mViewListener.goToNextStep();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 增加一个需求类
     */
    public void addItem() {
        // A row is added only while there are fewer than 10 and all current rows validate. For
        // example, 9 valid rows become 10, and setAddBtnEnabled then disables the host's add
        // button.
        if (mDataList.size() < 10) {
            if (checkValues()) {
                mDataList.add(new CustomerDemandBean(new CustomerDemandForm(), true));
                // Notifying the adapter alone would not redraw anything, so the container is
                // rebuilt right after.
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        }
        // This runs even when no row was added, so the host button always reflects the current
        // count.
        setAddBtnEnabled();
    }

    /**
     * 删除需求类
     */
    private void removeItem(int position, CustomerDemandBean item) {
        // The index is copied into a final local so the positive-button callback can read it.
        final int pos = position;

        String contentType = "";
        // The label shows a 1-based number, so position 0 reads as demand "1". A demandType other
        // than 1 or 2 leaves the label empty.
        if (item.customerDemandForm.demandType == 1) {
            contentType = getResources().getString(R.string.buy_house_req, position + 1 + "");
        } else if (item.customerDemandForm.demandType == 2) {
            contentType = getResources().getString(R.string.rent_house_req, position + 1 + "");
        }

        String contentPrompt = getResources().getString(R.string.delete_demand_prompt, contentType);

        new MyAlertDialog(getActivity()).
                setIcon(R.drawable.icon_alert_prompt).
                setMessage(contentPrompt).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is removed only on confirmation, using the index captured when
                        // the dialog opened. Re-evaluating the add button re-enables it once the
                        // count falls below 10.
                        mDataList.remove(pos);
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                        setAddBtnEnabled();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 检查输入
     */
    private boolean checkValues() {
        // Rows are checked in list order. The first failure shows one toast and stops the loop, so
        // the user sees only one problem at a time. An empty list passes.
        boolean isCheckValueSucess = true;
        // This placeholder form is overwritten on the first iteration and is never itself checked.
        CustomerDemandForm mCustomerDemandForm = new CustomerDemandForm();
        for (int i = 0; i < mDataList.size(); i++) {
            mCustomerDemandForm = mDataList.get(i).customerDemandForm;
            if (mCustomerDemandForm.districtId == 0
                    || mCustomerDemandForm.businessArea.size() == 0) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.please_select_location);
                break;
            }
            // Zero means not entered, so a price of 0 cannot be chosen. Equal bounds pass, but a
            // low above the high fails. For example, 300 to 200 gives price_error.
            if (mCustomerDemandForm.expectedPriceLow == 0
                    || mCustomerDemandForm.expectedPriceHigh == 0) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.please_input_price);
                break;
            } else if (mCustomerDemandForm.expectedPriceLow > mCustomerDemandForm.expectedPriceHigh) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.price_error);
                break;
            }

            // This follows the same rule as price. 0 counts as missing, and low must not exceed
            // high.
            if (mCustomerDemandForm.houseAreaLow == 0
                    || mCustomerDemandForm.houseAreaHigh == 0) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.please_input_area);
                break;
            } else if (mCustomerDemandForm.houseAreaLow > mCustomerDemandForm.houseAreaHigh) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.area_error);
                break;
            }
            if (Tools.isEmpty(Tools.trim(mCustomerDemandForm.bedroomLow))
                    || Tools.isEmpty(Tools.trim(mCustomerDemandForm.bedroomHigh))) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.please_select_room_num);
                break;
            }
            if (Tools.isEmpty(Tools.trim(mCustomerDemandForm.paymentType))) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.please_select_payment_type);
                break;
            }
            // Tenancy and check-in date are required only for rent lists (mode 2); buy rows skip
            // these two checks.
            if (mType == 2
                    && Tools.isEmpty(Tools.trim(mCustomerDemandForm.tenancy))) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.please_select_lease_term);
                break;
            }
            if (mType == 2
                    && (mCustomerDemandForm.checkinTime == null || mCustomerDemandForm.checkinTime == 0)) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.please_select_checkin_date);
                break;
            }
            // A note may be empty. When present, its trimmed length must be 200 characters or
            // fewer.
            if (!Tools.isEmpty(mCustomerDemandForm.note)
                    && Tools.trim(mCustomerDemandForm.note).length() > 200) {
                isCheckValueSucess = false;
                ToastUtil.toast(R.string.remark_error);
                break;
            }
        }
        return isCheckValueSucess;
    }

    /**
     * 设置底部添加按钮点击
     */
    private void setAddBtnEnabled() {
        // The limit of 10 matches the one in addItem; the host's add button is disabled exactly
        // when the list is full.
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

    /**
     * These codes only choose the listener branch in setDialogClickListener and showMutiDialog;
     * they are not request codes.
     */
    private static final int PAYMENT_TYPE_DIALOG = 1001;
    private static final int LEASE_TERM_DIAOLG = 1002;
    private static final int DECORATION_DIAOLG = 1003;
    private static final int ORITATION_DIAOLG = 1004;
    private HouseApi mHouseApi;
    private LinkCall<Result<ListVo<DistrictInfoVo>>> mGetDistrictListCall;
    private Result<ListVo<DistrictInfoVo>> mDistrictInfoVoListResult;

    @Override
    public void onItemClick(int position, final CustomerDemandBean item, View v) {
        // This is recorded before dispatch, because several picker callbacks read
        // mCustomerDemandBean rather than the item passed here.
        mCustomerDemandBean = item;
        switch (v.getId()) {
            case R.id.rl_location:
                startLocationPicker(item);
                break;
            case R.id.rl_room_num:
                showRoomNumChooseDialog();
                break;
            case R.id.rl_payment_type:
                List<String> paymentTypeList = new ArrayList<>();
                // Buy and rent lists offer different payment options. Any other mode leaves the
                // list empty.
                if (mType == 1) {
                    paymentTypeList = Arrays.asList(UIUtils.getStringArray(R.array.buy_payment_type));
                } else if (mType == 2) {
                    paymentTypeList = Arrays.asList(UIUtils.getStringArray(R.array.rent_payment_type));
                }
                // mPaymentTypeIndex is fragment-wide, not per row, so the dialog preselects the
                // option chosen last on any row.
                initSingleDialog(mPaymentTypeIndex, paymentTypeList, PAYMENT_TYPE_DIALOG, item);
                break;
            case R.id.rl_decoration:
                List<String> decorationList = Arrays.asList(UIUtils.getStringArray(R.array.decoration_type));
                showMutiDialog(item, decorationList, DECORATION_DIAOLG);
                break;
            case R.id.rl_towards:
                List<String> towardsList = Arrays.asList(UIUtils.getStringArray(R.array.towards_type));
                showMutiDialog(item, towardsList, ORITATION_DIAOLG);
                break;
            case R.id.btn_delete:
                removeItem(position, item);
                break;
            case R.id.rl_lease_term:
                List<String> leaseTermList = Arrays.asList(UIUtils.getStringArray(R.array.rent_lease_term));
                initSingleDialog(mLeaseTermIndex, leaseTermList, LEASE_TERM_DIAOLG, item);
                break;
            case R.id.rl_checkin_date:
                showDatePickerDialog();
                break;
            default:
                break;
        }

    }

    private void startLocationPicker(final CustomerDemandBean item) {
        // A cached list opens the picker at once. Otherwise a blocking progress bar is shown and
        // the list is fetched again, and the picker opens from the callback.
        if (mDistrictInfoVoListResult != null) {
            goToLocationPicker(item);
        } else {
            mProgressBar.show();
            mGetDistrictListCall = mHouseApi.getDistrictInfoVoList();
            mGetDistrictListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
                @Override
                public void onResponse(Result<ListVo<DistrictInfoVo>> result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    // The progress bar is dismissed before any check, so it closes whatever the
                    // outcome.
                    mProgressBar.dismiss();
                    if (dataCorrect) {
                        // The error toast here covers only a response that dataCorrect accepts but
                        // that carries no voList.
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
        // A row with no earlier choice opens the picker at district 0 with no business circles
        // preselected. The choice returns through onActivityResult under the same request key.
        int distrintIndex = 0;
        ArrayList<Integer> childIndex = null;
        if (item != null) {
            distrintIndex = item.distrintIndex;
            childIndex = item.bisCycleIndexList;
        }
        LocationFilterMoreActivity.startActivity(this, distrintIndex, childIndex, LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY, mDistrictInfoVoListResult);
    }

    private void showDatePickerDialog() {
        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), "add_customer");
        dateDialog.setOnoptionsSelectListener(new DatePickerDialog.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(String[] options) {
                // The three picker parts are joined with '-' to match the yyyy-MM-dd format used
                // for parsing. The joined string is also kept as the row's display text.
                String dateStr = options[0] + '-' + options[1] + '-' + options[2];
                Long date2 = DateUtil.getDate(dateStr, new SimpleDateFormat("yyyy-MM-dd"));
                mCustomerDemandBean.checkinTime = dateStr;
                // The value from DateUtil.getDate is multiplied by 1000 before it is stored on the
                // form. checkValues treats null or 0 as no date chosen.
                mCustomerDemandBean.customerDemandForm.checkinTime = date2 * 1000;
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        });

        dateDialog.show();
    }

    /**
     * 居室数据
     */
    private ArrayList<MapInfoVo<String, String>> getRoomNumData() {
        // This builds six entries with keys "1" to "6". The first five show "n居", and the sixth
        // shows "5居以上", so picking key 6 means more than five rooms.
        int MAX_ROOM_NUM = 6;
        ArrayList<MapInfoVo<String, String>> roomList = new ArrayList<MapInfoVo<String, String>>(MAX_ROOM_NUM);

        for (int i = 1; i <= MAX_ROOM_NUM; i++) {
            MapInfoVo<String, String> mapinfoVo = new MapInfoVo<String, String>();
            mapinfoVo.key = String.valueOf(i);
            if (i < MAX_ROOM_NUM) {
                mapinfoVo.val = String.valueOf(i + "居");
            } else {
                mapinfoVo.val = "5居以上";
            }

            roomList.add(mapinfoVo);
        }
        return roomList;
    }

    // 居室
    private void showRoomNumChooseDialog() {
        final RoomNumWheelWrapper wrapper = new RoomNumWheelWrapper();
        wrapper.setOriginData(getRoomNumData());
        wrapper.initViewData();
        WheelChooseDialog dialog = new WheelChooseDialog(getActivity(), wrapper);
        dialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options) {
                // options[1] is an offset from the start wheel rather than an absolute index, so
                // the end is never below the start. For example, options {1, 2} give start index 1
                // (key "2") and end index 3 (key "4").
                String startRoomStr = wrapper.getGroupListBean().get(options[0]).val;
                String endRoomStr = wrapper.getGroupListBean().get(options[0] + options[1]).val;
                String startRoom = wrapper.getGroupListBean().get(options[0]).key;
                String endRoom = wrapper.getGroupListBean().get(options[0] + options[1]).key;
                mCustomerDemandBean.bedroomLow = startRoomStr;
                mCustomerDemandBean.bedroomHigh = endRoomStr;

                // The form receives the numeric keys, while the bean keeps the labels for display.
                mCustomerDemandBean.customerDemandForm.bedroomLow = startRoom;
                mCustomerDemandBean.customerDemandForm.bedroomHigh = endRoom;
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        });
        dialog.show();
    }


    /**
     * 单选弹出框
     *
     * @param index      默认的选中index
     * @param list       单选列表
     * @param dialogType 弹出框类型
     * @param item       一条数据对象
     */
    private void initSingleDialog(int index, List<?> list, int dialogType, CustomerDemandBean item) {
        // Each string is wrapped in a BaseDialogBean, and the list position is what later becomes
        // the stored code.
        ArrayList<BaseDialogBean> listData = new ArrayList<BaseDialogBean>(list.size());
        for (int i = 0; i < list.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = (String) list.get(i);
            listData.add(bean);
        }
        SimpleDialog dialog = new SimpleDialog(getActivity(), listData, index);
        dialog.show();
        // The item listener is attached after show(). The row is captured from the argument, not
        // from mCustomerDemandBean.
        setDialogClickListener(dialog, dialogType, item);
    }

    private void setDialogClickListener(SimpleDialog dialog, int dialogType, CustomerDemandBean item) {

        final CustomerDemandBean bean = item;

        switch (dialogType) {
            case PAYMENT_TYPE_DIALOG:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        mPaymentTypeIndex = position;
                        bean.paymentType = item.name;
                        // The option "不限" maps to code 5 for buy lists and 6 otherwise. Any other
                        // option stores its 0-based position, so the first option becomes "0".
                        if (item.name.equals("不限")) {
                            if (mType == 1) {
                                bean.customerDemandForm.paymentType = 5 + "";
                            } else {
                                bean.customerDemandForm.paymentType = 6 + "";
                            }
                        } else {
                            bean.customerDemandForm.paymentType = position + "";
                        }
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                });
                break;
            case LEASE_TERM_DIAOLG:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        mLeaseTermIndex = position;
                        bean.tenancy = item.name;
                        // Tenancy codes are 1-based: the option at position 2 is stored as "3".
                        bean.customerDemandForm.tenancy = position + 1 + "";
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showMutiDialog(CustomerDemandBean item, List<String> list, int dialogType) {
        List<String> listData = new ArrayList<String>(list.size());
        listData.addAll(list);
        // The previous selection is copied out, so the dialog can show it as checked; the row's
        // lists are replaced only when the dialog completes.
        List<String> currentItems = new ArrayList<String>();
        switch (dialogType) {
            case DECORATION_DIAOLG:
                if (item.decoration != null && item.decoration.size() > 0) {
                    currentItems.addAll(item.decoration);
                }
                // The dialog opens with the copied earlier selection checked, and the callback
                // runs only when the dialog completes.
                new MutiListElectsDialog(baseActivity, getString(R.string.decoration), listData, currentItems, new MutiListElectsDialog.OnCompleteClickListener() {

                    @Override
                    public void getSelectDatas(List<String> selectDatas) {
                        // Both lists are replaced, not merged, so deselected options drop out.
                        item.decoration = new ArrayList<String>();
                        item.customerDemandForm.decoration = new ArrayList<String>();
                        item.decoration.addAll(selectDatas);
                        for (int i = 0; i < selectDatas.size(); i++) {
                            // Each label is mapped to a code: tag_all to "4",
                            // semifinished_marterials to "1", simply_wrapped to "2" and hardbound
                            // to "3". Labels matching none of these are kept for display but get
                            // no code.
                            if (getContext().getResources().getString(R.string.tag_all).equals(selectDatas.get(i))) {
                                item.customerDemandForm.decoration.add("4");
                            } else if (getContext().getResources().getString(R.string.semifinished_marterials).equals(selectDatas.get(i))) {
                                item.customerDemandForm.decoration.add("1");
                            } else if (getContext().getResources().getString(R.string.simply_wrapped).equals(selectDatas.get(i))) {
                                item.customerDemandForm.decoration.add("2");
                            } else if (getContext().getResources().getString(R.string.hardbound).equals(selectDatas.get(i))) {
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
                new MutiListElectsDialog(baseActivity, getString(R.string.house_detail_toward), listData, currentItems, new MutiListElectsDialog.OnCompleteClickListener() {

                    @Override
                    public void getSelectDatas(List<String> selectDatas) {
                        item.orientation = new ArrayList<String>();
                        item.customerDemandForm.orientation = new ArrayList<String>();
                        // With an empty selection, both orientation lists stay empty.
                        if (CollectionUtils.isNotEmpty(selectDatas)) {
                            item.orientation.addAll(selectDatas);
                            // Unlike decoration, orientation labels are stored unchanged as the
                            // form's values.
                            item.customerDemandForm.orientation.addAll(selectDatas);
                        }
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only for an OK result from the location picker that carries data.
        if (Activity.RESULT_OK == resultCode && requestCode == LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY && data != null) {
            int distrintIndex = data.getInt("com.torneza.ui.app.customer.KEY_GROUP_INDEX");
            ArrayList<Integer> bisCycleIndexList = data.getIntegerArrayList("com.torneza.ui.app.customer.KEY_CHILD_INDEX");
            // The returned indices are resolved against the cached district list, so nothing is
            // written if that list is absent, failed (errno other than 0) or empty.
            if (mDistrictInfoVoListResult != null && mDistrictInfoVoListResult.errno == 0 && mDistrictInfoVoListResult.data != null
                    && mDistrictInfoVoListResult.data.voList != null && mDistrictInfoVoListResult.data.voList.size() > 0) {
                DistrictInfoVo districtInfoVo = mDistrictInfoVoListResult.data.voList.get(distrintIndex);
                // The result goes to the row tapped most recently, recorded in onItemClick before
                // the picker started.
                if (mCustomerDemandBean != null) {
                    mCustomerDemandBean.distrintIndex = distrintIndex;
                    mCustomerDemandBean.bisCycleIndexList = bisCycleIndexList;
                    // The bean's districtId holds the district name for display, while the form
                    // gets the numeric id that checkValues requires to be non-zero.
                    mCustomerDemandBean.districtId = districtInfoVo.name;
                    mCustomerDemandBean.customerDemandForm.districtId = districtInfoVo.id;
                    mCustomerDemandBean.businessArea = new ArrayList<>();
                    mCustomerDemandBean.customerDemandForm.businessArea = new ArrayList<>();
                    // Each returned index selects a business circle of the chosen district. For
                    // example, [0, 2] stores the names of circles 0 and 2 on the bean and their
                    // ids on the form, replacing any earlier choice.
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
