/*
 * Shows one booked house viewing (a bookshow) and lets the broker act on it. initIntentData takes
 * the id from the "data" extra, or else from the "bookshow_id" query parameter of the launch URI.
 * onCreate then calls executeDetailTask, whose callback stores mBookShowVo and runs initDataView
 * to fill the header, remark, meeting place, house list, visit time, share button and bottom
 * buttons. When hasDraft equals HAS_DRAFT and a draft object exists, the draft's fields replace
 * the saved ones. Button handlers send start, over, cancel or delete requests and then reload the
 * detail, go back or finish. The flags isModified, isRefresh and isShowDraftDialog, plus
 * mBookShowCreateForm, carry state between those steps and the next reload or exit.
 */
package com.torneza.im.ui.arrange;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.adapter.OwnerHouseArrangeListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.customer.CustomerDetailActivityNew;
import com.torneza.im.ui.customer.CustomerInputVisiteActivity;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.CustomerShowAddForm;
import com.torneza.im.ui.customer.model.bean.MobileNumberInfo;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.message.fragment.ChatBtnFragment;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.model.ArrangeCardBean;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.im.widget.dialog.ShareDialog;
import com.torneza.model.bean.BookShowCreateForm;
import com.torneza.model.bean.BookShowHouseInfo;
import com.torneza.model.bean.BookShowOpRetVo;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * 约带看详情页
 */
public class ArrangeVisitActivity extends BaseOldActivity implements com.torneza.itf.OnItemClickListener<BookShowHouseInfo>, View.OnClickListener, OwnerHouseArrangeListAdapter.OnDeleteClickListener {
    /**
     * Number of remark lines shown while collapsed. The expand arrow is shown only when layout
     * measures more lines than this.
     */
    private static int MIN_REMARK_LINES = 2;
    /**
     * Compared with mBookShowVo.hasDraft by initHouseData, initMeetLocation, initRemark and
     * initVisitTime. On a match, and only if draft is not null, each of them reads the draft's
     * fields instead of the saved ones.
     */
    private static int HAS_DRAFT = 1;   //有草稿
    private static int HAS_NOT_DRAFT = 2; //没草稿
    /**
     * Written into CustomerShowAddForm.day by initCustomerShowAddForm, depending on whether the
     * visit's actual start is before yesterday's cut-off.
     */
    private static String TODAY = "today";
    private static String YESTERDAY = "yesterday";
    private LinearLayout btn_back;
    private TextView tv_house_source;
    private TextView tv_meet_addr_title;
    private TextView tv_customer_name;
    private TextView tv_customer_details;
    private TextView btn_add_customer;
    private TextView tv_action;
    private TextView tv_action_time;
    private TextView tv_house_addr;
    private ImageView btn_chat;
    private ImageView btn_call;
    private TextView tv_visit_remark;
    private ImageView btn_expand_tv;
    private ImageView btn_share;
    private TextView tv_visit_location;
    private TextView tv_house_count;
    private ListView lv_house_list;
    private LinearLayout ll_has_no_data;
    private TextView tv_visit_time_title;
    private TextView tv_visit_time_start;
    private TextView tv_visit_time_end;
    private LinearLayout ll_bottom_btn;
    private Button btn_cancel_bottom;
    private Button btn_edit_arrange_bottom;
    private Button btn_start_visit_bottom;
    private LinearLayout ll_loading;
    private LinearLayout ll_no_data;
    private RelativeLayout rl_content;
    /**
     * The cancel button's label as inflated from the layout, captured once in initView. The
     * "pending start" branch of initBottomBtn restores it after other branches have replaced it
     * with delete-date or delete-draft text.
     */
    private CharSequence mCancelBottomText;

    /**
     * onItemClick compares its position argument with these two codes, not with a list index, to
     * choose between opening the recommend-reason screen and the house detail.
     */
    private final int GOTO_HOUSE_RECOMMEND = 1;
    private final int GOTO_HOUSE_DETAIL = 2;

    private OwnerHouseArrangeListAdapter mAdapter;
    /**
     * House returned by HouseRecommendReasonActivity. It starts as a fresh object rather than
     * null, so the merge loop in onActivityResult can read its info field even before any OK
     * result has arrived.
     */
    private BookShowHouseInfo mHouseLabelSelected = new BookShowHouseInfo();
    /**
     * The same list reference that is handed to the adapter. onActivityResult edits its entries in
     * place and then passes it to the adapter again.
     */
    private List<BookShowHouseInfo> mNewDatas = new ArrayList<>();

    private BookShowVo mBookShowVo;
    /**
     * Id of the bookshow being shown. 0 means no id was found, and onCreate then skips loading.
     */
    private long mBookSHowId;

    /**
     * Full line count of the remark, measured after layout. setRemarkLines uses it to expand the
     * remark.
     */
    private int mRemarkLines;
    private boolean mIsExpandRemark = false;

    private MyProgressBar mProgressBar;

    /**
     * Call returned by AddCustomerActivity.gotoAddCustomer. It is kept only so onDestroy can
     * cancel it.
     */
    private HttpCall<Result<MobileNumberInfo>> mTeleNumCall;
    private Bundle mBundle;

    /**
     * Set by any action that may change the booking. back() then returns RESULT_OK with an
     * optional "type" extra instead of just closing.
     */
    private boolean isModified = false;
    /**
     * Set just before opening a screen whose result is not delivered through onActivityResult.
     * onResume reloads the detail once and clears it.
     */
    private boolean isRefresh = false;
    /**
     * One-shot flag from the intent or from an edit result. The next detail load shows the
     * draft-saved dialog and resets the flag.
     */
    private boolean isShowDraftDialog = false;
    /**
     * Create form passed in after a booking is made. The next detail load shows the share
     * confirmation for it and then sets this back to null.
     */
    private BookShowCreateForm mBookShowCreateForm;
    private boolean isBackToList = false;

    /**
     * -1 means nothing to report. After a load that shows the share or draft dialog it becomes 20,
     * and back() only adds it as "type" when it is above 0.
     */
    private int mArrangeType = -1;
    /**
     * Shared by executeLookHouseTask and cancelLookHouse. It holds only the most recent of these
     * calls, and that is the one onDestroy cancels.
     */
    private HttpCall<Result<BookShowOpRtnVo>> mPostLookHouseCall;
    private HttpCall<Result<BookShowOpRetVo>> mDeleteDraftCall;
    private HttpCall<Result<BookShowVo>> mArrangeDetailCall;

    private BookShowApi mBookShowApi;

