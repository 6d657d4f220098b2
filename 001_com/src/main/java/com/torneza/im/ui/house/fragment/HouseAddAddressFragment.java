/*
 * An Android fragment that collects a property's address step by step (project, building, unit,
 * floor, house) and its delegation type (sale, rent or both), writing the results into the
 * HouseDelAddForm it receives as an argument. A project picked in ResblockChooseActivity arrives
 * through EventBus, which clears later choices and requests buildings with their units embedded.
 * Picking a building fills the unit list locally. Picking a unit requests floors with their houses
 * embedded, picking a floor fills the house list locally, and picking a house sets
 * standardHouseId. Each level's display list, info list and selected index are kept in fields, and
 * the host is told of changes through IHouseSourceAdded.
 */
package com.torneza.im.ui.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.model.bean.ResblockSimpleInfoVo;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.house.IHouseSourceAdded;
import com.torneza.im.ui.house.ResblockChooseActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.SimpleDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.BuildingInfoVo;
import com.torneza.model.bean.FloorInfoVo;
import com.torneza.model.bean.HouseDelAddForm;
import com.torneza.model.bean.StandardHouseInfoVo;
import com.torneza.model.bean.UnitInfoVo;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class HouseAddAddressFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Codes written to delType. setHouseTypeBtn accepts them from the host as well as from the
     * radio buttons.
     */
    private static final int HOUSE_TYPE_SALE = 1;
    private static final int HOUSE_TYPE_RENT = 2;
    private static final int HOUSE_TYPE_SALE_RENT = 3;

    /**
     * setHouseType checks this for null, but the click and dialog handlers call it directly, so it
     * must be set before the user can tap anything.
     */
    private IHouseSourceAdded mViewListener;
    private RadioButton rb_delegate_type_sale;
    private RadioButton rb_delegate_type_rent;
    private RadioButton rb_delegate_type_sale_and_rent;

    private RelativeLayout btn_development_project;    // 开发项目
    private RelativeLayout btn_building_number;    // 楼栋
    private RelativeLayout btn_building_nuit;    // 单位
    private RelativeLayout btn_buliding_floor;    // 楼层
    private RelativeLayout btn_door_number;    // 房号

    private TextView tv_development_project;
    private TextView tv_building_number;
    private TextView tv_building_nuit;
    private TextView tv_building_floor;
    private TextView tv_door_number;

    /**
     * Dialog labels, built position for position from the matching info lists below, so a position
     * picked in SimpleDialog also indexes the info list.
     */
    private ArrayList<BaseDialogBean> mBuildingNumberList;
    private ArrayList<BaseDialogBean> mUnitNumerList;
    private ArrayList<BaseDialogBean> mFloorNumberList;
    private ArrayList<BaseDialogBean> mDoorNumberList;

    // 楼栋
    private List<BuildingInfoVo> mBuinldingInfoList;
    // 单位
    private List<UnitInfoVo> mUnitsInfoList;
    // 楼层
    private List<FloorInfoVo> mFloorInfoList;
    // 房号
    private List<StandardHouseInfoVo> mDoorInfoList;
    /**
     * Selected positions, where -1 means nothing is chosen. The value is passed to the dialog as
     * the current position, and a -1 also makes any first pick count as a change.
     */
    private int mBuildingNumberIdx = -1;
    private int mUnitNumberIdx = -1;
    private int mFloorNumberIdx = -1;
    private int mDoorNumberIdx = -1;

    /**
     * Form shared with the host. This fragment writes only delType and standardHouseId.
     */
    private HouseDelAddForm mHouseDelAddForm;
    /**
     * Kept so onDestroy can cancel the requests. Each new request replaces the stored call.
     */
    private HttpCall<Result<ListVo<BuildingInfoVo>>> mHouseResblockBuildingCall;
    private HttpCall<Result<ListVo<FloorInfoVo>>> mHouseResblockFloorCall;

    /**
     * Set false only when the server answers successfully with an empty list. The button can then
     * report that none exist, rather than that loading failed.
     */
    private boolean mHasBuildingNumber = true;
    private boolean mHasFloorNumber = true;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The form is stored as a Serializable under "houseDelAddForm", the key onCreate reads back.
     */
    public static HouseAddAddressFragment newInstance(HouseDelAddForm houseDelAddForm) {
        HouseAddAddressFragment fragment = new HouseAddAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("houseDelAddForm", houseDelAddForm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over saved state. If neither holds a form, a blank one is
        // created so later field writes have a target.
        Bundle bundle = getArguments() != null ? getArguments() : savedInstanceState;
        if (bundle != null) {
            mHouseDelAddForm = (HouseDelAddForm) bundle.getSerializable("houseDelAddForm");
        }
        if (mHouseDelAddForm == null) {
            mHouseDelAddForm = new HouseDelAddForm();
        }
        // Registration lets getResblockResult receive the project chosen in
        // ResblockChooseActivity. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_house_address, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the building and floor requests whose calls are still stored here.
        if (mHouseResblockBuildingCall != null) {
            mHouseResblockBuildingCall.cancel();
        }
        if (mHouseResblockFloorCall != null) {
            mHouseResblockFloorCall.cancel();
        }

        EventBus.getDefault().unregister(this);
    }

    public void setViewListener(IHouseSourceAdded viewListener) {
        mViewListener = viewListener;
    }

    /**
     * 初始化页面
     */
    private void initView(View v) {
        rb_delegate_type_sale = (RadioButton) v.findViewById(R.id.rb_delegate_type_sale);
        rb_delegate_type_sale.setOnClickListener(this);
        rb_delegate_type_rent = (RadioButton) v.findViewById(R.id.rb_delegate_type_rent);
        rb_delegate_type_rent.setOnClickListener(this);
        rb_delegate_type_sale_and_rent = (RadioButton) v.findViewById(R.id.rb_delegate_type_sale_and_rent);
        rb_delegate_type_sale_and_rent.setOnClickListener(this);

        btn_development_project = (RelativeLayout) v.findViewById(R.id.btn_development_project);
        btn_development_project.setOnClickListener(this);
        btn_building_number = (RelativeLayout) v.findViewById(R.id.btn_building_number);
        btn_building_number.setOnClickListener(this);
        btn_building_nuit = (RelativeLayout) v.findViewById(R.id.btn_building_nuit);
        btn_building_nuit.setOnClickListener(this);
        btn_buliding_floor = (RelativeLayout) v.findViewById(R.id.btn_buliding_floor);
        btn_buliding_floor.setOnClickListener(this);
        btn_door_number = (RelativeLayout) v.findViewById(R.id.btn_door_number);
        btn_door_number.setOnClickListener(this);

        tv_development_project = (TextView) v.findViewById(R.id.tv_development_project);
        tv_building_number = (TextView) v.findViewById(R.id.tv_building_number);
        tv_building_nuit = (TextView) v.findViewById(R.id.tv_building_nuit);
        tv_building_floor = (TextView) v.findViewById(R.id.tv_building_floor);
        tv_door_number = (TextView) v.findViewById(R.id.tv_door_number);

        // The default delegation type is applied only after the radio buttons are bound, because
        // setHouseType checks them.
        initHouseType();
    }

    private void initHouseType() {
        // A stored value of 2 selects rent. Any other value selects sale.
        int buyOrRent = BaseSharedPreferences.getBuyOrRent();
        if (buyOrRent == 2) {
            setHouseType(HOUSE_TYPE_RENT);
        } else {
            setHouseType(HOUSE_TYPE_SALE);
        }
    }

    private void setHouseType(int houseType) {
        // An unknown type changes no radio button but is still written to delType.
        switch (houseType) {
            case HOUSE_TYPE_SALE:
                setDelegateTypeChange(rb_delegate_type_sale);
                break;
            case HOUSE_TYPE_RENT:
                setDelegateTypeChange(rb_delegate_type_rent);
                break;
            case HOUSE_TYPE_SALE_RENT:
                setDelegateTypeChange(rb_delegate_type_sale_and_rent);
                break;
        }
        // The form is updated and re-sent to the host on every call, including the call made from
        // initView.
        mHouseDelAddForm.delType = houseType;
        if (mViewListener != null) {
            mViewListener.setHouseDelAddForm(mHouseDelAddForm);
        }
    }

    /**
     * Sets each button's checked state by identity against the chosen one, so exactly one of the
     * three ends up checked.
     */
    private void setDelegateTypeChange(RadioButton type) {
        rb_delegate_type_rent.setChecked(type == rb_delegate_type_rent);
        rb_delegate_type_sale.setChecked(type == rb_delegate_type_sale);
        rb_delegate_type_sale_and_rent.setChecked(type == rb_delegate_type_sale_and_rent);
    }

    /**
     * 显示dialog
     *
     * @param dialogTitle 标题
     * @param data        数据
     * @param curPosition 当前选中数据位置
     */
    private void showDialog(final int dialogTitle, ArrayList<BaseDialogBean> data, int curPosition) {
        // The title resource id is also the key of the click handler's switch, which is how one
        // dialog class serves all four levels.
        SimpleDialog sDialog = new SimpleDialog(
                getActivity(), dialogTitle, data, curPosition);
        sDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
            @Override
            public void onItemClick(int position, BaseDialogBean data, View view) {
                switch (dialogTitle) {
                    // 选择楼栋
                    case R.string.choose_building_number:
                        // Re-picking the current building changes nothing, so the choices below it
                        // survive. A different pick, say index 2 after 0, clears the unit, floor
                        // and house through the chain, then rebuilds the unit labels from building
                        // 2.
                        if (mBuildingNumberIdx != position) {
                            setUnitNumberEmpty();// 选择了新的楼栋,之前的选择清空
                            mBuildingNumberIdx = position;
                            tv_building_number.setText(data.name);
                            updateUnitDatas(position);
                            mViewListener.setNextBtnCanClick();
                        }
                        break;
                    // 选择楼层
                    case R.string.choose_floor_number:
                        // A new floor clears only the house and rebuilds the house list from that
                        // floor's embedded houses.
                        if (mFloorNumberIdx != position) {
                            setDoorNumberEmpty();
                            mFloorNumberIdx = position;
                            tv_building_floor.setText(data.name);
                            updateDoorDatas(position);
                            mViewListener.setNextBtnCanClick();
                        }
                        break;
                    // 选择单元
                    case R.string.choose_unit_number:
                        if (mUnitNumberIdx != position) {
                            // The floor labels are dropped, so the floor button reports a load
                            // failure until the new unit's response arrives.
                            setFloorNumberEmpty();
                            mFloorNumberList = null;
                            mUnitNumberIdx = position;
                            tv_building_nuit.setText(data.name);
                            // Floors are not held locally and are fetched per unit id. The floor
                            // list stays empty until that response arrives.
                            getFloorDoorData(mUnitsInfoList.get(mUnitNumberIdx).id);
                            mViewListener.setNextBtnCanClick();
                        }
                        break;
                    // 选择门牌号
                    case R.string.choose_door_number:
                        // The house pick is applied even when it repeats the current one. Its bean
                        // id, copied in updateDoorDatas, becomes standardHouseId.
                        mDoorNumberIdx = position;
                        tv_door_number.setText(data.name);

                        mHouseDelAddForm.standardHouseId = data.id;
                        mViewListener.setHouseDelAddForm(mHouseDelAddForm);
                        mViewListener.setNextBtnCanClick();

                    default:
                        break;
                }
            }
        });
        sDialog.show();
    }

    /**
     * 更新楼栋数据
     */
    private void updateBuildingDatas(List<BuildingInfoVo> data) {
        // Copies only names into the labels, because a selection is resolved by position against
        // mBuinldingInfoList.
        mBuinldingInfoList = data;
        mBuildingNumberList = new ArrayList<>(mBuinldingInfoList.size());
        for (int i = 0; i < mBuinldingInfoList.size(); i++) {
            BaseDialogBean buildingIdBean = new BaseDialogBean();
            buildingIdBean.name = mBuinldingInfoList.get(i).name;
            mBuildingNumberList.add(buildingIdBean);
        }
    }

    /**
     * 更新单位数据
     */
    private void updateUnitDatas(int index) {

        // Requires mBuinldingInfoList from the latest building response. Units are not fetched
        // separately but come embedded in each building.
        mUnitsInfoList = mBuinldingInfoList.get(index).units;

        mUnitNumerList = new ArrayList<>(mUnitsInfoList.size());

        for (int i = 0; i < mUnitsInfoList.size(); i++) {
            BaseDialogBean unitBean = new BaseDialogBean();
            unitBean.name = mUnitsInfoList.get(i).name;
            mUnitNumerList.add(unitBean);
        }
    }

    /**
     * 更新楼层数据
     */
    private void updateFloorDatas(List<FloorInfoVo> floorInfoList) {
        // Labels come from signalFloor. Each floor carries its houses, which updateDoorDatas reads
        // by the chosen position.
        mFloorInfoList = floorInfoList;
        mFloorNumberList = new ArrayList<>(mFloorInfoList.size());

        for (int i = 0; i < mFloorInfoList.size(); i++) {
            BaseDialogBean floorBean = new BaseDialogBean();
            floorBean.name = mFloorInfoList.get(i).signalFloor;
            mFloorNumberList.add(floorBean);
        }
    }

    /**
     * 更新门号数据
     */
    private void updateDoorDatas(int index) {
        // Unlike the other levels, house labels also carry the id, because the form needs the
        // server id of the chosen house.
        mDoorInfoList = mFloorInfoList.get(index).houses;
        mDoorNumberList = new ArrayList<>(mDoorInfoList.size());

        for (int i = 0; i < mDoorInfoList.size(); i++) {
            BaseDialogBean floorBean = new BaseDialogBean();
            floorBean.name = mDoorInfoList.get(i).name;
            floorBean.id = mDoorInfoList.get(i).id;
            mDoorNumberList.add(floorBean);
        }

    }

    private HouseApi getAddHouseSourceApi() {
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        return service;
    }

    /**
     * 请求楼栋和单位数据
     */
    private void getBuildingUnitData(String id) {
        // Loads buildings for a project id and shows a progress bar that the callback dismisses
        // first, before it looks at the result.
        mHouseResblockBuildingCall = getAddHouseSourceApi().loadHouseResblockBuilding(id);

        final MyProgressBar progressBar = new MyProgressBar(getContext());
        progressBar.show();

        mHouseResblockBuildingCall.enqueue(new LinkCallbackAdapter<Result<ListVo<BuildingInfoVo>>>() {

            @Override
            public void onResponse(Result<ListVo<BuildingInfoVo>> entity, Response<?> response, Throwable t) {
                progressBar.dismiss();
                if (entity != null) {
                    // errno 0 with a non-empty list stores the buildings. A successful empty or
                    // null list only clears the flag and leaves the labels unchanged. A nonzero
                    // errno or missing data shows the server's error text, and a null entity shows
                    // the no-network message.
                    if (entity.errno == 0 && entity.data != null) {
                        if (entity.data.voList != null && entity.data.voList.size() > 0) {
                            mHasBuildingNumber = true;
                            updateBuildingDatas(entity.data.voList);
                        } else {
                            mHasBuildingNumber = false;
                        }
                    } else {
                        ToastUtil.toast(entity.error);
                    }
                } else {
                    ToastUtil.toast(R.string.error_no_net);
                }
            }
        });
    }

    /**
     * 请求楼层和房号数据
     */
    private void getFloorDoorData(String id) {
        // Same handling as the building request, but keyed by the chosen unit's id and driving
        // mHasFloorNumber.
        mHouseResblockFloorCall = getAddHouseSourceApi().loadHouseResblockFloor(id);

        final MyProgressBar progressBar = new MyProgressBar(getContext());
        progressBar.show();

        mHouseResblockFloorCall.enqueue(new LinkCallbackAdapter<Result<ListVo<FloorInfoVo>>>() {

            @Override
            public void onResponse(Result<ListVo<FloorInfoVo>> entity, Response<?> response, Throwable t) {
                progressBar.dismiss();
                if (entity != null) {
                    if (entity.errno == 0 && entity.data != null) {
                        if (entity.data.voList != null && entity.data.voList.size() > 0) {
                            updateFloorDatas(entity.data.voList);
                            mHasFloorNumber = true;
                        } else {
                            mHasFloorNumber = false;
                        }
                    } else {
                        ToastUtil.toast(entity.error);
                    }
                } else {
                    ToastUtil.toast(R.string.error_no_net);
                }
            }
        });
    }

    /**
     * 清空楼栋编号
     */
    private void setBuildingNumberEmpty() {
        // Each clear method resets its own text and index and then calls the next level down.
        // Clearing the building therefore clears all four levels and ends with standardHouseId set
        // to null.
        tv_building_number.setText("");
        mBuildingNumberIdx = -1;
        setUnitNumberEmpty();
    }

    /**
     * 清空单元数据
     */
    private void setUnitNumberEmpty() {
        // The unit text is what the floor button checks, so emptying it locks the floor and house
        // buttons until a new unit is picked.
        tv_building_nuit.setText("");
        mUnitNumberIdx = -1;
        setFloorNumberEmpty();
    }

    /**
     * 清空楼层数据
     */
    private void setFloorNumberEmpty() {
        tv_building_floor.setText("");
        mFloorNumberIdx = -1;
        setDoorNumberEmpty();
    }

    /**
     * 清空门牌号
     */
    private void setDoorNumberEmpty() {
        tv_door_number.setText("");
        mDoorNumberIdx = -1;
        // Resetting the id here keeps the form from holding a house that no longer matches the
        // visible choices above it.
        mHouseDelAddForm.standardHouseId = null;
    }


    @Override
    public void onClick(View v) {
        // Reports the click to analytics before dispatching on the view id.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.rb_delegate_type_sale:
                // After a type change the host re-evaluates whether the next button may be
                // enabled.
                setHouseType(HOUSE_TYPE_SALE);
                mViewListener.setNextBtnCanClick();
                break;

            case R.id.rb_delegate_type_rent:
                setHouseType(HOUSE_TYPE_RENT);
                mViewListener.setNextBtnCanClick();
                break;
            case R.id.rb_delegate_type_sale_and_rent:
                setHouseType(HOUSE_TYPE_SALE_RENT);
                mViewListener.setNextBtnCanClick();
                break;

            case R.id.btn_development_project:
                // 进入小区页面，进行选择
                startActivity(new Intent(getActivity(), ResblockChooseActivity.class));
                break;
            case R.id.btn_building_number:
                // Each level opens only when the level above shows text. For example, tapping
                // units with no building text gives the "choose building" toast.
                if (!StringUtil.isEmpty(tv_development_project.getText().toString())) {
                    if (mHasBuildingNumber) {
                        // With the flag still true, a null or empty list means the response has
                        // not arrived or failed, so this path shows a load failure rather than "no
                        // buildings".
                        if (mBuildingNumberList != null && mBuildingNumberList.size() > 0) {
                            showDialog(R.string.choose_building_number, mBuildingNumberList, mBuildingNumberIdx);
                        } else {
                            ToastUtil.toast(R.string.error_load_data_failed);
                        }
                    } else {
                        ToastUtil.toast(R.string.no_building_number);
                    }
                } else {
                    ToastUtil.toast(R.string.plz_choose_building_project);
                }

                break;
            case R.id.btn_building_nuit:
                if (!StringUtil.isEmpty(tv_building_number.getText().toString())) {
                    // Units have no emptiness flag because they come from the chosen building, so
                    // any empty list is reported as a load failure.
                    if (mUnitNumerList != null && mUnitNumerList.size() > 0) {
                        showDialog(R.string.choose_unit_number, mUnitNumerList, mUnitNumberIdx);
                    } else {
                        ToastUtil.toast(R.string.error_load_data_failed);
                    }
                } else {
                    ToastUtil.toast(R.string.plz_choose_building_number);
                }

                break;
            case R.id.btn_buliding_floor:
                if (!StringUtil.isEmpty(tv_building_nuit.getText().toString())) {
                    if (mHasFloorNumber) {
                        if (mFloorNumberList != null && mFloorNumberList.size() > 0) {
                            showDialog(R.string.choose_floor_number, mFloorNumberList, mFloorNumberIdx);
                        } else {
                            ToastUtil.toast(R.string.error_load_data_failed);
                        }
                    } else {
                        ToastUtil.toast(R.string.no_floor_number);
                    }
                } else {
                    ToastUtil.toast(R.string.plz_choose_unit_number);
                }

                break;
            case R.id.btn_door_number:
                if (!StringUtil.isEmpty(tv_building_floor.getText().toString())) {
                    // The house list is built from the chosen floor, so an empty one also gives
                    // the load-failure toast.
                    if (mDoorNumberList != null && mDoorNumberList.size() > 0) {
                        showDialog(R.string.choose_door_number, mDoorNumberList, mDoorNumberIdx);
                    } else {
                        ToastUtil.toast(R.string.error_load_data_failed);
                    }
                } else {
                    ToastUtil.toast(R.string.plz_choose_floor_number);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Public entry for the host. It runs the same path as a radio click but does not call
     * setNextBtnCanClick.
     */
    public void setHouseTypeBtn(int type) {
        setHouseType(type);
    }

    /**
     * 接收选中的小区信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResblockResult(ResblockSimpleInfoVo data) {
        // 清空楼栋编号(只能手动选择)
        setBuildingNumberEmpty();
        // The building labels are dropped so the building dialog stays closed until the new
        // project's response arrives.
        mBuildingNumberList = null;
        tv_development_project.setText(data.name);

        // 请求楼栋信息
        getBuildingUnitData(data.id);
    }
}
