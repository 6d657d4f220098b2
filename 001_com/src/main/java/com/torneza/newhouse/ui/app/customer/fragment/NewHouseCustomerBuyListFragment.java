/*
 * Presents a customer's list of new-house buying demands, at most ten entries, as one step of a
 * multi-step form driven by a host that implements ICustomerSource. Each entry is a
 * NewHouseCustomerDemandBean that holds display text together with the NewHouseCustomerDemandForm
 * that is submitted. Four parallel index lists keep each entry's last picker selections. Rows are
 * built by the adapter and stacked in a LinearLayout, and row clicks come back through
 * onItemClick. That method opens a picker dialog or the location activity and writes the choice
 * into both the bean and its form. Submitting validates every entry, then copies the forms into
 * the host's customer form before moving on.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.BizcircleInfoVo;
import com.torneza.model.bean.DistrictInfoVo;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandBean;
import com.torneza.newhouse.model.bean.NewHouseCustomerDemandForm;
import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.torneza.newhouse.model.bean.VoListBean;
import com.torneza.newhouse.model.parser.NewHouseCustomerPresenter;
import com.torneza.newhouse.model.response.DistrictInfoVoListResponse;
import com.torneza.newhouse.ui.adapter.NewHouseCustomerBuyReqAdapter;
import com.torneza.newhouse.ui.app.customer.iview.ICustomerSource;
import com.torneza.ui.app.customer.LocationFilterMoreActivity;
import com.torneza.ui.app.customer.RoomNumWheelWrapper;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.IGetData;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.im.view.WheelChooseDialog;
import com.torneza.im.widget.dialog.MutiListDialog;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.util.CollectionUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.im.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 买房清单
 *
 */
public class NewHouseCustomerBuyListFragment extends BaseFragment implements OnItemClickListener<NewHouseCustomerDemandBean>, IGetData<DistrictInfoVoListResponse> {

    // 布局参数
    private LinearLayout ll_remand_container;
    private Button btn_next_step;
    private Button btn_previous_step;

    /**
     * Builds the row views. Its click callbacks arrive in onItemClick because the fragment is
     * passed as its listener.
     */
    private NewHouseCustomerBuyReqAdapter mAdapter;
    /**
     * One bean per demand entry, in display order. Position i here must match position i in each
     * of the four index lists below.
     */
    private List<NewHouseCustomerDemandBean> mDataList = new ArrayList<NewHouseCustomerDemandBean>();

    /**
     * District and business-circle tree used to resolve ids to names and picker indices. It is
     * refreshed from the presenter's shared cache by getDistrictResponse and overwritten by end().
     */
    private DistrictInfoVoListResponse mDistrictInfoVoListResponse;

    /**
     * Values passed as dialogType to pick which listener setDialogClickListener or showMutiDialog
     * installs.
     */
    private static final int PAYMENT_TYPE_DIALOG = 1001;
    private static final int DECORATION_DIAOLG = 1003;
    private static final int ORITATION_DIAOLG = 1004;

    /**
     * Set either by setViewListener or in onAttach when the activity implements ICustomerSource.
     * Later code dereferences it without a null check, so one of the two must happen before
     * onCreateView.
     */
    public ICustomerSource mViewListener;
    private NewHouseCustomerInfoForm mCustomerAddForm;
    /**
     * Remembers the entry whose row was clicked last, so that the room dialog callback and
     * onActivityResult, which fire later, write into that entry.
     */
    private NewHouseCustomerDemandBean mCustomerDemandBean; // 当前执行操作的bean

    /**
     * Per-entry selected positions for the payment and decoration dialogs. New blank entries hold
     * -1; entries restored from a form hold the stored code, or 0 when none was stored.
     */
    private List<Integer> mPaymentTypeIndex = new ArrayList<Integer>();
    private List<Integer> mDecorationIndex = new ArrayList<Integer>();
    /**
     * Room picker state per entry. The low list holds the zero-based index of the lower bedroom
     * count, and the high list holds the offset from it, not an absolute index. For example, 2 to
     * 4 bedrooms is stored as 1 and 2.
     */
    private List<Integer> mRoomCountLow = new ArrayList<Integer>();
    private List<Integer> mRoomCountHeight = new ArrayList<Integer>();
    private List<String> roomTypeList;
    private List<String> paymentTypeList;
    private List<String> decorationList;
    /**
     * True when the host is editing an existing customer; initEditData then rebuilds entries from
     * mCustomerAddForm instead of starting with one blank entry.
     */
    private boolean isEditState;

