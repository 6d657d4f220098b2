/*
 * Lets the user add a discount house record or edit an existing one, then submits it.
 * startActivity passes a project id, a residential block id and an optional house id, and an empty
 * house id means a new record. onCreate loads the local option lists and starts loading: building
 * data only when adding, or buildings and the existing record together when editing. onUpdateUI
 * then prepares requestInfo, the one shared object that every picker writes into, check completes
 * and validates, and onSubmit sends. The building, unit and room pickers form a chain, and
 * changing an earlier choice clears the later ones.
 */
package com.torneza.newlink.ui.house.discount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.libbase.net.callback.RequestSubscriber;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.StreamUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.model.DiscountHouseDetailInfo;
import com.torneza.newlink.ui.house.model.HouseBuildingInfo;
import com.torneza.newlink.ui.house.model.HouseRoomInfo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.SafeParseUtil;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @desc 特价房新增
 */

public class EnterActivity extends BaseActivity {

    /**
     * Status container for the page; this activity sets codes 0, 1, 2, 3 and 5 on it, and its
     * retry action runs onRefresh again.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Shows how many characters etContent holds, written as count over 200.
     */
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_building)
    TextView tvBuilding;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.et_original_price)
    EditText etOriginalPrice;
    @BindView(R.id.et_current_price)
    EditText etCurrentPrice;
    @BindView(R.id.et_original_unitprice)
    EditText etOriginalUnitprice;
    @BindView(R.id.et_current_unitprice)
    EditText etCurrentUnitprice;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.tv_orientation)
    TextView tvOrientation;
    @BindView(R.id.et_pay_period)
    EditText etPayPeriod;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.tv_sale_state)
    TextView tvSaleState;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * When checked, requestInfo.end_time is 0 and the end-time picker does nothing; when
     * unchecked, end_time is null until a date is picked.
     */
    @BindView(R.id.cb_sellout)
    CheckBox cbSellout;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Buildings from getHouseUnits; each entry carries the units list that the unit picker shows
     * once that building is selected.
     */
    private List<HouseBuildingInfo> buildingInfos;
    /**
     * Cached rooms of the selected unit; null means the next room tap must fetch them again.
     */
    private List<HouseRoomInfo> roomOptions;// 房间选项
    private List<PickerItemBean> orientationOptions;// 朝向选项
    private List<PickerItemBean> onlineOptions;// 上下架选项
    private List<PickerItemBean> saleOptions;// 在售状态选项

    /**
     * These pickers are built on first tap and reused, so the building picker's data is set only
     * once, when it is created.
     */
    private OptionPicker buildingPicker;//楼栋picker
    private OptionPicker orientationPicker;//朝向picker
    private OptionPicker onlineStatusPicker;//上下架状态picker
    private OptionPicker saleStatePicker;//在售状态picker

    /**
     * Holds every request started here so that onDestroy can unsubscribe them together.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Two-decimal format, used both to show prices and to write the price strings that are
     * submitted.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private String projectId;
    private String resblockId;
    private String houseId;
    /**
     * Both the loaded record and the form being built: the edit path fills it from the detail
     * request, and onUpdateUI creates a blank one on the add path.
     */
    private DiscountHouseDetailInfo requestInfo;

    /**
     * Passing an empty or null houseId opens the page in add mode; any other value makes
     * buildRequest also load that record.
     */
    public static void startActivity(Context context, String projectId, String resblockId, String houseId) {
        Intent intent = new Intent(context, EnterActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("resblockId", resblockId);
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Reads the three extras from mIntentData; buildRequest and onUpdateUI later choose add or
        // edit by whether houseId is empty.
        projectId = mIntentData.getString("projectId");
        resblockId = mIntentData.getString("resblockId");
        houseId = mIntentData.getString("houseId");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_tejiaf);
        setTitle("添加特价房");

        ButterKnife.bind(this);
        // Updates the counter after each edit, for example 12 typed characters show as 12/200.
        etContent.addTextChangedListener(new SimpleTextWatcher(false) {
            @Override
            public void afterTextChanged(String s) {
                tvNum.setText(s.length() + "/200");
            }
        });
        // Keeps the label and requestInfo.end_time in step: 0 marks sold-out, null means no end
        // chosen, and check rejects null.
        cbSellout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvEndTime.setText("售罄为止");
                    requestInfo.end_time = 0L;
                } else {
                    requestInfo.end_time = null;
                    tvEndTime.setText("");
                }
            }
        });
        // The option lists must be loaded before onRefresh, because onUpdateUI maps stored values
        // to names through them.
        initData();
        stateLayout.setState(0);
        stateLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        onRefresh();
    }

    private void initData() {
        // Each raw resource is parsed into PickerItemBean lists that serve both as picker data and
        // for getNameByValue lookups.
        orientationOptions = DataUtil.getListData(StreamUtil.get(mContext, R.raw.ltfj_orientation), PickerItemBean[].class);
        onlineOptions = DataUtil.getListData(StreamUtil.get(mContext, R.raw.ltjf_online_status), PickerItemBean[].class);
        saleOptions = DataUtil.getListData(StreamUtil.get(mContext, R.raw.ltjf_sale_status), PickerItemBean[].class);
    }

    private void onRefresh() {
        // Switches the layout to code 5 before each load, including retries.
        stateLayout.setState(5);
        buildRequest();
    }


    private void buildRequest() {
        // Building request, shared by both paths and run on the IO scheduler.
        Observable<Result<List<HouseBuildingInfo>>> buildingObservable = ApiClient.create(HouseApi.class)
                .getHouseUnits(resblockId).subscribeOn(Schedulers.io());
        // Add mode: only buildings are needed, and requestInfo is created later in onUpdateUI.
        if (TextUtils.isEmpty(houseId)) {
            mSubscriptions.add(buildingObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<Result<List<HouseBuildingInfo>>>() {
                @Override
                protected void onNetError(Throwable e) {
                    stateLayout.setState(2);
                }

                @Override
                public void onResponse(@Nullable Result<List<HouseBuildingInfo>> result, @Nullable Throwable throwable) {
                    // A missing result or one without data sets code 3; otherwise the list is
                    // stored and the form is prepared.
                    if (result == null || !result.hasData()) {
                        stateLayout.setState(3);
                    } else {
                        stateLayout.setState(1);
                        buildingInfos = result.data;
                        onUpdateUI();
                    }
                }
            }));
        } else {
            Observable<Result<DiscountHouseDetailInfo>> detailObservable = ApiClient.create(HouseApi.class)
                    .getDiscountHouseDetailInfo(houseId).subscribeOn(Schedulers.io());
            // Edit mode: zip waits for both requests and pairs their results; the combiner stores
            // both fields before the switch to the main thread.
            Subscription subscribe = Observable.zip(buildingObservable, detailObservable, new Func2<Result<List<HouseBuildingInfo>>, Result<DiscountHouseDetailInfo>, Boolean>() {
                @Override
                public Boolean call(Result<List<HouseBuildingInfo>> listResult, Result<DiscountHouseDetailInfo> discountHouseDetailInfoResult) {
                    requestInfo = (discountHouseDetailInfoResult == null ? null : discountHouseDetailInfoResult.data);
                    buildingInfos = (listResult == null ? null : listResult.data);
                    // Reports success only when both the record and the building list arrived, so
                    // onUpdateUI never sees a null buildingInfos in edit mode.
                    return requestInfo != null && buildingInfos != null;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<Boolean>() {
                @Override
                protected void onNetError(Throwable e) {
                    stateLayout.setState(2);
                }

                @Override
                public void onResponse(@Nullable Boolean aBoolean, @Nullable Throwable throwable) {
                    // A null or false result from the combiner shows code 3, the same as an empty
                    // building list in add mode.
                    if (aBoolean != null && aBoolean) {
                        stateLayout.setState(1);
                        onUpdateUI();
                    } else {
                        stateLayout.setState(3);
                    }
                }
            });
            mSubscriptions.add(subscribe);
        }
    }

    private void onUpdateUI() {
        // Only the add path reaches this with a null requestInfo; edit mode already holds the
        // loaded record here.
        if (requestInfo == null) {
            requestInfo = new DiscountHouseDetailInfo();
        }

        // Agent and project ids are overwritten on both paths, so a loaded record is always
        // submitted under the current agent and project.
        requestInfo.agent_id = BaseSharedPreferences.getAgentId();
        requestInfo.project_id = projectId;

        //编辑要回显数据到界面
        if (!TextUtils.isEmpty(houseId)) {
            //楼栋信息反查
            for (HouseBuildingInfo buildingInfo : buildingInfos) {
                // Finds the loaded building by id so that selectedBuilding holds its units; if
                // none matches it stays null and the unit picker asks for a building first.
                if (TextUtils.equals(buildingInfo.building_id, requestInfo.building_id)) {
                    requestInfo.selectedBuilding = buildingInfo;
                    break;
                }
            }
            // Checking the box fires its listener, which sets end_time to 0 and the label;
            // end_time stays unchanged when the box is left unchecked.
            cbSellout.setChecked(requestInfo.end_time != null && requestInfo.end_time == 0L);
            tvBuilding.setText(requestInfo.building_name);
            tvUnit.setText(requestInfo.unit_name);
            tvRoom.setText(requestInfo.house_name);
            // Times are stored in seconds, so they are multiplied by 1000 for formatting;
            // 1,000,000 s becomes 1,000,000,000 ms.
            tvStartTime.setText(DateUtil.mDateFormat_.format(requestInfo.start_time * 1000));
            if (requestInfo.end_time != null && requestInfo.end_time != 0L) {
                tvEndTime.setText(DateUtil.mDateFormat_.format(requestInfo.end_time * 1000));
            }
            // Stored prices are divided by 10000 for display, for example "1500000" is shown as
            // 150.00; check multiplies them back.
            etOriginalPrice.setText(decimalFormat.format(SafeParseUtil.parseDouble(requestInfo.original_price) / 10000));
            etCurrentPrice.setText(decimalFormat.format(SafeParseUtil.parseDouble(requestInfo.now_price) / 10000));
            // Average prices are shown only when they parse to a non-zero number, so a missing or
            // 0 value leaves the field empty.
            if (SafeParseUtil.parseDouble(requestInfo.original_avg_price, 0f) != 0) {
                etOriginalUnitprice.setText(requestInfo.original_avg_price);
            }
            if (SafeParseUtil.parseDouble(requestInfo.now_avg_price, 0f) != 0) {
                etCurrentUnitprice.setText(requestInfo.now_avg_price);
            }
            etArea.setText(requestInfo.area);
            // An unknown or null stored value gives null, which leaves the label empty.
            tvOrientation.setText(getNameByValue(orientationOptions, requestInfo.orientation));
            etPayPeriod.setText(requestInfo.pay_period);
            tvOnlineStatus.setText(getNameByValue(onlineOptions, requestInfo.online_status));
            tvSaleState.setText(getNameByValue(saleOptions, requestInfo.sale_status));
            etContent.setText(requestInfo.rule);
            // Sets the counter directly as well, with a null rule counted as 0 characters.
            tvNum.setText((requestInfo.rule == null ? "0" : requestInfo.rule.length()) + "/200");
        }
    }

    /**
     * Linear search by value; returns the item's display text, or null when value is null or no
     * item matches.
     */
    private String getNameByValue(@NonNull List<? extends OptionDataSet> dataList, String value) {
        if (value == null) {
            return null;
        }
        for (OptionDataSet dataSet : dataList) {
            if (value.equals(dataSet.getValue())) {
                return (String) dataSet.getCharSequence();
            }
        }
        return null;
    }

    @OnClick(R.id.tv_building)
    public void onClickBuilding() {
        if (buildingPicker == null) {
            // Acts only when a different building is chosen; it then clears unit, room and the
            // room cache so that stale ids from the old building are not submitted.
            buildingPicker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] items) {
                    if (!TextUtils.equals(items[0].getValue(), requestInfo.building_id)) {
                        requestInfo.selectedBuilding = (HouseBuildingInfo) items[0];
                        requestInfo.building_id = items[0].getValue();
                        tvBuilding.setText(items[0].getCharSequence());
                        //清空后面唯一选项
                        requestInfo.unit_id = null;
                        tvUnit.setText("");
                        roomOptions = null;
                        requestInfo.house_id = null;
                        tvRoom.setText("");
                    }
                }
            }).create();
            buildingPicker.setData(buildingInfos);
        }
        // Runs on every show so that the wheel starts at the current building, including one
        // loaded for editing.
        buildingPicker.setSelectedWithValues(requestInfo.building_id);
        buildingPicker.show();
    }

    @OnClick(R.id.tv_unit)
    public void onClickUnit() {
        // Units come from selectedBuilding, so a building must be chosen or found by the edit
        // lookup first.
        if (requestInfo.selectedBuilding == null) {
            ToastUtil.toast(mContext, "请先选择楼栋");
            return;
        }
        // Built fresh on each tap because its data depends on which building is selected.
        OptionPicker unitPicker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] items) {
                // Guards against a selection with no items before reading items[0].
                if (items.length == 0) {
                    return;
                }
                // A different unit clears the room choice and its cache; picking the same unit
                // again keeps them.
                if (!TextUtils.equals(items[0].getValue(), requestInfo.unit_id)) {
                    roomOptions = null;
                    requestInfo.house_id = null;
                    tvRoom.setText("");
                }
                requestInfo.unit_id = items[0].getValue();
                tvUnit.setText(items[0].getCharSequence());
            }
        }).create();
        unitPicker.setData(requestInfo.selectedBuilding.units);
        unitPicker.setSelectedWithValues(requestInfo.unit_id);
        unitPicker.show();
    }

    @OnClick(R.id.tv_room)
    public void onClickRoom() {
        if (TextUtils.isEmpty(requestInfo.unit_id)) {
            ToastUtil.toast(mContext, "请先选择单元");
            return;
        }
        // The room list is fetched on the first tap and then reused. It is cleared when the
        // building or unit changes. An empty list counts as a failure and is not cached.
        if (roomOptions == null) {
            // Paired with dismissLoading at the start of onResponse.
            showLoading();
            mSubscriptions.add(ApiClient.create(HouseApi.class).getUnitRooms(requestInfo.unit_id, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestSubscriber<Result<List<HouseRoomInfo>>>() {
                        @Override
                        public void onResponse(@Nullable Result<List<HouseRoomInfo>> result, @Nullable Throwable throwable) {
                            dismissLoading();
                            // An empty room list is treated like a failed response and shows the
                            // server message or the default text.
                            if (result == null || !result.hasData() || result.data.isEmpty()) {
                                ToastUtil.toast(mContext, Result.getErrorMsg(result, "获取房间数据失败"));
                            } else {
                                roomOptions = result.data;
                                showRoomPicker();
                            }
                        }
                    }));
        } else {
            showRoomPicker();
        }
    }

    private void showRoomPicker() {
        // Rebuilt on each use so that it always shows the current roomOptions.
        OptionPicker roomPicker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] items) {
                requestInfo.house_id = items[0].getValue();
                tvRoom.setText(items[0].getCharSequence());
            }
        }).create();
        roomPicker.setData(roomOptions);
        roomPicker.setSelectedWithValues(requestInfo.house_id);
        roomPicker.show();
    }

    @OnClick(R.id.tv_start_time)
    public void onClickStartTime() {
        // Stores the chosen date in seconds and starts the wheel at the current time while no
        // start time is set (0).
        new TimePicker.Builder(mContext, 7, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                requestInfo.start_time = date.getTime() / 1000;
                tvStartTime.setText(DateUtil.mDateFormat_.format(date));
            }
        }).setSelectedDate(requestInfo.start_time == 0L ? System.currentTimeMillis() : requestInfo.start_time * 1000).create().show();
    }

    @OnClick(R.id.tv_end_time)
    public void onClickEndTime() {
        // Sold-out mode fixes end_time at 0, so the date picker is not offered.
        if (cbSellout.isChecked()) {
            return;
        }
        // The start time is required because it is the lower bound of the end-date range.
        if (requestInfo.start_time == 0L) {
            ToastUtil.toast(mContext, "请先选择开始时间");
            return;
        }
        // The earliest selectable end date is the start time, and the picker opens on the saved
        // end time or, when there is none, on the start time.
        new TimePicker.Builder(mContext, 7, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                requestInfo.end_time = date.getTime() / 1000;
                tvEndTime.setText(DateUtil.mDateFormat_.format(date));
            }
        }).setRangDate(requestInfo.start_time * 1000, 4133865600000L)
                .setSelectedDate(requestInfo.end_time == null ? requestInfo.start_time * 1000 : requestInfo.end_time * 1000)
                .create().show();
    }

    @OnClick(R.id.tv_orientation)
    public void onClickOrientation() {
        if (orientationPicker == null) {
            // Saves the chosen orientation value and shows its name; the picker is reused and
            // preselected on each tap.
            orientationPicker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] items) {
                    requestInfo.orientation = items[0].getValue();
                    tvOrientation.setText(items[0].getCharSequence());
                }
            }).create();
            orientationPicker.setData(orientationOptions);
        }
        orientationPicker.setSelectedWithValues(requestInfo.orientation);
        orientationPicker.show();
    }

    @OnClick(R.id.tv_sale_state)
    public void onClickSaleState() {
        if (saleStatePicker == null) {
            // Same reuse pattern for the sale status, whose value check requires.
            saleStatePicker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] items) {
                    requestInfo.sale_status = items[0].getValue();
                    tvSaleState.setText(items[0].getCharSequence());
                }
            }).create();
            saleStatePicker.setData(saleOptions);
        }
        saleStatePicker.setSelectedWithValues(requestInfo.sale_status);
        saleStatePicker.show();
    }

    @OnClick(R.id.tv_online_status)
    public void onClickOnlineStatus() {
        if (onlineStatusPicker == null) {
            // Same reuse pattern for the online status, whose value check also requires.
            onlineStatusPicker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
                @Override
                public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] items) {
                    requestInfo.online_status = items[0].getValue();
                    tvOnlineStatus.setText(items[0].getCharSequence());
                }
            }).create();
            onlineStatusPicker.setData(onlineOptions);
        }
        onlineStatusPicker.setSelectedWithValues(requestInfo.online_status);
        onlineStatusPicker.show();
    }

    /**
     * Validates in screen order and shows a toast for the first problem; it also writes the price
     * and text fields into requestInfo, so a failed check may leave some of them updated.
     */
    private boolean check() {
        if (TextUtils.isEmpty(requestInfo.building_id)) {
            ToastUtil.toast(mContext, "请选择楼栋");
            return false;
        }
        if (TextUtils.isEmpty(requestInfo.unit_id)) {
            ToastUtil.toast(mContext, "请选择单元");
            return false;
        }
        if (TextUtils.isEmpty(requestInfo.house_id)) {
            ToastUtil.toast(mContext, "请选择房间");
            return false;
        }

        if (TextUtils.isEmpty(requestInfo.house_id)) {
            ToastUtil.toast(mContext, "请选择房间");
            return false;
        }

        // A start time of 0 counts as not chosen; an end time of 0 (sold-out) is accepted, and
        // only null fails.
        if (requestInfo.start_time == 0L) {
            ToastUtil.toast(mContext, "请选择开始时间");
            return false;
        }

        if (requestInfo.end_time == null) {
            ToastUtil.toast(mContext, "请选择结束时间");
            return false;
        }

        String originalPriceStr = etOriginalPrice.getText().toString().trim();
        if (originalPriceStr.isEmpty()) {
            ToastUtil.toast(mContext, "请输入原价");
            return false;
        }
        // Input that cannot be parsed becomes 0; "150" is stored as 1500000.00.
        double originalPrice = SafeParseUtil.parseDouble(originalPriceStr, 0f) * 10000;
        requestInfo.original_price = decimalFormat.format(originalPrice);
        String currentPriceStr = etCurrentPrice.getText().toString().trim();
        if (currentPriceStr.isEmpty()) {
            ToastUtil.toast(mContext, "请输入现价");
            return false;
        }
        double currentPrice = SafeParseUtil.parseDouble(currentPriceStr, 0f) * 10000;
        requestInfo.now_price = decimalFormat.format(currentPrice);
        // The current price must be strictly lower than the original, so equal prices are rejected
        // as well.
        if (currentPrice >= originalPrice) {
            ToastUtil.toast(mContext, "现价不能大于原价");
            return false;
        }
        // Average prices are optional: blank input is sent as null rather than an empty string.
        String originAvgPriceStr = etOriginalUnitprice.getText().toString().trim();
        if (TextUtils.isEmpty(originAvgPriceStr)) {
            requestInfo.original_avg_price = null;
        } else {
            requestInfo.original_avg_price = originAvgPriceStr;
        }
        String currentAvgPriceStr = etCurrentUnitprice.getText().toString().trim();
        if (TextUtils.isEmpty(currentAvgPriceStr)) {
            requestInfo.now_avg_price = null;
        } else {
            requestInfo.now_avg_price = currentAvgPriceStr;
        }

        // The two averages are compared only when both are given, and equal values are rejected.
        if (!TextUtils.isEmpty(originAvgPriceStr) && !TextUtils.isEmpty(currentAvgPriceStr)
            && SafeParseUtil.parseDouble(currentAvgPriceStr) >= SafeParseUtil.parseDouble(originAvgPriceStr)) {
            ToastUtil.toast(mContext, "现均价不能大于原均价");
            return false;
        }
        if (TextUtils.isEmpty(requestInfo.sale_status)) {
            ToastUtil.toast(mContext, "请选择在售状态");
            return false;
        }
        if (TextUtils.isEmpty(requestInfo.online_status)) {
            ToastUtil.toast(mContext, "请选择上下架");
            return false;
        }

        // Area, payment period and rule are optional and copied as trimmed text, but only after
        // every required check has passed.
        requestInfo.area = etArea.getText().toString().trim();
        requestInfo.pay_period = etPayPeriod.getText().toString().trim();
        requestInfo.rule = etContent.getText().toString().trim();
        return true;
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        // requestInfo is turned into body parameters only after check has filled and validated it.
        if (check()) {
            showLoading();
            mSubscriptions.add(ApiClient.create(HouseApi.class).submit(RequestMapGenerateUtil.getBodyParams(requestInfo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestSubscriber<Result>() {
                        @Override
                        public void onResponse(@Nullable Result result, @Nullable Throwable throwable) {
                            dismissLoading();
                            // A failed or missing result keeps the page open with the server
                            // message or the default text; success closes it.
                            if (result == null || !result.isSuccess()) {
                                ToastUtil.toast(mContext, Result.getErrorMsg(result, "提交失败"));
                            } else {
                                ToastUtil.toast(mContext, "提交成功");
                                finish();
                            }
                        }
                    }));
        }
    }

    @Override
    public void onClickBack() {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Cancel just closes the dialog; confirming dismisses it and finishes the activity without
        // saving.
        new MyAlertDialog(mContext).setIcon(R.drawable.icon_alert_prompt)
                .setMessage("是否退出编辑？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending requests from calling back into a destroyed activity.
        mSubscriptions.unsubscribe();
    }
}
