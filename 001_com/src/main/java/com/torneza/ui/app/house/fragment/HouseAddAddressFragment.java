/*
 * Collects the address of a new house listing as a chain of choices: delegate type, development
 * project, building, unit, floor and door. The project is picked in ResblockChooseActivity and
 * comes back as a ResblockSimpleInfoVo event, which starts a building request. Buildings carry
 * their units, a unit pick starts a floor request, and floors carry their doors. Each level keeps
 * a server list, a parallel list of dialog beans and a selected index, and picking a new value
 * clears every level below it through the chain of empty-setting methods. The chosen delegate type
 * and door id are written into a HouseDelAddForm that is handed to the IHouseSourceAdded listener.
 */
package com.torneza.ui.app.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.BuildingInfoVo;
import com.torneza.model.bean.FloorInfoVo;
import com.torneza.model.bean.HouseDelAddForm;
import com.torneza.model.bean.ResblockSimpleInfoVo;
import com.torneza.model.bean.StandardHouseInfoVo;
import com.torneza.model.bean.UnitInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.house.IHouseSourceAdded;
import com.torneza.ui.app.house.ResblockChooseActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 新增房源输入地址
 */
public class HouseAddAddressFragment extends BaseFragment {

    /**
     * Delegate type codes stored in HouseDelAddForm.delType by setHouseType and accepted by
     * setHouseTypeBtn.
     */
    private static final int HOUSE_TYPE_SALE = 1;
    private static final int HOUSE_TYPE_RENT = 2;
    private static final int HOUSE_TYPE_SALE_RENT = 3;

    private RadioButton rb_delegate_type_sale, rb_delegate_type_rent, rb_delegate_type_sale_and_rent;
    private RelativeLayout btn_development_project, btn_building_number;
    private RelativeLayout btn_building_nuit, btn_buliding_floor, btn_door_number;
    private TextView tv_development_project, tv_building_number;
    private TextView tv_building_nuit, tv_building_floor, tv_door_number;

    // building number
    private List<BuildingInfoVo> mBuinldingInfoList;
    /**
     * Dialog beans built from mBuinldingInfoList in the same order, so a dialog position indexes
     * straight back into the server list; null until a building request succeeds with data.
     */
    private ArrayList<BaseDialogBean> mBuildingNumberList;
    // unit number
    private List<UnitInfoVo> mUnitsInfoList;
    private ArrayList<BaseDialogBean> mUnitNumerList;

    /**
     * Selected position at each level, with -1 meaning nothing picked; passed to the dialog as the
     * current choice and compared against to ignore re-picking the same item.
     */
    private int mBuildingNumberIdx = -1, mUnitNumberIdx = -1, mFloorNumberIdx = -1, mDoorNumberIdx = -1;

    // floor number
    private List<FloorInfoVo> mFloorInfoList;
    private ArrayList<BaseDialogBean> mFloorNumberList;
    // door number
    private List<StandardHouseInfoVo> mDoorInfoList;
    private ArrayList<BaseDialogBean> mDoorNumberList;

    /**
     * Set false when the server returns an empty building or floor list, so the matching button
     * reports that none exist instead of a load failure.
     */
    private boolean mHasBuildingNumber = true, mHasFloorNumber = true;

    /**
     * Must be set through setViewListener before the user picks anything, because the click and
     * dialog handlers call it without a null check.
     */
    private IHouseSourceAdded mViewListener;

    private HouseDelAddForm mHouseDelAddForm;

