/*
 * Lets a broker build or edit a viewing schedule for one customer, made of a start and end time, a
 * meeting place and a list of houses, each with a comment and labels. Intent extras are read into
 * FLAG, mBookInfo and mRequest, and a saved draft is merged in. The list header and
 * ArrangeSeeHouseListAdapter then show that state. Pickers, the map screen and EventBus events
 * feed choices back through onItemClick, onActivityResult and selectHouse, which keep mBookInfo
 * (shown), mRequest (sent) and mNewDatas in step. Preview, draft save and send copy mNewDatas into
 * mRequest.houseInfo, then post mRequest as JSON to a BookShowApi call chosen by FLAG.
 */
package com.torneza.im.ui.arrange;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widget.curved.WheelBrokerTimePicker;
import com.torneza.adapter.ArrangeSeeHouseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.base.BasePickerDialog;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.HouseSelectedActivity;
import com.torneza.im.ui.customer.model.bean.InterestHouseListVo;
import com.torneza.im.ui.customer.model.bean.InterestedHouseItem;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.message.fragment.ChatBtnFragment;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.ClickUtils;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.ArrangePreviewUrl;
import com.torneza.model.bean.BookShowCreateForm;
import com.torneza.model.bean.BookShowHouseInfo;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.DraftHouseInfoVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseSelectEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 安排看房日程Activity
 */
