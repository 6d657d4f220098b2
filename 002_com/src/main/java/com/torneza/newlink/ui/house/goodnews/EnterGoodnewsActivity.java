/*
 * A form screen for entering, editing or viewing a deal record that has two optional sections: a
 * pre-order part with an amount and a date, and an order part with a building, unit, floor and
 * room cascade, an amount, a date and up to three voucher images. Every choice the user makes is
 * written into one shared GoodNewsRequestInfo, which submitWithCheck validates and then posts
 * after a confirmation dialog. The mode comes from intent extras. With no business id the form
 * starts empty. With an id, onRefresh loads the record and onUpdateUI copies it into the form;
 * edit mode loads the building list first so the stored building's units can be attached. The
 * cascade pickers fetch their options only when first needed and cache them in fields, and
 * choosing a new upper level clears every level below it.
 */
package com.torneza.newlink.ui.house.goodnews;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageAdapter;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageBean;
import com.torneza.newlink.libbase.common.uploadimage.UploadImageView;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libbase.net.callback.RequestSubscriber;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.NumberInputFilter;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libbase.util.ViewUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.ConstantUtil;
import com.torneza.newlink.libcore.util.PathUtils;
import com.torneza.newlink.libcore.util.PhotoUtils;
import com.torneza.newlink.ui.customer.list.NewHouseChooseCustomerListActivity;
import com.torneza.newlink.ui.house.model.FloorInfo;
import com.torneza.newlink.ui.house.model.GoodNewsInfo;
import com.torneza.newlink.ui.house.model.HouseBuildingInfo;
import com.torneza.newlink.ui.house.model.HouseRoomInfo;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.model.ReportRequestInfo;
import com.torneza.newlink.ui.house.model.request.GoodNewsRequestInfo;
import com.torneza.newlink.ui.house.project.NewHouseAddProjectPromptActivity;
import com.torneza.newlink.ui.work.visit.UploadContract;
import com.torneza.newlink.ui.work.visit.UploadPresent;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.annotation.Route;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the view attached to UploadPresent, and as the upload callback and image handler for the
 * voucher image adapter, so image uploads report back into this activity.
 */
