/*
 * Lets an agent build or edit a house-viewing schedule for one customer (start and end time,
 * meeting place and a list of houses), then save it as a draft or send it. Intent extras go
 * through initIntentData and initParams into the shared mRequest form, mBookInfo and mDatas, with
 * any stored draft merged in first. onItemClick, onActivityResult and the EventBus selectHouse
 * handler edit that shared state and keep the adapter's bean in step with it. The save and send
 * buttons copy house ids into mRequest, validate it, and post it as fastjson JSON to an endpoint
 * chosen by FLAG. initViews reads FLAG, mDatas and mBookInfo, so initIntentData must run before
 * it.
 */
package com.torneza.ui.app.arrange;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.aigestudio.wheelpicker.widget.curved.WheelBrokerTimePicker;
import com.alibaba.fastjson.JSONObject;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.BookShowApi;
import com.torneza.model.bean.BookShowCreateForm;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseSelectEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.ArrangeSeeHouseListAdapter;
import com.torneza.ui.app.customer.AddCustomerActivity;
import com.torneza.ui.app.customer.CustomerDetailActivityNew;
import com.torneza.ui.app.customer.HouseSelectedActivity;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.app.house.fragment.OwnerHouseListFragment;
import com.torneza.ui.app.message.fragment.ChatBtnFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.base.BasePickerDialog;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ClickUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Response;

public class ArrageSeeHouseActivity extends BaseActivity implements OnItemClickListener {

    /**
     * FLAG values come from the "info" extra and choose the title, the draft endpoint and the send
     * endpoint; the literal 5 is handled next to these constants in every switch.
     */
    final int FLAG_IO_8 = 4;

    final int FLAG_IO_9 = 3;

    final int FLAG_IO_11 = 1;

    final int FLAG_IO_12 = 2;