public class ArrageSeeHouseActivity extends BaseOldActivity implements
        OnItemClickListener, View.OnClickListener {

    /**
     * Extra key for the customer id. Only the customerId overload of startActivityForResult sets
     * it, and initIntentData stores it in customerId for the interest-house request.
     */
    public static final String KEY_CUSTOMER_ID = "customer_id";

    /**
     * 其他页面跳转到这个页面，从客户详情，标记值为10
     */
    public static final int FROM_CUSTOMER_DETAIL = 10;
    
    /**
     * 从安排看房详情跳转过来，标记值为20
     */
    public static final int FROM_ARRANGE_DETAIL = 20;

    /**
     * FLAG_IO_11, FLAG_IO_12, FLAG_IO_9 and FLAG_IO_8 (1 to 4) are the values FLAG is compared
     * with. Several switches also treat a bare 5 as one more page type.
     */
    final int FLAG_IO_11 = 1;

    /**
     * 列表头
     */
    protected class HeaderHolder implements View.OnClickListener {
        /**
         * 房源数量
         */
        private MyTextView mTv_house_count;

        /**
         * 客户姓名
         */
        private MyTextView mClient_name;

        /**
         * 录入客源入口
         */
        private MyTextView mClient_status_click;

        /**
         * 客户状态
         */
        private MyTextView mClient_status;

        /**
         * 编辑已选房源
         */
        private MyTextView mEdit_house_list;

        /**
         * 客户来源时间
         */
        private MyTextView mTv_client_from;

        /**
         * 开始时间条目
         */
        private RelativeLayout mItem_start_time;

        /**
         * 开始时间
         */
        private MyTextView mTv_start_time;

        /**
         * 结束时间条目
         */
        private RelativeLayout mItem_end_time;

        /**
         * 结束时间
         */
        private MyTextView mTv_end_time;

        /**
         * 见面地点条目
         */
        private RelativeLayout mItem_meet_history;

        /**
         * 见面地址
         */
        private MyTextView mTv_meet_place;

        /**
         * 跳转至添加房源的条目
         */
        private RelativeLayout mAddHouseLayout;


        /**
         * Looks up each header view once by id in the inflated view_arrage_see_house_header
         * layout. Every id must exist there, or findViewById returns null and the later setText
         * calls fail.
         */
        public HeaderHolder(View view) {
            super();
            mTv_house_count = (MyTextView) view.findViewById(R.id.tv_total_num);
            mClient_name = (MyTextView) view.findViewById(R.id.client_name);
            mClient_status = (MyTextView) view
                    .findViewById(R.id.client_status);
            mClient_status_click = (MyTextView) view
                    .findViewById(R.id.client_status_click);
            mTv_client_from = (MyTextView) view.findViewById(R.id.tv_client_from);
            mItem_start_time = (RelativeLayout) view
                    .findViewById(R.id.item_start_time);
            mTv_start_time = (MyTextView) view
                    .findViewById(R.id.tv_start_time);
            mItem_end_time = (RelativeLayout) view
                    .findViewById(R.id.item_end_time);
            mTv_end_time = (MyTextView) view
                    .findViewById(R.id.tv_end_time);
            mItem_meet_history = (RelativeLayout) view
                    .findViewById(R.id.item_meet_history);
            mTv_meet_place = (MyTextView) view.findViewById(R.id.tv_meet_place);
            mEdit_house_list = (MyTextView) view
                    .findViewById(R.id.edit_house_list);
            mAddHouseLayout = (RelativeLayout) view
                    .findViewById(R.id.rl_add_house_source);
        }

        /**
         * Redraws the header from mBookInfo and mNewDatas and binds the click listeners again. It
         * is called after every change (times, place, house list), so each run must leave the same
         * result. When mBookInfo is null, only the house count and the listeners are set.
         */
        private void initHeaderView() {
            if (mBookInfo != null) {
                if (mBookInfo.callName != null)
                    mClient_name.setText(mBookInfo.callName);

                // Both the action time and its type are needed. For example, a time at 09:05 with
                // type T shows "09:05 T"; only hour and minute appear, in the device's default
                // time zone.
                if (mBookInfo.brokerActionTime != 0 && mBookInfo.actionTimeType != null) {
                    Date date = new Date(mBookInfo.brokerActionTime);
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm");
                    mTv_client_from.setText(simpleFormat.format(date) + " " + mBookInfo.actionTimeType);
                }
                // A customer already on record hides the entry link and drops its listener.
                // Otherwise the link forwards to onItemClick code 7, which opens
                // AddCustomerActivity.
                if (mBookInfo.customerAdded) {
                    mClient_status.setText("已录入客源");
                    mClient_status_click.setVisibility(View.GONE);
                    mClient_status_click.setOnClickListener(null);
                } else {
                    mClient_status.setText("未录入——");
                    mClient_status_click.setVisibility(View.VISIBLE);
                    mClient_status_click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsEventsBridge.onViewClick(v);
                            onItemClick(7, mBookInfo, v);
                        }
                    });
                }
                // The draft merge runs before the time and place fields are drawn, so draft values
                // fill blank fields first.
                loadDraft();
                // Zero means unset. A set time is drawn as MM-dd HH:mm (for example "03-15 14:30")
                // and turned black, while an unset one keeps whatever text and colour it had.
                if (mBookInfo.scheduleStartTime != 0) {
                    Date date = new Date(mBookInfo.scheduleStartTime);
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("MM-dd HH:mm");
                    mTv_start_time.setText(simpleFormat.format(date));
                    mTv_start_time.setTextColor(UIUtils.getColor(R.color.black));
                }
                if (mBookInfo.scheduleEndTime != 0) {
                    Date date = new Date(mBookInfo.scheduleEndTime);
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("MM-dd HH:mm");
                    mTv_end_time.setText(simpleFormat.format(date));
                    mTv_end_time.setTextColor(UIUtils.getColor(R.color.black));
                }

                // The place text is written only when non-null, so a null keeps the text already
                // shown.
                if (mBookInfo.meetAddrStr != null) {
                    mTv_meet_place.setText(mBookInfo.meetAddrStr);
                }
            }

            //选中房源
            if (mNewDatas != null && mNewDatas.size() != 0) {
                // With houses chosen, the add-house entry is hidden; the other branch shows it.
                // Both branches write the count through the count string resource. mNewDatas is
                // never null here, because each assignment in this class gives it a list.
                mAddHouseLayout.setVisibility(View.GONE);
                mTv_house_count.setText(MyApplication.getInstance().getString(R.string.count, mNewDatas.size()));
            } else {
                mAddHouseLayout.setVisibility(View.VISIBLE);
                mTv_house_count.setText(MyApplication.getInstance().getString(R.string.count, mNewDatas.size()));
            }

            // Binding again on each call only replaces the listener with this same HeaderHolder.
            mItem_start_time.setOnClickListener(this);
            mItem_end_time.setOnClickListener(this);
            mItem_meet_history.setOnClickListener(this);
            mEdit_house_list.setOnClickListener(this);
            mAddHouseLayout.setOnClickListener(this);

        }

        /**
         * Maps header taps to the activity's onItemClick codes: 1 for start time, 2 for end time,
         * 3 for meeting place, and 4 for both the add-house entry and the edit-list link.
         */
        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);

            switch (v.getId()) {
                case R.id.rl_add_house_source:
                    onItemClick(4, null, v);
                    break;
                // The current start time, if set, is passed boxed as a Long so the picker can open
                // on it. The end picker gets null and takes its anchor from mYear to mMinute
                // instead.
                case R.id.item_start_time: {
                    //开始时间选择
                    if (mBookInfo.scheduleStartTime != 0)
                        onItemClick(1, mBookInfo.scheduleStartTime, v);
                    else
                        onItemClick(1, null, v);
                    break;
                }

                case R.id.item_end_time: {
                    //结束时间选择
                    onItemClick(2, null, v);
                    break;
                }


                case R.id.item_meet_history:
                    //选择见面地点
                    onItemClick(3, null, v);
                    break;

                case R.id.edit_house_list:
                    //编辑已选房源
                    onItemClick(4, null, v);
                    break;
            }
        }

        /**
         * Fills only the fields that are still blank in mBookInfo, so values already chosen win.
         * It needs hasDraft equal to 1 and a draft object. Unlike the activity's loadDraft, it
         * copies meetAddrStr and meetAddrApiStr each on its own, whenever the draft value is
         * non-empty.
         */
        private void loadDraft() {
            if (mBookInfo.hasDraft == 1 && mBookInfo.draft != null) {

                if (mBookInfo.draft.scheduleStartTime != 0) {
                    if (mBookInfo.scheduleStartTime == 0)
                        mBookInfo.scheduleStartTime = mBookInfo.draft.scheduleStartTime;

                }

                if (mBookInfo.draft.scheduleEndTime != 0) {
                    if (mBookInfo.scheduleEndTime == 0)
                        mBookInfo.scheduleEndTime = mBookInfo.draft.scheduleEndTime;

                }

                if (!StringUtil.isEmpty(mBookInfo.draft.meetAddrStr)) {
                    if (StringUtil.isEmpty(mBookInfo.meetAddrStr))
                        mBookInfo.meetAddrStr = mBookInfo.draft.meetAddrStr;
                }

                if (!StringUtil.isEmpty(mBookInfo.draft.meetAddrApiStr)) {
                    if (StringUtil.isEmpty(mBookInfo.meetAddrApiStr))
                        mBookInfo.meetAddrApiStr = mBookInfo.draft.meetAddrApiStr;
                }
            }
        }

    }


    final int FLAG_IO_12 = 2;

    final int FLAG_IO_9 = 3;


    final int FLAG_IO_8 = 4;

    /**
     * 页面类型标记
     */
    private int FLAG;


    /**
     * Listview适配器
     */
    private ArrangeSeeHouseListAdapter mAdapter;

    /**
     * Listview头部
     */
    private HeaderHolder mHeaderHolder;

    private ListView mTest_list;

    private MyTextView mTv_titile_name;

    /**
     * 已选房源
     */
    private List<HouseDetailInfoVo> mHouseDatas = new ArrayList<HouseDetailInfoVo>();

    /**
     * 大外View数据
     */
    private List<BookShowHouseInfo> mNewDatas=new ArrayList<BookShowHouseInfo>();

    /**
     * 请求网络Body
     */
    private BookShowCreateForm mRequest=new BookShowCreateForm();

    /**
     * 详情file
     */
    private BookShowVo mBookInfo;

    /**
     * 时间选择弹出框
     */
    private BasePickerDialog dialog;

    /**
     * Date parts of the chosen start, with the month counted 1 to 12. They are set by the
     * activity's loadDraft and by onItemClick code 5, and read by code 2 to anchor the end picker.
     * mMonth or mDay equal to 0 means no start is known.
     */
    private int mMonth,mDay,mHour,mMinute,mYear;

    private  boolean mEditAvailable;

    private String mMeetAddr;

    private String startTimeHour;

    private String startTimeMinutes;

    /**
     * Opens the screen for an existing schedule. Name and ucId are passed as null, so
     * initIntentData skips them and initParams copies ucid and callName from bookShowVo instead.
     */
    public static void startActivityForResult (
        Activity activity, BookShowVo bookShowVo, int type, int fromType,
        int requestCode) {
        startActivityForResult(activity, bookShowVo, type, fromType, null, null, requestCode);
    }
    
    /**
     * Packs the schedule under "data", the page type under "info", the caller type under "from",
     * and the customer ucId and name under "id" and "name". initIntentData reads back the same
     * keys.
     */
    private static void startActivityForResult (
            Activity activity, BookShowVo bookShowVo, int type, int fromType,
            String ucId, String name, int requestCode) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("data", bookShowVo);
        bundle.putInt("info", type);
        bundle.putInt("from", fromType);
        bundle.putString("id", ucId);
        bundle.putString("name", name);
        IntentUtils.goToActivityForResult(activity , ArrageSeeHouseActivity.class, bundle, requestCode);
    }

    /**
     * Opens the screen without a schedule. Since "data" is absent, initParams builds a new
     * BookShowVo from ucId and name. ucId must be a decimal number, because initIntentData parses
     * it with Long.valueOf.
     */
    public static void startActivityForResult(Activity activity,
                                              String customerId, int type, int fromType, String ucId, String name,int requestCode){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CUSTOMER_ID, customerId);
        bundle.putInt("info", type);
        bundle.putInt("from", fromType);
        bundle.putString("id", ucId);
        bundle.putString("name", name);
        IntentUtils.goToActivityForResult(activity, ArrageSeeHouseActivity.class, bundle, requestCode);
    }
    

    /**
     * Reads the keys written by the startActivityForResult overloads from the given Bundle, then
     * calls initParams. This puts FLAG, mFromType, customerId and mRequest.ucid in place before
     * initParams merges them with mBookInfo. A non-numeric "id" makes Long.valueOf throw.
     */
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        FLAG = savedInstanceState.getInt("info");
        mBookInfo= (BookShowVo) savedInstanceState.getSerializable("data");
        mFromType = savedInstanceState.getInt("from");
        if(savedInstanceState.getString("id")!=null){
            mRequest.ucid = Long.valueOf(savedInstanceState.getString("id"));
            mRequest.callName = savedInstanceState.getString("name");
        }

        customerId = savedInstanceState.getString(KEY_CUSTOMER_ID);

        /**
         * 数据初始化
         */
        initParams();
    }

    /**
     * initViews reads FLAG, mBookInfo and mNewDatas, so it relies on initIntentData having filled
     * them. Registering with EventBus here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_see_house);
        
        initViews();
        EventBus.getDefault().register(this);

    }

    /**
     * Rebuilds mNewDatas in the order of the event's list. An existing entry with the same house
     * id is reused, so its comment and labels survive, and new houses get fresh entries. For
     * example, current [A with a comment, B] and event [B, C] give [B unchanged, C new], and A is
     * dropped. The adapter and header are refreshed afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHouse(HouseSelectEvent event) {
        if (event != null && event.getHouseSelectedList() != null) {
            mHouseDatas = event.getHouseSelectedList();
            ArrayList<BookShowHouseInfo> newList = new ArrayList<>();
            for (int i = 0; i < mHouseDatas.size();i++) {
                HouseDetailInfoVo houseVo = mHouseDatas.get(i);
                boolean has = false;
                for (BookShowHouseInfo bookShowInfo : mNewDatas) {
                    // Every current entry needs a non-null info and id for this equals test.
                    if (bookShowInfo.info.id.equals(houseVo.id)) {
                        has = true;
                        newList.add(bookShowInfo);
                        break;
                    }
                }
                if(!has){
                    BookShowHouseInfo bigItem=new BookShowHouseInfo();
                    bigItem.info = houseVo;
                    newList.add(bigItem);
                }
            }
            mNewDatas = newList;
            mAdapter.setmBigDatas(mNewDatas);
            mHeaderHolder.initHeaderView();
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 控件初始化
     */
    private void initViews(){

        //ListView
        mTest_list = (ListView) findViewById(R.id.test_list);

        //titile
        mTv_titile_name = (MyTextView) findViewById(R.id.tv_titile_name);

        // FLAG_IO_11 and any unlisted value get the edit title; FLAG_IO_12, FLAG_IO_9 and 5 get
        // the arrange title. Only FLAG_IO_9 also loads the customer's interest houses.
        switch (FLAG) {
            case FLAG_IO_11:
                mTv_titile_name.setText("修改看房日程");
                break;

            case FLAG_IO_12:
            case 5:
                mTv_titile_name.setText("安排看房日程");
                break;

            case FLAG_IO_9:
                mTv_titile_name.setText("安排看房日程");
                initHouseDataFromInterest();
                break;

            default:
                mTv_titile_name.setText("修改看房日程");
                break;
        }

        //Adapter
        mAdapter = new ArrangeSeeHouseListAdapter(mNewDatas ,this , this);

        // The header is inflated without a parent and added before setAdapter. On older Android
        // versions, ListView rejects addHeaderView once an adapter is set.
        View headView = LayoutInflater.from(this).inflate(R.layout.view_arrage_see_house_header, null);

        //头布局
        mHeaderHolder = new HeaderHolder(headView);
        // First draw with the merged intent and draft state; later changes call initHeaderView
        // again.
        mHeaderHolder.initHeaderView();
        mTest_list.addHeaderView(headView);
        //取消分割线
        mTest_list.setHeaderDividersEnabled(false);
        mTest_list.setAdapter(mAdapter);

        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_preview).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.btn_msg, new ChatBtnFragment(), false);
    }


    /**
     * 客源ID，用于拉取意向房源
     */
    private String customerId;


    private static final int INTEREST_PAGE_SIZE = 20;
    /**
     * Requests the customer's interest houses with customerId, passing INTEREST_PAGE_SIZE (20) as
     * the last argument. A reply holding at least one item replaces mNewDatas with new entries
     * that have no comment or labels. An empty or failed reply leaves the list unchanged. The
     * progress bar closes whenever onResponse runs.
     */
    private void initHouseDataFromInterest() {

        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        // Kept in interestPostCall so that onDestroy can cancel it.
        interestPostCall = ServiceGenerator.createService(CustomerApi.class).getInterestHouse(customerId, 2, 0, INTEREST_PAGE_SIZE);
        interestPostCall.enqueue(new LinkCallbackAdapter<Result<InterestHouseListVo<InterestedHouseItem>>>(){
            @Override
            public void onResponse(Result<InterestHouseListVo<InterestedHouseItem>> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);

                progressBar.dismiss();
                if (dataCorrect && entity.data != null && entity.data.voList!=null && entity.data.voList.size() > 0) {
                    final List<InterestedHouseItem> instHouseList = entity.data.voList;
                    mNewDatas = new ArrayList<BookShowHouseInfo>();
                    for(int i =0 ;i<instHouseList.size();i++){
                        BookShowHouseInfo bookHouseInfo =new BookShowHouseInfo();
                        // Each InterestedHouseItem goes straight into info, so it must be
                        // assignable to HouseDetailInfoVo.
                        bookHouseInfo.info=instHouseList.get(i);
                        mNewDatas.add(bookHouseInfo);
                    }
                    mAdapter.setmBigDatas(mNewDatas);
                    mHeaderHolder.initHeaderView();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }





    /**
     * 初始化数据
     */
    private void initParams() {
        // With a schedule, copies its dkId, ucid and name into mRequest, merges the draft into
        // mBookInfo, then copies the place and times into mRequest. The place pair is copied only
        // when both strings are non-null. mNewDatas takes houseData, which may by then be the
        // draft's list. Without a schedule, a new BookShowVo is built from the extras and marked
        // as an added customer, so the header hides the add-customer link.
        if (mBookInfo != null) {

            mRequest.dkId = mBookInfo.id;
            mRequest.ucid = mBookInfo.ucid;

            if (mBookInfo.callName != null)
                mRequest.callName = mBookInfo.callName;

            loadDraft();

            if (mBookInfo.meetAddrStr!=null && mBookInfo.meetAddrApiStr !=null) {
                mRequest.meetAddrStr = mBookInfo.meetAddrStr;
                mRequest.meetAddrApiStr = mBookInfo.meetAddrApiStr;
            }
            mRequest.scheduleStartTime = mBookInfo.scheduleStartTime;
            mRequest.scheduleEndTime = mBookInfo.scheduleEndTime;

            if (mBookInfo.houseData != null)
                mNewDatas = mBookInfo.houseData;
            
        }else {
            mBookInfo = new BookShowVo();
            mBookInfo.ucid = mRequest.ucid;
            mBookInfo.callName = mRequest.callName;
            mBookInfo.customerAdded = true;
        }

    }

    /**
     * Unlike the header's loadDraft, this one overwrites. With hasDraft equal to 1 and a draft
     * present, both times come from the draft even when it holds 0, and a non-empty draft house
     * list replaces houseData. The place pair moves only when both draft strings are non-null. A
     * non-zero draft start also fills mYear to mMinute.
     */
    private void loadDraft() {
        if (mBookInfo.hasDraft == 1 && mBookInfo.draft != null) {

            if (mBookInfo.draft.meetAddrStr!=null && mBookInfo.draft.meetAddrApiStr !=null) {
                mBookInfo.meetAddrStr = mBookInfo.draft.meetAddrStr;
                mBookInfo.meetAddrApiStr = mBookInfo.draft.meetAddrApiStr;
            }
            mBookInfo.scheduleStartTime =mBookInfo.draft.scheduleStartTime;
            if (mBookInfo.scheduleStartTime!= 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mBookInfo.scheduleStartTime);
                mDay =calendar.get(Calendar.DAY_OF_MONTH);
                mHour =calendar.get(Calendar.HOUR_OF_DAY);
                mMinute =calendar.get(Calendar.MINUTE);
                // Calendar.MONTH counts from 0, so one is added to match the 1-based month that
                // code 5 stores.
                mMonth =calendar.get(Calendar.MONTH)+1;
                mYear = calendar.get(Calendar.YEAR);
            }

            mBookInfo.scheduleEndTime = mBookInfo.draft.scheduleEndTime;

            if (mBookInfo.draft.houseData != null&&mBookInfo.draft.houseData.size()>0) {
                mBookInfo.houseData = mBookInfo.draft.houseData;
            }

        }
    }
    /**
     * Last entry returned by HouseRecommendReasonActivity; onActivityResult matches it to
     * mNewDatas by house id. It keeps its old value when that screen returns without RESULT_OK.
     */
    private BookShowHouseInfo mHouseLabelSelected=new BookShowHouseInfo();


    /**
     * Caller type from the "from" extra, read after saving or sending to pick the result code.
     */
    private int mFromType = 0;

    /**
     * Action dispatcher keyed by a code, not a list index. Codes 1 and 2 open the start and end
     * pickers, 3 the map, and 4 the house list. Codes 5 and 6 store a picked start or end from its
     * text, 7 adds a customer, 8 opens a house, and 9 edits a house's recommendation.
     */
    @Override
    public void onItemClick(int position, Object item, View v) {
        switch (position) {
            case 1: {
                WheelBrokerTimePicker wheelTimePicker = new WheelBrokerTimePicker(this);
                if (item != null) {
                    // item is the start time in milliseconds; its text form is parsed back into a
                    // long.
                    wheelTimePicker.setCurrentTime(Long.valueOf(item.toString()));
                }
                pickerStyleConfig(wheelTimePicker);

                dialog = new BasePickerDialog(this, "请选择开始时间", this);
                dialog.setContentView(wheelTimePicker);
                dialog.show();
            }
            break;

            case 2: {

                WheelBrokerTimePicker wheelTimePicker;
                // When a start is known, the end picker is built around that start's date and
                // time, and any existing end time is passed to setSelectedIndex. Otherwise the
                // picker uses its own defaults.
                if(mMonth !=0 && mDay !=0){
                    wheelTimePicker = new WheelBrokerTimePicker(this,
                            mYear, mMonth, mDay,mHour,mMinute);
                    if(mRequest.scheduleEndTime !=0)
                    wheelTimePicker.setSelectedIndex(mRequest.scheduleEndTime);
                }else{
                    wheelTimePicker = new WheelBrokerTimePicker(this);

                }
                pickerStyleConfig(wheelTimePicker);

                dialog = new BasePickerDialog(this, "请选择结束时间", this);
                dialog.setContentView(wheelTimePicker);
                dialog.show();
            }
            break;
            case 3:
            {
                // v is the tapped meeting-place row, so tv_meet_place must be inside it. Its text
                // is sent to the map screen as the last used address.
                String meetAddr = ((TextView)v.findViewById(R.id.tv_meet_place)).getText().toString();
                // With no stored API string, the map opens without extras. Otherwise the string is
                // split at commas and its first two parts go out as "info" and "data"; for
                // example, "a,b" gives "a" and "b". A string without a comma leaves one element
                // and fails at values[1]. Request code 0 is handled in onActivityResult.
                if (StringUtil.isEmpty(mRequest.meetAddrApiStr) || !(mRequest.meetAddrApiStr.length()>0) ) {
                    IntentUtils.goToActivityForResult(this, MapSelectPlaceActivity.class, null, 0);
                }else {
                    Bundle bundle = new Bundle();
                    String[] values = splitLatngText(mRequest.meetAddrApiStr);
                    bundle.putString("info", values[0]);
                    bundle.putString("data", values[1]);
                    bundle.putString("lasttime_meet_address", meetAddr);
                    IntentUtils.goToActivityForResult(this, MapSelectPlaceActivity.class, bundle, 0);
                }
            }

            break;

            case 4:
            {
                // Only the info of each entry is passed on. selectHouse restores comments and
                // labels by house id when a HouseSelectEvent arrives.
                ArrayList<HouseDetailInfoVo> houseInfoList = new ArrayList<HouseDetailInfoVo>();
                for (BookShowHouseInfo temp : mNewDatas){
                    houseInfoList.add(temp.info);
                }
                HouseSelectedActivity.startActivity(this, "Arrange_House", 0,houseInfoList);
            }
            break;
            //开始时间
            case 5:
            {
                // The text is split on runs of non-digits, and the first four parts are read as
                // month, day, hour and minute; "03-15 14:30" gives 3, 15, 14 and 30. Text that
                // starts with a non-digit would put an empty string first and fail in parseInt.
                Pattern p=Pattern.compile("[^0-9]+");
                String[] s=p.split(item.toString());
                // The year is not in the text: it is the current one, or the next for a month
                // already past. Only the seconds are zeroed, so the milliseconds keep whatever the
                // clock had when this ran.
                Calendar startTime = Calendar.getInstance();
                int currentMonth = startTime.get(Calendar.MONTH);

                mMonth=Integer.parseInt(s[0]);
                // Run in May, Calendar.MONTH is 4. A parsed month 3 gives 2, which is below 4, so
                // the next year is used, while a parsed month 5 keeps this year.
                if (mMonth - 1 < currentMonth) {
                    startTime.add(Calendar.YEAR, 1);
                }
                startTime.set(Calendar.MONTH, mMonth-1);
                mDay=Integer.parseInt(s[1]);
                startTime.set(Calendar.DAY_OF_MONTH, mDay);
                mHour=Integer.parseInt(s[2]);
                startTime.set(Calendar.HOUR_OF_DAY, mHour);
                mMinute=Integer.parseInt(s[3]);
                startTime.set(Calendar.MINUTE, mMinute);
                startTime.set(Calendar.SECOND, 0);
                // The year is read back after the add and the sets, so mYear matches the stored
                // start. mRequest and mBookInfo get the same millis, which keeps the header and
                // the request in step.
                mYear = startTime.get(Calendar.YEAR);
                mRequest.scheduleStartTime = startTime.getTimeInMillis();
                mBookInfo.scheduleStartTime = startTime.getTimeInMillis();
                mAdapter.notifyDataSetChanged();
                mHeaderHolder.initHeaderView();
            }
            break;

            //结束时间
            case 6:
            {
                // Same parsing and year rule as code 5, but nothing goes into mMonth to mMinute,
                // so the end picker's anchor stays on the start.
                Pattern p=Pattern.compile("[^0-9]+");
                String[] s=p.split(item.toString());
                Calendar endTime = Calendar.getInstance();
                if (Integer.parseInt(s[0]) - 1 < endTime.get(Calendar.MONTH)) {
                    endTime.add(Calendar.YEAR, 1);
                }
                endTime.set(Calendar.MONTH, Integer.parseInt(s[0])-1);
                endTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s[1]));
                endTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s[2]));
                endTime.set(Calendar.MINUTE, Integer.parseInt(s[3]));
                endTime.set(Calendar.SECOND, 0);
                mRequest.scheduleEndTime = endTime.getTimeInMillis();
                mBookInfo.scheduleEndTime = endTime.getTimeInMillis();
                mAdapter.notifyDataSetChanged();
                mHeaderHolder.initHeaderView();
            }
            break;
            //录入客源
            case 7:
                IntentUtils.goToActivity(this , AddCustomerActivity.class ,null);
                break;

            //房源跳转
            case 8:
                goToHouseDetail(item);
                break;
            case 9:
               // item must be a BookShowHouseInfo. The edited copy returns under
               // HouseRecommendReasonActivity.REQUEST_CODE in onActivityResult.
               BookShowHouseInfo mBookShowHouseInfo = (BookShowHouseInfo) item;

                HouseRecommendReasonActivity.startActivityForResult(this , mBookShowHouseInfo , HouseRecommendReasonActivity.REQUEST_CODE);
            break;

            default:
            break;

        }

    }


    /**
     * 按钮点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Preview, save and send each run only when ClickUtils.clickable() returns true. Each
        // calls addHouseIds first, so mRequest.houseInfo matches the current list.
        AnalyticsEventsBridge.onViewClick(v);

        switch (v.getId()) {

            //返回
            case R.id.btn_back:
                finish();
                break;

            //预览
            case R.id.btn_preview:
                if (ClickUtils.clickable()) {
                    addHouseIds();
                    // Preview is refused only when all four parts are empty: no start, no end, no
                    // place and no houses. Any one filled part is enough.
                    if (mRequest.scheduleStartTime ==0 && mRequest.scheduleEndTime ==0 && StringUtil.isEmpty(mRequest.meetAddrStr) && mRequest.houseInfo.size()==0) {
                        ToastUtil.toast(getString(R.string.arrange_content_can_not_null));
                    } else {
                        previewDraft();
                    }
                }
                break;

            //保存草稿
            case R.id.btn_save:
                if (ClickUtils.clickable()) {

                    addHouseIds();
                    // Same emptiness rule as preview, with the draft message.
                    if (mRequest.scheduleStartTime ==0 && mRequest.scheduleEndTime ==0 && StringUtil.isEmpty(mRequest.meetAddrStr) && mRequest.houseInfo.size()==0) {
                        ToastUtil.toast("草稿内容不能为空");
                    } else {
                        saveAsDraft();
                    }
                }
                break;

            //发送给客户
            case R.id.btn_send:
                if (ClickUtils.clickable()) {
                    addHouseIds();

                    // Sending needs the full check: checkCommitInfo first, then regexTime only if
                    // that passes. src is set to 4 just before the request is built.
                    if (checkCommitInfo() && regexTime(mRequest.scheduleStartTime, mRequest.scheduleEndTime)) {
                        mRequest.src = 4;
                        send2Customer();
                    }


                }
                break;

            default:
                break;
        }
    }

    private HttpCall<Result<ArrangePreviewUrl>> mPreviewCall;

    /**
     * Posts mRequest as JSON for a preview. A reply with an id stores it in mRequest.dkId, which
     * later requests carry, and a non-empty url opens in CommonWebviewActivity.
     */
    private void previewDraft() {

        BaseSharedPreferences.getBuyOrRent();
        mPreviewCall = ServiceGenerator.createService(BookShowApi.class).requestPreviewArrange(DataUtil.mGson.toJson(mRequest));

        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        mPreviewCall.enqueue(new LinkCallbackAdapter<Result<ArrangePreviewUrl>>(){
            @Override
            public void onResponse(Result<ArrangePreviewUrl> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);

                progressBar.dismiss();
                if(dataCorrect && entity.data != null){
                    if (entity.data.id.length() > 0) {
                        // Long.decode also accepts 0x or # hex and leading-zero octal forms; a
                        // plain "123" gives 123.
                        mRequest.dkId = Long.decode(entity.data.id);
                    }
                    String H5PreviewUrl = entity.data.url;
                    if (H5PreviewUrl.length() > 0) {
                        CommonWebviewActivity.startActivity(ArrageSeeHouseActivity.this ,H5PreviewUrl, null);
                    }
                }
            }
        });

    }

    /**
     * Shared by saveAsDraft and send2Customer. Only the last call started is held, and onDestroy
     * cancels it.
     */
    private HttpCall<Result<BookShowOpRtnVo>> arrageDatePostCall;
    private Bundle mBundle;

    /**
     * Chooses the draft endpoint by FLAG. FLAG_IO_11, FLAG_IO_12 and FLAG_IO_9 use
     * postBookShowArrangeAdd, and 5 uses postBookShowArrangeAddClient. FLAG_IO_8 picks between the
     * two by whether the schedule status equals STATUS_AGENT_DRAFT. The buyOrRent value from
     * BaseSharedPreferences goes with each call.
     */
    private void saveAsDraft() {

        int buyOrRent = BaseSharedPreferences.getBuyOrRent();

        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);

        switch (FLAG) {
             case FLAG_IO_11:
                 arrageDatePostCall = service.postBookShowArrangeAdd(buyOrRent , DataUtil.mGson.toJson(mRequest));

                 break;

            case FLAG_IO_12:
                // For FLAG_IO_12, mobile is copied and dkId is cleared to 0 before the body is
                // serialized. This keeps a dkId set by an earlier preview out of the request.
                mRequest.mobile = mBookInfo.mobile;
                mRequest.dkId = 0;
                arrageDatePostCall=service.postBookShowArrangeAdd(buyOrRent
                        , DataUtil
                        .mGson.toJson(mRequest));
                break;
            case FLAG_IO_9:
                arrageDatePostCall=service.postBookShowArrangeAdd(buyOrRent, DataUtil
                        .mGson.toJson(mRequest));
                break;

            case FLAG_IO_8:
                if (mBookInfo.status == BookShowVo.STATUS_AGENT_DRAFT) {
                    arrageDatePostCall = service.postBookShowArrangeAdd(buyOrRent, DataUtil.mGson.toJson(mRequest));
                } else {
                    arrageDatePostCall = service.postBookShowArrangeAddClient(buyOrRent, DataUtil.mGson.toJson(mRequest));
                }

                break;

            case 5:
                arrageDatePostCall = service.postBookShowArrangeAddClient(buyOrRent, DataUtil.mGson.toJson(mRequest));
                break;
        }

        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        arrageDatePostCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>(){
            @Override
            public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                progressBar.dismiss();
                if(dataCorrect&&result.data!=null&&result.data.data!=null){
                    // A false result shows the message and stays on the screen. Callers from the
                    // customer detail get -1 (RESULT_OK), and all others get 200.
                    if(!result.data.result){
                        ToastUtil.toast(result.data.message);
                        return;
                    }
                    switch (mFromType) {
                        case FROM_CUSTOMER_DETAIL:
                            // The saved schedule's id goes back under "data", with
                            // show_draft_dialog set to true.
                            mBundle = new Bundle();
                            mBundle.putLong("data" , result.data.data.id);
                            mBundle.putBoolean("show_draft_dialog" , true);
                            ArrageSeeHouseActivity.this.setResult(RESULT_OK , new Intent().putExtras(mBundle));
                            finish();

                            break;
                        default:
                            mBundle = new Bundle();
                            mBundle.putBoolean("show_draft_dialog" , true);
                            mBundle.putLong("data" , result.data.data.id);
                            ArrageSeeHouseActivity.this.setResult(200 , new Intent().putExtras(mBundle));
                            finish();

                            break;
                    }
                }else if (result != null && result.data != null && !result.data.result) {
                    ToastUtil.toast(StringUtil.trim(result.data.message));
                }else{
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
            }
        });
    }

    /**
     * EventBus event without fields; posting it makes this activity send mRequest.
     */
    public static class  Send2CustomerEvent{

    }

    /**
     * Unlike the send button and onNewIntent, this path runs none of addHouseIds, checkCommitInfo
     * or regexTime before sending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void send2Customer(Send2CustomerEvent event) {
        send2Customer();
    }

    /**
     * Picks the endpoint by FLAG: FLAG_IO_11 and FLAG_IO_8 update, while FLAG_IO_12, FLAG_IO_9 and
     * 5 create. FLAG_IO_12 again copies mobile and clears dkId first.
     */
    private void send2Customer() {
        int buyOrRent = BaseSharedPreferences.getBuyOrRent();
        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
        switch (FLAG){

            case FLAG_IO_11:
            case FLAG_IO_8:
                arrageDatePostCall = service.postBookShowArrangeUpdate(buyOrRent ,DataUtil.mGson.toJson(mRequest));
                break;
            case FLAG_IO_12:
                mRequest.mobile = mBookInfo.mobile;
                mRequest.dkId = 0;
                arrageDatePostCall = service.postBookShowArrangeCreate(buyOrRent ,DataUtil.mGson.toJson(mRequest));
                break;

            case FLAG_IO_9:
            case 5 :
                arrageDatePostCall = service.postBookShowArrangeCreate(buyOrRent ,DataUtil.mGson.toJson(mRequest));
                break;
         }


        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        arrageDatePostCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
            @Override
            public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                progressBar.dismiss();
                // With a valid payload, a false result shows its message, but the screen still
                // returns the request under "info" and the id under "data", then finishes. The
                // code is RESULT_OK for FROM_CUSTOMER_DETAIL and 200 otherwise; no
                // show_draft_dialog flag is set here.
                if (dataCorrect && result.data != null && result.data.data!=null) {
                    if(!result.data.result){
                        ToastUtil.toast(result.data.message);
                    }
                    switch (mFromType) {
                        case FROM_CUSTOMER_DETAIL:
                            mBundle = new Bundle();
                            mBundle.putSerializable("info", mRequest);
                            mBundle.putLong("data" , result.data.data.id);
                            ArrageSeeHouseActivity.this.setResult(RESULT_OK , new Intent().putExtras(mBundle));
                            finish();

                            break;
                        default:
                            mBundle = new Bundle();
                            mBundle.putSerializable("info", mRequest);
                            mBundle.putLong("data" , result.data.data.id);
                            ArrageSeeHouseActivity.this.setResult(200, new Intent().putExtras(mBundle));
                            finish();

                            break;
                    }
                }else if (result != null && result.data != null && !result.data.result) {
                    ToastUtil.toast(StringUtil.trim(result.data.message));
                } else {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }

            }
        });
    }



    /**
     *大外View的HouseInfo转换成提交用的小外View的HouseIDs
     */
    private void addHouseIds(){
        // Rebuilds mRequest.houseInfo from scratch on each call, one DraftHouseInfoVo per entry in
        // list order, carrying the comment, the house id as houseCode, and the labels. recordId
        // becomes id only when it is non-empty and parses to a positive number: "12" gives 12,
        // while "0" is skipped. A non-numeric value makes Long.valueOf throw.
        mRequest.houseInfo = new ArrayList<DraftHouseInfoVo>();
        for(int i =0 ; i <mNewDatas.size() ; i++){
            BookShowHouseInfo info = mNewDatas.get(i);
            DraftHouseInfoVo draftHouseInfoVo = new DraftHouseInfoVo();
            draftHouseInfoVo.comment=info.comment;
            draftHouseInfoVo.houseCode = info.info.id;
            draftHouseInfoVo.labels = info.recommendLabels;
            if(!TextUtils.isEmpty(info.info.recordId) && Long.valueOf(info.info.recordId) > 0){
                draftHouseInfoVo.id = Long.valueOf(mNewDatas.get(i).info.recordId);
            }
            mRequest.houseInfo.add(draftHouseInfoVo);
        }

    }





    /**
     * 检查信息是否完善
     */
    private boolean checkCommitInfo() {
        // Stops at the first gap and shows its message, checking in this order: start, end, place,
        // any house whose status is not 0, then an empty house list. The last test reads
        // mRequest.houseInfo, so addHouseIds must run before this.
        boolean result = false;

        if (mRequest.scheduleStartTime ==0) {
            ToastUtil.toast("请填入开始时间");
            return result;
        }

        if (mRequest.scheduleEndTime ==0) {
            ToastUtil.toast("请填入结束时间");
            return result;
        }

        if (StringUtil.isEmpty(mRequest.meetAddrStr)) {
            ToastUtil.toast("请选择见面地点");
            return result;
        }

       for(BookShowHouseInfo temp : mNewDatas){
            if(temp.info.status!=0)
            {
                ToastUtil.toast("选中房源中有已下架或已成交房源，请删除后重试");
                return result;
            }
        }


        if (mRequest.houseInfo == null || mRequest.houseInfo.size() == 0) {
            ToastUtil.toast("请选择带看房源");
            return result;

        }


        return true;
    }




    private HttpCall<Result<InterestHouseListVo<InterestedHouseItem>>> interestPostCall;

    /**
     * Cancels the save/send and interest calls still held and unregisters from EventBus before the
     * base cleanup.
     */
    @Override
    protected void onDestroy() {

        if (arrageDatePostCall != null) {
            arrageDatePostCall.cancel();
        }

        if(interestPostCall!=null){
            interestPostCall.cancel();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //见面地点选择返回
            case 0:
                // Request code 0 is the map screen. Its "id" extra holds the display address and
                // "data" the API string, and both are written to mBookInfo and mRequest.
                if (resultCode == RESULT_OK) {
                    mBookInfo.meetAddrStr = data.getStringExtra("id");
                    mBookInfo.meetAddrApiStr = data.getStringExtra("data");

                    mAdapter.notifyDataSetChanged();
                    mHeaderHolder.initHeaderView();

                    mRequest.meetAddrStr = data.getStringExtra("id");
                    mRequest.meetAddrApiStr = data.getStringExtra("data");
                }
                break;

            case HouseRecommendReasonActivity.REQUEST_CODE:
                // 房源推荐理由编辑返回
                if (resultCode == RESULT_OK) {
                    mHouseLabelSelected = (BookShowHouseInfo) data.getSerializableExtra("data");
                }
                // The returned entry replaces info, comment and labels of every entry with the
                // same house id, copying the labels into a new list. Without RESULT_OK, the
                // previously returned entry is applied again.
                if (mHouseLabelSelected != null && mHouseLabelSelected.info != null){
                    for(int i = 0; i < mNewDatas.size(); i++) {
                        if (mNewDatas.get(i) != null && mNewDatas.get(i).info != null && mNewDatas.get(i).info.id != null && mNewDatas.get(i).info.id.equals(mHouseLabelSelected.info.id)) {
                            mNewDatas.get(i).info = mHouseLabelSelected.info;
                            mNewDatas.get(i).comment = mHouseLabelSelected.comment;
                            mNewDatas.get(i).recommendLabels = new ArrayList<>();
                            mNewDatas.get(i).recommendLabels.addAll(mHouseLabelSelected.recommendLabels);
                        }
                    }
                }
                // The list and header are refreshed whatever the result code.
                mAdapter.setmBigDatas(mNewDatas);
                mHeaderHolder.initHeaderView();
                mAdapter.notifyDataSetChanged();

                break;
        }
    }


    /**
     * Shared styling for both the start and end time pickers.
     */
    private void pickerStyleConfig(WheelBrokerTimePicker wheelTimePicker) {
        wheelTimePicker.setPadding(0, 0, 0, 0);
        wheelTimePicker.setBackgroundColor(UIUtils.getColor(R.color.white));
        wheelTimePicker.setTextColor(UIUtils.getColor(R.color.new_light_black));
        wheelTimePicker.setCurrentTextColor(UIUtils.getColor(R.color.house_detail_green));
        wheelTimePicker.setLabelColor(UIUtils.getColor(R.color.black));
        wheelTimePicker.setTextSize(UIUtils.getDimens(R.dimen.textsize_25));
        wheelTimePicker.setDigitType(2);
        wheelTimePicker.setItemSpace(UIUtils.getDimens(R.dimen.textsize_12));
        wheelTimePicker.setItemCount(6);
    }

    /**
     * Splits at every comma: "a,b" gives ["a", "b"], and a string without a comma gives a
     * one-element array.
     */
    private String[] splitLatngText(String txt) {
        return txt.split(",");
    }


    /**
     * 验证时间
     */
    private boolean regexTime(long start, long end) {
        // Checks start and end times in milliseconds and stops with a toast at the first failure.
        // The order is: same day of month, then not the same hour and minute, then start not
        // before now, then start before end. For example, 14:00 to 14:00 on the 15th fails the
        // second test, while 15:00 to 14:00 on the 15th passes it but fails the last.
        boolean result = true;

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(start);
        calendar.get(Calendar.MONTH);
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMins = calendar.get(Calendar.MINUTE);

        calendar.setTimeInMillis(end);
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        int endMins = calendar.get(Calendar.MINUTE);

        if (startDay != endDay) {
            ToastUtil.toast("开始时间与结束时间应该在同一天");
            return false;
        }


        Date startDate = new Date(start);
        Date endDate = new Date(end);

        // The calendar is reused and reset to the current time, so calendar.getTime() below means
        // now.
        calendar.setTimeInMillis(System.currentTimeMillis());
        if(startHour == endHour && startMins == endMins)
        {
            ToastUtil.toast("开始时间不能与结束时间相同");
            return false;
        }
        else if (startDate.before(calendar.getTime())){

            ToastUtil.toast("开始时间需在当前时间之后");
            return false;
        }else if(!startDate.before(endDate)){

            ToastUtil.toast("结束时间需在开始时间之后");
            return false;
        }


        return  result;
    }

    /**
     * item must be a BookShowHouseInfo. A house with a non-zero status only shows a toast instead
     * of opening the detail screen.
     */
    private void goToHouseDetail(Object item) {

        if(hasInvalidSource(((BookShowHouseInfo)item).info)){

            return;
        }
        HouseSourceDetailActivity.startActivity(this,((BookShowHouseInfo)item).info.id);
    }

    /**
     * Status 0 is valid. Status 1 shows the_house_sold_out and any other non-zero value shows
     * the_house_deal; both return true.
     */
    private boolean hasInvalidSource(HouseDetailInfoVo info) {
        if (info.status!=0) {
            if(info.status==1)
                ToastUtil.toast(UIUtils.getString(R.string.the_house_sold_out));
            else
                ToastUtil.toast(UIUtils.getString(R.string.the_house_deal));
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A data URI whose host is bookshow runs the same checked send as the send button. Other
        // hosts, and intents without data, are ignored.
        if(intent != null&&intent.getData()!=null){
            Uri uri = intent.getData();
            uri.getScheme();
            String host = uri.getHost();
            if(host.equals("bookshow")){
                if(ClickUtils.clickable()){
                    addHouseIds();
                    if (checkCommitInfo() && regexTime(mRequest.scheduleStartTime, mRequest.scheduleEndTime)) {
                        mRequest.src = 4;
                        send2Customer();
                    }

                }
            }
        }
    }

}
