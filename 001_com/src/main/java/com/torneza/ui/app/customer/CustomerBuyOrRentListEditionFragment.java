/*
 * Edits the buy and rent demands of the customer record held by CustomerEditionHelper, one row per
 * entry of its customerDemands list. onCreateView reads that record, builds an adapter over the
 * list, draws each adapter row into a LinearLayout by hand and starts loading the district list in
 * the background. Row taps reach onItemClick, which opens a picker or dialog whose callback writes
 * into the demand at the tapped position and then redraws every row. checkValues gates both adding
 * a demand and going to the next step, and setViewListener must be called before the view is
 * created because initViewValue already uses the listener.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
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
import com.torneza.model.bean.BizcircleInfoVo;
import com.torneza.model.bean.CustomerDemandForm;
import com.torneza.model.bean.CustomerVo;
import com.torneza.model.bean.DistrictInfoVo;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.CustomerEditionBuyOrRentReqAdapter;
import com.torneza.ui.app.customer.iview.ICustomerUpdateSource;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.DatePickerDialog;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.ui.view.WheelChooseDialog;
import com.torneza.ui.widget.MutiListElectsDialog;
import com.torneza.ui.widget.MyAlertDialog;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * Acts as the adapter's row listener, so a tap on any child view of a row arrives in onItemClick
 * with that row's index in customerDemands and its demand.
 */
public class CustomerBuyOrRentListEditionFragment extends BaseFragment implements OnItemClickListener<CustomerDemandForm> {

    /**
     * Dialog kind codes passed to initSingleDialog, setDialogClickListener and showMutiDialog to
     * pick which field a dialog fills; only their distinctness matters.
     */
    private static final int PAYMENT_TYPE_DIALOG = 1001;
    private static final int LEASE_TERM_DIALOG = 1002;
    private static final int DECORATION_DIAOLG = 1003;
    private static final int ORITATION_DIAOLG = 1004;
    /**
     * One preselected position shared by every demand row, so the payment dialog opens on whatever
     * position was last chosen in any row; -1 means nothing is selected.
     */
    public int mPaymentTypeIndex = -1;
    /**
     * Reset from the tapped demand's tenancy when that is set, so tenancy "3" opens the dialog on
     * position 2; otherwise the last chosen position is kept.
     */
    public int mLeaseTermIndex = -1;
    private CustomerEditionBuyOrRentReqAdapter mAdapter;
    private LinearLayout ll_remand_container;
    /**
     * The shared record from CustomerEditionHelper; every edit in this fragment changes its
     * customerDemands entries in place.
     */
    private CustomerVo mCustomerAddEditionForm;
    private int mType; // 客户委托类型，1 购房， 2 租房, 3购房租房

    public ICustomerUpdateSource mViewListener;
    private Button btn_previous_step;
    private Button btn_next_step;

    private LinearLayout ll_container;

    /**
     * Cached district list, null until a load succeeds; startLocationPicker reads it to skip a
     * second network request.
     */
    private Result<ListVo<DistrictInfoVo>> mDistrictInfoVoListResult;
    /**
     * The district request that was made last; startLocationPicker replaces it when it has to load
     * again.
     */
    private LinkCall<Result<ListVo<DistrictInfoVo>>> mGetDistrictListCall;
    private HouseApi mHouseApi;

    /**
     * Labels shown as already chosen in the multi-choice dialog, rebuilt on each showMutiDialog
     * call.
     */
    private List<String> currentItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The record must be read before initView, because updateBottomBtn inside initView reads
        // its delegateType.
        View v = inflater.inflate(R.layout.fragment_customer_buy_rent_req, container, false);
        mCustomerAddEditionForm = CustomerEditionHelper.getInstance().getCustomerInfo();
        // With no record, mType keeps its default of 0.
        if (mCustomerAddEditionForm != null) {
            mType = mCustomerAddEditionForm.delegateType; // 客户委托类型，1 购房， 2 租房, 3购房租房
        }
        // Order matters: initViewValue creates the adapter that notifyRemandContainer then asks
        // for row views.
        initView(v);
        initViewValue();
        notifyRemandContainer();

