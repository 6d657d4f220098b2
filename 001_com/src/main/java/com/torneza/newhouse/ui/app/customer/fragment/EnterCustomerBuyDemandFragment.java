/*
 * Edits the list of home-buying demand cards for the customer being entered, reading and writing
 * the customer form that the hosting activity shares. On attach it builds the choice lists for
 * payment type, decoration and orientation and a two-level bedroom picker. When the view is
 * created it binds the card list and, in edit state, turns each stored demand form into a display
 * bean. Card clicks from the adapter open the shared choice dialog, the picker, the location
 * screen or a delete prompt, and each result is written to both the clicked bean and the form it
 * wraps. checkValues validates every card, then copies the non-empty forms back into the shared
 * customer form.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torneza.im.R;
import com.torneza.im.ui.customer.LocationFilterMoreActivity;
import com.torneza.im.ui.customer.model.bean.BizcircleInfoVo;
import com.torneza.im.ui.customer.model.bean.DistrictInfoVo;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.im.widget.dialog.chosedialog.ChoseDialog;
import com.torneza.im.widget.dialog.chosedialog.ChoseDialogInfo;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.BasePickerInfo;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandBean;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandForm;
import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.torneza.newhouse.model.bean.VoListBean;
import com.torneza.newhouse.ui.app.customer.EnterCustomerActivity;
import com.torneza.newhouse.ui.app.customer.adapter.EnterCustomerBuyDemandAdapter;
import com.torneza.newhouse.ui.app.customer.iview.CheckDataAction;
import com.torneza.newhouse.ui.app.customer.iview.CustomerTransFAction;
import com.torneza.newhouse.ui.app.customer.iview.EnterCustomerController;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 录入客户页--购房需求
 */

public class EnterCustomerBuyDemandFragment extends BaseFragment implements CheckDataAction, OnItemClickListener<NewHouseCustomerDemandBean>, ChoseDialog.OnSingleItemClickListener, ChoseDialog.OnMultiClickListener, OptionsPickerView.OnOptionsSelectListener {
    /**
     * Type tags stored on each ChoseDialogInfo; showDialog and onSingleItemClick switch on them to
     * decide which field of the card a selection belongs to.
     */
    private static final String TYPE_DECORATION = "type_decoration";
    private static final String TYPE_PAYMENT_TYPE = "type_payment_type";
    private static final String TYPE_ORIENTATION = "type_orientation";
    @BindView(R.id.flv_buy_demand_container)
    FullListView mFlvBuyDemandContainer;
    @BindView(R.id.btn_add_buy_demand)
    MyTextView mBtnAddBuyDemand;