    public NewHouseCustomerBuyListFragment() {}

    public void setViewListener(ICustomerSource viewListener) {
        this.mViewListener = viewListener;
    }

    /**
     * Picks up the host and, through it, the shared customer form and edit flag, then loads the
     * option label arrays. These must be ready before onCreateView, which uses the host and may
     * restore entries that index into the arrays.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ICustomerSource) {
            mViewListener = (ICustomerSource) activity;
        }

        if (mViewListener != null) {
            mCustomerAddForm = mViewListener.getCustomerAddForm();
            isEditState = mViewListener.isEditState();
        }

        initArrays();
    }

    /**
     * Label arrays whose positions are the codes stored in the form. Payment and decoration codes
     * index them directly; a bedroom count n maps to roomTypeList position n - 1.
     */
    private void initArrays() {
        decorationList = Arrays.asList(UIUtils.getStringArray(R.array.newhouse_decoration_type));
        paymentTypeList = Arrays.asList(UIUtils.getStringArray(R.array.newhouse_buy_payment_type));
        roomTypeList = Arrays.asList(UIUtils.getStringArray(R.array.newhouse_room_type));
    }

    /**
     * Appends a -1 slot to each parallel list for a newly added blank entry. It must be called
     * together with mDataList.add to keep positions aligned.
     */
    private void addIndexs() {
        mPaymentTypeIndex.add(-1);
        mDecorationIndex.add(-1);
        mRoomCountLow.add(-1);
        mRoomCountHeight.add(-1);
    }

    /**
     * Drops the slot at index from all four lists, mirroring mDataList.remove(index) so that later
     * entries keep matching their selections. The int argument selects List.remove(int) by
     * position, not by value.
     */
    private void removeIndexs(int index) {
        mPaymentTypeIndex.remove(index);
        mDecorationIndex.remove(index);
        mRoomCountLow.remove(index);
        mRoomCountHeight.remove(index);
    }

    /**
     * Copies the presenter's static cached district response. The result is false when that
     * response is absent, has a nonzero errorno or has no data. In that case it optionally shows a
     * toast and asks the presenter to fetch the list again; this call does not wait for the fetch,
     * so the caller still sees false this time.
     */
    private boolean getDistrictResponse(boolean isToast) {
        mDistrictInfoVoListResponse = NewHouseCustomerPresenter.mDistrictInfoVoListResponse;
        boolean result = true;
        if (mDistrictInfoVoListResponse == null || mDistrictInfoVoListResponse.errorno != 0 || mDistrictInfoVoListResponse.data == null) {
            result = false; // 如果区域数据没有获取到，再去请求一遍
            if (isToast) {
                ToastUtil.toast(R.string.data_district_error);
            }
            NewHouseCustomerPresenter.getInstance().getDistrictList();
        }
        return result;
    }

