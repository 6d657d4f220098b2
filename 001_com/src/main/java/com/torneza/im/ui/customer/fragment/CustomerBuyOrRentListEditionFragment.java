/*
 * Lets the user edit a customer's list of buy or rent demands, up to ten of them, as one step of a
 * multi-step edit flow. The customer object comes from the CustomerEditionHelper singleton, and
 * every picker writes straight into its customerDemands list. After each change the adapter is
 * notified and notifyRemandContainer rebuilds every row inside a plain LinearLayout. District and
 * business-circle data loads asynchronously when the view is created, is fetched again if still
 * missing, goes to LocationFilterMoreActivity, and comes back through onActivityResult. The
 * next-step button validates all demands before storing the customer back in the helper.
 */
package com.torneza.im.ui.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerEditionHelper;
import com.torneza.im.ui.customer.LocationFilterMoreActivity;
import com.torneza.im.ui.customer.RoomNumWheelWrapper;
import com.torneza.im.ui.customer.adapter.CustomerEditionBuyOrRentReqAdapter;
import com.torneza.im.ui.customer.iview.ICustomerUpdateSource;
import com.torneza.im.ui.customer.model.bean.BizcircleInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerDemandForm;
import com.torneza.im.ui.customer.model.bean.CustomerVo;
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
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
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

import rx.Observable;
import rx.functions.Action1;

/**
 * Also handles clicks on the two bottom buttons and on the controls inside each demand row, which
 * the adapter reports through onItemClick with the row position.
 */
public class CustomerBuyOrRentListEditionFragment extends BaseFragment implements OnItemClickListener<CustomerDemandForm>, View.OnClickListener {

    /**
     * Dialog type codes that initSingleDialog and showMutiDialog use to pick which field of the
     * demand a selection is written to.
     */
    private static final int PAYMENT_TYPE_DIALOG = 1001;//支付方式
    private static final int LEASE_TERM_DIAOLG = 1002;   //租期
    private static final int DECORATION_DIAOLG = 1003;  //装修
    private static final int ORITATION_DIAOLG= 1004;   //朝向



    /**
     * ll_remand_container holds one view per demand and is cleared and refilled after every
     * change.
     */
    private LinearLayout ll_container, ll_remand_container;             //客源需求LinearLayout
    private CustomerEditionBuyOrRentReqAdapter mAdapter;                //客源需求Adapter
    /**
     * Copied from the customer's delegateType when the view is created. 1 selects the buy option
     * lists and 2 selects the rent lists; 2 also turns on the extra rent checks in checkValues.
     */
    private int mType;

    private HouseApi mHouseApi;
    public ICustomerUpdateSource mViewListener;                         //客户发布的数据更新等操作接口
    /**
     * Null until a district fetch succeeds; startLocationPicker uses that to decide whether to
     * fetch again before opening the picker.
     */
    private Result<ListVo<DistrictInfoVo>> mDistrictInfoVoListResult;   //地区和商圈数据
    /**
     * Replaced by each new fetch, so it refers to the most recent request.
     */
    private HttpCall<Result<ListVo<DistrictInfoVo>>> mGetDistrictListCall;
    /**
     * Labels preselected in the multi-select dialog, rebuilt from the demand on every
     * showMutiDialog call.
     */
    private List<String> currentItems;                                   //多选弹窗默认选中项

    private Button btn_previous_step, btn_next_step;                     //上一步,下一步按钮
    /**
     * The customer being edited; demand edits change its customerDemands list in place, and the
     * next-step button hands it back to the helper.
     */
    private CustomerVo mCustomerAddEditionForm;                          //客源发布的对象

    //选中项下标
    public int mPaymentTypeIndex = -1;
    /**
     * Zero-based selections in the payment-type and lease-term dialogs, kept in fields between
     * dialog openings and starting at -1 before any value is known.
     */
    public int mLeaseTermIndex = -1;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only gives the class
        // a reference to Hack.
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
        View view = inflater.inflate(R.layout.fragment_customer_buy_rent_req, container, false);
        // initViewValue and updateBottomBtn read this form without a null check, so the helper has
        // to hold a customer before the view is created.
        mCustomerAddEditionForm = CustomerEditionHelper.getInstance().getCustomerInfo();
        if (mCustomerAddEditionForm != null) {
            mType = mCustomerAddEditionForm.delegateType;
        }
        initView(view);
        // Order matters: the adapter is created and given the demands here, and
        // notifyRemandContainer then asks it for one view per demand.
        initViewValue();
        notifyRemandContainer();