    private EnterCustomerBuyDemandAdapter mAdapter;
    private ChoseDialog mChoseDialog;
    /**
     * One set of option lists serves all cards, so their selection flags are reset from the
     * clicked card before each dialog opens.
     */
    private final List<ChoseDialogInfo> mDecorationList = new ArrayList<>();
    private final List<ChoseDialogInfo> mPaymentTypeList = new ArrayList<>();
    private final List<ChoseDialogInfo> mOrientationTypeList = new ArrayList<>();
    /**
     * One bean per card shown; each bean wraps the demand form that checkValues hands back to the
     * customer form.
     */
    private List<NewHouseCustomerDemandBean> mDataList = new ArrayList<>();
    private OptionsPickerView<BasePickerInfo> mPickerView;
    /**
     * mHouseTypeDatas holds the names and mHouseTypeParams the values, matched by index; both
     * arrays must be at least as long as the names array.
     */
    private String[] mHouseTypeDatas;
    private List<String> mHouseTypeParams;
    private ArrayList<BasePickerInfo> mParentInfos;
    /**
     * Entry i lists the room types from index i to the end, so the upper bound can never be below
     * the lower one. A child index is therefore relative to the chosen lower index.
     */
    private ArrayList<ArrayList<BasePickerInfo>> mChildInfos;
    /**
     * Last card view clicked; the picker and location callbacks write their text into it, so they
     * depend on onItemClick having run first.
     */
    private TextView mCurrClickView;
    /**
     * refresh disables the add button once this many cards exist.
     */
    private static final int MAX_CARD_COUNT = 10;
    private CustomerTransFAction mTransFListener;
    private NewHouseCustomerInfoForm mCustomerAddForm;


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mTransFListener = (EnterCustomerActivity) context;
        mCustomerAddForm = mTransFListener.getCustomerAddForm();
        initArrays();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before init, which uses the bound list view. initEditData runs after
        // init because refresh needs the adapter and the add button.
        View view = inflater.inflate(R.layout.fragment_enter_customer_buy_demand, container, false);
        ButterKnife.bind(this, view);
        init();
        initEditData();
        return view;
    }

    private void init() {
        // The fragment is the adapter's click listener, so every click inside a card comes back to
        // onItemClick.
        mAdapter = new EnterCustomerBuyDemandAdapter(getActivity(), this);

        mFlvBuyDemandContainer.setHideLastDivide(false);
        mFlvBuyDemandContainer.setAdapter(mAdapter);
        // A single dialog is reused for every choice type; showDialog reconfigures it on each
        // open.
        mChoseDialog = new ChoseDialog(getActivity());
        mChoseDialog.setOnSingleItemClickListener(this);
        mChoseDialog.setOnMultiClickListener(this);
    }

    private void initArrays() {
        initDialogData(TYPE_PAYMENT_TYPE, mPaymentTypeList, R.array.newhouse_buy_payment_type, R.array.newhouse_buy_payment_type_param);
        initDialogData(TYPE_DECORATION, mDecorationList, R.array.newhouse_decoration_type, R.array.newhouse_decoration_type_param);
        // Orientation passes its display array a second time, and initDialogData uses the text
        // itself as the value for that type.
        initDialogData(TYPE_ORIENTATION, mOrientationTypeList, R.array.newhouse_towards_type, R.array.newhouse_towards_type);


        mHouseTypeDatas = UIUtils.getStringArray(R.array.newhouse_room_type);
        mHouseTypeParams = Arrays.asList(UIUtils.getStringArray(R.array.newhouse_room_type_params));
        mParentInfos = new ArrayList<>();
        mChildInfos = new ArrayList<>();
        for (int i = 0; i < mHouseTypeDatas.length; i++) {
            mParentInfos.add(new BasePickerInfo(mHouseTypeDatas[i], mHouseTypeParams.get(i)));
            ArrayList<BasePickerInfo> children = new ArrayList<>();
            // j starts at i so that the child list for lower bound i holds only equal or larger
            // room types.
            for (int j = i; j < mHouseTypeDatas.length; j++) {
                children.add(new BasePickerInfo(mHouseTypeDatas[j], mHouseTypeParams.get(j)));
            }
            mChildInfos.add(children);
        }
        mPickerView = new OptionsPickerView<>(getActivity());
        mPickerView.setVisibleItemCount(3);
        mPickerView.setTitle("请选择居室");
        mPickerView.setPicker(mParentInfos, mChildInfos, true);
        mPickerView.setCyclic(false);
        mPickerView.setOnoptionsSelectListener(this);
    }

    private void initEditData() {
        // Starts a district fetch without a toast when none is cached. Cards restored now only get
        // district names and indexes if the cache is already filled.
        getDistrictResponse(false);
        if (mTransFListener.isEditState()) {
            List<NewHouseCustomerDemandForm> demandLists = mCustomerAddForm.customerDemandList;
            if (demandLists != null) {
                for (int i = 0; i < demandLists.size(); i++) {
                    recoverItem(demandLists.get(i));
                }
                refresh();
            }
        }
    }

    private void recoverItem(NewHouseCustomerDemandForm form) {
        // The bean wraps the same form object, so later edits through bean.customerDemandForm
        // change the stored form.
        NewHouseCustomerDemandBean bean = new NewHouseCustomerDemandBean(form);
        transData(form, bean);
        mDataList.add(bean);
    }

    /**
     * 将表单数据转换为展示数据
     */
    private void transData(NewHouseCustomerDemandForm form, NewHouseCustomerDemandBean bean) {
        //转换居室
        if (TextUtils.isEmpty(form.bedroomLow) || TextUtils.isEmpty(form.bedroomHigh)) {
            // Index 0 with no names is used when either bedroom bound is missing.
            bean.bedRoomLowIndex = 0;
            bean.bedRoomHighIndex = 0;
        } else {
            // Suppose the params were 1,2,3,4,5 and the form held 2 and 4. Then lowIndex is 1 and
            // highIndex is 3, and the stored high index is 3-1=2. That is position 2 of child list
            // 1 (2,3,4,5), which is 4.
            int lowIndex = mHouseTypeParams.indexOf(String.valueOf(form.bedroomLow));
            bean.bedRoomLowIndex = Math.max(lowIndex, 0);
            if (lowIndex != -1) {
                bean.bedroomLow = mHouseTypeDatas[lowIndex];
            } else {
                bean.bedroomLow = null;
            }
            int highIndex = mHouseTypeParams.indexOf(String.valueOf(form.bedroomHigh));
            // Math.max keeps the relative index at 0 when the upper value is not found or lies
            // below the lower one.
            bean.bedRoomHighIndex = Math.max(highIndex - bean.bedRoomLowIndex, 0);
            if (highIndex >= 0) {
                bean.bedroomHigh = mHouseTypeDatas[highIndex];
            } else {
                bean.bedroomHigh = null;
            }
        }

        if (!TextUtils.isEmpty(form.paymentType)) {
            // Returns the matching display text and marks that entry selected, or gives null when
            // no entry matches.
            bean.paymentType = initSelect(mPaymentTypeList, form.paymentType);
        }

        bean.decoration = new ArrayList<>();
        //NOTE 装修目前只有单选，所以取第一个位置的值
        if (CollectionUtil.isNotEmpty(form.decoration)) {
            String selectValue = initSelect(mDecorationList, form.decoration.get(0));
            bean.decoration.add(selectValue);
        }
        if (CollectionUtil.isNotEmpty(form.orientation)) {
            // Only the selection flags matter here, and the bean keeps the raw values, which for
            // orientation equal the texts.
            initMultiSelect(mOrientationTypeList, form.orientation);
            bean.orientation = form.orientation;
        }
        bean.districtId = form.districtId;
        bean.businessArea = new ArrayList<>();

        // A fresh list is copied from the form, so changing the bean's list does not change the
        // form's list.
        if (null != form.businessArea) {
            for (String id : form.businessArea) {
                bean.businessArea.add(id);
            }
        }
        initLocationNameAndIndex(bean);
    }

    /**
     * Sets each entry's flag according to whether its value appears in defaultValue. The returned
     * string joins every entry's value with commas, whether selected or not.
     */
    private String initMultiSelect(List<ChoseDialogInfo> data, List<String> defaultValue) {
        StringBuilder sbContent = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            ChoseDialogInfo dialogInfo = data.get(i);

            if (defaultValue.contains(dialogInfo.value.toString())) {
                dialogInfo.setSelect(true);
            } else {
                dialogInfo.setSelect(false);
            }
            sbContent.append(dialogInfo.value.toString());
            if (i != data.size() - 1) {
                sbContent.append(",");
            }
        }
        return sbContent.toString();
    }

    /**
     * Marks only the first entry whose value string equals defaultValue and returns its text. It
     * does not clear other flags, and it returns null for a null list, a null value or no match.
     */
    private String initSelect(List<ChoseDialogInfo> datas, String defaultValue) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                ChoseDialogInfo dialogInfo = datas.get(i);
                if (defaultValue != null && dialogInfo.value != null && defaultValue.equals(dialogInfo.value.toString())) {
                    dialogInfo.setSelect(true);
                    return dialogInfo.text;
                }
            }
        }
        return null;
    }

    /**
     * Uses the controller's static district cache to find the district whose id string equals
     * bean.districtId. It records that district's position and name, and the position and name of
     * each bizcircle whose id is in bean.businessArea. It stops at the first match and leaves the
     * fields untouched if the cache is empty or nothing matches.
     */
    private void initLocationNameAndIndex(NewHouseCustomerDemandBean bean) {
        List<DistrictInfoVo> districtInfos = EnterCustomerController.mDistrictInfoVo;
        if (CollectionUtil.isNotEmpty(districtInfos)) {
            for (int i = 0; i < districtInfos.size(); i++) {
                if (TextUtils.equals(String.valueOf(districtInfos.get(i).id), bean.districtId)) {
                    bean.distrintIndex = i;
                    bean.districtName = districtInfos.get(i).name;

                    List<BizcircleInfoVo> bizcircleInfoVos = districtInfos.get(i).bizCircleInfoVos;
                    bean.bisCycleIndexList = new ArrayList<>();
                    bean.businessAreaName = new ArrayList<>();
                    for (int j = 0; j < bizcircleInfoVos.size(); j++) {
                        String bizcircleId = String.valueOf(bizcircleInfoVos.get(j).id);
                        if (bean.businessArea.contains(bizcircleId)) {
                            bean.bisCycleIndexList.add(j);

                            bean.businessAreaName.add(bizcircleInfoVos.get(j).name);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Builds one unselected entry per display string. Orientation entries use the text as their
     * value; the others take the int at the same index in params.
     */
    private void initDialogData(String type, List<ChoseDialogInfo> datas, @ArrayRes int values, @ArrayRes int params) {
        String[] valuesArray = UIUtils.getStringArray(values);
        int[] paramsArray = UIUtils.getIntArray(params);

        for (int i = 0; i < valuesArray.length; i++) {
            if (TYPE_ORIENTATION.equals(type)) {
                datas.add(new ChoseDialogInfo(type, false, valuesArray[i], valuesArray[i]));
            } else {
                datas.add(new ChoseDialogInfo(type, false, valuesArray[i], paramsArray[i]));
            }
        }
    }

    private void deleteItem(final int position, NewHouseCustomerDemandBean item) {
        // The prompt numbers cards from 1, so position 0 shows as card 1.
        String contentType = getResources().getString(R.string.buy_house_req, position + 1);
        String contentPrompt = getResources().getString(R.string.delete_demand_prompt, contentType);
        new MyAlertDialog(getActivity()).setSubTitle(R.string.prompt).setMessage(contentPrompt)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The card is removed only when the user confirms; cancel just closes the dialog.
                mDataList.remove(position);
                refresh();
            }
        }).show();

    }

    private void refresh() {
        // Re-enables adding once a delete brings the count back under MAX_CARD_COUNT, for example
        // from 10 down to 9.
        mBtnAddBuyDemand.setEnabled(mDataList.size() < MAX_CARD_COUNT);
        mAdapter.setData(mDataList);
    }

    /**
     * 添加购房需求
     */
    @OnClick(R.id.btn_add_buy_demand)
    public void onAddBuyDemand() {
        // A new card starts with an empty form, and checkValues drops it if it is still empty.
        NewHouseCustomerDemandForm form = new NewHouseCustomerDemandForm();
        NewHouseCustomerDemandBean item = new NewHouseCustomerDemandBean(form);
        mDataList.add(item);
        refresh();
    }

    @Override
    public boolean checkValues() {
        for (int i = 0; i < mDataList.size(); i++) {
            NewHouseCustomerDemandForm info = mDataList.get(i).customerDemandForm;
            if (info.houseAreaLow > info.houseAreaHigh) {
                ToastUtil.toast(R.string.input_error_area);
                return false;
            }

            if (info.expectedPriceLow > info.expectedPriceHigh) {
                ToastUtil.toast(R.string.input_error_price);
                return false;
            }

            if (!TextUtils.isEmpty(info.note)) {
                // The note may be at most 200 characters after trimming.
                if (StringUtil.trim(info.note).length() > 200) {
                    ToastUtil.toast(R.string.remark_error);
                    return false;
                }
            }
        }
        // The demand list is rebuilt from scratch. Cards whose form is empty are dropped from both
        // the form and mDataList, and the shown cards are refreshed to match.
        mCustomerAddForm.customerDemandList = new ArrayList<>();
        Iterator<NewHouseCustomerDemandBean> it = mDataList.iterator();
        while (it.hasNext()) {
            NewHouseCustomerDemandBean bean = it.next();
            if (bean.customerDemandForm.isEmpty()) {
                it.remove();
                continue;
            }
            mCustomerAddForm.customerDemandList.add(bean.customerDemandForm);
        }
        // The adapter is null until onCreateView has run. The guard skips refresh, which would
        // touch views that do not exist yet.
        if (mAdapter != null) {
            refresh();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Returns true only when the shared district cache is non-empty. Otherwise it optionally
     * toasts, asks the controller for the list and returns false without waiting, so the caller
     * must try again later.
     */
    private boolean getDistrictResponse(boolean isNeedToast) {
        if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {
            return true;
        } else {
            if (isNeedToast) {
                ToastUtil.toast(R.string.data_district_error);
            }
            EnterCustomerController.getInstance().getDistrictList();
            return false;
        }
    }

    @Override
    public void onItemClick(int position, NewHouseCustomerDemandBean item, View view) {
        // The view is cast before the switch, so every view the adapter reports, the delete button
        // included, must be a TextView.
        mCurrClickView = (TextView) view;
        switch (view.getId()) {
            case R.id.tv_payment_type:
                resetSelect(item.customerDemandForm.paymentType, mPaymentTypeList);
                showDialog((TextView) view, TYPE_PAYMENT_TYPE, item);
                break;
            case R.id.tv_location:
                // The card is parked on the view's tag so onActivityResult can find it when the
                // location screen returns.
                mCurrClickView.setTag(item);
                goToLocation(item);
                break;
            case R.id.tv_room_num:
                // The lower index is absolute and the upper index is relative to it, matching the
                // child lists.
                mPickerView.setSelectOptions(item.bedRoomLowIndex, item.bedRoomHighIndex);
                // onOptionsSelect reads the card back with getTag, which relies on the card passed
                // to show here.
                mPickerView.show(item);
                break;
            case R.id.tv_decoration:
                //NOTE 装修目前只有单选，所以取第一个位置的值
                String selectStr = null;
                if (CollectionUtil.isNotEmpty(item.customerDemandForm.decoration)) {
                    selectStr = item.customerDemandForm.decoration.get(0);
                }
                resetSelect(selectStr, mDecorationList);
                showDialog((TextView) view, TYPE_DECORATION, item);
                break;
            case R.id.tv_towards:
                // A card with no orientation uses an empty list, so every flag left from another
                // card is cleared.
                if (CollectionUtil.isNotEmpty(item.customerDemandForm.orientation)) {
                    resetMultiSelect(mOrientationTypeList, item.customerDemandForm.orientation);
                } else {
                    resetMultiSelect(mOrientationTypeList, new ArrayList<String>());
                }
                showDialog((TextView) view, TYPE_ORIENTATION, item);
                break;
            case R.id.btn_delete:
                deleteItem(position, item);
                break;
        }
    }

    /**
     * Sets the flag of every entry, not just the matches, so no selection from a previous card
     * remains.
     */
    private void resetMultiSelect(List<ChoseDialogInfo> data, List<String> defaultValue) {
        for (int i = 0; i < data.size(); i++) {
            ChoseDialogInfo dialogInfo = data.get(i);
            dialogInfo.setSelect(defaultValue.contains(dialogInfo.value.toString()));
        }
    }

    /**
     * A null selection clears every flag.
     */
    private void resetSelect(String select, List<ChoseDialogInfo> datas) {
        for (int i = 0; i < datas.size(); i++) {
            ChoseDialogInfo dialogInfo = datas.get(i);
            dialogInfo.setSelect(select != null && select.equals(dialogInfo.value.toString()));
        }
    }

    /**
     * Sets the dialog's mode for the type: single choice for payment (up to 4 items) and
     * decoration (no limit), multiple choice for orientation with index 0 as its no-limit entry.
     * Only orientation sets a title. The card is attached as the tag, and an unknown type shows
     * nothing.
     */
    private void showDialog(TextView tv, String tag, NewHouseCustomerDemandBean item) {
        List<ChoseDialogInfo> result = null;
        switch (tag) {
            case TYPE_PAYMENT_TYPE:
                mChoseDialog.setMaxItemCount(4).setMulti(false);
                result = mPaymentTypeList;
                break;
            case TYPE_DECORATION:
                mChoseDialog.setItemCountUnLimit().setMulti(false);
                result = mDecorationList;
                break;
            case TYPE_ORIENTATION:
                mChoseDialog.setTitle("朝向").setMulti(true).setNoLimitIndex(0).setMaxItemCount(4);
                result = mOrientationTypeList;
                break;
        }
        if (result != null) {
            mChoseDialog.bindTextView(tv).setTag(item).setData(result).show();
        }
    }

    private void goToLocation(NewHouseCustomerDemandBean item) {
        // Without cached districts it only toasts and requests them; the user has to tap again.
        if (getDistrictResponse(true)) {
            int districtIndex = 0;
            ArrayList<Integer> bizcircleIndexes = null;
            if (item != null) {
                districtIndex = item.distrintIndex;
                bizcircleIndexes = item.bisCycleIndexList;
            }

            // The cached district list is wrapped in a new Result with errno 0 for the location
            // screen.
            Result<ListVo<DistrictInfoVo>> result = new Result<>();
            result.errno = 0;
            result.data = new ListVo<>();

            VoListBean listVo = (VoListBean) EnterCustomerController.getDistrictInfoVoListResponse().data;
            result.data.voList = listVo.voList;

            LocationFilterMoreActivity.startActivity(EnterCustomerBuyDemandFragment.this, districtIndex, bizcircleIndexes, LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY, result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Missing extras give index 0 from getInt, since that is Bundle's default.
        Bundle extras = data == null ? new Bundle() : data.getExtras();
        if (Activity.RESULT_OK == resultCode && LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY == requestCode && data != null) {
            int index = extras.getInt("com.torneza.im.app.customer.KEY_GROUP_INDEX");
            ArrayList<Integer> bizcircleIndexes = extras.getIntegerArrayList("com.torneza.im.app.customer.KEY_CHILD_INDEX");
            if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {
                DistrictInfoVo districtInfoVo = EnterCustomerController.mDistrictInfoVo.get(index);
                // This is the card stored on the tag by onItemClick.
                NewHouseCustomerDemandBean item = (NewHouseCustomerDemandBean) mCurrClickView.getTag();
                if (item != null) {
                    item.distrintIndex = index;
                    item.bisCycleIndexList = bizcircleIndexes;
                    item.districtName = districtInfoVo.name;
                    item.customerDemandForm.districtId = String.valueOf(districtInfoVo.id);
                    item.businessArea = new ArrayList<>();
                    item.customerDemandForm.businessArea = new ArrayList<>();
                    item.businessAreaName = new ArrayList<>();
                    // Each selected bizcircle index yields a name on the bean and the same id on
                    // both the bean and the form, and the three lists are rebuilt from empty.
                    for (int i = 0; i < bizcircleIndexes.size(); i++) {
                        item.businessAreaName.add(districtInfoVo.bizCircleInfoVos.get(bizcircleIndexes.get(i)).name);
                        item.customerDemandForm.businessArea.add(String.valueOf(districtInfoVo.bizCircleInfoVos.get(bizcircleIndexes.get(i)).id));
                        String id = String.valueOf(districtInfoVo.bizCircleInfoVos.get(bizcircleIndexes.get(i)).id);
                        item.businessArea.add(id);
                    }
                    item.customerDemandForm.districtName = item.districtName;
                    item.customerDemandForm.bizcircleName = item.businessAreaName;
                    // Shows the district, a dash and the bizcircles joined by commas, for example
                    // X-A,B for district X with bizcircles A and B.
                    StringBuffer sb = new StringBuffer(item.districtName + "-");
                    for (int i = 0; i < item.businessAreaName.size(); i++) {
                        sb.append(item.businessAreaName.get(i));
                        if (i < item.businessAreaName.size() - 1) {
                            sb.append(",");
                        }
                    }
                    mCurrClickView.setText(sb.toString());
                }
            }
        }
    }

    @Override
    public void onSingleItemClick(int position, ChoseDialogInfo data) {
        // The dialog's tag is the card set by showDialog. The bean gets the display text and the
        // form gets the value string.
        NewHouseCustomerDemandBean item = (NewHouseCustomerDemandBean) mChoseDialog.getTag();
        switch (data.type) {
            case TYPE_PAYMENT_TYPE:
                item.paymentType = data.text;
                item.customerDemandForm.paymentType = data.value.toString();
                break;
            case TYPE_DECORATION:
                // Decoration is single choice, so both lists are replaced by one element.
                ArrayList<String> decorations = new ArrayList<>();
                decorations.add(data.text);
                item.decoration = decorations;

                ArrayList<String> decorationForms = new ArrayList<>();
                decorationForms.add(data.value.toString());
                item.customerDemandForm.decoration = decorationForms;
                break;
        }
    }

    @Override
    public void clickChoseBtn(View v, List<ChoseDialogInfo> datas, boolean showBorderLine) {
        // Confirms the orientation dialog. The selected contents are orientation values, which are
        // the same as the texts, and they are written to both the bean and the form.
        NewHouseCustomerDemandBean item = (NewHouseCustomerDemandBean) mChoseDialog.getTag();
        item.orientation = mChoseDialog.getSelectContents();
        item.customerDemandForm.orientation = mChoseDialog.getSelectContents();
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        // options2 is relative to options1. For example, options1=1 and options2=2 pick child list
        // 1 at position 2, which is absolute type index 3.
        NewHouseCustomerDemandBean item = (NewHouseCustomerDemandBean) mPickerView.getTag();
        item.bedRoomLowIndex = options1;
        item.bedRoomHighIndex = options2;

        item.customerDemandForm.bedroomLow = mParentInfos.get(options1).value;
        item.bedroomLow = mParentInfos.get(options1).name;

        item.customerDemandForm.bedroomHigh = mChildInfos.get(options1).get(options2).value;
        item.bedroomHigh = mChildInfos.get(options1).get(options2).name;

        // A range with equal bounds shows one name; otherwise it shows low—high.
        if (TextUtils.equals(item.bedroomLow, item.bedroomHigh)) {
            mCurrClickView.setText(item.bedroomLow);
        } else {
            mCurrClickView.setText(item.bedroomLow + "—" + item.bedroomHigh);
        }
    }
}