    /**
     * Puts the id under "data", the key initIntentData reads first.
     */
    public static void startActivity(Context context, long bookshowId) {
        Intent intent = new Intent(context, ArrangeVisitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("data", bookshowId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The API service is created before super.onCreate, so every later step of this method can
        // use it.
        mBookShowApi = ServiceGenerator.createService(BookShowApi.class);
        super.onCreate(savedInstanceState);
        mProgressBar = new MyProgressBar(this);
        setContentView(R.layout.activity_arrange_visit_details);
        // Puts the chat-button fragment into the btn_msg container without adding it to the back
        // stack.
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.btn_msg, new ChatBtnFragment(), false);
        initView();
        // Relies on initIntentData having set mBookSHowId by this point. With 0 the layout stays
        // as inflated and no request is sent.
        if(mBookSHowId!=0){
            executeDetailTask(mBookSHowId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload after returning from a screen that set isRefresh. The flag is cleared so the next
        // resume does not reload again.
        if(isRefresh){
            executeDetailTask(mBookSHowId);
            isRefresh = false;
        }
    }

    private void initView() {
        // ll_loading, ll_no_data and rl_content are the three page states. resetLoading and
        // resetContentView switch between them.
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        rl_content = (RelativeLayout) findViewByIdExt(R.id.rl_content);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_house_source = (TextView) findViewById(R.id.tv_house_source);
        tv_meet_addr_title = (TextView) findViewById(R.id.tv_meet_addr_title);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_details = (TextView) findViewById(R.id.tv_customer_details);
        btn_add_customer = (TextView) findViewById(R.id.btn_add_customer);
        tv_action = (TextView) findViewById(R.id.tv_action);
        tv_action_time = (TextView) findViewById(R.id.tv_action_time);
        tv_house_addr = (TextView) findViewById(R.id.tv_house_addr);
        btn_chat = (ImageView) findViewById(R.id.btn_chat);
        btn_call = (ImageView) findViewById(R.id.btn_call);
        tv_visit_remark = (TextView) findViewById(R.id.tv_visit_remark);
        btn_expand_tv = (ImageView) findViewById(R.id.btn_expand_tv);
        btn_share = (ImageView) findViewById(R.id.btn_share);
        tv_visit_location = (TextView) findViewById(R.id.tv_visit_location);
        tv_house_count = (TextView) findViewById(R.id.tv_house_count);
        lv_house_list = (ListView) findViewById(R.id.lv_house_list);
        ll_has_no_data = (LinearLayout) findViewById(R.id.ll_has_no_data);
        tv_visit_time_title = (TextView) findViewById(R.id.tv_visit_time_title);
        tv_visit_time_start = (TextView) findViewById(R.id.tv_visit_time_start);
        tv_visit_time_end = (TextView) findViewById(R.id.tv_visit_time_end);
        ll_bottom_btn = (LinearLayout) findViewById(R.id.ll_bottom_btn);
        btn_cancel_bottom = (Button) findViewById(R.id.btn_cancel_bottom);
        // Read before any branch of initBottomBtn can change the label.
        mCancelBottomText = btn_cancel_bottom.getText();
        btn_edit_arrange_bottom = (Button) findViewById(R.id.btn_edit_arrange_bottom);
        btn_start_visit_bottom = (Button) findViewById(R.id.btn_start_visit_bottom);
    }

    /**
     * Shows the loading state, then requests the detail with the stored buy-or-rent value. On
     * return it hides the loading state and shows either the content or the no-data view. After
     * that it shows any pending share or draft dialog, whether or not the load succeeded.
     */
    private void executeDetailTask(long bookshowId) {
        resetLoading(true);
        mArrangeDetailCall = mBookShowApi.getBookShowDetail(BaseSharedPreferences.getBuyOrRent(),bookshowId);
        mArrangeDetailCall.enqueue(new LinkCallbackAdapter<Result<BookShowVo>>() {
            @Override
            public void onResponse(Result<BookShowVo> result, Response<?> response, Throwable throwable) {
                // super.onResponse runs first because the dataCorrect check below reads a field of
                // LinkCallbackAdapter.
                super.onResponse(result, response, throwable);
                resetLoading(false);
                boolean isNoData = true;
                // On failure mBookShowVo keeps the previous value, but resetContentView still
                // hides the content.
                if (dataCorrect && result.data!=null) {
                    isNoData = false;
                    mBookShowVo = result.data;
                    initDataView();
                }
                resetContentView(isNoData);
                // The pending dialog is shown once and its trigger is cleared. mArrangeType is set
                // to 20 so that a later back() with isModified reports it as "type".
                if(mBookShowCreateForm!=null){
                    showConfirmShareDialog(mBookShowCreateForm);
                    mBookShowCreateForm = null;
                    mArrangeType = 20;
                }
                if(isShowDraftDialog){
                    showDraftDialog();
                    isShowDraftDialog = false;
                    mArrangeType = 20;
                }
            }
        });
    }


    @Override
    protected void initIntentData(Bundle data) {
        super.initIntentData(data);
        if (data != null) {
            // getLong returns 0 when the key is absent, and that 0 sends control to the URI
            // fallback below.
            mBookSHowId = data.getLong("data");
            mBookShowCreateForm = (BookShowCreateForm) data.getSerializable("info");
            isShowDraftDialog = data.getBoolean("show_draft_dialog", false);
            isBackToList = data.getBoolean("is_back_to_arrange_list", false);
        }
        // Deep-link fallback, used only when the extras gave no id. For example, a URI carrying
        // bookshow_id=123 sets the id to 123. A missing, empty or non-numeric value leaves it at
        // 0.
        if(mBookSHowId==0){
            Uri uri = getIntent().getData();
            if(uri != null){
                final String bookId = uri.getQueryParameter("bookshow_id");
                if(!TextUtils.isEmpty(bookId)){
                    try{
                        Long id = Long.valueOf(bookId);
                        if(id != null){
                            mBookSHowId = id;
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail, look-house and phone-number calls still held in fields when the
        // screen is destroyed.
        if(mPostLookHouseCall!=null){
            mPostLookHouseCall.cancel();
        }
        if(mArrangeDetailCall!=null){
            mArrangeDetailCall.cancel();
        }
        if(mTeleNumCall!=null){
            mTeleNumCall.cancel();
        }
    }

    /**
     * Fills every section from mBookShowVo. It runs after each successful load, so each init
     * method sets both visibility and listeners explicitly instead of relying on the previous
     * state.
     */
    private void initDataView() {
        tv_house_source.setVisibility(View.VISIBLE);
        tv_meet_addr_title.setVisibility(View.VISIBLE);
        tv_customer_name.setText(mBookShowVo.callName);

        if (mBookShowVo.customerAdded) {
            tv_customer_details.setText(getString(R.string.customer_added));
            btn_add_customer.setVisibility(View.GONE);
        } else {
            tv_customer_details.setText(getString(R.string.customer_not_add));
            btn_add_customer.setVisibility(View.VISIBLE);
            btn_add_customer.setOnClickListener(this);
        }

        tv_action.setText(mBookShowVo.actionTimeType);
        // Only the hour and minute of brokerActionTime are shown; the date part is dropped.
        tv_action_time.setText(DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(mBookShowVo.brokerActionTime)));
        tv_house_addr.setText(R.string.this_time_visit_house);
        btn_chat.setVisibility(View.VISIBLE);
        btn_chat.setOnClickListener(this);
        btn_call.setVisibility(View.VISIBLE);
        btn_call.setOnClickListener(this);

        initRemark();
        initMeetLocation();
        initHouseData();
        initVisitTime();
        initShareBtn();
        initBottomBtn();
    }

    /**
     * The draft is chosen whenever it exists. A draft with an empty house list shows the empty
     * state even if the saved booking still has houses.
     */
    private void initHouseData() {
        if (mBookShowVo.hasDraft == HAS_DRAFT && mBookShowVo.draft != null) {
            if (mBookShowVo.draft.houseData != null && mBookShowVo.draft.houseData.size() > 0) {
                showHouseData(mBookShowVo.draft.houseData);
            } else {
                showEmptyHouseData();
            }
        } else {
            if (mBookShowVo.houseData != null && mBookShowVo.houseData.size() > 0) {
                showHouseData(mBookShowVo.houseData);
            } else {
                showEmptyHouseData();
            }
        }
    }

    /**
     * The adapter is created on the first call and reused afterwards. The list count comes from
     * the same list the adapter receives.
     */
    private void showHouseData(List<BookShowHouseInfo> houseData) {
        tv_house_count.setText(getString(R.string.house_unit, houseData.size()));
        if (mAdapter == null) {
            mAdapter = new OwnerHouseArrangeListAdapter(this, this, this);
        }
        mNewDatas = houseData;
        mAdapter.setDatas(mNewDatas);
        lv_house_list.setVisibility(View.VISIBLE);
        lv_house_list.setAdapter(mAdapter);
        ll_has_no_data.setVisibility(View.GONE);
    }

    private void showEmptyHouseData() {
        tv_house_count.setText(getString(R.string.house_unit, 0));
        lv_house_list.setVisibility(View.GONE);
        ll_has_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Status 10 shows the customer's wished-for time. Status 20 with a draft shows the draft
     * schedule. Every other case goes to showVisitTime.
     */
    private void initVisitTime() {
        if (mBookShowVo.brokerActionStatus == 10) { // 待确认
            showWaitingTime();
        } else if (mBookShowVo.brokerActionStatus == 20 && mBookShowVo.hasDraft == HAS_DRAFT && mBookShowVo.draft != null) { //草稿时间
            showDraftVisitTime();
        } else {
            showVisitTime();
        }
    }

    private void showWaitingTime() {
        tv_visit_time_title.setText(R.string.expect_visit_house_time);
        // generalDate 0 means no date was chosen: only the "whatever" text is shown and the end
        // view is hidden.
        if (mBookShowVo.generalDate == 0) {
            tv_visit_time_start.setText(R.string.time_whatever);
            tv_visit_time_end.setVisibility(View.GONE);
        } else {
            tv_visit_time_start.setVisibility(View.VISIBLE);
            tv_visit_time_start.setText(DateUtil.getSafeSimpleDateFormat("MM月dd日").format(new Date(mBookShowVo.generalDate)) + " ");
            tv_visit_time_end.setVisibility(View.VISIBLE);

            // generalTime 1 to 4 selects the part-of-day label. Any other value leaves the end
            // view's earlier text in place.
            switch (mBookShowVo.generalTime) {
                case 1:
                    tv_visit_time_end.setText(R.string.time_morning);
                    break;
                case 2:
                    tv_visit_time_end.setText(R.string.time_afternoon);
                    break;
                case 3:
                    tv_visit_time_end.setText(R.string.time_evening);
                    break;
                case 4:
                    tv_visit_time_end.setText(R.string.time_all_day);
                    break;
            }
        }
    }

    /**
     * Draft schedule display. With both times 0 the "not set" title is shown and both text views
     * are hidden. When only one time is 0 that side reads 未填. For example, start 0 and end 15:00
     * on 03-05 shows "03-05 未填 —" then "15:00".
     */
    private void showDraftVisitTime() {
        if (mBookShowVo.draft.scheduleStartTime == 0 && mBookShowVo.draft.scheduleEndTime == 0) {
            tv_visit_time_title.setText(R.string.arrange_time_null);
            tv_visit_time_start.setVisibility(View.GONE);
            tv_visit_time_end.setVisibility(View.GONE);
        } else {
            tv_visit_time_title.setText(R.string.real_visit_house_time);
            tv_visit_time_start.setVisibility(View.VISIBLE);
            if (mBookShowVo.draft.scheduleStartTime == 0) {
                tv_visit_time_start.setText(DateUtil.getSafeSimpleDateFormat("MM-dd").format(new Date(mBookShowVo.draft.scheduleEndTime)) + " 未填 —");
                tv_visit_time_end.setVisibility(View.VISIBLE);
                tv_visit_time_end.setText(DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(mBookShowVo.draft.scheduleEndTime)));
            } else if (mBookShowVo.draft.scheduleEndTime == 0) {
                tv_visit_time_start.setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(mBookShowVo.draft.scheduleStartTime)) + " — 未填");
                tv_visit_time_end.setVisibility(View.GONE);
            } else {
                tv_visit_time_start.setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(mBookShowVo.draft.scheduleStartTime)) + "—");
                tv_visit_time_end.setVisibility(View.VISIBLE);
                tv_visit_time_end.setText(DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(mBookShowVo.draft.scheduleEndTime)));
            }
        }
    }

    /**
     * Status 20 shows the planned schedule and status 40 shows the actual start and end. For any
     * other status both views are made visible but keep their earlier text.
     */
    private void showVisitTime() {
        // The title depends on both the status and statusLabel. Only status 40 with label 0 gets
        // the real_visit_house_time title.
        if (mBookShowVo.brokerActionStatus == 40
                && mBookShowVo.statusLabel==0) {
            tv_visit_time_title.setText(R.string.real_visit_house_time);
        } else {
            tv_visit_time_title.setText(R.string.real_look_house_time);
        }
        tv_visit_time_start.setVisibility(View.VISIBLE);
        tv_visit_time_end.setVisibility(View.VISIBLE);
        if (mBookShowVo.brokerActionStatus == 20) {
            tv_visit_time_start.setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(mBookShowVo.scheduleStartTime)) + " — ");
            tv_visit_time_end.setText(DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(mBookShowVo.scheduleEndTime)));
        } else if (mBookShowVo.brokerActionStatus == 40) {
            tv_visit_time_start.setText(DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(mBookShowVo.startTime)) + " — ");
            tv_visit_time_end.setText(DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(mBookShowVo.endTime)));
        }
    }

    /**
     * A meeting place that is null, empty or only whitespace after trim shows the "location not
     * set" text. The draft's place is used when a draft exists.
     */
    private void initMeetLocation() {
        if (mBookShowVo.hasDraft == HAS_DRAFT && mBookShowVo.draft != null) {
            if (StringUtil.isEmpty(StringUtil.trim(mBookShowVo.draft.meetAddrStr))) {
                tv_visit_location.setText(R.string.arrange_location_null);
            } else {
                tv_visit_location.setText(mBookShowVo.draft.meetAddrStr);
            }
        } else {
            if (StringUtil.isEmpty(StringUtil.trim(mBookShowVo.meetAddrStr))) {
                tv_visit_location.setText(R.string.arrange_location_null);
            } else {
                tv_visit_location.setText(mBookShowVo.meetAddrStr);
            }
        }
    }

    /**
     * Sets the remark text ("无" when it is blank), then waits for layout to learn how many lines
     * it takes. Example: a remark that lays out to 5 lines gives mRemarkLines 5, is clamped to 2
     * lines, and shows the expand arrow.
     */
    private void initRemark() {
        btn_expand_tv.setOnClickListener(this);
        if (mBookShowVo.hasDraft == HAS_DRAFT && mBookShowVo.draft != null) {
            tv_visit_remark.setText(StringUtil.isEmpty(StringUtil.trim(mBookShowVo.draft.userNote)) ? "无" : mBookShowVo.draft.userNote);
        } else {
            tv_visit_remark.setText(StringUtil.isEmpty(StringUtil.trim(mBookShowVo.userNote)) ? "无" : mBookShowVo.userNote);
        }
        // getLineCount is 0 until the view has been laid out, so this listener keeps firing until
        // it sees a positive count. It then removes itself so the later setLines call does not
        // trigger it again.
        tv_visit_remark.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRemarkLines = tv_visit_remark.getLineCount();
                if (mRemarkLines > 0) {
                    // removeOnGlobalLayoutListener exists only from API 16. Older devices need the
                    // deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tv_visit_remark.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tv_visit_remark.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    if (mRemarkLines > MIN_REMARK_LINES) {
                        btn_expand_tv.setVisibility(View.VISIBLE);
                        tv_visit_remark.setLines(MIN_REMARK_LINES);
                    } else {
                        btn_expand_tv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sharing is offered only for status 20 with statusLabel 0. In every other case the listener
     * is cleared as well, so a hidden button does nothing.
     */
    private void initShareBtn() {
        if (mBookShowVo.brokerActionStatus == 20
                && mBookShowVo.statusLabel == 0) {  // 待带看 - 按时
            btn_share.setVisibility(View.VISIBLE);
            btn_share.setOnClickListener(this);
        } else {
            btn_share.setVisibility(View.GONE);
            btn_share.setOnClickListener(null);
        }
    }

    /**
     * Returns false only when statusLabel lies strictly between 10 and 20. For example, 12 gives
     * false, while 10, 20 and 21 give true.
     */
    private boolean isDateValid(int stateLabel) {
        return mBookShowVo.statusLabel <= 10 || mBookShowVo.statusLabel >= 20;
    }

    /**
     * Chooses the bottom buttons from brokerActionStatus and statusLabel. Listeners and the edit
     * button's margin are reset first because this runs again after every reload. Any status other
     * than 10, 20 or 40 leaves the three buttons as the previous run set them.
     */
    private void initBottomBtn() {
        ll_bottom_btn.setVisibility(View.VISIBLE);
        btn_cancel_bottom.setOnClickListener(this);
        btn_edit_arrange_bottom.setOnClickListener(this);
        btn_start_visit_bottom.setOnClickListener(this);
        ((LinearLayout.LayoutParams) btn_edit_arrange_bottom.getLayoutParams()).rightMargin = UIUtils.getDimens(R.dimen.margin_15);

        if (mBookShowVo.brokerActionStatus == 10) { //待确认

            // Status 10 shows only the schedule button, with no right margin because it stands
            // alone. The button is disabled while isDateValid is false.
            btn_cancel_bottom.setVisibility(View.GONE);

            btn_edit_arrange_bottom.setVisibility(View.VISIBLE);
            btn_edit_arrange_bottom.setText(R.string.arrange_visit_schedule);
            if(!isDateValid(mBookShowVo.statusLabel)){
                btn_edit_arrange_bottom.setEnabled(false);
            }else{
                btn_edit_arrange_bottom.setEnabled(true);
            }

            btn_start_visit_bottom.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) btn_edit_arrange_bottom.getLayoutParams()).rightMargin = 0;

        } else if (mBookShowVo.brokerActionStatus == 20) { // 待带看

            // Branch order matters. A date-invalid label (11 to 19) is checked before a draft
            // label (above 30), and that before label 21. All other labels fall to the "pending
            // start" layout.
            if(!isDateValid(mBookShowVo.statusLabel)){
                btn_cancel_bottom.setVisibility(View.GONE);

                btn_cancel_bottom.setVisibility(View.VISIBLE);
                btn_cancel_bottom.setEnabled(true);

                btn_cancel_bottom.setText(R.string.delete_date);
                btn_cancel_bottom.setOnClickListener(this);

                btn_edit_arrange_bottom.setVisibility(View.VISIBLE);
                btn_edit_arrange_bottom.setEnabled(true);
                btn_edit_arrange_bottom.setText(R.string.refresh_arrange_visit_schedule);
                btn_edit_arrange_bottom.setOnClickListener(this);

                btn_start_visit_bottom.setVisibility(View.GONE);
            } else if (mBookShowVo.statusLabel > 30) { // 有草稿
                btn_start_visit_bottom.setVisibility(View.GONE);
                btn_start_visit_bottom.setEnabled(false);

                btn_cancel_bottom.setVisibility(View.VISIBLE);
                btn_cancel_bottom.setText(R.string.delete_draft);
                btn_cancel_bottom.setEnabled(true);
                btn_cancel_bottom.setOnClickListener(this);

                btn_edit_arrange_bottom.setVisibility(View.VISIBLE);
                btn_edit_arrange_bottom.setEnabled(true);
                btn_edit_arrange_bottom.setText(R.string.still_arrange_schedule);
                btn_edit_arrange_bottom.setOnClickListener(this);

                btn_start_visit_bottom.setText(R.string.start_visit);
                btn_start_visit_bottom.setEnabled(false);

            } else if (mBookShowVo.statusLabel == 21) {
                btn_cancel_bottom.setVisibility(View.GONE);
                btn_edit_arrange_bottom.setVisibility(View.GONE);

                btn_start_visit_bottom.setVisibility(View.VISIBLE);
                btn_start_visit_bottom.setText(R.string.complete_visit_and_commit);
                btn_start_visit_bottom.setEnabled(true);

            } else { // 待开始

                btn_cancel_bottom.setVisibility(View.VISIBLE);
                btn_cancel_bottom.setText(mCancelBottomText);
                btn_cancel_bottom.setOnClickListener(this);

                btn_edit_arrange_bottom.setVisibility(View.VISIBLE);
                btn_edit_arrange_bottom.setEnabled(true);
                btn_edit_arrange_bottom.setText(R.string.edit_arrange);
                btn_edit_arrange_bottom.setOnClickListener(this);

                btn_start_visit_bottom.setVisibility(View.VISIBLE);
                btn_start_visit_bottom.setText(R.string.start_visit);
                btn_start_visit_bottom.setEnabled(true);

            }
        } else if (mBookShowVo.brokerActionStatus == 40) { //已完成

            // For a finished visit, label 22 leads to adding the customer. Any other label leads
            // to the customer's visit history.
            if (mBookShowVo.statusLabel == 22) {

                btn_cancel_bottom.setVisibility(View.GONE);
                btn_edit_arrange_bottom.setVisibility(View.GONE);

                btn_start_visit_bottom.setVisibility(View.VISIBLE);
                btn_start_visit_bottom.setText(R.string.into_add_customer);
                btn_start_visit_bottom.setEnabled(true);

            } else {

                btn_cancel_bottom.setVisibility(View.GONE);
                btn_edit_arrange_bottom.setVisibility(View.GONE);

                btn_start_visit_bottom.setVisibility(View.VISIBLE);
                btn_start_visit_bottom.setText(R.string.complete_arrange_query_arrange_history);
            }
        }
    }

    /**
     * Three exits. After a change it returns RESULT_OK, with "type" when mArrangeType is positive.
     * With no change and the back-to-list flag, it opens ArrangeListActivity asking it to return
     * to the main page. Otherwise it simply finishes.
     */
    private void back(){
        if(isModified){
            mBundle = new Bundle();
            if(mArrangeType > 0){
                mBundle.putInt("type", mArrangeType);
            }
            setResult(RESULT_OK, new Intent().putExtras(mBundle));
            finish();
        }else{
            if(isBackToList){
                mBundle = new Bundle();
                mBundle.putBoolean("back_to_mainpage", true);
                IntentUtils.goToActivity(this, ArrangeListActivity.class, mBundle);
                finish();
            }else{
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Most bottom actions set isModified before any confirmation dialog opens. Dismissing that
     * dialog still makes back() return RESULT_OK.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
            case R.id.btn_add_customer:
                isModified = true;
                goToAddCustomer();
                break;
            case R.id.btn_chat:
                // Chat is opened only when isLj is set. Otherwise a toast explains the user id
                // cannot be used.
                if(mBookShowVo.isLj){
                    ContactUtils.goToChat(this,""+mBookShowVo.ucid);
                }else{
                    ToastUtil.toast(R.string.chat_error_userid_tips);
                }

                break;
            case R.id.btn_call:
                ContactUtils.goToCallArrange(this,mBookShowVo.id);
                break;
            case R.id.btn_expand_tv:
                setRemarkLines();
                break;
            case R.id.btn_cancel_bottom:
                isModified = true;
                // The same button does three jobs. With statusLabel above 30 it deletes the draft,
                // but only when status equals STATUS_AGENT_DRAFT. With a date-invalid label it
                // asks before deleting the date. Otherwise cancel() asks before cancelling the
                // booking.
                if (mBookShowVo.statusLabel > 30) {
                    if (mBookShowVo.status == BookShowVo.STATUS_AGENT_DRAFT) {
                        deleteDraft();
                    } else {
                        ToastUtil.toast(getResources().getString(R.string.draft_can_not_delete));
                    }
                } else {
                    if(!isDateValid(mBookShowVo.statusLabel)){
                        new MyAlertDialog(this)
                                .setMessage(R.string.delete_date_waring)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final MyProgressBar progressBar = new MyProgressBar(ArrangeVisitActivity.this);
                                        progressBar.show();
                                        mBookShowApi.deleteBookShowDate(String.valueOf(mBookSHowId))
                                                .enqueue(new LinkCallbackAdapter<Result<BookShowOpRetVo>>() {
                                                    @Override
                                                    public void onResponse(Result<BookShowOpRetVo> entity, Response<?> response, Throwable throwable) {
                                                        // The response can arrive after the screen is gone.
                                                        // Checking isDestroyed first avoids dismissing a
                                                        // progress bar attached to a destroyed activity.
                                                        if(!ArrangeVisitActivity.this.isDestroyed()){
                                                            progressBar.dismiss();
                                                            super.onResponse(entity, response, throwable);
                                                            if(dataCorrect){
                                                                if(entity.data != null){
                                                                    if(entity.data.result){
                                                                        ToastUtil.toast(R.string.delete_success);
                                                                        // The booking's date is gone, so the screen closes
                                                                        // with RESULT_OK instead of reloading.
                                                                        ArrangeVisitActivity.this.setResult(RESULT_OK);
                                                                        ArrangeVisitActivity.this.finish();
                                                                    }else{
                                                                        // Shows the server's message when it gives one,
                                                                        // otherwise a generic failure text.
                                                                        if(!TextUtils.isEmpty(entity.data.message)){
                                                                            ToastUtil.toast(entity.data.message);
                                                                        }else{
                                                                            ToastUtil.toast(R.string.handle_failed);
                                                                        }
                                                                    }
                                                                }else{
                                                                    ToastUtil.toast(R.string.handle_failed);
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }).show();
                    }else{
                        cancel();
                    }
                }
                break;
            case R.id.btn_edit_arrange_bottom:
                isModified = true;
                editArrange();
                break;
            case R.id.btn_start_visit_bottom:
                isModified = true;
                startVisit();
                break;
        }
    }

    /**
     * Asks for confirmation first. The delete request is sent only from the positive button.
     */
    private void deleteDraft() {
        new MyAlertDialog(this).setMessage(R.string.delete_draft_tip).
                setIcon(R.drawable.icon_alert_prompt).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteDraftRequest();
            }
        }).show();
    }

    /**
     * Prefills the add-customer form with the booking's call name and a single PhoneForm of type 1
     * with no number set here. Request code 200 routes the result to the 200 case of
     * onActivityResult, and the returned call is stored so onDestroy can cancel it.
     */
    private void goToAddCustomer() {
        mBundle = new Bundle();
        CustomerAddForm customerAddForm = new CustomerAddForm();
        customerAddForm.name = mBookShowVo.callName;
        customerAddForm.phoneList = new ArrayList<>();
        PhoneForm phoneForm = new PhoneForm();
        phoneForm.type = 1;
        customerAddForm.phoneList.add(phoneForm);
        mBundle.putSerializable("from", customerAddForm);
        mBundle.putBoolean("is_back_to_arrange_detail", true);
        mTeleNumCall = AddCustomerActivity.gotoAddCustomer(this, mBookSHowId, mBundle, 200);
    }

    /**
     * Switches between MIN_REMARK_LINES and the measured full count, swaps the arrow icon and
     * records the new state.
     */
    private void setRemarkLines() {
        if (mIsExpandRemark) {
            tv_visit_remark.setLines(MIN_REMARK_LINES);
            btn_expand_tv.setImageResource(R.drawable.icon_arrow_down);
        } else {
            tv_visit_remark.setLines(mRemarkLines);
            btn_expand_tv.setImageResource(R.drawable.icon_arrow_up);
        }
        mIsExpandRemark = !mIsExpandRemark;
    }

    /**
     * Builds the share dialog from the title, getDescription and the booking's share URL. The link
     * option goes to shareToIM. SMS goes to the raw mobile number when no customer record exists,
     * and otherwise to the customer by id.
     */
    private void showShareDialog() {
        new ShareDialog(this, new ShareDialog.ShareToThirdAppBean(UIUtils.getString(R.string.arrange_house_share_title),
                getDescription(), mBookShowVo.shareUrl,
                "http://static.mobile.example/page/link/bookshow/img/icon_yuedaikan.png", null), null,
                new ShareDialog.OnLinkShareClickListener() {
                    @Override
                    public void onLinkShare(ShareDialog dialog) {
                        shareToIM();
                    }
                }) {
            @Override
            protected void doShareSms() {
                if (!mBookShowVo.customerAdded) {
                    IntentUtils.gotoSendMessage(ArrangeVisitActivity.this, getShareSMSContent(), mBookShowVo.mobile);
                } else {
                    ContactUtils.goToSmsCustomer(ArrangeVisitActivity.this, mBookShowVo.customerId, getShareSMSContent());
                }
            }
        }.show();
    }

    /**
     * Uses the saved houses and place, not the draft ones; a null houseData counts as none.
     * Example: "03-05 14:00 — 15:00带看3套房源,XX见".
     */
    private String getDescription() {
        String description = getMeetTime() + "带看" + (mBookShowVo.houseData == null ? 0 : mBookShowVo.houseData.size()) +
                "套房源," + mBookShowVo.meetAddrStr + "见";
        return description;
    }

    /**
     * Example: a schedule from 14:00 to 15:00 on 03-05 gives "03-05 14:00 — 15:00". Only the start
     * includes the date.
     */
    private String getMeetTime() {
        return DateUtil.getSafeSimpleDateFormat("MM-dd HH:mm").format(new Date(mBookShowVo.scheduleStartTime)) + " — " +
                DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(mBookShowVo.scheduleEndTime));
    }

    /**
     * Sends an arrange card into a chat with ucid. It carries the saved (non-draft) place, times,
     * house count, record id and share URL, and is used only when isLj is set.
     */
    private void shareToIM() {
        if ( mBookShowVo.isLj ) {
            ArrangeCardBean cardBean = new ArrangeCardBean();
            cardBean.setTitle(UIUtils.getString(R.string.arrange_house_share_title));
            cardBean.setAddress(mBookShowVo.meetAddrStr);
            cardBean.setStart_time(mBookShowVo.scheduleStartTime);
            cardBean.setEnd_time(mBookShowVo.scheduleEndTime);
            cardBean.setHouse_count(mBookShowVo.houseData == null ? 0 : mBookShowVo.houseData.size());
            cardBean.setRecord_id(String.valueOf(mBookShowVo.id));
            cardBean.setUrl(mBookShowVo.shareUrl);
            IMProxy.goToChatWithArrangeCard(this, String.valueOf(mBookShowVo.ucid), cardBean);
        }else{
            ToastUtil.toast(R.string.chat_error_userid_tips);
        }
    }

    /**
     * Fills the SMS template with broker name, broker phone, share URL, meeting time and place,
     * then turns the resulting HTML into plain text.
     */
    private String getShareSMSContent() {
        return StringUtil.getFromHtmlString(
                UIUtils.getString(R.string.arrange_card_sms_share),
                mBookShowVo.brokerName,
                mBookShowVo.brokerMobile,
                mBookShowVo.shareUrl, getMeetTime(), mBookShowVo.meetAddrStr).toString();
    }

    /**
     * position holds an action code from the adapter. Details open only for houses with
     * info.status 0; status 1 gets the sold-out toast and any other non-zero status gets the dealt
     * toast.
     */
    @Override
    public void onItemClick(int position, BookShowHouseInfo data, View view) {
        switch (position) {
            case GOTO_HOUSE_RECOMMEND:
                LogUtil.i("dev", "房源推荐点击----》");
                HouseRecommendReasonActivity.startActivityForResult(this, data, HouseRecommendReasonActivity.REQUEST_CODE);
                break;

            case GOTO_HOUSE_DETAIL:
                LogUtil.i("dev", "房源详情点击----》");
                if (data.info.status != 0) {
                    ToastUtil.toast(data.info.status == 1 ? R.string.the_house_sold_out : R.string.the_house_deal);
                } else {
                    HouseSourceDetailActivity.startActivity(this, data.info.id);
                }
                break;
        }
    }

    /**
     * Maps the current state to the tag passed to ArrageSeeHouseActivity. Status 10 gives 5.
     * Status 20 gives 4 for label 31 and 2 for labels 11 to 13; any other label asks first and
     * then gives 1. Statuses other than 10 and 20 do nothing.
     */
    private void editArrange() {
        if (mBookShowVo.brokerActionStatus == 10) {
            goToArrageSeeHouseActivity(5);
        } else if (mBookShowVo.brokerActionStatus == 20) {
            if (mBookShowVo.statusLabel == 31) {
                goToArrageSeeHouseActivity(4);
            } else if (mBookShowVo.statusLabel == 12 ||
                    mBookShowVo.statusLabel == 11
                    || mBookShowVo.statusLabel == 13) {
                goToArrageSeeHouseActivity(2);

            } else {
                showEditScheduleDialog();
            }
        }
    }

    private void showEditScheduleDialog() {
        new MyAlertDialog(this).setMessage(R.string.edit_schedule_tips).
                setIcon(R.drawable.icon_alert_prompt).setNegativeButton(R.string.not_modify,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.continue_modify, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToArrageSeeHouseActivity(1);
            }
        }).show();
    }

    /**
     * Request code 0 sends the edit result to case 0 of onActivityResult.
     */
    private void goToArrageSeeHouseActivity(int arrange_date_tag) {
        ArrageSeeHouseActivity.startActivityForResult(this, mBookShowVo, arrange_date_tag,
                ArrageSeeHouseActivity.FROM_ARRANGE_DETAIL, 0);
    }

    /**
     * For status 20, the only layout from initBottomBtn that shows the start button with the edit
     * button hidden is label 21, so that case ends the visit. Any other case is a request to start
     * it. For status 40, label 22 continues to recording or adding the customer, and other labels
     * open the customer's second tab.
     */
    private void startVisit() {
        if (mBookShowVo.brokerActionStatus == 20) {
            if (btn_edit_arrange_bottom.getVisibility() == View.GONE) {
                showOverVisitDialog();
            } else {
                // Starting is allowed only when the scheduled start is at most two hours from now.
                // For example, at 10:00 a start at 11:30 begins the visit, while 12:30 shows the
                // tip dialog.
                if (isIn2Hours(mBookShowVo.scheduleStartTime)) {
                    startLookHouse();
                } else {
                    showStartLookHouseDialog();
                }
            }
        } else if (mBookShowVo.brokerActionStatus == 40) {
            if (mBookShowVo.statusLabel == 22) {
                if (mBookShowVo.customerAdded) {
                    showGoToCustomerVisitDialog();
                } else {
                    showAddCustomerDialog(R.string.commit_look_house_tips);
                }
            } else {
                if (mBookShowVo.customerAdded) {
                    int tabIndex = 1;
                    CustomerDetailActivityNew.startActivity(this, mBookShowVo.customerId, tabIndex);
                } else {
                    ToastUtil.toast(getResources().getString(R.string.customer_lost));
                }
            }
        }
    }

    private void showStartLookHouseDialog() {
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).
                setMessage(R.string.start_look_house_tips).setPositiveButton(R.string.i_know,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void startLookHouse() {
        executeLookHouseTask(true);
    }

    private void showGoToCustomerVisitDialog() {
        new MyAlertDialog(this).setMessage(R.string.go_to_visit_activity).setIcon(R.drawable.icon_alert_prompt)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // isRefresh makes onResume reload after CustomerInputVisiteActivity closes,
                // because that screen is opened without a request code.
                isRefresh = true;
                goToCustomerInputVisiteActivity();
            }
        }).show();
    }

    private void showOverVisitDialog() {
        new MyAlertDialog(this).setMessage(R.string.look_house_tips).setIcon(R.drawable.icon_alert_prompt)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                executeLookHouseTask(false);
            }
        }).show();
    }

    /**
     * Sends "BEGIN" or "OVER" for the booking. On success it reloads, and after OVER it also
     * offers the next step. When the server refuses, its message is shown. Transport failures are
     * left to the callback base class.
     */
    private void executeLookHouseTask(final boolean isBegin) {
        int buyOrRent = BaseSharedPreferences.getBuyOrRent();
        String type = isBegin ? "BEGIN" : "OVER";
        mPostLookHouseCall = mBookShowApi.postLookHouse(buyOrRent, mBookShowVo.id,type);
        mPostLookHouseCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
            @Override
            public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                if (dataCorrect && result.data!=null) {
                    if (result.data.result) {
                        executeDetailTask(mBookSHowId);
                        if (!isBegin) {
                            showLookHouseOverDialog();
                        }
                    } else {
                        ToastUtil.toast(result.data.message);
                    }
                }
            }
        });
    }

    /**
     * Confirmation before cancelling the whole booking. Only the positive button sends the
     * request.
     */
    private void cancel() {
        new MyAlertDialog(this).setMessage(R.string.edit_schedule_tips).
                setIcon(R.drawable.icon_alert_prompt).setNegativeButton(R.string.not_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.can_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelLookHouse();
            }
        }).show();
    }

    /**
     * Uses the shared progress bar and the shared look-house call field. On success back() runs,
     * so isModified decides how the screen closes.
     */
    private void cancelLookHouse() {
        mProgressBar.show();
        mPostLookHouseCall = mBookShowApi.cancelLookHouse(BaseSharedPreferences.getBuyOrRent(),mBookShowVo.id);
        mPostLookHouseCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
            @Override
            public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect && result.data!=null) {
                    if (result.data.result) {
                        ToastUtil.toast(R.string.cancel_success);
                        back();
                    } else {
                        ToastUtil.toast(result.data.message);
                    }
                }
            }
        });
    }

    /**
     * Deleting the draft goes through back() on success, so the caller sees RESULT_OK because
     * onClick has already set isModified. Any failure, including a missing result, shows a generic
     * message.
     */
    private void deleteDraftRequest() {
        mProgressBar.show();
        mDeleteDraftCall = mBookShowApi.deleteBookShowDraft(String.valueOf(mBookSHowId));
        mDeleteDraftCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRetVo>>() {
            @Override
            public void onResponse(Result<BookShowOpRetVo> entity, Response<?> response, Throwable throwable) {
                mProgressBar.dismiss();
                super.onResponse(entity, response, throwable);
                if (dataCorrect && entity.data!=null) {
                    if (entity.data.result) {
                        ToastUtil.toast(R.string.handle_success);
                        back();
                    } else {
                        ToastUtil.toast(R.string.handle_failed);
                    }
                } else {
                    ToastUtil.toast(R.string.handle_failed);
                }
            }
        });
    }
    /**
     * Only one button is offered. isRefresh is set so the detail reloads when the user comes back.
     */
    private void showAddCustomerDialog(int messageId) {
        new MyAlertDialog(this).setMessage(messageId).setIcon(R.drawable.icon_alert_prompt)
                .setPositiveButton(R.string.go_to_add_customer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isRefresh = true;
                        goToAddCustomer();
                    }
                }).show();
    }

    /**
     * Reads customerAdded from the object loaded before the reload just queued by
     * executeLookHouseTask. Without a customer it reloads again and prompts to add one. With a
     * customer it either reloads or goes on to record the visit.
     */
    private void showLookHouseOverDialog() {
        if (!mBookShowVo.customerAdded) {
            executeDetailTask(mBookSHowId);
            showAddCustomerDialog(R.string.commit_look_house_tips);
        } else {
            new MyAlertDialog(this).setMessage(R.string.commit_look_house_and_go_to_add_customer).setIcon(R.drawable.icon_alert_prompt)
                    .setNegativeButton(R.string.not_commit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executeDetailTask(mBookSHowId);
                        }
                    })
                    .setPositiveButton(R.string.continue_to_add_customer, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isRefresh = true;
                            goToCustomerInputVisiteActivity();
                        }
                    }).show();
        }
    }

    /**
     * Opens the visit-record screen only if canGoToCustomerInputVisit allows it. It passes the
     * customer id and a form built from the finished booking.
     */
    private void goToCustomerInputVisiteActivity() {
        if (canGoToCustomerInputVisit()) {
            CustomerShowAddForm customerShowAddForm = initCustomerShowAddForm();
            mBundle = new Bundle();
            mBundle.putString("id", customerShowAddForm.customerId);
            mBundle.putSerializable("data", customerShowAddForm);
            IntentUtils.goToActivity(this, CustomerInputVisiteActivity.class, mBundle);
        }
    }

    /**
     * Start of yesterday at 00:00:00 local time. Calendar is lenient, so day 0 on the first of a
     * month rolls back to the last day of the previous month.
     */
    private long getYesterdayST() {
        Calendar yesterdayStart = Calendar.getInstance(Locale.CHINA);
        yesterdayStart.set(yesterdayStart.get(Calendar.YEAR), yesterdayStart.get(Calendar.MONTH), yesterdayStart.get(Calendar.DAY_OF_MONTH) - 1, 0, 0, 0);
        long yesterdaySTime = yesterdayStart.getTimeInMillis();
        return yesterdaySTime;
    }

    /**
     * Yesterday at 23:50:00. initCustomerShowAddForm treats an actual start at or before this
     * moment as yesterday.
     */
    private long getYesterdayOT() {
        Calendar yesterdayOver = Calendar.getInstance(Locale.CHINA);
        yesterdayOver.set(yesterdayOver.get(Calendar.YEAR), yesterdayOver.get(Calendar.MONTH), yesterdayOver.get(Calendar.DAY_OF_MONTH) - 1, 23, 50, 0);
        long yesterdayOTime = yesterdayOver.getTimeInMillis();
        return yesterdayOTime;
    }

    /**
     * True when time is no later than now plus two hours. Past times are always true.
     */
    private boolean isIn2Hours(long time) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        long twoHoursAgo = calendar.getTimeInMillis();
        return time <= twoHoursAgo;
    }

    /**
     * Refuses, with a tip dialog, when the scheduled start falls before yesterday's midnight. So
     * only visits scheduled from yesterday onward can be recorded.
     */
    private boolean canGoToCustomerInputVisit() {
        boolean canGo = true;
        if (mBookShowVo.scheduleStartTime < getYesterdayST()) {
            new MyAlertDialog(this).setMessage(R.string.add_customer_show_tips).setIcon(R.drawable.icon_alert_prompt)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            canGo = false;
        }
        return canGo;
    }
    /**
     * Builds the visit form from the actual start and end times, with minutes rounded down to
     * tens. Example: a start at 14:37 becomes 14:30. A start before 06:00, such as 05:20, is
     * raised to 06:00, while the end time is not clamped. Houses are copied only as their info
     * objects.
     */
    private CustomerShowAddForm initCustomerShowAddForm() {
        CustomerShowAddForm customerShowAddForm = new CustomerShowAddForm();
        customerShowAddForm.customerId = "" + mBookShowVo.customerId;
        customerShowAddForm.dkId = mBookShowVo.id;
        if (mBookShowVo.startTime <= getYesterdayOT()) {
            customerShowAddForm.day = YESTERDAY;
        } else {
            customerShowAddForm.day = TODAY;
        }

        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(mBookShowVo.startTime);
        customerShowAddForm.startHour = startTime.get(Calendar.HOUR_OF_DAY);
        customerShowAddForm.startMinute = (startTime.get(Calendar.MINUTE) / 10) * 10;
        if (customerShowAddForm.startHour < 6) {
            customerShowAddForm.startHour = 6;
            customerShowAddForm.startMinute = 0;
        }

        Calendar overTime = Calendar.getInstance();
        overTime.setTimeInMillis(mBookShowVo.endTime);
        customerShowAddForm.endHour = overTime.get(Calendar.HOUR_OF_DAY);
        customerShowAddForm.endMinute = (overTime.get(Calendar.MINUTE) / 10) * 10;

        if (mBookShowVo.houseData != null && mBookShowVo.houseData.size() > 0) {
            customerShowAddForm.houseData = new ArrayList<>();
            ArrayList<HouseDetailInfoVo> houseList = new ArrayList<>();
            for (int i = 0; i < mBookShowVo.houseData.size(); i++) {
                houseList.add(mBookShowVo.houseData.get(i).info);
            }
            customerShowAddForm.houseData.addAll(houseList);
        }
        return customerShowAddForm;
    }
    /**
     * true shows only the loading view. false hides it and leaves the choice between content and
     * no-data to resetContentView.
     */
    private void resetLoading(boolean bool){
        if(bool){
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
        }else{
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the no-data view and hides the content; false does the reverse.
     */
    private void resetContentView(boolean bool){
        if(bool){
            ll_no_data.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
        }else{
            ll_no_data.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent is replaced by an empty bundle, so the lookups below read defaults
        // instead of failing.
        Bundle bundle;
        if (data==null) {
            bundle = new Bundle();
        } else {
            bundle = data.getExtras();
        }

        switch (requestCode) {
            // Result of the edit screen (request code 0). RESULT_OK closes this screen with
            // RESULT_OK. Result 200 queues the draft and share dialogs and reloads, keeping the
            // current id when the result carries 0.
            case 0:
                if (RESULT_OK == resultCode) {
                    setResult(RESULT_OK);
                    finish();
                }else if(200 == resultCode){
                    isShowDraftDialog = bundle.getBoolean("show_draft_dialog");
                    mBookShowCreateForm = (BookShowCreateForm) bundle.getSerializable("info");
                    mBookSHowId = bundle.getLong("data")==0?mBookSHowId:bundle.getLong("data");
                    executeDetailTask(mBookSHowId);
                    return;
                }

                break;

            // Result of the add-customer flow (request code 200). It reloads with the returned id,
            // or with the current one when the result carries 0.
            case 200:
                if(200 == resultCode){
                    mBookSHowId = bundle.getLong("data")==0?mBookSHowId:bundle.getLong("data");
                    executeDetailTask(mBookSHowId);
                }
                break;

            case HouseRecommendReasonActivity.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    mHouseLabelSelected = (BookShowHouseInfo) data.getSerializableExtra("data");
                }
                // Replaces info, comment and labels on every entry whose house id matches the
                // selected house. The loop runs even without an OK result, using the last stored
                // selection.
                for (int i = 0; i < mNewDatas.size(); i++) {
                    if (mNewDatas.get(i).info != null && mHouseLabelSelected.info !=null &&
                            mNewDatas.get(i).info.id.equals(mHouseLabelSelected.info.id)) {

                        mNewDatas.get(i).info = mHouseLabelSelected.info;
                        mNewDatas.get(i).comment = mHouseLabelSelected.comment;
                        mNewDatas.get(i).recommendLabels = new ArrayList<>();
                        mNewDatas.get(i).recommendLabels.addAll(mHouseLabelSelected.recommendLabels);

                    }

                }
                mAdapter.setDatas(mNewDatas);
                mAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Added through a transaction with commitAllowingStateLoss. It is called from a network
     * callback that may run after the activity has saved its state, where a normal commit would
     * throw.
     */
    private void showConfirmShareDialog(BookShowCreateForm bookShowCreateForm){
        ConfirmShareDialog dialog = new ConfirmShareDialog(this, mBookShowVo, bookShowCreateForm);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog,"shareDialog");
        ft.commitAllowingStateLoss();

    }

    /**
     * Success notice shown after a draft was saved. Its only button just dismisses it.
     */
    public void showDraftDialog(){
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setMessage(R.string.draft_save_success_tips)
                .setSubTitle(R.string.draft_save_success)
                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.icon_alert_success);
        dialog.show();
    }

    /**
     * Deleting the last remaining house is not allowed; a warning offers to edit the arrangement
     * instead. Otherwise the house is deleted on the server, the detail is reloaded, and a notice
     * again offers editing. Both edit paths set isModified first.
     */
    @Override
    public void onDeleteClick(HouseDetailInfoVo info) {
        if(mAdapter.getCount() == 1){
            final MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setSubTitle(R.string.warning);
            dialog.setMessage(R.string.bookshow_delte_only_one_warning);
            dialog.setNegativeButton(R.string.edit_arrange, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isModified = true;
                    ArrangeVisitActivity.this.editArrange();
                }
            });
            dialog.setPositiveButton(R.string.cancel, null);
            dialog.show();
        }else{
            final MyProgressBar progressBar = new MyProgressBar(this);
            progressBar.show();
            mBookShowApi.deleteBookShowHouseItem(mBookSHowId,info.id).enqueue(new LinkCallbackAdapter<Result<BookShowCreateForm>>() {
                @Override
                public void onResponse(Result<BookShowCreateForm> entity, Response<?> response, Throwable throwable) {
                    // Same guard as the date deletion: nothing runs once the activity is
                    // destroyed, including the progress-bar dismissal.
                    if(!ArrangeVisitActivity.this.isDestroyed()){
                        progressBar.dismiss();
                        super.onResponse(entity, response, throwable);
                        if(dataCorrect){
                            ArrangeVisitActivity.this.executeDetailTask(mBookSHowId);
                            final MyAlertDialog dialog = new MyAlertDialog(ArrangeVisitActivity.this);
                            dialog.setSubTitle(R.string.warning);
                            dialog.setMessage(R.string.bookshow_delete_success_warning);
                            dialog.setNegativeButton(R.string.edit_arrange, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isModified = true;
                                    ArrangeVisitActivity.this.editArrange();
                                }
                            });
                            dialog.setPositiveButton(R.string.cancel, null);
                            dialog.show();
                        }
                    }
                }
            });
        }
    }
}