    private LinkCall<Result<ListVo<BuildingInfoVo>>> mHouseResblockBuildingCall;
    private LinkCall<Result<ListVo<FloorInfoVo>>> mHouseResblockFloorCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is created once and reused, so every pick writes into this same instance.
        if (mHouseDelAddForm == null) {
            mHouseDelAddForm = new HouseDelAddForm();
        }
        // Registered for the whole fragment lifetime so that the project chosen in
        // ResblockChooseActivity reaches getResblockResult; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_house_address, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // In-flight building and floor requests are cancelled before the fragment goes away, so
        // their callbacks do not update a destroyed fragment.
        if (mHouseResblockBuildingCall != null) {
            mHouseResblockBuildingCall.cancel();
        }
        if (mHouseResblockFloorCall != null) {
            mHouseResblockFloorCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    public void setViewListener(IHouseSourceAdded mViewListener) {
        this.mViewListener = mViewListener;
    }

    private void initView(View view) {
        rb_delegate_type_sale = (RadioButton) view.findViewById(R.id.rb_delegate_type_sale);
        rb_delegate_type_sale.setOnClickListener(this);

        rb_delegate_type_rent = (RadioButton) view.findViewById(R.id.rb_delegate_type_rent);
        rb_delegate_type_rent.setOnClickListener(this);

        rb_delegate_type_sale_and_rent = (RadioButton) view.findViewById(R.id.rb_delegate_type_sale_and_rent);
        rb_delegate_type_sale_and_rent.setOnClickListener(this);


        btn_development_project = (RelativeLayout) view.findViewById(R.id.btn_development_project);
        btn_development_project.setOnClickListener(this);

        btn_building_number = (RelativeLayout) view.findViewById(R.id.btn_building_number);
        btn_building_number.setOnClickListener(this);

        btn_building_nuit = (RelativeLayout) view.findViewById(R.id.btn_building_nuit);
        btn_building_nuit.setOnClickListener(this);

        btn_buliding_floor = (RelativeLayout) view.findViewById(R.id.btn_buliding_floor);
        btn_buliding_floor.setOnClickListener(this);

        btn_door_number = (RelativeLayout) view.findViewById(R.id.btn_door_number);
        btn_door_number.setOnClickListener(this);


        tv_development_project = (TextView) view.findViewById(R.id.tv_development_project);
        tv_building_number = (TextView) view.findViewById(R.id.tv_building_number);
        tv_building_nuit = (TextView) view.findViewById(R.id.tv_building_nuit);
        tv_building_floor = (TextView) view.findViewById(R.id.tv_building_floor);
        tv_door_number = (TextView) view.findViewById(R.id.tv_door_number);

        initHouseType();
    }

    private void initHouseType() {
        // A stored buy-or-rent preference of 2 starts the form on rent; any other value starts it
        // on sale.
        if (sharedPreferencesFactory.getBuyOrRent() == 2) {
            setHouseType(HOUSE_TYPE_RENT);
        } else {
            setHouseType(HOUSE_TYPE_SALE);
        }
    }

    private void setHouseType(int houseType) {
        // A value other than 1, 2 or 3 leaves the radio buttons unchanged but is still stored in
        // delType.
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
        mHouseDelAddForm.delType = houseType;
        // The listener may not be set yet when this first runs from initView, so it is checked
        // here; later type changes pass the form again.
        if (mViewListener != null) {
            mViewListener.setHouseDelAddForm(mHouseDelAddForm);
        }
    }

    private void setDelegateTypeChange(RadioButton rb) {
        // Checks only the given button and unchecks the other two, keeping the three buttons
        // mutually exclusive.
        rb_delegate_type_rent.setChecked(rb == rb_delegate_type_rent);
        rb_delegate_type_sale.setChecked(rb == rb_delegate_type_sale);
        rb_delegate_type_sale_and_rent.setChecked(rb == rb_delegate_type_sale_and_rent);
    }

    /**
     * 显示对话框
     */
    private void showDialog(final int dialogTitle, ArrayList<BaseDialogBean> data, int index) {
        // index is the current choice or -1, and dialogTitle is both the title resource and the
        // key that the click handler switches on.
        SimpleDialog simpleDialog = new SimpleDialog(getActivity(), dialogTitle, data, index);
        simpleDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
            @Override
            public void onItemClick(int position, BaseDialogBean item, View v) {
                switch (dialogTitle) {
                    case R.string.choose_building_number:
                        // Re-picking the same building keeps the unit, floor and door choices. A
                        // different one clears them and rebuilds the unit list from that building;
                        // for example, position 2 loads mBuinldingInfoList.get(2).units.
                        if (mBuildingNumberIdx != position) {
                            setUnitNumberEmpty();
                            mBuildingNumberIdx = position;
                            tv_building_number.setText(item.name);
                            updateUnitDatas(position);
                            mViewListener.setNextBtnCanClick();
                        }
                        break;

                    case R.string.choose_unit_number:
                        if (mUnitNumberIdx != position) {
                            setFloorNumberEmpty();
                            // Dropping the old floor list makes the floor button report a load
                            // failure rather than show the previous unit's floors while the new
                            // request is pending.
                            mFloorNumberList = null;
                            mUnitNumberIdx = position;
                            tv_building_nuit.setText(item.name);
                            // Floors are not inline with units, so a unit pick starts a request.
                            // The floor list stays empty until the response arrives.
                            getFloorDoorData(mUnitsInfoList.get(mUnitNumberIdx).id);
                            mViewListener.setNextBtnCanClick();
                        }
                        break;

                    case R.string.choose_floor_number:
                        // A different floor clears the door choice and rebuilds the door list from
                        // that floor's houses, indexed by the same position.
                        if (mFloorNumberIdx != position) {
                            setDoorNumberEmpty();
                            mFloorNumberIdx = position;
                            tv_building_floor.setText(item.name);
                            updateDoorDatas(position);
                            mViewListener.setNextBtnCanClick();
                        }
                        break;

                    case R.string.choose_door_number:
                        // Door picks are applied even for the same position. The bean's id becomes
                        // the form's standardHouseId, and the form goes to the listener.
                        mDoorNumberIdx = position;
                        tv_door_number.setText(item.name);
                        mHouseDelAddForm.standardHouseId = item.id;
                        mViewListener.setHouseDelAddForm(mHouseDelAddForm);
                        mViewListener.setNextBtnCanClick();
                        break;

                }

            }
        });
        simpleDialog.show();
    }


    private void updateBuildingDatas(List<BuildingInfoVo> list) {
        mBuinldingInfoList = list;
        // Only names are copied into the dialog beans; a selection maps back to the server list by
        // position.
        mBuildingNumberList = new ArrayList<>(mBuinldingInfoList.size());
        for (int i = 0; i < mBuinldingInfoList.size(); i++) {
            BaseDialogBean buildingNumber = new BaseDialogBean();
            buildingNumber.name = mBuinldingInfoList.get(i).name;
            mBuildingNumberList.add(buildingNumber);
        }
    }

    private void updateUnitDatas(int position) {
        // Units come inline with the building, so no request is needed at this level.
        mUnitsInfoList = mBuinldingInfoList.get(position).units;
        mUnitNumerList = new ArrayList<>(mUnitsInfoList.size());
        for (int i = 0; i < mUnitsInfoList.size(); i++) {
            BaseDialogBean unitNumber = new BaseDialogBean();
            unitNumber.name = mUnitsInfoList.get(i).name;
            mUnitNumerList.add(unitNumber);
        }
    }


    private void updateFloorDatas(List<FloorInfoVo> list) {
        mFloorInfoList = list;
        mFloorNumberList = new ArrayList<>(mFloorInfoList.size());

        for (int i = 0; i < mFloorInfoList.size(); i++) {
            BaseDialogBean floorNumber = new BaseDialogBean();
            // The label shown for a floor is its signalFloor value.
            floorNumber.name = mFloorInfoList.get(i).signalFloor;
            mFloorNumberList.add(floorNumber);
        }
    }

    private void updateDoorDatas(int position) {
        mDoorInfoList = mFloorInfoList.get(position).houses;
        mDoorNumberList = new ArrayList<>(mDoorInfoList.size());
        for (int i = 0; i < mDoorInfoList.size(); i++) {
            BaseDialogBean doorNumber = new BaseDialogBean();
            doorNumber.name = mDoorInfoList.get(i).name;
            // Door beans also carry the id, because the door dialog's item id is what ends up in
            // the form.
            doorNumber.id = mDoorInfoList.get(i).id;
            mDoorNumberList.add(doorNumber);
        }
    }

    private HouseApi getAddHouseSourceApi() {
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        return service;
    }

    private void getBuildingUnitData(String resblockId) {
        mHouseResblockBuildingCall = getAddHouseSourceApi().loadHouseResblockBuilding(resblockId);
        // The progress bar is shown before enqueue and dismissed first thing in the callback,
        // whatever the outcome.
        mProgressBar.show();
        mHouseResblockBuildingCall.enqueue(new LinkCallbackAdapter<Result<ListVo<BuildingInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<BuildingInfoVo>> response, Response<?> response1, Throwable throwable) {
                mProgressBar.dismiss();

                // A null response body is reported as no network. A nonzero errno or null data
                // shows the server's error text and leaves mBuildingNumberList as it was, which is
                // null after a project change, so the building button reports a load failure.
                if (response != null) {
                    if (response.errno == 0 && response.data != null) {
                        // An empty or missing list marks the project as having no buildings, so
                        // the building button shows no_building_number instead of a dialog.
                        if (response.data.voList != null && response.data.voList.size() > 0) {
                            mHasBuildingNumber = true;
                            updateBuildingDatas(response.data.voList);
                        } else {
                            mHasBuildingNumber = false;
                        }
                    } else {
                        ToastUtil.toast(response.error);
                    }
                } else {
                    ToastUtil.toast(R.string.error_no_net);
                }
            }
        });

    }

    private void getFloorDoorData(String unitId) {
        mHouseResblockFloorCall = getAddHouseSourceApi().loadHouseResblockFloor(unitId);
        mProgressBar.show();
        mHouseResblockFloorCall.enqueue(new LinkCallbackAdapter<Result<ListVo<FloorInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<FloorInfoVo>> response, Response<?> response1, Throwable throwable) {
                mProgressBar.dismiss();
                if (response != null) {
                    if (response.errno == 0 && response.data != null) {
                        // An empty floor list sets mHasFloorNumber false. A non-empty one replaces
                        // mFloorInfoList and mFloorNumberList, which updateDoorDatas later indexes
                        // by floor position.
                        if (response.data.voList != null && response.data.voList.size() > 0) {

                            updateFloorDatas(response.data.voList);
                            mHasFloorNumber = true;
                        } else {
                            mHasFloorNumber = false;
                        }
                    } else {
                        ToastUtil.toast(response.error);
                    }
                } else {
                    ToastUtil.toast(R.string.error_no_net);
                }
            }
        });

    }

    /**
     * Clearing cascades downward: building clears unit, unit clears floor, and floor clears door.
     * The dialog lists are left as they are.
     */
    private void setBuildingNumberEmpty() {
        tv_building_number.setText("");
        mBuildingNumberIdx = -1;
        setUnitNumberEmpty();
    }

    private void setUnitNumberEmpty() {
        tv_building_nuit.setText("");
        mUnitNumberIdx = -1;
        setFloorNumberEmpty();
    }

    private void setFloorNumberEmpty() {
        tv_building_floor.setText("");
        mFloorNumberIdx = -1;
        setDoorNumberEmpty();
    }

    private void setDoorNumberEmpty() {
        tv_door_number.setText("");
        mDoorNumberIdx = -1;
        // Clearing the door also removes the house id from the form, so a cleared chain leaves no
        // stale standardHouseId behind.
        mHouseDelAddForm.standardHouseId = null;
    }


    @Override
    public void onClick(View v) {
        // Each picker button first requires the level above to show text; for example, the unit
        // button needs a building name shown. It then requires its own list to be non-empty.
        switch (v.getId()) {
            case R.id.rb_delegate_type_sale:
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
                // The project chosen there does not come back as an activity result; it arrives as
                // an event at getResblockResult.
                startActivity(new Intent(getBaseActivity(), ResblockChooseActivity.class));
                break;
            case R.id.btn_building_number:
                if (!Tools.isEmpty(tv_development_project.getText().toString())) {
                    // mHasBuildingNumber starts true, so until the first response arrives the null
                    // list leads to the load-failed toast.
                    if (mHasBuildingNumber) {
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
                if (!Tools.isEmpty(tv_building_number.getText().toString())) {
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
                if (!Tools.isEmpty(tv_building_nuit.getText().toString())) {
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
                if (!Tools.isEmpty(tv_building_floor.getText().toString())) {
                    if (mDoorNumberList != null && mDoorNumberList.size() > 0) {
                        showDialog(R.string.choose_door_number, mDoorNumberList, mDoorNumberIdx);
                    } else {
                        ToastUtil.toast(R.string.error_load_data_failed);
                    }
                } else {
                    ToastUtil.toast(R.string.plz_choose_floor_number);
                }

                break;
        }

    }

    /**
     * Public entry for the host. It takes the same 1, 2 or 3 codes, updates the radio buttons and
     * pushes the form to the listener.
     */
    public void setHouseTypeBtn(int delType) {
        setHouseType(delType);
    }

    /**
     * Delivered on the main thread because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getResblockResult(ResblockSimpleInfoVo resblock) {
        // A new project resets building, unit, floor and door. Dropping the building list makes
        // the building button report a load failure until the new buildings arrive.
        setBuildingNumberEmpty();
        mBuildingNumberList = null;
        tv_development_project.setText(resblock.name);

        getBuildingUnitData(resblock.id);
    }

}