        // Loads districts early so the location picker can usually open without waiting; a failed
        // or empty load leaves the cache null, and startLocationPicker asks again later.
        mHouseApi = ServiceGenerator.createService(HouseApi.class);
        mGetDistrictListCall = mHouseApi.getDistrictInfoVoList();
        mGetDistrictListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DistrictInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // dataCorrect is inherited from LinkCallbackAdapter and read after
                // super.onResponse has run; the result is only cached when it holds a district
                // list.
                if (dataCorrect && result.data != null && result.data.voList != null) {
                    mDistrictInfoVoListResult = result;
                }
            }
        });

        return v;
    }

    /**
     * Must be set before onCreateView runs, since initViewValue and the step buttons call this
     * listener without a null check.
     */
    public void setViewListener(ICustomerUpdateSource viewListener) {
        mViewListener = viewListener;
    }

    private void initView(View v) {
        ll_remand_container = (LinearLayout) findViewById(v, R.id.ll_remand_container);
        btn_previous_step = (Button) findViewById(v, R.id.btn_previous_step);
        btn_previous_step.setVisibility(View.VISIBLE);
        // The fragment serves as the click listener for both step buttons, handled in onClick.
        btn_previous_step.setOnClickListener(this);
        btn_next_step = (Button) findViewById(v, R.id.btn_next_step);
        btn_next_step.setOnClickListener(this);

        // Runs before the adapter exists; it needs only btn_next_step and the record.
        updateBottomBtn();

        ll_container = (LinearLayout) findViewById(v, R.id.ll_container);
    }


    private void initViewValue() {
        // Passing this makes onItemClick the handler for taps inside every row view.
        mAdapter = new CustomerEditionBuyOrRentReqAdapter(getActivity(), this);
        // Each later edit changes the record's customerDemands and then calls notifyDataSetChanged
        // on this adapter.
        mAdapter.setDatas(mCustomerAddEditionForm.customerDemands);
        // The add control starts enabled; the ten-demand cap is only applied by setAddBtnEnabled
        // after an add or a remove.
        mViewListener.setAddBtnEnabled(true);
    }

    /**
     * Redraws all rows: it drops every child and asks the adapter for a fresh view per position,
     * with no recycled view passed in. It is needed after each edit because a plain LinearLayout
     * does not react to notifyDataSetChanged.
     */
    private void notifyRemandContainer() {
        ll_remand_container.removeAllViews();

        for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
            ll_remand_container.addView(mAdapter.getView(i, null, ll_remand_container));
        }
    }


    /**
     * Labels the button Next step only when the record's delegateType is 3 while mType is 1, and
     * Submit in every other case; before initView it does nothing because the button is still
     * null.
     */
    public void updateBottomBtn() {
        if (btn_next_step != null) {
            if (mCustomerAddEditionForm.delegateType == 3 && mType == 1) {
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
                // Going on is allowed only when every demand passes checkValues; on failure a
                // toast has already named the problem.
                if (checkValues()) {
                    // Hands the edited record back to the helper before navigating, so the next
                    // step reads these demands.
                    CustomerEditionHelper.getInstance().setCustomerInfo(mCustomerAddEditionForm);
                    mViewListener.goToNextStep();
                }
                break;
        }
    }

    public int getListSize() {
        return mCustomerAddEditionForm.customerDemands.size();
    }

    /**
     * 末尾加一个Demand
     */
    public void addItem() {
        // A new empty demand is added only when there are fewer than 10 and all existing ones are
        // valid; for example with 9 valid demands the tenth is added, and setAddBtnEnabled then
        // disables the add control.
        if (mCustomerAddEditionForm.customerDemands.size() < 10 && checkValues()) {
            mCustomerAddEditionForm.customerDemands.add(new CustomerDemandForm());
            mAdapter.notifyDataSetChanged();
            notifyRemandContainer();
        }
        // Runs even when nothing was added, so the control always matches the current count.
        setAddBtnEnabled();
    }

    private void removeItem(final int posParent, CustomerDemandForm item) {
        // demandType 1 picks the buy title and 2 the rent title, each numbered from 1, so position
        // 0 reads as "1"; any other type leaves the title empty inside the prompt.
        String contentType = "";
        if (item.demandType == 1) {
            contentType = getResources().getString(R.string.buy_house_req, (posParent + 1) + "");
        } else if (item.demandType == 2) {
            contentType = getResources().getString(R.string.rent_house_req, (posParent + 1) + "");
        }
        String contentPrompt = getResources().getString(R.string.delete_demand_prompt, contentType);
        new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt)//
                .setMessage(contentPrompt)//
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // posParent is an int, so List.remove(int) removes by index rather than by value;
                // removal happens only after the user confirms.
                mCustomerAddEditionForm.customerDemands.remove(posParent);
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
                // Dropping below 10 demands re-enables the add control.
                setAddBtnEnabled();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Checks demands in list order and stops at the first broken rule, showing its toast; an empty
     * list passes.
     */
    private boolean checkValues() {
        for (int i = 0; i < mCustomerAddEditionForm.customerDemands.size(); i++) {
            CustomerDemandForm customerDemandForm = mCustomerAddEditionForm.customerDemands.get(i);
            if (customerDemandForm.districtInfo == null || customerDemandForm.businessAreaInfo == null) {
                ToastUtil.toast(R.string.please_select_location);
                return false;
            }
            // Zero counts as not entered, so a bound of 0 is rejected; equal low and high bounds
            // are allowed.
            if (customerDemandForm.expectedPriceLow == 0
                    || customerDemandForm.expectedPriceHigh == 0) {
                ToastUtil.toast(R.string.please_input_price);
                return false;
            }
            // For example low 100 with high 80 fails here, after both were found non-zero.
            if (customerDemandForm.expectedPriceLow > customerDemandForm.expectedPriceHigh) {
                ToastUtil.toast(R.string.price_error);
                return false;
            }
            if (customerDemandForm.houseAreaLow == 0 || customerDemandForm.houseAreaHigh == 0) {
                ToastUtil.toast(R.string.please_input_area);
                return false;
            }
            if (customerDemandForm.houseAreaLow > customerDemandForm.houseAreaHigh) {
                ToastUtil.toast(R.string.area_error);
                return false;
            }
            // Room bounds are strings set by the room wheel; blank after trimming counts as
            // missing.
            if (Tools.isEmpty(Tools.trim(customerDemandForm.bedroomLow))
                    || Tools.isEmpty(Tools.trim(customerDemandForm.bedroomHigh))) {
                ToastUtil.toast(R.string.please_select_room_num);
                return false;
            }
            if (Tools.isEmpty(Tools.trim(customerDemandForm.paymentType))) {
                ToastUtil.toast(R.string.please_select_payment_type);
                return false;
            }
            // Lease term and check-in date are required only when mType is 2, not for rent demands
            // under mType 3.
            if (mType == 2 && Tools.isEmpty(Tools.trim(customerDemandForm.tenancy))) {
                ToastUtil.toast(R.string.please_select_lease_term);
                return false;
            }

            // checkinTime of 0 means no date was picked.
            if (mType == 2 && customerDemandForm.checkinTime.longValue() == 0L) {
                ToastUtil.toast(R.string.please_select_checkin_date);
                return false;
            }

            // The note is optional; it fails only when longer than 200 characters after trimming.
            if (!Tools.isEmpty(customerDemandForm.note) && Tools.trim(customerDemandForm.note).length() > 200) {
                ToastUtil.toast(R.string.remark_error);
                return false;
            }
        }

        return true;
    }



    /**
     * Uses the same cap of 10 as addItem.
     */
    private void setAddBtnEnabled() {
        if (mCustomerAddEditionForm.customerDemands.size() >= 10) {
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
    public void onItemClick(int position, final CustomerDemandForm item, View v) {

        // Branches on the id of the tapped child view; position is the demand's index in
        // customerDemands and is passed on to the picker callbacks.
        switch (v.getId()) {
            case R.id.rl_location:
                startLocationPicker(position, item);
                break;
            case R.id.rl_room_num:
                showRoomNumChooseDialog(position);
                break;
            case R.id.rl_payment_type:
                List<String> paymentTypeList = new ArrayList<>();
                // mType 1 or 2 picks the options. For mType 3 the demand's own type decides. Any
                // other case opens the dialog with an empty list.
                if (mType == 1 || (mType == 3 && item.demandType == 1)) {
                    paymentTypeList = Arrays.asList(UIUtils.getStringArray(R.array.buy_payment_type));
                } else if (mType == 2 || (mType == 3 && item.demandType == 2)) {
                    paymentTypeList = Arrays.asList(UIUtils.getStringArray(R.array.rent_payment_type));
                }
                initSingleDialog(mPaymentTypeIndex, paymentTypeList, PAYMENT_TYPE_DIALOG, item, position);
                break;
            case R.id.rl_decoration:
                List<String> decorationList = Arrays.asList(UIUtils.getStringArray(R.array.decoration_type));
                showMutiDialog(item, position, decorationList, DECORATION_DIAOLG);
                break;
            case R.id.rl_towards:
                List<String> towardsList = Arrays.asList(UIUtils.getStringArray(R.array.towards_type));
                showMutiDialog(item, position, towardsList, ORITATION_DIAOLG);
                break;
            case R.id.btn_delete:
                removeItem(position, item);
                break;
            case R.id.rl_lease_term:
                if (item.tenancy != null) {
                    // tenancy is stored 1-based (see the lease term handler), so 1 is subtracted
                    // to get the list position: "2" becomes 1.
                    mLeaseTermIndex = Integer.parseInt(item.tenancy) - 1;
                }
                List<String> leaseTermList = Arrays.asList(UIUtils.getStringArray(R.array.rent_lease_term));
                initSingleDialog(mLeaseTermIndex, leaseTermList, LEASE_TERM_DIALOG, item, position);
                break;
            case R.id.rl_checkin_date:
                showDatePickerDialog(position);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker at once when districts are cached; otherwise shows progress, loads again
     * and opens only on a usable result. When dataCorrect is false it just dismisses the progress
     * bar.
     */
    private void startLocationPicker(final int posParent, final CustomerDemandForm item) {
        if (mDistrictInfoVoListResult != null) {
            goToLocationPicker(posParent, item);
        } else {
            mProgressBar.show();

            mGetDistrictListCall = mHouseApi.getDistrictInfoVoList();

            mGetDistrictListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
                @Override
                public void onResponse(Result<ListVo<DistrictInfoVo>> result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    mProgressBar.dismiss();
                    if (dataCorrect) {
                        if (result == null || result.data == null || result.data.voList == null) {
                            ToastUtil.toast(R.string.error_load_data_failed);
                        } else {
                            // The fresh result is cached so later taps open the picker directly.
                            mDistrictInfoVoListResult = result;

                            goToLocationPicker(posParent, item);
                        }
                    }
                }
            });
        }
    }


    private void goToLocationPicker(final int posParent, final CustomerDemandForm item) {
        // Without a demand, the picker opens on district 0 with no business circles chosen;
        // otherwise it opens on the demand's saved indices.
        int distrintIndex = 0;
        ArrayList<Integer> childIndex = null;
        if (item != null) {
            distrintIndex =  item.distrintIndexUpdateCustomer;
            childIndex = item.bisCycleIndexListUpdateCustomer;
        }
        // posParent travels with the request so that onActivityResult can read it back and know
        // which demand to fill.
        LocationFilterMoreActivity.startActivity(this, posParent, distrintIndex, childIndex, LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY, mDistrictInfoVoListResult);
    }

    private void showDatePickerDialog(final int position) {
        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), "add_customer");
        dateDialog.setOnoptionsSelectListener(new DatePickerDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String[] options) {
                // Joins the three picked parts as "y-m-d" so they parse with the yyyy-MM-dd
                // pattern below.
                String dateStr = options[0] + "-" + options[1] + "-" + options[2];
                Long date2 = DateUtil.getDate(dateStr, new SimpleDateFormat("yyyy-MM-dd"));
                // The value from DateUtil.getDate is multiplied by 1000 before being stored in
                // checkinTime.
                mCustomerAddEditionForm.customerDemands.get(position).checkinTime = date2 * 1000L;
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        });
        dateDialog.show();
    }

    private ArrayList<MapInfoVo<String, String>> getRoomNumData() {
        // Builds six entries with keys "1" to "6"; keys 1 to 5 get the number followed by 居, and
        // key 6 gets "5居以上".
        final int MAX_ROOM_NUM = 6;

        ArrayList<MapInfoVo<String, String>> roomList = new ArrayList<>(MAX_ROOM_NUM);

        for (int i = 1; i <= MAX_ROOM_NUM; i++) {
            MapInfoVo<String, String> mapinfoVo = new MapInfoVo<>();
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

    private void showRoomNumChooseDialog(final int posParent) {
        final RoomNumWheelWrapper wrapper = new RoomNumWheelWrapper();
        wrapper.setOriginData(getRoomNumData());
        wrapper.initViewData();

        WheelChooseDialog dialog = new WheelChooseDialog(getActivity(), wrapper);

        dialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int[] options) {
                // options[0] is the start index and options[1] an offset from it, so the upper
                // bound never sits below the lower; options {1, 2} give keys "2" and "4".
                String startRoom = wrapper.getGroupListBean().get(options[0]).key;
                String endRoom = wrapper.getGroupListBean().get(options[0] + options[1]).key;

                mCustomerAddEditionForm.customerDemands.get(posParent).bedroomLow = startRoom;
                mCustomerAddEditionForm.customerDemands.get(posParent).bedroomHigh = endRoom;

                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        });

        dialog.show();
    }


    /**
     * @param index         选中状态
     * @param list          显示的集合
     */
    private void initSingleDialog(int index, List<?> list, int dialogType, final CustomerDemandForm item, final int posParent) {
        // Wraps each label in a BaseDialogBean name in list order, so a row's position in the
        // dialog equals its position in the list; index preselects a row, and -1 preselects
        // nothing.
        ArrayList<BaseDialogBean> listData = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = (String)list.get(i);
            listData.add(bean);
        }
        SimpleDialog dialog = new SimpleDialog(getActivity(), listData, index);
        dialog.show();
        // The dialog type decides which demand field the chosen row fills.
        setDialogClickListener(dialog, dialogType, item, posParent);
    }


    private void setDialogClickListener(SimpleDialog dialog, int dialogType, final CustomerDemandForm item, final int posParent) {
        switch (dialogType) {
            case PAYMENT_TYPE_DIALOG:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean bean, View v) {
                        // Kept as the preselected row for the next payment dialog on any demand.
                        mPaymentTypeIndex = position;

                        mCustomerAddEditionForm.customerDemands.get(posParent).paymentType = bean.name;
                        // The "不限" entry is saved as code "5" for a buy demand and "6" otherwise.
                        // Every other entry is saved as its list position, so entry 2 becomes "2".
                        if(bean.name.equals("不限")){
                            if (mType == 1 || (mType == 3 && item.demandType == 1)) {
                                mCustomerAddEditionForm.customerDemands.get(posParent).paymentType = "5";
                            }else {
                                mCustomerAddEditionForm.customerDemands.get(posParent).paymentType = "6";
                            }
                        }else {
                            mCustomerAddEditionForm.customerDemands.get(posParent).paymentType = position + "";
                        }

                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                });
                break;

            case LEASE_TERM_DIALOG:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean bean, View v) {
                        mLeaseTermIndex = position;
                        // Stored 1-based: the first entry, position 0, becomes "1"; the
                        // rl_lease_term branch reverses this.
                        mCustomerAddEditionForm.customerDemands.get(posParent).tenancy = (position + 1) + "";
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                });
                break;

            default:
                break;
        }
    }


    private void showMutiDialog(final CustomerDemandForm customerDemandForm, int posParent, List<String> list, int dialogType) {
        // The demand is fetched again by position, and both branches below edit this instance.
        final CustomerDemandForm item = mCustomerAddEditionForm.customerDemands.get(posParent);
        List<String> listData = new ArrayList<>(list.size());
        listData.addAll(list);

        // A fresh list each time, so no labels carry over from the last dialog.
        currentItems = new ArrayList<>();
        switch (dialogType) {
            case DECORATION_DIAOLG:
                if (item.decoration != null && item.decoration.size() > 0) {
                    // A lone "4" stands for the tag_all label; otherwise each stored code is used
                    // as an index into decoration_type, so "2" shows its third label.
                    if (item.decoration.size() == 1 && Integer.parseInt(item.decoration.get(0)) == 4) {
                        currentItems.add(getContext().getResources().getString(R.string.tag_all));
                    }else {
                        Observable.from(item.decoration).subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                currentItems.add(UIUtils.getStringArray(R.array.decoration_type)[Integer.parseInt(s)]);
                            }
                        });
                    }
                }

                new MutiListElectsDialog(baseActivity, getString(R.string.decoration), listData, currentItems, new MutiListElectsDialog.OnCompleteClickListener() {
                    @Override
                    public void getSelectDatas(List<String> selectDatas) {
                        // Replaces the old list and maps each chosen label back to a code: tag_all
                        // 4, semifinished 1, simply wrapped 2, hardbound 3. Labels matching none
                        // of these are dropped.
                        item.decoration = new ArrayList<String>();
                        for (int i = 0; i < selectDatas.size(); i++) {
                            if (getContext().getResources().getString(R.string.tag_all).equals(selectDatas.get(i))) {
                                item.decoration.add("4");
                            }else if (getContext().getResources().getString(R.string.semifinished_marterials).equals(selectDatas.get(i))) {
                                item.decoration.add("1");
                            }else if (getContext().getResources().getString(R.string.simply_wrapped).equals(selectDatas.get(i))) {
                                item.decoration.add("2");
                            }else if (getContext().getResources().getString(R.string.hardbound).equals(selectDatas.get(i))) {
                                item.decoration.add("3");
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                }).show();
                break;

            case ORITATION_DIAOLG:
                if (item.orientation != null && item.orientation.size() > 0) {
                    // Orientation is stored as the label text itself, so no mapping is needed in
                    // either direction.
                    currentItems.addAll(item.orientation);
                }

                new MutiListElectsDialog(baseActivity, getString(R.string.house_detail_toward), listData, currentItems, new MutiListElectsDialog.OnCompleteClickListener() {
                    @Override
                    public void getSelectDatas(List<String> selectDatas) {
                        // Replaced by a new list holding exactly the chosen labels.
                        item.orientation = new ArrayList<String>();
                        item.orientation.addAll(selectDatas);
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                }).show();

                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode && LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY == requestCode && data != null) {
            // Reads the chosen district index, the chosen business-circle indices within that
            // district and the demand position sent out in goToLocationPicker.
            int distrintIndex = data.getInt("com.torneza.ui.app.customer.KEY_GROUP_INDEX");
            ArrayList<Integer> bisCycleIndexList = data.getIntegerArrayList("com.torneza.ui.app.customer.KEY_CHILD_INDEX");
            int posParent = data.getInt("com.torneza.ui.app.customer.KEY_SOURCE_POSITION");
            // The indices point into the cached list, so it must still be present, with errno 0
            // and at least one district.
            if (mDistrictInfoVoListResult != null && mDistrictInfoVoListResult.errno == 0 && mDistrictInfoVoListResult.data != null
                    && mDistrictInfoVoListResult.data.voList != null && mDistrictInfoVoListResult.data.voList.size() > 0) {
                DistrictInfoVo districtInfoVo = mDistrictInfoVoListResult.data.voList.get(distrintIndex);
                if (districtInfoVo != null) {
                    MapInfoVo<Integer, String> info = new MapInfoVo<>();
                    // The district is saved as an id-and-name pair.
                    info.key = districtInfoVo.id;
                    info.val = districtInfoVo.name;
                    mCustomerAddEditionForm.customerDemands.get(posParent).districtInfo = info;

                    List<MapInfoVo<Integer, String>> business = new ArrayList<>();
                    // Each chosen index picks one business circle of that district; indices [0, 2]
                    // save its first and third circles, in that order.
                    for (int i = 0; i < bisCycleIndexList.size(); i++) {
                        MapInfoVo<Integer, String> infoVo = new MapInfoVo<>();
                        BizcircleInfoVo bInfoVo = districtInfoVo.bizCircleInfoVos.get(bisCycleIndexList.get(i));
                        infoVo.key = bInfoVo.id;
                        infoVo.val = bInfoVo.name;
                        business.add(infoVo);
                    }
                    // Replaces any earlier set of business circles for this demand, then redraws
                    // the rows.
                    mCustomerAddEditionForm.customerDemands.get(posParent).businessAreaInfo = business;
                    mAdapter.notifyDataSetChanged();
                    notifyRemandContainer();
                }
            }
        }
    }
}