    /**
     * Fills mDataList the first time a view is created. In edit mode it restores at most ten
     * stored demands, and only the first one gets isCanDelete false. Otherwise it adds a single
     * blank, non-deletable entry with -1 indices. The district cache is read first so transData
     * can resolve names.
     */
    private void initEditData() {
        getDistrictResponse(false);
        if (isEditState) {
            ArrayList<NewHouseCustomerDemandForm> demandList = mCustomerAddForm.customerDemandList;
            for (int i = 0; i < demandList.size() && i < 10; i++) {
                recoverItem(demandList.get(i), i == 0 ? false : true);
            }
            // Restored entries were added to the shared list directly, so the adapter and the
            // stacked row views are refreshed afterwards.
            mAdapter.notifyDataSetChanged();
            notifyRemandContainer();
            setAddBtnEnabled();
        } else {
            addIndexs();
            mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm(), false));
            notifyRemandContainer();
        }
    }

    /**
     * Turns stored codes back into display text and appends one value to each parallel index list,
     * which keeps them aligned with the bean recoverItem adds next. Worked example: bedroomLow "2"
     * and bedroomHigh "4" store low index 1 and offset 2, and show the labels at positions 1 and 3
     * of roomTypeList.
     */
    private void transData(NewHouseCustomerDemandForm form, NewHouseCustomerDemandBean bean) {
        if (!TextUtils.isEmpty(form.bedroomLow) && !TextUtils.isEmpty(form.bedroomHigh)) {
            int roomLowIndex = Integer.valueOf(form.bedroomLow) - 1;
            mRoomCountLow.add(roomLowIndex);
            bean.bedroomLow = roomTypeList.get(roomLowIndex);
            int roomHeightIndex = Integer.valueOf(form.bedroomHigh) - Integer.valueOf(form.bedroomLow);
            mRoomCountHeight.add(roomHeightIndex);
            bean.bedroomHigh = roomTypeList.get(Integer.valueOf(form.bedroomHigh) - 1);
        } else {
            mRoomCountLow.add(0);
            mRoomCountHeight.add(0);
        }

        // paymentType holds the position in paymentTypeList as text, as written by the payment
        // dialog listener.
        if (!TextUtils.isEmpty(form.paymentType)) {
            int paymentTypeIndex = Integer.valueOf(form.paymentType);
            mPaymentTypeIndex.add(paymentTypeIndex);
            bean.paymentType = paymentTypeList.get(paymentTypeIndex);
        } else {
            mPaymentTypeIndex.add(0);
        }

        if (CollectionUtils.isNotEmpty(form.orientation)) {
            bean.orientation = form.orientation;
        } else {
            bean.orientation = new ArrayList<String>();
        }

        // Only the first stored decoration code is used, matching the decoration dialog, which
        // writes a one-element list.
        ArrayList<String> decorations = new ArrayList<String>();
        if (form.decoration == null || form.decoration.size() < 1) {
            mDecorationIndex.add(0);
        } else {
            int decorationIndex = Integer.valueOf(form.decoration.get(0));
            mDecorationIndex.add(decorationIndex);
            decorations.add(decorationList.get(decorationIndex));
        }

        bean.decoration = decorations;// 装修类型
        // The district id is kept as a string on the bean, and business-circle ids are converted
        // to strings so initNameAndIndex can match them with contains().
        bean.districtId = String.valueOf(form.districtId);// 区域
        // 商区
        bean.businessArea = new ArrayList<String>();
        if (form.businessArea != null) {
            for (Integer bus : form.businessArea) {
                bean.businessArea.add(String.valueOf(bus));
            }
        }

        initNameAndIndex(bean);
    }

    /**
     * 获取名称和index
     *
     * @param bean
     */
    private void initNameAndIndex(NewHouseCustomerDemandBean bean) {
        // Locates the bean's district in the cached tree. It records the district's position and
        // name, then collects the positions and names of the business circles whose ids appear in
        // bean.businessArea. These positions preselect the location picker. Without valid cached
        // data it returns early and leaves those fields unset.
        if (mDistrictInfoVoListResponse == null || mDistrictInfoVoListResponse.errorno != 0 || mDistrictInfoVoListResponse.data == null) {
            return;
        }
        List<DistrictInfoVo> voList = mDistrictInfoVoListResponse.data.voList;
        if (!CollectionUtils.isNotEmpty(voList)) {
            return;
        }
        for (int i = 0; i < voList.size(); i++) {
            // Compares the int district id with the bean's id parsed back from text. The loop
            // stops at the first match, so only one district is resolved.
            if (voList.get(i).id == Integer.valueOf(bean.districtId)) {
                bean.distrintIndex = i;
                bean.districtName = voList.get(i).name;

                List<BizcircleInfoVo> bizCircleInfoVos = voList.get(i).bizCircleInfoVos;
                bean.bisCycleIndexList = new ArrayList<Integer>();
                bean.businessAreaName = new ArrayList<String>();
                for (int j = 0; j < bizCircleInfoVos.size(); j++) {
                    String bizId = String.valueOf(bizCircleInfoVos.get(j).id);
                    if (bean.businessArea.contains(bizId)) {
                        bean.bisCycleIndexList.add(j);
                        bean.businessAreaName.add(bizCircleInfoVos.get(j).name);
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds a bean around the stored form, fills its display fields and index slots, then appends
     * it. The index lists are appended inside transData before the bean, so the positions still
     * line up.
     */
    private void recoverItem(NewHouseCustomerDemandForm demandForm, boolean isCanDelete) {
        NewHouseCustomerDemandBean demandBean = new NewHouseCustomerDemandBean(demandForm, isCanDelete);
        transData(demandForm, demandBean);
        mDataList.add(demandBean);
    }

    /**
     * When mDataList already holds entries, as when the view is rebuilt while the fragment
     * instance is kept, those entries are only redrawn. Otherwise they are created by
     * initEditData. The adapter must receive the list before either path, because
     * notifyRemandContainer reads rows through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newhouse_customer_buy_req, container, false);

        initView(view);
        mViewListener.setAddBtnEnabled(true);
        mAdapter = new NewHouseCustomerBuyReqAdapter(getActivity(), this);
        mAdapter.setDatas(mDataList);
        if (mDataList.isEmpty()) {
            initEditData();
        } else {
            notifyRemandContainer();
            setAddBtnEnabled();
        }

        return view;
    }

    /**
     * Shows the previous-step button and relabels next-step as submit, both handled in onClick. It
     * also adds a bottom margin to the outer container.
     */
    private void initView(View v) {
        ll_remand_container = findViewById(v, R.id.ll_remand_container);

        btn_previous_step = findViewById(v, R.id.btn_previous_step);
        btn_previous_step.setVisibility(View.VISIBLE);
        btn_previous_step.setOnClickListener(this);

        btn_next_step = findViewById(v, R.id.btn_next_step);
        btn_next_step.setText(R.string.submit);
        btn_next_step.setOnClickListener(this);

        LinearLayout ll_container = findViewById(v, R.id.ll_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.margin_40));
        ll_container.setLayoutParams(params);
    }

    /**
     * Rows are stacked in a plain LinearLayout rather than an adapter view, so every data change
     * must call this method. It removes all rows and asks the adapter for a fresh view per
     * position, passing null so no view is reused.
     */
    private void notifyRemandContainer() {
        ll_remand_container.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ll_remand_container.addView(mAdapter.getView(i, null, ll_remand_container));
        }
    }

    /**
     * Submit replaces the host form's demand list with the form of each entry, in display order,
     * only after every entry passes checkValues. The host then advances.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous_step:
                mViewListener.goToPreviousStep();
                break;
            case R.id.btn_next_step:
                if (checkValues()) {
                    mCustomerAddForm.customerDemandList = new ArrayList<NewHouseCustomerDemandForm>();
                    for (int i = 0; i < mDataList.size(); i++) {
                        mCustomerAddForm.customerDemandList.add(mDataList.get(i).customerDemandForm);
                    }
                    mViewListener.goToNextStep();
                }
                break;
        }
    }

    public int getListSize() {
        return mDataList.size();
    }

    /**
     * Adds a deletable blank entry only while fewer than ten exist and all current entries are
     * valid. Otherwise checkValues shows a toast for the first problem. The host's add button
     * state is updated in either case.
     */
    public void addItem() {
        if (mDataList.size() < 10 && checkValues()) {
            addIndexs();
            mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm(), true));
            mAdapter.notifyDataSetChanged();
            notifyRemandContainer();
        }

        setAddBtnEnabled();
    }

    /**
     * Asks for confirmation with a message built from the one-based entry number. On confirm it
     * removes the bean and its index slots at the same position, then redraws. The position is
     * captured when the dialog opens.
     */
    private void removeItem(int position, NewHouseCustomerDemandBean item) {
        final int pos = position;
        final String contentType = getResources().getString(R.string.buy_house_req, "" + (position + 1));
        String contentPrompt = getResources().getString(R.string.delete_demand_prompt, contentType);
        new MyAlertDialog(getActivity()).setSubTitle(R.string.prompt).setMessage(contentPrompt).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mDataList.remove(pos);
                removeIndexs(pos);
                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
                setAddBtnEnabled();
            }
        }).show();
    }

    /**
     * Checks entries in order and stops at the first failing rule, showing a toast for it. An
     * entry needs a district and at least one business circle, bedroom low and high with low not
     * greater than high, and nonzero area and price bounds with low not greater than high. It also
     * needs a payment type, and an optional note no longer than 200 characters after trimming.
     * Zero is treated as not entered for area and price.
     */
    private boolean checkValues() {
        boolean result = true;

        for (int i = 0; i < mDataList.size(); i++) {
            NewHouseCustomerDemandForm customerDemandForm = mDataList.get(i).customerDemandForm;
            if (customerDemandForm.districtId == 0 || customerDemandForm.businessArea.size() == 0) {
                ToastUtil.toast(R.string.select_buy_location);
                result = false;
                break;
            }
            if (Tools.isEmpty(Tools.trim(customerDemandForm.bedroomLow)) || Tools.isEmpty(Tools.trim(customerDemandForm.bedroomHigh))) {
                ToastUtil.toast(R.string.input_buy_rom);
                result = false;
                break;
            } else if (Tools.stringToInteger(customerDemandForm.bedroomLow) > Tools.stringToInteger(customerDemandForm.bedroomHigh)) {
                ToastUtil.toast(R.string.input_error_room_num);
                result = false;
                break;
            }

            if (customerDemandForm.houseAreaLow == 0 || customerDemandForm.houseAreaHigh == 0) {
                ToastUtil.toast(R.string.input_buy_area);
                result = false;
                break;
            } else if (customerDemandForm.houseAreaLow > customerDemandForm.houseAreaHigh) {
                ToastUtil.toast(R.string.input_error_area);
                result = false;
                break;
            }

            if (customerDemandForm.expectedPriceLow == 0 || customerDemandForm.expectedPriceHigh == 0) {
                ToastUtil.toast(R.string.input_buy_price);
                result = false;
                break;
            } else if (customerDemandForm.expectedPriceLow > customerDemandForm.expectedPriceHigh) {
                ToastUtil.toast(R.string.input_error_price);
                result = false;
                break;
            }

            if (Tools.isEmpty(Tools.trim(customerDemandForm.paymentType))) {
                ToastUtil.toast(R.string.please_select_payment_type);
                result = false;
                break;
            }

            if (!Tools.isEmpty(customerDemandForm.note) && Tools.trim(customerDemandForm.note).length() > 200) {
                ToastUtil.toast(R.string.remark_error);
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Ten is the same cap enforced by addItem and initEditData.
     */
    public void setAddBtnEnabled() {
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
     * Stores the clicked entry for later callbacks, then dispatches on the clicked child view's
     * id. Payment and decoration dialogs open on the entry's stored index. The orientation labels
     * are reloaded on each click.
     */
    @Override
    public void onItemClick(int position, NewHouseCustomerDemandBean item, View v) {
        mCustomerDemandBean = item;
        switch (v.getId()) {
            case R.id.rl_location:
                startLocationPicker(item);
                break;
            case R.id.rl_room_num:
                showRoomNumChooseDialog(position);
                break;
            case R.id.rl_payment_type:
                initSingleDialog(position, mPaymentTypeIndex.get(position), paymentTypeList, PAYMENT_TYPE_DIALOG, item);
                break;
            case R.id.rl_decoration:
                initSingleDialog(position, mDecorationIndex.get(position), decorationList, DECORATION_DIAOLG, item);
                break;
            case R.id.rl_towards:
                List<String> towardsList = Arrays.asList(UIUtils.getStringArray(R.array.newhouse_towards_type));
                showMutiDialog(item, towardsList, ORITATION_DIAOLG);
                break;
            case R.id.btn_delete:
                removeItem(position, item);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the location activity only when cached district data is valid. It passes the entry's
     * stored district position and business-circle positions as the initial selection, and
     * repackages the cached response into a Result so the activity receives the list with the same
     * error fields. The chosen values return in onActivityResult.
     */
    private void startLocationPicker(NewHouseCustomerDemandBean item) {
        if (getDistrictResponse(true)) {
            int distrintIndex = 0;
            ArrayList<Integer> childIndex = null;
            if (item != null) {
                distrintIndex = item.distrintIndex;
                childIndex = item.bisCycleIndexList;
            }

            ListVo<DistrictInfoVo> voList = new ListVo<DistrictInfoVo>();
            voList.voList = ((VoListBean) mDistrictInfoVoListResponse.data).voList;
            Result<ListVo<DistrictInfoVo>> response = new Result<ListVo<DistrictInfoVo>>();
            response.data = voList;
            response.errno = mDistrictInfoVoListResponse.errorno;
            response.error = mDistrictInfoVoListResponse.error;
            LocationFilterMoreActivity.startActivity(this, distrintIndex, childIndex, LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY, response);
        }
    }

    /**
     * Builds six options whose keys are the bedroom counts 1 to 6 as text. The sixth option gets
     * its own label, distinct from the pattern used for the first five.
     */
    private ArrayList<MapInfoVo<String, String>> getRoomNumData() {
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

    /**
     * The wheel returns a start index and an offset from it. The end option is therefore read at
     * options[0] + options[1]. For example, options {1, 2} give start key "2" and end key "4". The
     * two values are kept as-is so the wheel reopens on them, and the keys go into the form while
     * labels go onto the bean.
     */
    private void showRoomNumChooseDialog(final int position) {
        final RoomNumWheelWrapper wrapper = new RoomNumWheelWrapper();
        wrapper.setOriginData(getRoomNumData());
        wrapper.initViewData();
        WheelChooseDialog dialog = new WheelChooseDialog(getActivity(), wrapper);
        dialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int[] options) {
                mRoomCountLow.set(position, options[0]);
                mRoomCountHeight.set(position, options[1]);

                String startRoomStr = wrapper.getGroupListBean().get(options[0]).val;
                String endRoomStr = wrapper.getGroupListBean().get(options[0] + options[1]).val;
                String startRoom = wrapper.getGroupListBean().get(options[0]).key;
                String endRoom = wrapper.getGroupListBean().get(options[0] + options[1]).key;

                mCustomerDemandBean.bedroomLow = startRoomStr;// 卧室数
                mCustomerDemandBean.bedroomHigh = endRoomStr;
                mCustomerDemandBean.customerDemandForm.bedroomLow = startRoom;
                mCustomerDemandBean.customerDemandForm.bedroomHigh = endRoom;

                mAdapter.notifyDataSetChanged();
                notifyRemandContainer();
            }
        });
        dialog.show();
        // Preselection runs after show(), using this entry's stored low index and offset.
        if (CollectionUtils.isNotEmpty(mRoomCountLow)) {
            dialog.setSelectOptions(mRoomCountLow.get(position), mRoomCountHeight.get(position));
        }
    }

    /**
     * @param itemPos    需求项的位置
     * @param index      当前选中item的index
     * @param list       列表数据
     * @param dialogType 对话框的类型
     */
    private void initSingleDialog(int itemPos, int index, List<?> list, int dialogType, NewHouseCustomerDemandBean customerDemandBean) {
        // Wraps each label in a BaseDialogBean and opens a single-choice dialog with index
        // preselected. The listener attached next decides which entry field receives the chosen
        // position.
        ArrayList<BaseDialogBean> listData = new ArrayList<BaseDialogBean>(list.size());
        for (int i = 0; i < list.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = (String) list.get(i);
            listData.add(bean);
        }
        SimpleDialog dialog = new SimpleDialog(getActivity(), listData, index);
        dialog.show();

        setDialogClickListener(itemPos, dialog, dialogType, customerDemandBean);
    }

    /**
     * Installs the listener matching dialogType. The selected position is stored as text in the
     * form, which transData later parses back into the same list. The -1 check skips updating the
     * index list when no entry position applies.
     */
    private void setDialogClickListener(final int itemPos, SimpleDialog dialog, int dialogType, final NewHouseCustomerDemandBean customerDemandBean) {
        switch (dialogType) {
            case PAYMENT_TYPE_DIALOG:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {

                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        if (itemPos != -1) {
                            mPaymentTypeIndex.set(itemPos, position);// 下标
                        }
                        customerDemandBean.paymentType = item.name;
                        customerDemandBean.customerDemandForm.paymentType = position + "";
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                });
                break;
            case DECORATION_DIAOLG:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {

                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        if (itemPos != -1) {
                            mDecorationIndex.set(itemPos, position);// 下标
                        }

                        // Both lists are replaced with one element each, so only a single
                        // decoration is ever kept.
                        ArrayList<String> decoration = new ArrayList<String>();
                        decoration.add(item.name);
                        customerDemandBean.decoration = decoration;// 装修类型

                        ArrayList<String> decorations = new ArrayList<String>();
                        decorations.add(position + "");
                        customerDemandBean.customerDemandForm.decoration = decorations;// 装修类型

                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                });
                break;
        }
    }

    /**
     * Opens a multi-select dialog of orientations preselected with the entry's current choices,
     * working on a copy of the label list.
     */
    private void showMutiDialog(final NewHouseCustomerDemandBean customerDemandBean, List<String> list, int dialogType) {
        List<String> currentItems;// 选中的item
        List<String> listData = new ArrayList<String>(list.size());
        listData.addAll(list);
        currentItems = new ArrayList<String>();
        switch (dialogType) {
            case ORITATION_DIAOLG:
                if (customerDemandBean.orientation != null && customerDemandBean.orientation.size() > 0) {
                    currentItems.addAll(customerDemandBean.orientation);
                }
                new MutiListDialog(baseActivity, getString(R.string.house_detail_toward), listData, currentItems, new OnItemClickListener<List<String>>() {

                    @Override
                    public void onItemClick(int position, List<String> data, View v) {
                        customerDemandBean.orientation = new ArrayList<String>();
                        customerDemandBean.customerDemandForm.orientation = new ArrayList<String>();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).equals("不限")) {
                                    customerDemandBean.orientation = new ArrayList<String>(1);
                                    customerDemandBean.orientation.add(data.get(i));

                                    customerDemandBean.customerDemandForm.orientation = new ArrayList<String>(1);
                                    customerDemandBean.customerDemandForm.orientation.add(data.get(i));
                                    break;
                                }
                                customerDemandBean.orientation.add(data.get(i));
                                customerDemandBean.customerDemandForm.orientation.add(data.get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                }).show();
                break;
        }
    }

    /**
     * Part of IGetData; nothing needs preparing before a district fetch.
     */
    @Override
    public void start() {}

    // 获取区域的回调
    @Override
    public void end(DistrictInfoVoListResponse response, boolean isSuccess) {
        // Receives a district fetch result and replaces the cached response even when isSuccess is
        // false. Later reads still check errorno and data before use.
        mDistrictInfoVoListResponse = response;
    }

    /**
     * Handles the location activity's result. It takes the chosen district position and
     * business-circle positions and, if the cached district tree is valid, resolves them to ids
     * and names. These are written into the entry stored by onItemClick, both as display strings
     * on the bean and as ids on its form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY == requestCode && data != null) {
                // 区域
                int distrintIndex = data.getInt("com.torneza.ui.app.customer.KEY_GROUP_INDEX");
                ArrayList<Integer> bisCycleIndexList = data.getIntegerArrayList("com.torneza.ui.app.customer.KEY_CHILD_INDEX");
                if (mDistrictInfoVoListResponse != null && mDistrictInfoVoListResponse.errorno == 0 && mDistrictInfoVoListResponse.data != null && mDistrictInfoVoListResponse.data.voList != null && mDistrictInfoVoListResponse.data.voList.size() > 0) {
                    DistrictInfoVo districtInfoVo = mDistrictInfoVoListResponse.data.voList.get(distrintIndex);
                    if (mCustomerDemandBean != null) {
                        mCustomerDemandBean.distrintIndex = distrintIndex;
                        mCustomerDemandBean.bisCycleIndexList = bisCycleIndexList;
                        mCustomerDemandBean.districtName = districtInfoVo.name;
                        mCustomerDemandBean.customerDemandForm.districtId = districtInfoVo.id;

                        mCustomerDemandBean.businessArea = new ArrayList<String>();
                        mCustomerDemandBean.customerDemandForm.businessArea = new ArrayList<Integer>();
                        mCustomerDemandBean.businessAreaName = new ArrayList<String>();
                        // For example, positions [0, 2] add the names and ids of the district's
                        // first and third business circles, in that order.
                        for (int i = 0; i < bisCycleIndexList.size(); i++) {
                            mCustomerDemandBean.businessAreaName.add(districtInfoVo.bizCircleInfoVos.get(bisCycleIndexList.get(i)).name);
                            mCustomerDemandBean.customerDemandForm.businessArea.add(districtInfoVo.bizCircleInfoVos.get(bisCycleIndexList.get(i)).id);
                            int id = districtInfoVo.bizCircleInfoVos.get(bisCycleIndexList.get(i)).id;
                            mCustomerDemandBean.businessArea.add(String.valueOf(id));
                        }

                        // The names are also copied onto the form so the submitted demand carries
                        // them with the ids.
                        mCustomerDemandBean.customerDemandForm.districtName = mCustomerDemandBean.districtName;
                        mCustomerDemandBean.customerDemandForm.bizcircleName = mCustomerDemandBean.businessAreaName;

                        mAdapter.notifyDataSetChanged();
                        notifyRemandContainer();
                    }
                }

            }
        }
    }

}