@Route("lianjialink://xinxuan/create/business")
public class EnterGoodnewsActivity extends BaseActivity implements
        UploadContract.View, UploadImageAdapter.UploadCallback, UploadImageAdapter.ImageHandler {
  /**
   * All views are bound by ButterKnife.bind in onCreate, so these fields stay null until that call
   * has run.
   */
  @BindView(R.id.state_layout) StateLayout stateLayout;
  @BindView(R.id.tv_submit) TextView tvSubmit;
  @BindView(R.id.tv_project_select) TextView projectSelect;
  @BindView(R.id.tv_customer_select) TextView customerSelect;
  @BindView(R.id.tv_clear_rengou) TextView tvClearRengou;
  @BindView(R.id.tv_card_data_select) TextView cardDataSelect;
  @BindView(R.id.tv_clear_paika) TextView tvClearPaika;
  @BindView(R.id.tv_build_select) TextView buildSelect;
  @BindView(R.id.tv_unit_select) TextView unitSelect;
  @BindView(R.id.tv_floor_select) TextView floorSelect;
  @BindView(R.id.tv_room_select) TextView roomSelect;
  @BindView(R.id.tv_buy_data_select) TextView buyDataSelect;
  @BindView(R.id.rv_images) RecyclerView rvImages;
  /**
   * Each section's container is hidden only in view mode, and only when the loaded record has no
   * data for that section.
   */
  @BindView(R.id.paikaLayout) ConstraintLayout paikaLayout;
  @BindView(R.id.rengouLayout) ConstraintLayout rengouLayout;
  /**
   * moneyCount belongs to the order section and moneySelect to the pre-order section. Each is
   * cleared by its own section's clear button and validated by its own branch in submitWithCheck.
   */
  @BindView(R.id.et_money_count) EditText moneyCount;
  @BindView(R.id.et_money_select) EditText moneySelect;

  /**
   * MODE_ADD is used whenever no business id arrives. MODE_VIEW disables every input. MODE_EDIT
   * locks only the project and the customer.
   */
  public static final int MODE_ADD = 0;
  public static final int MODE_VIEW = 1;
  public static final int MODE_EDIT = 2;

  /**
   * onCreate reads this value, so it must be set from the intent extras before onCreate configures
   * the views.
   */
  private int mode;
  /**
   * Cached picker options. Null means not yet fetched. A change to a parent choice sets them back
   * to null, so the next tap fetches options for the new parent.
   */
  private List<FloorInfo> floorOptions;
  private List<HouseRoomInfo> roomOptions;
  /**
   * The building list for the current resblock_id. Units are not fetched separately; they are read
   * from the chosen HouseBuildingInfo.
   */
  private List<HouseBuildingInfo> buildingInfos;

  private UploadPresent present;
  private UploadImageAdapter mUploadImgAdapter;

  /**
   * Holds the network subscriptions started by onRefresh and by the click handlers, so onDestroy
   * can unsubscribe them together.
   */
  private CompositeSubscription mSubscriptions = new CompositeSubscription();
  /**
   * The single mutable request. The pickers write ids into it, onUpdateUI fills it from the
   * server, and RequestMapGenerateUtil.getBodyParams turns it into the save body.
   */
  private GoodNewsRequestInfo requestInfo = new GoodNewsRequestInfo();
  private String business_id;

  /**
   * Opens the form in add mode with request code 101. The caller gets RESULT_OK only after a
   * successful save.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, EnterGoodnewsActivity.class);
    activity.startActivityForResult(intent, 101);
  }

  /**
   * canEdit chooses edit mode, started for a result with code 100. View mode uses startActivity
   * because nothing is submitted from it.
   */
  public static void start(Activity activity, String business_id, boolean canEdit) {
    Intent intent = new Intent(activity, EnterGoodnewsActivity.class);
    intent.putExtra("mode", canEdit ? MODE_EDIT : MODE_VIEW);
    intent.putExtra("business_id", business_id);
    if (canEdit) {
      activity.startActivityForResult(intent, 100);
    } else {
      activity.startActivity(intent);
    }
  }

  /**
   * The mode extra is read only when a business id is present, so a missing id always means add,
   * whatever mode was passed. The id is also copied into requestInfo so it is sent with the save.
   */
  @Override protected void initIntentData(Bundle extras) {
    business_id = extras.getString("business_id");
    if (business_id == null) {
      mode = MODE_ADD;
    } else {
      requestInfo.business_id = business_id;
      mode = extras.getInt("mode", MODE_ADD);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_enter_goodnews);
    ButterKnife.bind(this);
    setTitle("\u559c\u62a5\u6210\u4ea4\u5f55\u5165");

    // The presenter must be attached before the adapter can hand any upload to it through
    // onUpload.
    present = new UploadPresent();
    present.onAttach(this);
    mUploadImgAdapter = new UploadImageAdapter();
    mUploadImgAdapter.setUploadCallback(this);
    mUploadImgAdapter.setImageHandler(this);
    // The limit of three images matches the three-column grid below, so a full set fills one row.
    mUploadImgAdapter.setMaxCount(3);
    // In view mode the adapter gets the view-only flag, matching the flag given to each loaded
    // image in onUpdateUI.
    mUploadImgAdapter.setViewMode(mode == MODE_VIEW);
    rvImages.setItemAnimator(null);
    rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
    rvImages.setNestedScrollingEnabled(false);
    // The 20dp spacing is converted to pixels for the current screen density before it is given to
    // the decoration.
    rvImages.addItemDecoration(new GridItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 20)).build());
    rvImages.setAdapter(mUploadImgAdapter);
    moneyCount.setFilters(new InputFilter[]{new NumberInputFilter(1e8, 2, false)});
    moneySelect.setFilters(new InputFilter[]{new NumberInputFilter(1e8, 2, false)});

    // Passing null to setOnClickListener removes the handler that ButterKnife.bind attached. That
    // is why this block must run after bind. Removing the drawables takes away the cue that the
    // field can be tapped.
    if (mode == MODE_VIEW || mode == MODE_EDIT) {
      projectSelect.setCompoundDrawables(null, null, null, null);
      projectSelect.setOnClickListener(null);
      customerSelect.setCompoundDrawables(null, null, null, null);
      customerSelect.setOnClickListener(null);

      // View mode also disables both amount fields and every picker, and hides submit and both
      // clear buttons, so nothing in the form can change.
      if (mode == MODE_VIEW) {
        moneySelect.setEnabled(false);
        cardDataSelect.setCompoundDrawables(null, null, null, null);
        cardDataSelect.setOnClickListener(null);
        buildSelect.setCompoundDrawables(null, null, null, null);
        buildSelect.setOnClickListener(null);
        unitSelect.setCompoundDrawables(null, null, null, null);
        unitSelect.setOnClickListener(null);
        floorSelect.setCompoundDrawables(null, null, null, null);
        floorSelect.setOnClickListener(null);
        roomSelect.setCompoundDrawables(null, null, null, null);
        roomSelect.setOnClickListener(null);
        moneyCount.setEnabled(false);
        buyDataSelect.setCompoundDrawables(null, null, null, null);
        buyDataSelect.setOnClickListener(null);
        tvSubmit.setVisibility(View.GONE);
        tvClearPaika.setVisibility(View.GONE);
        tvClearRengou.setVisibility(View.GONE);
      }
    }
    // Add mode shows state 1 at once. Other modes set state 0, register onRefresh as the retry
    // action, and start loading.
    if (mode == MODE_ADD) {
      stateLayout.setState(1);
    } else {
      stateLayout.setState(0);
      stateLayout.setOnRetryListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onRefresh();
        }
      });
      onRefresh();
    }
  }

  /**
   * Sets state 5, then fetches the record by business_id. A network error sets state 2, and a
   * result without data sets state 3. With data, view mode sets state 1 and fills the form. Edit
   * mode first chains getHouseBuildingInfo.
   */
  private void onRefresh() {
    stateLayout.setState(5);

    Observable<Result<GoodNewsInfo>> observable = ApiClient.create(HouseApi.class).getGoodnewsData(business_id);
    mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RequestSubscriber<Result<GoodNewsInfo>>() {
          @Override protected void onNetError(Throwable e) {
            stateLayout.setState(2);
          }

          @Override public void onResponse(@Nullable Result<GoodNewsInfo> result, @Nullable Throwable
              throwable) {
            if (result != null && result.hasData()) {
              if (mode == MODE_EDIT) {
                // resblock_id must be stored before getHouseBuildingInfo runs, because that method
                // reads it from requestInfo and not from its argument.
                requestInfo.resblock_id = result.data.resblock_id;
                getHouseBuildingInfo(result.data);
              } else {
                stateLayout.setState(1);
                onUpdateUI(result.data);
              }
            } else {
              stateLayout.setState(3);
            }
          }
        }));
  }

  /**
   * Loads the building list for the record's resblock and only then sets state 1 and fills the
   * form, so onUpdateUI can find the stored building's units. A missing or empty list sets state
   * 3, and the form is not filled.
   */
  private void getHouseBuildingInfo(final GoodNewsInfo data) {
    ApiClient.create(HouseApi.class).getHouseUnits(requestInfo.resblock_id).subscribeOn(Schedulers
        .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<Result<List<HouseBuildingInfo>>>() {
      @Override
      public void onResponse(@Nullable Result<List<HouseBuildingInfo>> result, @Nullable Throwable error) {
        if (result != null && result.hasData() && result.data.size() > 0) {
          buildingInfos = result.data;
          stateLayout.setState(1);
          onUpdateUI(data);
        } else {
          stateLayout.setState(3);
        }
      }
    });
  }

  /**
   * Opens the project chooser with request code 200. Picking the same project id returns early and
   * keeps the choices below it.
   */
  @OnClick(R.id.tv_project_select) public void onChooseProject() {
    new ActivityRequest(mContext, new Callback() {
      @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
          NewHousesSugItem response = (NewHousesSugItem) data.getSerializableExtra("data");
          if (TextUtils.equals(requestInfo.project_id, response.projectId))
            return;
          requestInfo.project_id = response.projectId;
          requestInfo.resblock_id = response.resblockId;
          projectSelect.setText(response.text);
          // The building, unit, floor and room choices live in order_info. When it exists, they
          // and the cached building list are cleared, since they belong to the old project.
          if (requestInfo.order_info != null) {
            buildingInfos = null;
            requestInfo.order_info.selectedBuilding = null;
            buildSelect.setText(null);
            unitSelect.setText(null);
            requestInfo.order_info.unit_id = null;
            floorOptions = null;
            floorSelect.setText(null);
            requestInfo.order_info.floor_id = null;
            roomOptions = null;
            roomSelect.setText(null);
            requestInfo.order_info.house_id = null;
          }
        }
      }
    }).request(new Intent(mContext, NewHouseAddProjectPromptActivity.class), 200);
  }

  /**
   * Opens the customer list with type 1 and request code 201. This handler accepts only
   * ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE, not RESULT_OK.
   */
  @OnClick(R.id.tv_customer_select) public void onChooseCustomer() {
    Intent intent = new Intent(mContext, NewHouseChooseCustomerListActivity.class);
    intent.putExtra("type", 1);
    new ActivityRequest(mContext, new Callback() {
      @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ConstantUtil.NEWHOUSE_CHECK_RESULT_CODE && data != null) {
          ReportRequestInfo report = (ReportRequestInfo) data.getSerializableExtra("data");
          if (report != null) {
            requestInfo.customer_id = report.customerId;
            customerSelect.setText(report.name);
          }
        }
      }
    }).request(intent, 201);
  }

  /**
   * Date picker for the pre-order section. setRangDate(0, now) limits the choice to dates up to
   * the current moment. pre_order_info is created only when a date is actually selected.
   */
  @OnClick(R.id.tv_card_data_select) void onSelectedPaikaDate() {
    final TimePicker picker = new TimePicker.Builder(mContext, 7, new TimePicker.OnTimeSelectListener() {
      @Override public void onTimeSelect(TimePicker picker, Date date) {
        if (requestInfo.pre_order_info == null) requestInfo.pre_order_info = new GoodNewsInfo.PreOrderInfo();
        requestInfo.pre_order_info.pre_order_time = DateUtil.mDateFormat_.format(date);
        cardDataSelect.setText(requestInfo.pre_order_info.pre_order_time);
      }
    }).setRangDate(0, System.currentTimeMillis()).create();

    // Reopens on the stored date by parsing it with the same mDateFormat_ used to write it. If
    // parsing fails, the exception is printed and the picker keeps its default selection. With no
    // stored date, it opens on now.
    if (requestInfo.pre_order_info != null && requestInfo.pre_order_info.pre_order_time != null) {
      try {
        picker.setSelectedDate(DateUtil.mDateFormat_.parse(requestInfo.pre_order_info.pre_order_time).getTime());
      } catch (ParseException e) {
        e.printStackTrace();
      }
    } else {
      picker.setSelectedDate(System.currentTimeMillis());
    }
    ((PickerDialog) picker.dialog()).getTitleView().setText("\u8bf7\u9009\u62e9\u6392\u5361\u65e5\u671f");
    picker.show();
  }

  /**
   * Same flow as the pre-order date, but it writes order_time into order_info and creates
   * order_info on the first selection.
   */
  @OnClick(R.id.tv_buy_data_select) void onSelectedRengouDate() {
    final TimePicker picker = new TimePicker.Builder(mContext, 7, new TimePicker.OnTimeSelectListener() {
      @Override public void onTimeSelect(TimePicker picker, Date date) {
        if (requestInfo.order_info == null) requestInfo.order_info = new GoodNewsRequestInfo.OrderInfo();
        requestInfo.order_info.order_time = DateUtil.mDateFormat_.format(date);
        buyDataSelect.setText(requestInfo.order_info.order_time);
      }
    }).setRangDate(0, System.currentTimeMillis()).create();

    if (requestInfo.order_info != null && requestInfo.order_info.order_time != null) {
      try {
        picker.setSelectedDate(DateUtil.mDateFormat_.parse(requestInfo.order_info.order_time).getTime());
      } catch (ParseException e) {
        e.printStackTrace();
      }
    } else {
      picker.setSelectedDate(System.currentTimeMillis());
    }
    ((PickerDialog) picker.dialog()).getTitleView().setText("\u8bf7\u9009\u62e9\u8ba4\u8d2d\u65e5\u671f");
    picker.show();
  }

  /**
   * Needs a project first. The building list is fetched lazily by resblock_id. A failed or empty
   * response only dismisses the loading indicator, with no picker and no message.
   */
  @OnClick(R.id.tv_build_select) public void onClickBuilding() {
    if (requestInfo.project_id == null) {
      ToastUtil.toast("\u8bf7\u5148\u9009\u62e9\u9879\u76ee");
      return;
    }

    if (buildingInfos == null) {
      showLoading();
      mSubscriptions.add(ApiClient.create(HouseApi.class).getHouseUnits(requestInfo.resblock_id)
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<Result<List<HouseBuildingInfo>>>() {
        @Override
        public void onResponse(@Nullable Result<List<HouseBuildingInfo>> result, @Nullable Throwable error) {
          dismissLoading();
          if (result != null && result.hasData() && result.data.size() > 0) {
            buildingInfos = result.data;
            showBuildingPicker();
          }
        }
      }));
    } else {
      showBuildingPicker();
    }
  }

  /**
   * Single-column picker over buildingInfos. Selecting creates order_info if needed. Picking the
   * same building_id changes nothing. Otherwise unit, floor and room, and the cached floor and
   * room options, are all cleared.
   */
  private void showBuildingPicker() {
    OptionPicker picker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
      @Override public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] dataSet) {
        if (requestInfo.order_info == null) requestInfo.order_info = new GoodNewsRequestInfo.OrderInfo();
        if (dataSet.length == 0 || dataSet[0] == null) return;
        if (requestInfo.order_info.selectedBuilding != null && TextUtils.equals
            (requestInfo.order_info.selectedBuilding.building_id, dataSet[0].getValue()))
          return;

        // The cast holds because the dataset items are the HouseBuildingInfo objects passed to
        // setData below. Storing the whole object keeps its units list for onClickUnit.
        requestInfo.order_info.selectedBuilding = (HouseBuildingInfo) dataSet[0];
        buildSelect.setText(dataSet[0].getCharSequence());
        unitSelect.setText(null);
        requestInfo.order_info.unit_id = null;
        floorOptions = null;
        floorSelect.setText(null);
        requestInfo.order_info.floor_id = null;
        roomOptions = null;
        roomSelect.setText(null);
        requestInfo.order_info.house_id = null;
      }
    }).create();

    picker.setData(buildingInfos);
    if (requestInfo.order_info != null && requestInfo.order_info.selectedBuilding != null) {
      picker.setSelectedWithValues(requestInfo.order_info.selectedBuilding.building_id);
    }
    picker.show();
  }

  /**
   * Needs a chosen building that has units. The options come straight from selectedBuilding.units,
   * with no network call.
   */
  @OnClick(R.id.tv_unit_select) public void onClickUnit() {
    if (requestInfo.order_info == null || requestInfo.order_info.selectedBuilding == null) {
      ToastUtil.toast("\u8bf7\u5148\u9009\u62e9\u697c\u680b");
      return;
    }

    if (CollectionUtil.isEmpty(requestInfo.order_info.selectedBuilding.units)) {
      ToastUtil.toast("\u5f53\u524d\u697c\u680b\u6682\u65e0\u5355\u5143");
      return;
    }
    OptionPicker picker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
      @Override public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] dataSet) {
        // Picking the same unit id returns early. A new unit clears the floor and the room,
        // together with their cached options, because both depend on the unit.
        if (dataSet.length != 0 && dataSet[0] != null) {
          if (TextUtils.equals(requestInfo.order_info.unit_id, dataSet[0].getValue()))
            return;
          requestInfo.order_info.unit_id = dataSet[0].getValue();
          unitSelect.setText(dataSet[0].getCharSequence());
          floorOptions = null;
          floorSelect.setText(null);
          requestInfo.order_info.floor_id = null;
          roomOptions = null;
          roomSelect.setText(null);
          requestInfo.order_info.house_id = null;
        }

      }
    }).create();

    picker.setData(requestInfo.order_info.selectedBuilding.units);
    picker.setSelectedWithValues(requestInfo.order_info.unit_id);
    picker.show();
  }

  /**
   * Needs a unit id. Floors are fetched by unit_id from the voList of the response. An empty list
   * or a failure shows the server message if there is one, otherwise the fallback text.
   */
  @OnClick(R.id.tv_floor_select) public void onClickFloor() {
    if (requestInfo.order_info == null || TextUtils.isEmpty(requestInfo.order_info.unit_id)) {
      ToastUtil.toast("\u8bf7\u5148\u9009\u62e9\u5355\u5143");
      return;
    }

    if (floorOptions == null) {
      showLoading();
      mSubscriptions.add(ApiClient.create(HouseApi.class).getFloorInfos(requestInfo.order_info.unit_id)
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<Result<ListVo<FloorInfo>>>() {

        @Override public void onResponse(@Nullable Result<ListVo<FloorInfo>> result, @Nullable Throwable throwable) {
          dismissLoading();
          if (result != null && result.hasData() && CollectionUtil.isNotEmpty(result.data.voList))
          {
            floorOptions = result.data.voList;
            showFloorPicker();
          } else {
            ToastUtil.toast(Result.getErrorMsg(result, "\u83b7\u53d6\u697c\u5c42\u6570\u636e\u5931\u8d25"));
          }
        }
      }));
    } else {
      showFloorPicker();
    }
  }

  /**
   * order_info is non-null here because onClickFloor only reaches this after checking it. A new
   * floor clears only the room selection and the cached room options.
   */
  private void showFloorPicker() {
    OptionPicker picker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
      @Override public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] dataSet) {
        if (dataSet.length != 0 && dataSet[0] != null) {
          if (TextUtils.equals(requestInfo.order_info.floor_id, dataSet[0].getValue()))
            return;
          requestInfo.order_info.floor_id = dataSet[0].getValue();
          floorSelect.setText(dataSet[0].getCharSequence());
          roomOptions = null;
          roomSelect.setText(null);
          requestInfo.order_info.house_id = null;
        }

      }
    }).create();

    picker.setData(floorOptions);
    picker.setSelectedWithValues(requestInfo.order_info.floor_id);
    picker.show();
  }

  /**
   * Needs a floor id. Rooms are fetched by floor_id alone, with null as the first argument, and
   * are cached in roomOptions until the floor changes.
   */
  @OnClick(R.id.tv_room_select) public void onClickRoom() {
    if (requestInfo.order_info == null || TextUtils.isEmpty(requestInfo.order_info.floor_id)) {
      ToastUtil.toast("\u8bf7\u5148\u9009\u62e9\u697c\u5c42");
      return;
    }

    if (roomOptions == null) {
      showLoading();
      mSubscriptions.add(ApiClient.create(HouseApi.class).getUnitRooms(null, requestInfo.order_info.floor_id)
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestSubscriber<Result<List<HouseRoomInfo>>>() {
        @Override public void onResponse(@Nullable Result<List<HouseRoomInfo>> result, @Nullable Throwable throwable) {
          dismissLoading();

          if (result != null && result.hasData() && !result.data.isEmpty()) {
            roomOptions = result.data;
            showRoomPicker();
          } else {
            ToastUtil.toast(Result.getErrorMsg(result, "\u83b7\u53d6\u623f\u95f4\u6570\u636e\u5931\u8d25"));
          }
        }
      }));
    } else {
      showRoomPicker();
    }
  }

  /**
   * Dropping pre_order_info and emptying the amount lets submitWithCheck treat the pre-order
   * section as not filled in.
   */
  @OnClick(R.id.tv_clear_paika) void onClearPaika() {
    moneySelect.setText(null);
    cardDataSelect.setText(null);
    requestInfo.pre_order_info = null;
  }

  /**
   * Drops the whole order_info, including the selected building and the unit, floor and room ids,
   * and removes the images. buildingInfos is kept because it depends only on the project.
   */
  @OnClick(R.id.tv_clear_rengou) void onClearRengou() {
    requestInfo.order_info = null;
    buildSelect.setText(null);
    unitSelect.setText(null);
    floorOptions = null;
    floorSelect.setText(null);
    roomOptions = null;
    roomSelect.setText(null);
    moneyCount.setText(null);
    buyDataSelect.setText(null);
    mUploadImgAdapter.setData(null);
  }

  /**
   * No same-value check is needed, since nothing below the room depends on it.
   */
  private void showRoomPicker() {
    OptionPicker picker = new OptionPicker.Builder(mContext, 1, new OptionPicker.OnOptionSelectListener() {
      @Override public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] dataSet) {
        if (dataSet.length != 0 && dataSet[0] != null) {
          requestInfo.order_info.house_id = dataSet[0].getValue();
          roomSelect.setText(dataSet[0].getCharSequence());
        }
      }
    }).create();

    picker.setData(roomOptions);
    picker.setSelectedWithValues(requestInfo.order_info.house_id);
    picker.show();
  }

  /**
   * Validation runs in this order: project and customer (add mode only), images, at least one
   * section present, then the pre-order fields, then the order fields. Each failure shows a toast
   * and returns. Only after all checks pass does the confirmation dialog appear.
   */
  @OnClick(R.id.tv_submit) void submitWithCheck() {
    if (mode == MODE_ADD) {
      if (requestInfo.project_id == null) {
        ToastUtil.toast("\u8bf7\u9009\u62e9\u9879\u76ee");
        return;
      }
      if (requestInfo.customer_id == null) {
        ToastUtil.toast("\u8bf7\u9009\u62e9\u5ba2\u6e90");
        return;
      }
    }

    // Creating pre_order_info when only an amount was typed keeps the later pre-order branch from
    // reading a null object, since that branch dereferences it directly.
    if (requestInfo.pre_order_info != null || !ViewUtil.isEmpty(moneySelect)) {
      if (requestInfo.pre_order_info == null) {
        requestInfo.pre_order_info = new GoodNewsInfo.PreOrderInfo();
      }
    }

    // This must run before the both-empty test, because checkImage creates order_info whenever
    // images exist. Images alone therefore make the order section required.
    if (!checkImage()) return;
    // Example: the user typed only an order amount of 100 and added no images. The order fields
    // are not all empty, so this check passes. The pre-order branch is skipped, the order branch
    // creates order_info, and the empty building field then stops the submit.
    if (requestInfo.order_info == null && ViewUtil.isEmpty(moneyCount) && requestInfo.pre_order_info
        == null && ViewUtil.isEmpty(moneySelect)) {
      ToastUtil.toast("\u6392\u5361\u4fe1\u606f\u548c\u8ba4\u8d2d\u4fe1\u606f\u5fc5\u987b\u4e8c\u9009\u4e00\u4e14\u4efb\u610f\u6a21\u5757\u5185\u4fe1\u606f\u9700\u586b\u5199\u5b8c\u6574");
      return;
    } else if (requestInfo.pre_order_info != null || !ViewUtil.isEmpty(moneySelect)) {
      if (requestInfo.pre_order_info.pre_order_time == null) {
        ToastUtil.toast("\u8bf7\u9009\u62e9\u6392\u5361\u65e5\u671f");
        return;
      }
      // An empty pre-order amount is sent as "0". A pre-order with only a date is therefore
      // accepted.
      requestInfo.pre_order_info.pre_order_price = ViewUtil.getString(moneySelect).isEmpty() ?
          "0" : ViewUtil.getString(moneySelect);
    }

    // The order section is validated whenever order_info exists, which happens after any order
    // picker choice, an order date or an image, or whenever an order amount has been typed.
    if (requestInfo.order_info != null || !ViewUtil.isEmpty(moneyCount) || requestInfo
        .order_info != null && requestInfo.order_info.attachments != null) {

      if (requestInfo.order_info == null) {
        requestInfo.order_info = new GoodNewsRequestInfo.OrderInfo();
      }

      // These checks read the displayed texts rather than the ids. The texts and ids are set and
      // cleared together in the pickers, clear handlers and onUpdateUI.
      if (ViewUtil.isEmpty(buildSelect)) {
        ToastUtil.toast("\u8bf7\u9009\u62e9\u697c\u680b");
        return;
      }

      if (ViewUtil.isEmpty(unitSelect)) {
        ToastUtil.toast("\u8bf7\u9009\u62e9\u5355\u5143");
        return;
      }

      if (ViewUtil.isEmpty(floorSelect)) {
        ToastUtil.toast("\u8bf7\u9009\u62e9\u697c\u5c42");
        return;
      }

      if (ViewUtil.isEmpty(roomSelect)) {
        ToastUtil.toast("\u8bf7\u9009\u62e9\u623f\u95f4");
        return;
      }

      if (requestInfo.order_info.order_time == null) {
        ToastUtil.toast("\u8bf7\u9009\u62e9\u8ba4\u8d2d\u65e5\u671f");
        return;
      }

      // An amount that parses to zero, such as "0.00", is rejected even though the field is not
      // empty.
      if (ViewUtil.isEmpty(moneyCount)) {
        ToastUtil.toast("\u8bf7\u8f93\u5165\u8ba4\u8d2d\u91d1\u989d");
        return;
      } else if (SafeParseUtil.parseDouble(ViewUtil.getString(moneyCount)) == 0){
        ToastUtil.toast("\u8ba4\u8d2d\u91d1\u989d\u5fc5\u987b\u5927\u4e8e0");
        return;
      }

      // checkImage sets attachments to null when the adapter holds no images, so this check
      // requires at least one uploaded voucher.
      if (requestInfo.order_info.attachments == null) {
        ToastUtil.toast("\u8bf7\u4e0a\u4f20\u51ed\u8bc1\u622a\u56fe");
        return;
      }

      // The amount is sent exactly as typed, after the input filter set in onCreate.
      requestInfo.order_info.order_price = ViewUtil.getString(moneyCount);
    }
    // Cancelling the confirmation only closes the dialog. Confirming serializes requestInfo and
    // posts it.
    new MyAlertDialog(mContext).setMessage("\u4ee5\u4e0a\u6570\u636e\u4ec5\u505a\u4e1a\u52a1\u5185\u90e8\u7edf\u8ba1\u7528\u9014\uff0c\u8bf7\u53ca\u65f6\u8054\u7cfb\u9879\u76ee\u9a7b\u573a\uff0c" +
        "\u9500\u552e\u4e1a\u7ee9\u4ee5\u9a7b\u573a\u5f55\u5165\u4e3a\u51c6\uff0c\u786e\u8ba4\u540e\u5c06\u53d1\u8d77\u4e0a\u7ea7\u5ba1\u6279")
        .setIcon(R.drawable.icon_alert_prompt)
        .setNegativeButton("\u53d6\u6d88", null).setPositiveButton("\u786e\u5b9a", new DialogInterface
        .OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        showLoading();
        mSubscriptions.add(ApiClient.create(HouseApi.class)
            .saveGoodnews(RequestMapGenerateUtil.getBodyParams(requestInfo))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RequestSubscriber<Result<Map<String, String>>>() {
              @Override public void onResponse(@Nullable Result<Map<String, String>> result, @Nullable Throwable throwable) {
                dismissLoading();
                // Success requires isSuccess and a non-empty business_id in the returned map.
                // RESULT_OK then reaches a caller that started this screen with code 100 or 101.
                if (result != null && result.isSuccess() && !TextUtils.isEmpty(result.data.get("business_id"))) {
                  setResult(RESULT_OK);
                  finish();
                } else {
                  ToastUtil.toast(Result.getErrorMsg(result, "\u63d0\u4ea4\u5931\u8d25"));
                }
              }
            }));
      }
    }).show();

  }

  /**
   * Rebuilds attachments from the adapter on every submit. Any image without a server id, meaning
   * its upload has not finished, shows a toast and returns false. Example: with two images where
   * only the first has an id, attachments holds one id when false is returned. The next call
   * starts again from a new list.
   */
  private boolean checkImage() {
    List<UploadImageBean> images = mUploadImgAdapter.getData();
    if (images.size() > 0) {
      if (requestInfo.order_info == null)
        requestInfo.order_info = new GoodNewsRequestInfo.OrderInfo();
      requestInfo.order_info.attachments = new ArrayList<>();
    } else if (requestInfo.order_info != null) {
      requestInfo.order_info.attachments = null;
    }
    for (UploadImageBean uploadImageBean : images) {
      if (TextUtils.isEmpty(uploadImageBean.id)) {
        ToastUtil.toast(R.string.toast_upload_image_uncompleted);
        return false;
      }
      requestInfo.order_info.attachments.add(uploadImageBean.id);
    }
    return true;
  }

  /**
   * Copies the loaded record into the form and into requestInfo. customer_id is left null because
   * the customer is fixed in view and edit modes.
   */
  private void onUpdateUI(@NonNull GoodNewsInfo data) {
    requestInfo.resblock_id = data.resblock_id;
    requestInfo.customer_id = null;
    requestInfo.project_id = data.project_id;
    projectSelect.setText(data.project_name);
    customerSelect.setText(data.customer_name);

    if (data.pre_order_info != null) {
      moneySelect.setText(data.pre_order_info.pre_order_price);
      cardDataSelect.setText(data.pre_order_info.pre_order_time);
      // The response's PreOrderInfo object is reused as the request's own, so later date or amount
      // edits change it in place.
      requestInfo.pre_order_info = data.pre_order_info;
    } else if (mode == MODE_VIEW) {
      paikaLayout.setVisibility(View.GONE);
    }

    if (data.order_info != null) {
      // A fresh request-side OrderInfo is built, and each id and text is copied field by field
      // from the response's own order type.
      requestInfo.order_info = new GoodNewsRequestInfo.OrderInfo();
      if (data.order_info.building != null) {
        buildSelect.setText(data.order_info.building.name);

        // buildingInfos is loaded at this point only in edit mode, through getHouseBuildingInfo.
        // Copying the matching building's units lets the unit picker work without another fetch.
        // With no match, units stays null and onClickUnit reports no units.
        if (buildingInfos != null) {
          HouseBuildingInfo selectedBuilding = new HouseBuildingInfo();
          requestInfo.order_info.selectedBuilding = selectedBuilding;
          selectedBuilding.building_id = data.order_info.building.id;
          selectedBuilding.building_name = data.order_info.building.name;

          for (HouseBuildingInfo item : buildingInfos) {
            if (TextUtils.equals(item.building_id, selectedBuilding.building_id)) {
              requestInfo.order_info.selectedBuilding.units = item.units;
              break;
            }
          }
        }
      }

      if (data.order_info.unit != null) {
        unitSelect.setText(data.order_info.unit.name);
        requestInfo.order_info.unit_id = data.order_info.unit.id;
      }

      if (data.order_info.floor != null) {
        floorSelect.setText(data.order_info.floor.name);
        requestInfo.order_info.floor_id = data.order_info.floor.id;
      }

      if (data.order_info.house != null) {
        roomSelect.setText(data.order_info.house.name);
        requestInfo.order_info.house_id = data.order_info.house.id;
      }

      requestInfo.order_info.order_price = data.order_info.order_price;
      requestInfo.order_info.order_time = data.order_info.order_time;
      moneyCount.setText(data.order_info.order_price);
      buyDataSelect.setText(data.order_info.order_time);

      if (CollectionUtil.isNotEmpty(data.order_info.attachments)) {
        List<UploadImageBean> pictures = new ArrayList<>();
        for (GoodNewsInfo.Attachments image : data.order_info.attachments) {
          // Each stored image already has its server id, so checkImage accepts it without a new
          // upload. The view-mode flag is passed on to each bean.
          pictures.add(new UploadImageBean().fromServer(image.id, image.url, mode == MODE_VIEW));
        }
        mUploadImgAdapter.setData(pictures);
      }
    } else if (mode == MODE_VIEW) {
      rengouLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the bean's current state on its view, then hands the upload to the presenter together
   * with the view and its position.
   */
  @Override public void onUpload(UploadImageView view, int position, UploadImageAdapter adapter, UploadImageBean bean, boolean isEdit) {
    view.setState(bean.state);
    present.onUpload(view, position, bean);
  }

  /**
   * Files of 1 MiB (1,048,576 bytes) or more are compressed into a new timestamp-named .jpg, with
   * 1920 and 1 MiB passed to compressImage. Example: a 3,000,000-byte photo is compressed, while a
   * 500,000-byte photo, or a path that does not exist, is returned unchanged.
   */
  @Override public String handleImage(String localPath) {
    String fileName = localPath;
    File file = new File(localPath);
    if (file.exists() && file.length() >= 1 * 1024 * 1024) {
      fileName = PathUtils.getChatFilePath("NewLink" + System.currentTimeMillis()) + ".jpg";
      PhotoUtils.compressImage(localPath, fileName, 1920, 1 * 1024 * 1024);
    }
    return fileName;
  }

  /**
   * runOnUiThread runs the progress update on the main thread, as view changes require, whichever
   * thread reports the progress.
   */
  @Override public void onProgress(final UploadImageView uploadImageView, final long progress, final long total, final boolean
      done) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        uploadImageView.setUploadProgress(progress, total, done);
      }
    });
  }

  @Override public void onUploadComplete(UploadImageView view, UploadImageBean bean) {
    view.setState(bean.state);
  }

  /**
   * Clearing the subscriptions stops pending responses from reaching this activity's views after
   * it is destroyed.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    mSubscriptions.clear();
  }
}