    private MyTextView mTv_titile_name;
    private ArrangeSeeHouseListAdapter mAdapter;
    /**
     * Houses on the schedule, in display order; initParams or selectHouse replace the whole list,
     * and addHouseIds copies their ids into mRequest before each save or send.
     */
    private List<HouseDetailInfoVo> mDatas = new ArrayList<>();
    private MyTextView mTotalNumText;
    private ListView mTest_list;
    /**
     * Form sent by both save and send; it is serialized whole with JSONObject.toJSONString on
     * every request.
     */
    private BookShowCreateForm mRequest = new BookShowCreateForm();
    private int FLAG;
    /**
     * Only the latest save or send call is held here, so onDestroy cancels just that one.
     */
    private LinkCall<Result<BookShowOpRtnVo>> arrageDatePostCall;
    private BasePickerDialog dialog;
    /**
     * mYear to mMinute hold the chosen start date, with mMonth 1-based; zero means no start is
     * known yet, and case 2 of onItemClick checks this before seeding the end-time picker.
     */
    private int mDay;
    private int mHour;
    private int mMonth;
    private int mMinute;
    private int mYear;
    private BookShowVo mBookInfo;
    private Bundle mBundle;
    private String startTimeHour;
    private String startTimeMinutes;

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // A missing "info" key gives 0, which falls to the default title branch in initViews.
        FLAG = bundle.getInt("info");
        mBookInfo = (BookShowVo) bundle.getSerializable("data");
        // A non-numeric "id" makes Long.valueOf throw NumberFormatException.
        if (bundle.getString("id") != null) {
            mRequest.ucid = Long.valueOf(bundle.getString("id"));
            mRequest.callName = bundle.getString("name");
        }
        // Runs after ucid and callName are read, because its no-booking branch copies them into a
        // fresh BookShowVo.
        initParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_see_house);
        bindViews();
        initViews();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it replaces the adapter's list and refreshes the views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void selectHouse(HouseSelectEvent event) {
        if (event != null) {
            if (event.getHouseSelectedList() != null) {
                // The event list replaces mDatas instead of being merged into it, so the adapter
                // is handed the new reference as well.
                mDatas = event.getHouseSelectedList();
                mAdapter.setmDatas(mDatas);
                mAdapter.notifyDataSetChanged();
                setTotalText(mDatas.size());
            }
        }
    }

    private void bindViews() {
        mTest_list = (ListView) findViewById(R.id.test_list);
        mTotalNumText = (MyTextView) findViewById(R.id.tv_total_num);
        mTv_titile_name = (MyTextView) findViewById(R.id.tv_titile_name);
    }

    private void initViews() {
        // FLAG 1, 4 and any unknown value show the edit title; 2, 3 and 5 show the arrange title.
        switch (FLAG) {
            case FLAG_IO_11:
                mTv_titile_name.setText("修改看房日程");
                break;
            case FLAG_IO_12:
                mTv_titile_name.setText("安排看房日程");
                break;
            case FLAG_IO_9:
                mTv_titile_name.setText("安排看房日程");
                break;
            case 5:
                mTv_titile_name.setText("安排看房日程");
                break;
            default:
                mTv_titile_name.setText("修改看房日程");
                break;
        }
        // The adapter shares mDatas and mBookInfo and reports row actions back through
        // onItemClick.
        mAdapter = new ArrangeSeeHouseListAdapter(mDatas, this, this, mBookInfo);
        mTest_list.setAdapter(mAdapter);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        replaceFragment(R.id.btn_msg, new ChatBtnFragment(), false);
        setTotalText(mDatas.size());
    }

    private void initParams() {
        // An existing booking gives dkId, ucid and callName; its callName overrides the one from
        // the "id" extras only when it is non-null.
        if (mBookInfo != null) {
            mRequest.dkId = mBookInfo.id;
            mRequest.ucid = mBookInfo.ucid;
            if (mBookInfo.callName != null)
                mRequest.callName = mBookInfo.callName;
            // Called before the fields are copied into mRequest, so draft values overwrite
            // mBookInfo first and then flow into the form.
            loadDraft();
            // The address is taken only as a pair, so mRequest never gets a display string without
            // its API string.
            if (mBookInfo.meetAddrStr != null && mBookInfo.meetAddrApiStr != null) {
                mRequest.meetAddrStr = mBookInfo.meetAddrStr;
                mRequest.meetAddrApiStr = mBookInfo.meetAddrApiStr;
            }
            // Times are copied even when zero, and zero counts as unset in checkCommitInfo and the
            // save check.
            mRequest.scheduleStartTime = mBookInfo.scheduleStartTime;
            mRequest.scheduleEndTime = mBookInfo.scheduleEndTime;
            if (mBookInfo.houseData != null) {
                mDatas = mBookInfo.houseData;
            }
        } else {
            // With no booking passed, a new one is built from the customer extras so the adapter
            // still has a bean to show.
            mBookInfo = new BookShowVo();
            mBookInfo.ucid = mRequest.ucid;
            mBookInfo.callName = mRequest.callName;
            mBookInfo.customerAdded = true;
        }
    }

    private void loadDraft() {
        // Only a draft flagged with hasDraft == 1 and present is merged; otherwise mBookInfo is
        // left as received.
        if (mBookInfo.hasDraft == 1 && mBookInfo.draft != null) {
            if (mBookInfo.draft.meetAddrStr != null && mBookInfo.draft.meetAddrApiStr != null) {
                mBookInfo.meetAddrStr = mBookInfo.draft.meetAddrStr;
                mBookInfo.meetAddrApiStr = mBookInfo.draft.meetAddrApiStr;
            }
            // The draft start time is taken even when zero, but the date fields are filled only
            // for a non-zero time, so the end picker is not seeded from 1970.
            mBookInfo.scheduleStartTime = mBookInfo.draft.scheduleStartTime;
            if (mBookInfo.scheduleStartTime != 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mBookInfo.scheduleStartTime);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                mHour = calendar.get(Calendar.HOUR_OF_DAY);
                mMinute = calendar.get(Calendar.MINUTE);
                // Calendar months are 0-based, so MONTH 2 (March) is stored as 3 to match the
                // picker text used in onItemClick.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mYear = calendar.get(Calendar.YEAR);
            }
            mBookInfo.scheduleEndTime = mBookInfo.draft.scheduleEndTime;
            // An empty draft house list keeps the booking's own houses.
            if (mBookInfo.draft.houseData != null && mBookInfo.draft.houseData.size() > 0) {
                mBookInfo.houseData = mBookInfo.draft.houseData;
            }
        }
    }

    /**
     * For 3 houses the view shows "总计:" followed by "3套房源", with the whole count text coloured
     * green.
     */
    private void setTotalText(int num) {
        mTotalNumText.setText("总计:");
        String text = num + "套房源";
        mTotalNumText.append(Tools.getReleaseColorString(text, UIUtils.getColor(R.color.house_detail_green), 0, text.length()));
    }

    @Override
    public void onItemClick(int position, Object item, View v) {
        // position acts as an action code, not a row index: 1 and 2 open the start and end
        // pickers, 3 the map, 4 house selection, 5 and 6 deliver picked times as text in item, 7
        // adds a customer and 8 opens a house.
        switch (position) {
            case 1:
                WheelBrokerTimePicker wheelTimePicker = new WheelBrokerTimePicker(this);
                if (item != null) {
                    // item, when given, is the current start time in milliseconds, carried as
                    // text.
                    wheelTimePicker.setCurrentTime(Long.valueOf(item.toString()));
                }
                pickerStyleConfig(wheelTimePicker);
                dialog = new BasePickerDialog(this, "请选择开始时间", this);
                dialog.setContentView(wheelTimePicker);
                dialog.show();
                break;
            case 2:
                WheelBrokerTimePicker wheelTimePicker2;
                // When a start date is known, the end picker opens on that date, and on the saved
                // end time if there is one.
                if (mMonth != 0 && mDay != 0) {
                    wheelTimePicker2 = new WheelBrokerTimePicker(this, mYear, mMonth, mDay, mHour, mMinute);
                    if (mRequest.scheduleEndTime != 0) {
                        wheelTimePicker2.setSelectedIndex(mRequest.scheduleEndTime);
                    }
                } else {
                    wheelTimePicker2 = new WheelBrokerTimePicker(this);
                }
                pickerStyleConfig(wheelTimePicker2);
                dialog = new BasePickerDialog(this, "请选择结束时间", this);
                dialog.setContentView(wheelTimePicker2);
                dialog.show();
                break;
            case 3:
                if (!Tools.isEmpty(mRequest.meetAddrApiStr)) {
                    Bundle bundle = new Bundle();
                    // The API string is split on commas, and only the first two parts are used; a
                    // string without a comma has no second part, and values[1] then throws.
                    String[] values = splitLatngText(mRequest.meetAddrApiStr);
                    bundle.putString("info", values[0]);
                    bundle.putString("data", values[1]);
                    // Request code 0 is the one onActivityResult checks for the chosen place.
                    goToOthersForResult(MapSelectPlaceActivity.class, bundle, 0);
                } else
                    goToOthersForResult(MapSelectPlaceActivity.class, null, 0);
                break;
            case 4:
                // The shared selection in OwnerHouseListFragment is refilled from the current
                // houses, so the selection screen opens with them already chosen; the result comes
                // back through selectHouse.
                OwnerHouseListFragment.mSelected.clear();
                for (HouseDetailInfoVo temp : mDatas) {
                    OwnerHouseListFragment.mSelected.put(temp.id, temp);
                }
                HouseSelectedActivity.startActivity(this, "Arrange_House", mDatas.size(), 0);
                break;
            case 5:
                // The picker returns text whose digit runs are month, day, hour and minute in that
                // order, e.g. "3-15 14:30" splits to 3, 15, 14, 30; the year is not in the text,
                // so it is the current one, or the next for a month already past.
                Pattern p = Pattern.compile("[^0-9]+");
                String[] s = p.split(item.toString());//将字符串按指定模式拆分
                Calendar startTime = Calendar.getInstance();
                mMonth = Integer.parseInt(s[0]);
                // The compare is strict, so the current month stays in this year; for example, in
                // March (MONTH 2) a pick of "2-10 ..." gives 1 < 2 and rolls to next year, while
                // "3-10 ..." does not.
                if (mMonth - 1 < startTime.get(Calendar.MONTH)) {
                    startTime.add(Calendar.YEAR, 1);
                }
                startTime.set(Calendar.MONTH, mMonth - 1);
                mDay = Integer.parseInt(s[1]);
                startTime.set(Calendar.DAY_OF_MONTH, mDay);
                mHour = Integer.parseInt(s[2]);
                startTime.set(Calendar.HOUR_OF_DAY, mHour);
                mMinute = Integer.parseInt(s[3]);
                startTime.set(Calendar.MINUTE, mMinute);
                // Seconds are zeroed, but milliseconds keep the current clock's value.
                startTime.set(Calendar.SECOND, 0);
                // The year is read back after the roll, and together with the month and day fields
                // it seeds the end picker in case 2.
                mYear = startTime.get(Calendar.YEAR);
                mRequest.scheduleStartTime = startTime.getTimeInMillis();
                // The adapter's bean gets the same time as mRequest, so the list shows what will
                // be sent.
                mAdapter.getClientBean().scheduleStartTime = startTime.getTimeInMillis();
                mAdapter.notifyDataSetChanged();
                break;
            case 6:
                Pattern p2 = Pattern.compile("[^0-9]+");
                String[] s2 = p2.split(item.toString());//将字符串按指定模式拆分
                Calendar endTime = Calendar.getInstance();
                // The end year is worked out on its own by the same rule; unlike case 5, this
                // leaves the mYear to mMinute fields unchanged.
                if (Integer.parseInt(s2[0]) - 1 < endTime.get(Calendar.MONTH)) {
                    endTime.add(Calendar.YEAR, 1);
                }
                endTime.set(Calendar.MONTH, Integer.parseInt(s2[0]) - 1);
                endTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s2[1]));
                endTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s2[2]));
                endTime.set(Calendar.MINUTE, Integer.parseInt(s2[3]));
                endTime.set(Calendar.SECOND, 0);
                mRequest.scheduleEndTime = endTime.getTimeInMillis();
                mAdapter.getClientBean().scheduleEndTime = endTime.getTimeInMillis();
                mAdapter.notifyDataSetChanged();
                break;
            // 新建客户
            case 7:
                goToOthers(AddCustomerActivity.class);
                break;
            case 8:
                goToHouseDetail(item);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // 保存草稿
            case R.id.btn_save:
                // ClickUtils.clickable gates both buttons against repeated taps.
                if (ClickUtils.clickable()) {
                    // The ids must be copied before the emptiness check, which reads
                    // houseIds.length.
                    addHouseIds();
                    // A draft is refused only when all four parts are empty; any one of them is
                    // enough to save.
                    if (mRequest.scheduleStartTime == 0 && mRequest.scheduleEndTime == 0 && Tools.isEmpty(mRequest.meetAddrStr) && mRequest.houseIds.length == 0) {
                        ToastUtil.toast("草稿内容不能为空");
                        break;
                    }
                    saveAsDraft();
                }
                break;
            // 发送到客户端
            case R.id.btn_send:
                if (ClickUtils.clickable()) {
                    addHouseIds();
                    // The && short-circuits, so the time order is checked only after every field
                    // is present.
                    if (checkCommitInfo() && regexTime(mRequest.scheduleStartTime, mRequest.scheduleEndTime)) {
                        // src is set only on the send path, just before the request is built.
                        mRequest.src = 4;
                        send2Customer();
                    }
                }
                break;
            default:
                break;
        }

    }

    private void saveAsDraft() {
        // The buy-or-rent value from shared preferences goes with every draft and send call.
        int buyOrRent = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
        switch (FLAG) {
            // Draft routing: FLAG 1 and 3 use the client add call, 2 and 5 the plain add call, and
            // 4 picks between them by whether the booking is an agent draft.
            case FLAG_IO_11:
                arrageDatePostCall = service.postBookShowArrangeAddClient(buyOrRent, JSONObject.toJSONString(mRequest));
                break;
            case FLAG_IO_12:
                mRequest.mobile = mBookInfo.mobile;
                // FLAG 2 sends the booking's mobile and a zero dkId, so the request is not tied to
                // an existing booking.
                mRequest.dkId = 0;
                arrageDatePostCall = service.postBookShowArrangeAdd(buyOrRent, JSONObject.toJSONString(mRequest));
                break;
            case FLAG_IO_9:
                arrageDatePostCall = service.postBookShowArrangeAddClient(buyOrRent, JSONObject.toJSONString(mRequest));
                break;
            case FLAG_IO_8:
                if (mBookInfo.status == BookShowVo.STATUS_AGENT_DRAFT) {
                    arrageDatePostCall = service.postBookShowArrangeAdd(buyOrRent, JSONObject.toJSONString(mRequest));
                } else
                    arrageDatePostCall = service.postBookShowArrangeAddClient(buyOrRent, JSONObject.toJSONString(mRequest));
                break;
            case 5:
                arrageDatePostCall = service.postBookShowArrangeAdd(buyOrRent, JSONObject.toJSONString(mRequest));
                break;
            default:
                break;
        }
        mProgressBar.show();
        arrageDatePostCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
            @Override
            public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                // super.onResponse runs first because it sets dataCorrect, which is read next.
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect && result.data != null && result.data.data != null) {
                    // A false result shows the message and stays on the screen, as does a missing
                    // payload.
                    if (!result.data.result) {
                        ToastUtil.toast(result.data.message);
                        return;
                    }
                    switch (FLAG) {
                        case 5:
                            mBundle = new Bundle();
                            mBundle.putLong("data", result.data.data.id);
                            mBundle.putBoolean("show_draft_dialog", true);
                            // FLAG 5 returns the new id to the customer detail screen, and every
                            // other FLAG returns it to ArrangeVisitActivity with code 200; both
                            // set show_draft_dialog.
                            backForResult(CustomerDetailActivityNew.class, mBundle, -1);
                            break;
                        default:
                            mBundle = new Bundle();
                            mBundle.putBoolean("show_draft_dialog", true);
                            mBundle.putLong("data", result.data.data.id);
                            backForResult(ArrangeVisitActivity.class,mBundle,200);
                            break;
                    }

                } else if (result != null && result.data != null && !result.data.result) {
                    ToastUtil.toast(Tools.trim(result.data.message));
                } else
                    ToastUtil.toast(R.string.error_load_data_failed);
            }
        });

    }

    private void send2Customer() {
        int buyOrRent = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
        switch (FLAG) {
            // Send routing: FLAG 1, 3 and 4 update an existing booking, while 2 and 5 create one.
            case FLAG_IO_11:
                arrageDatePostCall = service.postBookShowArrangeUpdate(buyOrRent, JSONObject.toJSONString(mRequest));
                break;
            case FLAG_IO_12:
                mRequest.mobile = mBookInfo.mobile;
                mRequest.dkId = 0;
                arrageDatePostCall = service.postBookShowArrangeCreate(buyOrRent, JSONObject.toJSONString(mRequest));
                break;
            case FLAG_IO_9:
                arrageDatePostCall = service.postBookShowArrangeUpdate(buyOrRent , JSONObject.toJSONString(mRequest));
                break;
            case FLAG_IO_8:
                arrageDatePostCall = service.postBookShowArrangeUpdate(buyOrRent, JSONObject.toJSONString(mRequest));
                break;
            case 5:
                arrageDatePostCall = service.postBookShowArrangeCreate(buyOrRent, JSONObject.toJSONString(mRequest));
                break;
            default:
                break;
        }
        mProgressBar.show();
        arrageDatePostCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
            @Override
            public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect && result.data != null && result.data.data != null) {
                    // Here a false result with a payload shows the message and still returns to
                    // the previous screen.
                    if (!result.data.result) {
                        ToastUtil.toast(result.data.message);
                    }
                    switch (FLAG) {
                        case 5:
                            mBundle = new Bundle();
                            // The sent form goes back whole as "info" along with the returned id.
                            mBundle.putSerializable("info", mRequest);
                            mBundle.putLong("data", result.data.data.id);
                            backForResult(CustomerDetailActivityNew.class, mBundle, -1);
                            break;
                        default:
                            mBundle = new Bundle();
                            mBundle.putSerializable("info", mRequest);
                            mBundle.putLong("data", result.data.data.id);
                            backForResult(ArrangeVisitActivity.class,mBundle,200);
                            break;
                    }

                } else if (result != null && result.data != null && !result.data.result) {
                    ToastUtil.toast(Tools.trim(result.data.message));
                } else
                    ToastUtil.toast(R.string.error_load_data_failed);
            }
        });
    }

    private void addHouseIds() {
        // An empty house list gives an empty array, not null, so the length checks in onClick and
        // checkCommitInfo stay valid.
        String[] ids = new String[mDatas.size()];
        for (int i = 0; i < mDatas.size(); i++) {
            ids[i] = mDatas.get(i).id;
        }
        mRequest.houseIds = ids;
    }

    public void showDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage("草稿保存成功!")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                        // FLAG 5 goes back to the customer detail with need_send false; any other
                        // FLAG goes back to ArrangeListActivity without extras.
                        switch (FLAG) {
                            case 5:
                                Bundle bundle  = new Bundle();
                                bundle.putLong("data",mBookInfo.id);
                                bundle.putBoolean("need_send",false);
                                backForResult(CustomerDetailActivityNew.class, bundle, -1);
                                break;
                            default:
                                backForResult(ArrangeListActivity.class, null, -1);
                                break;
                        }
                    }
                }).setIcon(R.drawable.icon_alert_prompt);
        dialog.show();
    }

    private boolean checkCommitInfo() {
        boolean variable = false;
        // Checks run in order and stop at the first failure with its own message: start, end,
        // place, house status, then house presence.
        if (mRequest.scheduleStartTime == 0) {
            ToastUtil.toast("请填入开始时间");
            return variable;
        }
        if (mRequest.scheduleEndTime == 0) {
            ToastUtil.toast("请填入结束时间");
            return variable;
        }
        if (Tools.isEmpty(mRequest.meetAddrStr)) {
            ToastUtil.toast("请选择见面地点");
            return variable;
        }
        for (HouseDetailInfoVo temp : mDatas) {
            // Any house with a non-zero status blocks sending, since hasInvalidSource treats 1 as
            // sold out and other values as dealt.
            if (temp.status != 0){
                ToastUtil.toast("选中房源中有已下架或已成交房源，请删除后重试");
                return variable;
            }
        }
        // An empty house list passes the status loop and is caught here.
        if (mRequest.houseIds == null || mRequest.houseIds.length == 0) {
            ToastUtil.toast("请选择带看房源");
            return variable;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending call keeps its callback from touching views after the activity is
        // destroyed; the unregister matches the register in onCreate.
        if (arrageDatePostCall != null)
            arrageDatePostCall.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // "id" carries the display address and "data" the comma-separated API string later
                // split by splitLatngText; both go to the adapter bean and mRequest so that they
                // match.
                mAdapter.getClientBean().meetAddrStr = data.getString("id");
                mAdapter.getClientBean().meetAddrApiStr = data.getString("data");
                mAdapter.notifyDataSetChanged();
                mRequest.meetAddrStr = data.getString("id");
                mRequest.meetAddrApiStr = data.getString("data");
            }
        }
    }

    /**
     * 选择器风格
     */
    private void pickerStyleConfig(WheelBrokerTimePicker wheelTimePicker) {
        //设置内边距
        wheelTimePicker.setPadding(0, 0, 0, 0);
        //设置背景
        wheelTimePicker.setBackgroundColor(UIUtils.getColor(R.color.white));
        //设置文字颜色
        wheelTimePicker.setTextColor(UIUtils.getColor(R.color.new_light_black));
        //当前时间文字颜色
        wheelTimePicker.setCurrentTextColor(UIUtils.getColor(R.color.house_detail_green));
        //单位文字颜色
        wheelTimePicker.setLabelColor(UIUtils.getColor(R.color.black));
        //设置文字大小
        wheelTimePicker.setTextSize(UIUtils.getDimens(R.dimen.textsize_25));
        //设置日期格式
        wheelTimePicker.setDigitType(2);
        //设置条目间距
        wheelTimePicker.setItemSpace(UIUtils.getDimens(R.dimen.textsize_12));
        //设置显示数
        wheelTimePicker.setItemCount(6);
    }

    private String[] splitLatngText(String txt) {
        // String.split takes a regex and drops trailing empty parts, so "a,b," gives two elements.
        return txt.split(",");
    }

    /**
     * 开始时期与结束时间关系判断
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return true/false
     */
    private boolean regexTime(long startTime, long endTime) {
        // Checks run in order and stop at the first failure: same day of month, different hour and
        // minute, start not before now, and start before end.
        int startDay = 0, endDay = 0, startHour = 0, endHour = 0, startMins = 0, endMins = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startHour = calendar.get(Calendar.HOUR_OF_DAY);
        startMins = calendar.get(Calendar.MINUTE);

        calendar.setTimeInMillis(endTime);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endHour = calendar.get(Calendar.HOUR_OF_DAY);
        endMins = calendar.get(Calendar.MINUTE);

        // Only the day-of-month fields are compared here.
        if (startDay != endDay){
            ToastUtil.toast("开始时间与结束时间应该在同一天");
            return false;
        }

        Date newStTm =  new Date(startTime);
        Date newEdTm = new Date(endTime);

        // The calendar is reset to now for the check on the start time.
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (startHour == endHour && startMins == endMins){
            ToastUtil.toast("开始时间不能与结束时间相同");
            return false;
        }
        if (newStTm.before(calendar.getTime())){
            ToastUtil.toast("开始时间需在当前时间之后");
           return false;
        }
        // For example, a start at 14:30 and an end at 14:00 on the same day pass the earlier
        // checks and fail here.
        if (newStTm.before(newEdTm))
            return true;
        else{
            ToastUtil.toast("结束时间需在开始时间之后");
            return false;
        }
    }

    /**
     * 页面跳转
     * 需要进行房源可用性判断, 成交或下架的房源只给出提示
     *
     * @param item HouseDetailInfoVo
     */
    private void goToHouseDetail(Object item) {
        // item must be a HouseDetailInfoVo, or the cast throws ClassCastException; an unavailable
        // house only shows a toast.
        if (hasInvalidSource((HouseDetailInfoVo) item))
            return;
        HouseSourceDetailActivity.startActivity(this, ((HouseDetailInfoVo) item).id);
    }

    /**
     * 房源是否已下架或已成交
     *
     * @param info 房源
     * @return true：不可用 / false: 可用
     */
    private boolean hasInvalidSource(HouseDetailInfoVo info) {
        // Status 0 is the only available value; 1 shows the sold-out message and any other value
        // the deal message, and both return true.
        boolean isInvalid = true;

        if (info.status == 0) {
            isInvalid = false;
        } else if (info.status == 1) {
            ToastUtil.toast(UIUtils.getString(R.string.the_house_sold_out));
        } else {
            ToastUtil.toast(UIUtils.getString(R.string.the_house_deal));
        }
        return isInvalid;
    }
}