        mHouseApi = ServiceGenerator.createService(HouseApi.class);
        mGetDistrictListCall = mHouseApi.getDistrictInfoVoList();
        // Early load of the district list. The result is kept only when the callback adapter's
        // dataCorrect flag is set after super.onResponse and the list is present. Otherwise the
        // field stays null and the location picker loads the list again.
        mGetDistrictListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DistrictInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                if (dataCorrect && result.data != null && result.data.voList != null) {
                    mDistrictInfoVoListResult = result;
                }
            }
        });
        return view;
    }

    /**
     * Must be called before onCreateView, since initViewValue calls setAddBtnEnabled on this
     * listener.
     */
    public void setViewListener(ICustomerUpdateSource viewListener) {
        mViewListener = viewListener;
    }

    private void initView(View v) {
        ll_remand_container = (LinearLayout) findViewById(v, R.id.ll_remand_container);
        btn_previous_step = (Button) findViewById(v, R.id.btn_previous_step);
        btn_previous_step.setVisibility(View.VISIBLE);
        btn_previous_step.setOnClickListener(this);
        btn_next_step = (Button) findViewById(v, R.id.btn_next_step);
        btn_next_step.setOnClickListener(this);
        // updateBottomBtn needs btn_next_step assigned just above and reads the form that
        // onCreateView has already loaded.
        updateBottomBtn();
        ll_container = (LinearLayout) findViewById(v, R.id.ll_container);
    }

    private void initViewValue() {
        mAdapter = new CustomerEditionBuyOrRentReqAdapter(getActivity(), this);
        mAdapter.setDatas(mCustomerAddEditionForm.customerDemands);
        // The add button starts enabled; its state is recomputed from the list size only after an
        // add or delete.
        mViewListener.setAddBtnEnabled(true);
    }

    /**
     * Rebuilds all rows from scratch: getView receives a null convertView, so each demand gets a
     * fresh view. Every data change in this class is followed by a call here.
     */
    private void notifyRemandContainer() {
        ll_remand_container.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ll_remand_container.addView(mAdapter.getView(i, null, ll_remand_container));
        }
    }

    public void updateBottomBtn() {
        if (btn_next_step != null) {
            // Shows the next-step label only when the form's current delegateType is 3 and this
            // fragment was created with mType 1; every other combination shows submit. The null
            // check makes a call before the view exists do nothing.
            if (mCustomerAddEditionForm.delegateType == 3 && mType == 1) {   //租售同时发布的买房
                btn_next_step.setText(R.string.next_step);
            } else {
                btn_next_step.setText(R.string.submit);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the analytics bridge before it is handled, the same as in the
        // dialog buttons below.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_previous_step:
                mViewListener.goToPreviousStep();
                break;
            case R.id.btn_next_step:
                // Nothing is saved or advanced if any demand fails; checkValues has already shown
                // a toast for the first problem.
                if (checkValues()) {
                    CustomerEditionHelper.getInstance().setCustomerInfo(mCustomerAddEditionForm);
                    mViewListener.goToNextStep();
                }
                break;
            default:break;
        }
    }

    /**
     * Counts the demands on the form itself, not the rows in the container.
     */
    public int getListSize() {
        return mCustomerAddEditionForm.customerDemands.size();
    }


    /**
     * Adds an empty demand only while fewer than ten exist and all existing ones pass checkValues,
     * so an incomplete row must be finished first. For example, with nine valid demands a tenth is
     * added and setAddBtnEnabled then disables adding. setAddBtnEnabled runs even when nothing was
     * added.
     */
    public void addItem() {
        if (mCustomerAddEditionForm.customerDemands.size() < 10) {
            //检测已有各项输入是否合法
            if (checkValues()) {
                mCustomerAddEditionForm.customerDemands.add(new CustomerDemandForm());
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        }
        setAddBtnEnabled();
    }

    private void removeItem(final int posParent, final CustomerDemandForm item) {
        // Stays empty for demand types other than 1 and 2, so the prompt then names no type; the
        // number shown is the one-based position.
        String contentType = "";
        if (item.demandType == 1) {
            contentType =  getResources().getString(R.string.buy_house_req, posParent + 1);
        } else if (item.demandType == 2) {
            contentType =  getResources().getString(R.string.rent_house_req, posParent + 1);
        }
        final String contentPrompt = getResources().getString(R.string.delete_demand_prompt, contentType);

        new MyAlertDialog(getActivity())
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(contentPrompt)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, whichButton);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, whichButton);
                        // Removes by the position captured when the dialog opened, then refreshes
                        // rows and the add button, so deleting from a full list of ten enables
                        // adding again.
                        mCustomerAddEditionForm.customerDemands.remove(posParent);
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                        setAddBtnEnabled();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 检测输入项是否有效
     * */
    private boolean checkValues() {
        // Checks demands in list order and stops at the first failing rule, so at most one toast
        // appears per call; an empty list passes.
        int size = mCustomerAddEditionForm.customerDemands.size();
        for (int i=0; i < size; i++) {
            CustomerDemandForm customerDemandForm = mCustomerAddEditionForm.customerDemands.get(i);
            // Location needs both a district and a business-area list; only null fails here, so an
            // empty business-area list passes.
            if (customerDemandForm.districtInfo == null||(customerDemandForm.businessAreaInfo==null)) {//区域区县做判断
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
            } else if (StringUtil.isEmpty(StringUtil.trim(customerDemandForm.bedroomLow)) ||
                    StringUtil.isEmpty(StringUtil.trim(customerDemandForm.bedroomHigh))) {
                ToastUtil.toast(R.string.please_select_room_num);
                return false;
            } else if (StringUtil.isEmpty(StringUtil.trim(customerDemandForm.paymentType))) {
                ToastUtil.toast(R.string.please_select_payment_type);
                return false;
            } else if (mType == 2 && StringUtil.isEmpty(StringUtil.trim(customerDemandForm.tenancy))) {
                ToastUtil.toast(R.string.please_select_lease_term);
                return false;
            } else if (mType == 2 && customerDemandForm.checkinTime == 0l) {
                ToastUtil.toast(R.string.please_select_checkin_date);
                return false;
            } else if (!StringUtil.isEmpty(customerDemandForm.note) && StringUtil.trim(customerDemandForm.note).length() > 200) {
                ToastUtil.toast(R.string.remark_error);
                return false;
            }
        }
        return true;
    }

    /**
     * Ten is the same cap addItem uses; at ten or more demands the listener disables adding.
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
    public void onItemClick(int position, CustomerDemandForm item, View v) {
        // Dispatches on the id of the clicked control inside the row; position is the demand's
        // index in customerDemands.
        switch (v.getId()) {
            case R.id.btn_delete:
                removeItem(position, item);
                break;
            case R.id.rl_location:
                startLocationPicker(position, item);
                break;
            case R.id.rl_room_num:
                showRoomNumChooseDialog(position);
                break;
            case R.id.rl_payment_type: //支付方式
                // This empty list is kept only when mType is neither 1 nor 2, so the dialog then
                // has no entries.
                List<String> paymentTypeList = new ArrayList<>();
                // Payment types are stored as numeric strings. "5" for buy and "6" for rent are
                // the codes written when the "不限" entry is chosen, and they preselect index 0. Any
                // other stored code is used directly as the index.
                if (mType == 1) {        //买房
                    paymentTypeList = Arrays.asList(UIUtils.getStringArray(R.array.buy_payment_type));
                    if (!TextUtils.isEmpty(item.paymentType)) {
                        if (Integer.parseInt(item.paymentType) == 5) {
                            mPaymentTypeIndex = 0;
                        } else {
                            mPaymentTypeIndex = Integer.parseInt(item.paymentType);
                        }
                    }
                } else if (mType == 2) {  //租房
                    paymentTypeList = Arrays.asList(UIUtils.getStringArray(R.array.rent_payment_type));

                    if (!TextUtils.isEmpty(item.paymentType)) {
                        if (Integer.parseInt(item.paymentType) == 6) {
                            mPaymentTypeIndex = 0;
                        } else {
                            mPaymentTypeIndex = Integer.parseInt(item.paymentType);
                        }
                    }
                }
                initSingleDialog(mPaymentTypeIndex, paymentTypeList, PAYMENT_TYPE_DIALOG, item, position);
                break;
            case R.id.rl_lease_term: //租期
                // Tenancy is stored one-based, so "3" preselects index 2; setDialogClickListener
                // writes position + 1 back.
                if ((item.tenancy != null)) {
                    mLeaseTermIndex = Integer.parseInt(item.tenancy) - 1;
                }

                List<String> leaseTermList = Arrays.asList(UIUtils.getStringArray(R.array.rent_lease_term));
                initSingleDialog(mLeaseTermIndex, leaseTermList, LEASE_TERM_DIAOLG, item, position);
                break;
            case R.id.rl_checkin_date:
                showDatePickerDialog(position);
                break;
            case R.id.rl_decoration:
                List<String> decorationList = Arrays.asList(UIUtils.getStringArray(R.array.decoration_type));
                showMutiDialog(item, position,decorationList,DECORATION_DIAOLG);
                break;
            case R.id.rl_towards:
                List<String> towardsList = Arrays.asList(UIUtils.getStringArray(R.array.towards_type));
                showMutiDialog(item, position,towardsList,ORITATION_DIAOLG);
                break;
            default:break;
        }
    }

    /**
     * Opens the picker at once if the district list is cached. Otherwise it shows a progress bar
     * and fetches again. The picker opens only on a usable response, and a toast appears if the
     * list is missing.
     */
    private void startLocationPicker(final int posParent, final CustomerDemandForm item) {
        if (mDistrictInfoVoListResult != null) {
            goToLocationPicker(posParent, item);
        } else {
            final MyProgressBar progressBar = new MyProgressBar(getContext());
            progressBar.show();
            mGetDistrictListCall = mHouseApi.getDistrictInfoVoList();
            mGetDistrictListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DistrictInfoVo>>>() {
                @Override
                public void onResponse(Result<ListVo<DistrictInfoVo>> result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    progressBar.dismiss();
                    // When dataCorrect is not set, the progress bar is dismissed and nothing else
                    // happens.
                    if (dataCorrect) {
                        if (result == null || result.data == null
                                || result.data.voList == null) {
                            ToastUtil.toast(R.string.error_load_data_failed);
                            return;
                        } else {
                            mDistrictInfoVoListResult = result;
                            goToLocationPicker(posParent, item);
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns the demand's stored names back into picker indices. groupIndex is the first district
     * whose name equals districtInfo.val, defaulting to 0. childIndex collects, for each stored
     * business area, the index of every circle in that district with the same name. For example,
     * district 2 with areas matching circles 0 and 3 gives groupIndex 2 and childIndex [0, 3].
     */
    private void goToLocationPicker(int posParent, CustomerDemandForm item) {
        int groupIndex = 0;
        ArrayList<Integer> childIndex = new ArrayList<>();
        if (item != null&&item.districtInfo!=null) {//区域商圈
            List<DistrictInfoVo> addressList = mDistrictInfoVoListResult.data.voList;
            for (int i = 0; i < addressList.size(); i++) {
                DistrictInfoVo districtInfo = addressList.get(i);
                if (TextUtils.equals(item.districtInfo.val, districtInfo.name)){
                    groupIndex = i;
                    break;
                }
            }
            // businessAreaInfo is read without a null check whenever districtInfo is set;
            // onActivityResult sets both in the same block.
            for (int j = 0; j < item.businessAreaInfo.size(); j++) {
                List<BizcircleInfoVo> bizCircleInfoList = addressList.get(groupIndex).bizCircleInfoVos;
                for (int i = 0; bizCircleInfoList != null && i < bizCircleInfoList.size(); i++) {
                    if (item.businessAreaInfo.get(j).val.equals(bizCircleInfoList.get(i).name)) {
                        childIndex.add(i);
                    }
                }
            }
        }
        // onActivityResult checks for this request code. posParent travels along so the result is
        // written to the same demand.
        LocationFilterMoreActivity.startActivity(this, posParent, groupIndex, childIndex, LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY, mDistrictInfoVoListResult);
    }

    private void showDatePickerDialog(final int position) {
         DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), "add_customer");
        dateDialog.setOnoptionsSelectListener(new DatePickerDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String[] options) {
                // The three wheel values are joined with dashes and parsed with the yyyy-MM-dd
                // pattern into the milliseconds stored as checkinTime.
                String dateStr = options[0] + "-" + options[1]  + "-" + options[2];
                Long date2 = DateUtil.getDateMillisecond(dateStr, new SimpleDateFormat("yyyy-MM-dd"));
                mCustomerAddEditionForm.customerDemands.get(position).checkinTime = date2;
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        });
        dateDialog.show();
    }

    /**
     * Builds six entries keyed "1" to "6". The first five are labelled with their number plus "居",
     * and key "6" carries the label "5居以上".
     */
    private ArrayList<MapInfoVo<String, String>> getRoomNumData() {
        int MAX_ROOM_NUM = 6;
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
                // The end entry is read at options[0] + options[1], so the second wheel value is
                // an offset from the first. For example, options {1, 2} read group entries 1 and
                // 3, whose keys become bedroomLow and bedroomHigh.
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
     * 单选
     * @param list 列表数据
     * @param dialogType  1001:支付方式 1002:租期
     */
    private void initSingleDialog(int index, List<?> list, int dialogType,final CustomerDemandForm customerDemandForm,final int posParent) {
        // Wraps each string as a BaseDialogBean name, and index is the preselected row. The click
        // listener is attached after show according to dialogType; any other type gets no
        // listener.
        ArrayList<BaseDialogBean> listData = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = (String)list.get(i);
            listData.add(bean);
        }
        SimpleDialog dialog = new SimpleDialog(getActivity(), listData,index);
        dialog.show();
        setDialogClickListener(dialog, dialogType, customerDemandForm, posParent);
    }

    private void setDialogClickListener(SimpleDialog dialog, int dialogType, final CustomerDemandForm customerDemandForm, final int posParent) {
        switch (dialogType) {
            case PAYMENT_TYPE_DIALOG:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        mPaymentTypeIndex = position;
                        // The label is always replaced below. The entry named "不限" stores "5" when
                        // mType is 1 and "6" for any other mType. Every other entry stores its
                        // position, so position 2 becomes "2".
                        mCustomerAddEditionForm.customerDemands.get(posParent).paymentType = item.name;
                        if (item.name.equals("不限")) {
                            if (mType == 1) {  //买房
                                mCustomerAddEditionForm.customerDemands.get(posParent).paymentType = "5";
                            } else {
                                //租房
                                mCustomerAddEditionForm.customerDemands.get(posParent).paymentType = "6";
                            }
                        } else {
                            mCustomerAddEditionForm.customerDemands.get(posParent).paymentType = position + "";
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
                        // Stores position + 1, so the first entry becomes "1".
                        mCustomerAddEditionForm.customerDemands.get(posParent).tenancy = (position + 1) + "";
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                });
                break;
            default:break;
        }
    }
    /**
     * 多选
     */
    private void showMutiDialog(final CustomerDemandForm customerDemandForm, final int posParent, List<String> list, int dialogType) {
        // Edits the demand looked up by posParent, which the completion callbacks below capture.
        final CustomerDemandForm item =mCustomerAddEditionForm.customerDemands.get(posParent);
        List<String> listData = new ArrayList<>(list.size());
        listData.addAll(list);
        currentItems = new ArrayList<>();
          switch (dialogType) {
            case DECORATION_DIAOLG:                                 //装修状况
                // Decoration is stored as codes "1" to "4". A single "4" preselects only the
                // tag_all label. Otherwise each code is used as an index into decoration_type, so
                // that array's positions must line up with the codes.
                if (item.decoration != null && item.decoration.size() > 0) {
                    if (item.decoration.size() == 1 && Integer.parseInt(item.decoration.get(0)) == 4) {
                        currentItems.add(getContext().getResources().getString(R.string.tag_all));
                    } else {
                        Observable.from(item.decoration).subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                currentItems.add(UIUtils.getStringArray(R.array.decoration_type)[Integer.parseInt(s)]);
                            }
                        });
                    }
                }
                new MutiListElectsDialog(getContext(), getString(R.string.decoration),listData, currentItems, new MutiListElectsDialog.OnCompleteClickListener() {
                    @Override
                    public void getSelectDatas(List<String> selectDatas) {
                        // Rebuilds the list from the selected labels: tag_all becomes "4", and the
                        // three decoration labels become "1", "2" and "3". A label matching none
                        // of these is dropped, and selecting nothing leaves an empty list.
                        item.decoration = new ArrayList<>();
                        for (int i = 0; i < selectDatas.size(); i++) {
                            if (getContext().getResources().getString(R.string.tag_all).equals(selectDatas.get(i))) {
                                item.decoration.add("4");
                            } else if (getContext().getResources().getString(R.string.semifinished_marterials).equals(selectDatas.get(i))) {
                                item.decoration.add("1");
                            } else if (getContext().getResources().getString(R.string.simply_wrapped).equals(selectDatas.get(i))) {
                                item.decoration.add("2");
                            } else if (getContext().getResources().getString(R.string.hardbound).equals(selectDatas.get(i))) {
                                item.decoration.add("3");
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                }).show();
                break;
            case ORITATION_DIAOLG:                                  //朝向
                if (item.orientation != null&&item.orientation.size()>0) {
                    // Orientation keeps the labels themselves, with no code mapping, so they are
                    // preselected and stored as they are.
                    currentItems.addAll(item.orientation);
                }
                new MutiListElectsDialog(getContext(),  getString(R.string.house_detail_toward), listData, currentItems, new MutiListElectsDialog.OnCompleteClickListener() {
                    @Override
                    public void getSelectDatas(List<String> selectDatas) {
                        item.orientation = new ArrayList<>();
                        item.orientation.addAll(selectDatas);
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                }).show();
                break;
            default:break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle;
        // Without data the bundle is empty, but the branch below also requires non-null data, so
        // nothing is applied then.
        if (data == null) {
            bundle = new Bundle();
        } else {
            bundle = data.getExtras();
        }
        if (Activity.RESULT_OK == resultCode && LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY == requestCode && data != null) {
            // Reads back the district index, the chosen business-circle indices and the demand
            // position passed out by goToLocationPicker.
            int distrintIndex = bundle.getInt("com.torneza.im.app.customer.KEY_GROUP_INDEX");
            ArrayList<Integer> bisCycleIndexList = bundle.getIntegerArrayList("com.torneza.im.app.customer.KEY_CHILD_INDEX");
            int posParent = bundle.getInt("com.torneza.im.app.customer.KEY_SOURCE_POSITION");
            // Applies the result only if the cached list exists, has errno 0 and holds at least
            // one district. The indices are used directly on this list, so they must refer to the
            // same list that was passed to the picker.
            if (mDistrictInfoVoListResult != null && mDistrictInfoVoListResult.errno == 0
                    && mDistrictInfoVoListResult.data != null && mDistrictInfoVoListResult.data.voList != null && mDistrictInfoVoListResult.data.voList.size() > 0) {
                DistrictInfoVo districtInfoVo = mDistrictInfoVoListResult.data.voList.get(distrintIndex);
                if (districtInfoVo != null) {
                    MapInfoVo<Integer,String> info=new MapInfoVo<>();
                    info.key=districtInfoVo.id;
                    info.val= districtInfoVo.name;
                    mCustomerAddEditionForm.customerDemands.get(posParent).districtInfo = info;

                    // Replaces the whole business-area list with id and name pairs for each chosen
                    // circle, in the order the indices came back.
                    List<MapInfoVo<Integer,String>> business=new ArrayList<>();
                    for (int i=0;i<bisCycleIndexList.size();i++) {
                        MapInfoVo<Integer,String> infoVo=new MapInfoVo<>();
                        BizcircleInfoVo bInfoVo=districtInfoVo.bizCircleInfoVos.get(bisCycleIndexList.get(i));
                        infoVo.key=bInfoVo.id;
                        infoVo.val=bInfoVo.name;
                        business.add(infoVo);
                    }
                    mCustomerAddEditionForm.customerDemands.get(posParent).businessAreaInfo=business;
                    mAdapter.notifyDataSetChanged();
                    notifyRemandContainer();
                }
            }
        }
    }
}
