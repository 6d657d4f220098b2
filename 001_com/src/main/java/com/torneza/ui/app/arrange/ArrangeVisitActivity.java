/*
 * Shows one booked house-showing record, fetched by id, and drives the actions a broker can take
 * on it. The id and pending-dialog flags come from initIntentData. onCreate binds the views and
 * starts executeDetailTask, whose callback stores the record in mBookShowVo and calls
 * initDataView; that method hands each screen section to a helper, and each helper prefers the
 * draft copy of a field when a draft exists. Clicks launch edit screens, begin/over and cancel
 * requests, or customer screens, and most of them set isModified. back() then reads isModified and
 * mArrangeType to decide whether the list screen gets a result.
 */
package com.torneza.ui.app.arrange;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.BookShowApi;
import com.torneza.model.bean.ArrangeCardBean;
import com.torneza.model.bean.BookShowCreateForm;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.CustomerAddForm;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.PhoneForm;
import com.torneza.model.request.CustomerShowAddForm;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.OwnerHouseListAdapter;
import com.torneza.ui.app.customer.AddCustomerActivity;
import com.torneza.ui.app.customer.CustomerInputVisiteActivity;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.app.message.ChooseChatUserActivity;
import com.torneza.ui.app.message.fragment.ChatBtnFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.ui.widget.ShareDialog;
import com.torneza.util.ContactUtils;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * @desc: 带看详情
 */
public class ArrangeVisitActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        com.torneza.ui.itf.OnItemClickListener<HouseDetailInfoVo> {

    /**
     * Last successfully loaded detail record, null until the first fetch succeeds. Every init
     * helper and click handler reads it, and almost all of their listeners are attached only in
     * initDataView, so they cannot fire before it is filled.
     */
    private BookShowVo mBookShowVo;

    /**
     * Scratch bundle that is recreated before each navigation or result, so no earlier extras
     * carry over.
     */
    private Bundle mBundle;


    /**
     * Whether the remark is currently shown at full height; setRemarkLines flips it on each press
     * of the arrow.
     */
    private boolean mIsExpandRemark; // 是否展开带看备注
    /**
     * Full line count of the remark, measured once by the layout listener in initRemark and used
     * as the expanded height.
     */
    private int mRemarkLines;
    /**
     * Set just before leaving for another screen whose outcome changes this record; onResume then
     * refetches once and clears it.
     */
    private boolean isRefresh;
    /**
     * Set by the cancel, edit, start/finish and add-customer buttons; when true, back() returns
     * RESULT_OK to the list instead of just finishing.
     */
    private boolean isModified;
    /**
     * Record id taken from the intent's "data" key; 0 means onCreate skips the fetch. A non-zero
     * id returned by a child screen replaces it.
     */
    private long mBookSHowId;
    /**
     * Holds the in-flight begin/over request, and cancelLookHouse also stores its request here, so
     * onDestroy can cancel whichever is pending.
     */
    private LinkCall<Result<BookShowOpRtnVo>> mPostLookHouseCall;

    private LinkCall<Result<BookShowOpRtnVo>> mCancelLookHouseCall;

    /**
     * Created lazily on the first non-empty house list and reused on later reloads.
     */
    private OwnerHouseListAdapter mAdapter;


    private TextView tv_house_source;
    private TextView tv_meet_addr_title;
    private TextView tv_visit_time_title;
    private ImageView btn_chat;
    private TextView tv_customer_name;
    private ImageView btn_call;
    private TextView tv_customer_details;
    private ImageView btn_expand_tv;
    private TextView tv_house_addr;
    private TextView tv_action;
    private TextView tv_visit_location;
    private TextView tv_action_time;
    private TextView tv_house_count;
    private LinearLayout btn_back;
    private TextView btn_add_customer;
    private ImageView btn_share;
    private TextView tv_visit_time_start;
    private TextView tv_visit_time_end;
    private Button btn_cancel_bottom;
    private Button btn_edit_arrange_bottom;
    private Button btn_start_visit_bottom;
    private LinearLayout ll_no_data;
    private LinearLayout ll_loading;
    private RelativeLayout rl_content;
    private TextView tv_visit_remark;

    private LinearLayout ll_bottom_btn;
    private ListView lv_house_list;
    private LinearLayout ll_has_no_data;


    /**
     * Picture address handed to the share dialog together with the record's share URL.
     */
    private final String SHARE_PIC = "http://static.app.example/link/bookshow/img/icon_yuedaikan.png";
    /**
     * When true, the next completed detail load shows the draft-saved dialog once and then clears
     * this flag.
     */
    private boolean isShowDraftDialog = false;
    /**
     * From the intent; when nothing was modified, back() opens the list screen with
     * "back_to_mainpage" instead of finishing.
     */
    private boolean isBackToList = false;
    /**
     * Non-null after creation or editing; the next completed load shows the confirm-share dialog
     * for it, then clears it.
     */
    private BookShowCreateForm mBookShowCreateForm;
    /**
     * Height, in lines, of the collapsed remark; remarks longer than this get the expand arrow.
     */
    private static int MIN_REMARK_LINES=2;
    /**
     * Compared against hasDraft to decide whether draft fields replace the record's own fields.
     */
    private static int HAS_DRAFT=1;
    private static int HAS_NOT_DRAFT=2;
    /**
     * Values for CustomerShowAddForm.day, chosen by comparing the scheduled start with yesterday
     * at 23:50.
     */
    private static String TODAY = "today";
    private static String YESTERDAY = "yesterday";
    /**
     * -1 means nothing to report. It becomes 20 after a load that showed the share or draft
     * dialog, and 40 after a successful "OVER" request; back() sends it as "type" only when
     * positive.
     */
    private int mArrangeType = -1;
    private LinkCall<Result<BookShowVo>> mArrangeDetailCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the fetch starts, because the response callback writes
        // straight into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_visit_details);
        replaceFragment(R.id.btn_msg, new ChatBtnFragment(), false);
        initView();
        // mBookSHowId must already have been filled by initIntentData here; with an id of 0 the
        // screen stays on its initial layout and no request is sent.
        if (mBookSHowId != 0) {
            executeDetailTask(mBookSHowId);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lets a screen opened with isRefresh set cause exactly one reload when this activity
        // comes back to the front.
        if (isRefresh) {
            executeDetailTask(mBookSHowId);
            isRefresh = false;
        }
    }


    /**
     * Only the back button gets its listener here; the others are wired in initDataView and
     * initBottomBtn after data arrives.
     */
    private void initView() {
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        ll_loading = findViewByIdExt(R.id.ll_loading);
        rl_content = findViewByIdExt(R.id.rl_content);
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
        btn_edit_arrange_bottom = (Button) findViewById(R.id.btn_edit_arrange_bottom);
        btn_start_visit_bottom = (Button) findViewById(R.id.btn_start_visit_bottom);
    }

    /**
     * Shows the loading panel, hides the other two, and requests the detail with the saved
     * buy-or-rent choice plus the id. Pending share and draft dialogs are replayed once the
     * response comes back.
     */
    private void executeDetailTask(long id) {
        resetLoading(true);
        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
        mArrangeDetailCall = service.getBookShowDetail(mSharedPreferencesFactory.getBuyOrRent(), id);
        mArrangeDetailCall.enqueue(new LinkCallbackAdapter<Result<BookShowVo>>() {
            @Override
            public void onResponse(Result<BookShowVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // The loading panel is hidden on every response; resetContentView then shows
                // either the content or the no-data panel.
                resetLoading(false);
                boolean isNoData = true;
                // Content is filled and shown only when the adapter reports correct data and the
                // payload is non-null; any other response, including a network error, ends on the
                // no-data panel.
                if (dataCorrect && result.data != null) {
                    isNoData = false;
                    mBookShowVo = result.data;
                    // Views are filled before resetContentView makes the content visible, so stale
                    // text is never shown.
                    initDataView();
                }
                resetContentView(isNoData);
                // The form is cleared after use so later reloads from onResume or onActivityResult
                // do not reopen the share dialog; setting mArrangeType to 20 makes back() report
                // it.
                if (mBookShowCreateForm != null) {
                    showConfirmShareDialog(mBookShowCreateForm);
                    mBookShowCreateForm = null;
                    mArrangeType = 20;
                }

                // Same one-shot rule as the share dialog: shown after this load only, then the
                // flag is cleared.
                if (isShowDraftDialog) {
                    showDraftDialog();
                    isShowDraftDialog = false;
                    mArrangeType = 20;
                }
            }
        });
    }


    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            // getLong returns 0 when "data" is absent, which onCreate treats as "no record to
            // fetch"; the two flags default to false.
            mBookSHowId = bundle.getLong("data");
            mBookShowCreateForm = (BookShowCreateForm) bundle.getSerializable("info");
            isShowDraftDialog = bundle.getBoolean("show_draft_dialog", false);
            isBackToList = bundle.getBoolean("is_back_to_arrange_list", false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the three pending calls keeps their callbacks from touching views or dialogs
        // of a destroyed activity.
        super.onDestroy();
        if (mPostLookHouseCall != null) mPostLookHouseCall.cancel();
        if (mCancelLookHouseCall != null) mCancelLookHouseCall.cancel();
        if (mArrangeDetailCall != null) mArrangeDetailCall.cancel();
    }

    /**
     * Fills the customer row, action time and chat/call buttons directly, then hands the remark,
     * location, houses, time, share and bottom buttons to separate helpers, each reading
     * mBookShowVo on its own.
     */
    private void initDataView() {
        tv_house_source.setVisibility(View.VISIBLE);
        tv_meet_addr_title.setVisibility(View.VISIBLE);
        tv_customer_name.setText(mBookShowVo.callName);

        // The add-customer button is shown and clickable only for a caller who is not yet a
        // customer; once added, the call and SMS paths use customerId instead of the phone number.
        if (mBookShowVo.customerAdded) {
            tv_customer_details.setText(getString(R.string.customer_added));
            btn_add_customer.setVisibility(View.GONE);
        } else {
            tv_customer_details.setText(getString(R.string.customer_not_add));
            btn_add_customer.setVisibility(View.VISIBLE);
            btn_add_customer.setOnClickListener(this);
        }
        tv_action.setText(mBookShowVo.actionTimeType);
        // brokerActionTime is epoch milliseconds, shown as hours and minutes only.
        tv_action_time.setText(DateUtil.sdfHH_mm.format(new Date(mBookShowVo.brokerActionTime)));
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
     * The draft list wins whenever hasDraft equals HAS_DRAFT and a draft object exists, even when
     * that list is empty. For example, with hasDraft 1, an empty draft list and three houses on
     * the record, the screen shows 0 houses and the record's list is never consulted.
     */
    private void initHouseData() {
        if (HAS_DRAFT == mBookShowVo.hasDraft && mBookShowVo.draft != null) {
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
     * The count text comes from the house_unit string with the list size. The cast requires the
     * caller's list to be an ArrayList; the listener opens the house detail for rows whose status
     * allows it.
     */
    private void showHouseData(List<HouseDetailInfoVo> houseData) {
        tv_house_count.setText(getString(R.string.house_unit, houseData.size()));
        if (mAdapter == null) {
            mAdapter = new OwnerHouseListAdapter(this, false, this);
        }
        mAdapter.setDatas((ArrayList<HouseDetailInfoVo>) houseData);
        lv_house_list.setVisibility(View.VISIBLE);
        lv_house_list.setAdapter(mAdapter);
        lv_house_list.setOnItemClickListener(this);
        ll_has_no_data.setVisibility(View.GONE);
    }

    /**
     * Sets the count to 0 and swaps the list for the empty-state panel.
     */
    private void showEmptyHouseData() {
        tv_house_count.setText(getString(R.string.house_unit, 0));
        lv_house_list.setVisibility(View.GONE);
        ll_has_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Status 10 shows the customer's expected time. Status 20 with a draft shows the draft's
     * schedule. Every other case, including status 20 without a draft, goes to showVisitTime.
     */
    private void initVisitTime() {
        if (mBookShowVo.brokerActionStatus == 10) {
            showWaitingTime();
        } else if (mBookShowVo.brokerActionStatus == 20 &&
                HAS_DRAFT == mBookShowVo.hasDraft && mBookShowVo.draft != null) {
            showDraftVisitTime();
        } else {
            showVisitTime();
        }
    }

    private void showWaitingTime() {
        tv_visit_time_title.setText(R.string.expect_visit_house_time);
        // A generalDate of 0 shows the "any time" text and hides the slot. Otherwise the date is
        // followed by a slot from generalTime: 1 to 4 pick morning, afternoon, evening or all day,
        // and any other value leaves the slot text as it was.
        if (mBookShowVo.generalDate == 0) {
            tv_visit_time_start.setText(R.string.time_whatever);
            tv_visit_time_end.setVisibility(View.GONE);
        } else {
            tv_visit_time_start.setVisibility(View.VISIBLE);
            tv_visit_time_start.setText(DateUtil.sdfMM_dd_1.format(new Date(mBookShowVo.generalDate)) + " ");
            tv_visit_time_end.setVisibility(View.VISIBLE);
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
                default:
                    break;
            }
        }
    }

    private void showDraftVisitTime() {
        // Zero means a draft time was not filled in. With both times 0, the title says no time is
        // arranged and both fields are hidden. With only one time set, the missing side gets the
        // placeholder text.
        if (mBookShowVo.draft.scheduleStartTime == 0 && mBookShowVo.draft.scheduleEndTime == 0) {
            tv_visit_time_title.setText(R.string.arrange_time_null);
            tv_visit_time_start.setVisibility(View.GONE);
            tv_visit_time_end.setVisibility(View.GONE);
        } else {
            tv_visit_time_title.setText(R.string.real_visit_house_time);
            tv_visit_time_start.setVisibility(View.VISIBLE);
            // Only the end is known, so the start field shows the end's date plus the placeholder
            // and the end field shows the end's hour and minute.
            if (mBookShowVo.draft.scheduleStartTime == 0) {
                tv_visit_time_start.setText(DateUtil.sdfMM_dd.format(new Date(mBookShowVo.draft.scheduleEndTime)) + " 未填 —");
                tv_visit_time_end.setVisibility(View.VISIBLE);
                tv_visit_time_end.setText(DateUtil.sdfHH_mm.format(new Date(mBookShowVo.draft.scheduleEndTime)));
            } else if (mBookShowVo.draft.scheduleEndTime == 0) {
                tv_visit_time_start.setText(DateUtil.sdfMM_dd_hh_mm.format(new Date(mBookShowVo.draft.scheduleStartTime)) + " — 未填");
                tv_visit_time_end.setVisibility(View.GONE);
            } else {
                tv_visit_time_start.setText(DateUtil.sdfMM_dd_hh_mm.format(new Date(mBookShowVo.draft.scheduleStartTime)) + "—");
                tv_visit_time_end.setVisibility(View.VISIBLE);
                tv_visit_time_end.setText(DateUtil.sdfHH_mm.format(new Date(mBookShowVo.draft.scheduleEndTime)));
            }
        }
    }

    /**
     * The title is the "visit time" wording only for status 40 with statusLabel 0; every other
     * combination uses the "look time" wording.
     */
    private void showVisitTime() {
        if (mBookShowVo.brokerActionStatus == 40 && mBookShowVo.statusLabel == 0) {
            tv_visit_time_title.setText(R.string.real_visit_house_time);
        } else {
            tv_visit_time_title.setText(R.string.real_look_house_time);
        }
        tv_visit_time_start.setVisibility(View.VISIBLE);
        tv_visit_time_end.setVisibility(View.VISIBLE);

        // Status 20 shows the scheduled start and end, and status 40 shows the actual start and
        // end. Any other status leaves both fields with their previous text while making them
        // visible.
        if (mBookShowVo.brokerActionStatus == 20) {
            tv_visit_time_start.setText(DateUtil.sdfMM_dd_hh_mm.format(new Date(mBookShowVo.scheduleStartTime)) + " — ");
            tv_visit_time_end.setText(DateUtil.sdfHH_mm.format(new Date(mBookShowVo.scheduleEndTime)));
        } else if (mBookShowVo.brokerActionStatus == 40) {
            tv_visit_time_start.setText(DateUtil.sdfMM_dd_hh_mm.format(new Date(mBookShowVo.startTime)) + " — ");
            tv_visit_time_end.setText(DateUtil.sdfHH_mm.format(new Date(mBookShowVo.endTime)));
        }
    }

    /**
     * The draft address wins when a draft exists. A blank value after trimming shows the "no
     * location" string; otherwise the untrimmed address is shown.
     */
    private void initMeetLocation() {
        if (HAS_DRAFT == mBookShowVo.hasDraft && mBookShowVo.draft != null) {
            if (Tools.isEmpty(Tools.trim(mBookShowVo.draft.meetAddrStr))) {
                tv_visit_location.setText(R.string.arrange_location_null);
            } else {
                tv_visit_location.setText(mBookShowVo.draft.meetAddrStr);
            }
        } else {
            if (Tools.isEmpty(Tools.trim(mBookShowVo.meetAddrStr))) {
                tv_visit_location.setText(R.string.arrange_location_null);
            } else {
                tv_visit_location.setText(mBookShowVo.meetAddrStr);
            }
        }
    }


    /**
     * Sets the remark text (draft first, a placeholder when blank after trimming) and then waits
     * for layout, because getLineCount is 0 until the text has been laid out. A new listener is
     * added on every reload.
     */
    private void initRemark() {
        btn_expand_tv.setOnClickListener(this);
        if (HAS_DRAFT == mBookShowVo.hasDraft && mBookShowVo.draft != null) {
            tv_visit_remark.setText(Tools.isEmpty(Tools.trim(mBookShowVo.draft.userNote)) ? "无" : mBookShowVo.draft.userNote);
        } else {
            tv_visit_remark.setText(Tools.isEmpty(Tools.trim(mBookShowVo.userNote)) ? "无" : mBookShowVo.userNote);
        }
        tv_visit_remark.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a five-line remark gives mRemarkLines 5; the view is cut to 2 lines
                // and the arrow appears, and expanding later restores 5.
                mRemarkLines = tv_visit_remark.getLineCount();

                // Layout passes that report 0 lines are ignored and the listener stays registered
                // until a real count arrives.
                if (mRemarkLines > 0) {
                    // API 16 renamed the removal method; the older name is used below that level
                    // so the listener detaches on every version.
                    if (Build.VERSION.SDK_INT >= 16) {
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
     * Sharing is offered only for status 20 with statusLabel 0. Otherwise the listener is removed
     * too, so a hidden button cannot start a share.
     */
    private void initShareBtn() {
        if (mBookShowVo.brokerActionStatus == 20 &&
                mBookShowVo.statusLabel == 0) {
            btn_share.setVisibility(View.VISIBLE);
            btn_share.setOnClickListener(this);
        } else {
            btn_share.setVisibility(View.GONE);
            btn_share.setOnClickListener(null);
        }
    }

    /**
     * Reloads reuse the same buttons, so each branch sets visibility, text and enabled state
     * explicitly. The edit button's right margin is reset to margin_15 first, because the
     * status-10 branch zeroes it when the edit button stands alone.
     */
    private void initBottomBtn() {
        ll_bottom_btn.setVisibility(View.VISIBLE);
        btn_cancel_bottom.setOnClickListener(this);
        btn_edit_arrange_bottom.setOnClickListener(this);
        btn_start_visit_bottom.setOnClickListener(this);

        ((LinearLayout.LayoutParams) btn_edit_arrange_bottom.getLayoutParams()).rightMargin = UIUtils.getDimens(R.dimen.margin_15);
        // Status 10: only the schedule button is shown. It is disabled while statusLabel is
        // between 11 and 19 and enabled otherwise.
        if (mBookShowVo.brokerActionStatus == 10) {
            btn_cancel_bottom.setVisibility(View.GONE);
            btn_edit_arrange_bottom.setVisibility(View.VISIBLE);
            btn_edit_arrange_bottom.setText(R.string.arrange_visit_schedule);
            if (mBookShowVo.statusLabel > 10 &&
                    mBookShowVo.statusLabel < 20) {
                btn_edit_arrange_bottom.setEnabled(false);
            } else {
                btn_edit_arrange_bottom.setEnabled(true);
            }
            btn_start_visit_bottom.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) btn_edit_arrange_bottom.getLayoutParams()).rightMargin = 0;
        } else if (mBookShowVo.brokerActionStatus == 20) {
            // Status 20 is split by statusLabel and checked in this order: 11 to 19, above 30,
            // exactly 21, then everything else. So 31 matches the second branch, 21 the third, and
            // 0 the last.
            if (mBookShowVo.statusLabel > 10 &&
                    mBookShowVo.statusLabel < 20) {
                btn_cancel_bottom.setVisibility(View.GONE);
                btn_edit_arrange_bottom.setVisibility(View.VISIBLE);
                btn_edit_arrange_bottom.setEnabled(true);
                btn_edit_arrange_bottom.setText(R.string.refresh_arrange_visit_schedule);
                btn_edit_arrange_bottom.setOnClickListener(this);
                btn_start_visit_bottom.setVisibility(View.VISIBLE);
                btn_start_visit_bottom.setEnabled(false);
            } else if (mBookShowVo.statusLabel > 30) {
                // Labels above 30 offer "continue arranging" with start disabled, so the visit
                // cannot begin until the schedule is completed.
                btn_cancel_bottom.setVisibility(View.GONE);
                btn_edit_arrange_bottom.setVisibility(View.VISIBLE);
                btn_edit_arrange_bottom.setEnabled(true);
                btn_edit_arrange_bottom.setText(R.string.continue_arrange_visit_schedule);
                btn_edit_arrange_bottom.setOnClickListener(this);
                btn_start_visit_bottom.setVisibility(View.VISIBLE);
                btn_start_visit_bottom.setText(R.string.start_visit);
                btn_start_visit_bottom.setEnabled(false);
            } else if (mBookShowVo.statusLabel == 21) {
                // Label 21 hides the edit button. startVisit reads that GONE state as "visit in
                // progress" and sends "OVER" instead of "BEGIN".
                btn_cancel_bottom.setVisibility(View.GONE);
                btn_edit_arrange_bottom.setVisibility(View.GONE);
                btn_start_visit_bottom.setVisibility(View.VISIBLE);
                btn_start_visit_bottom.setText(R.string.complete_visit_and_commit);
                btn_start_visit_bottom.setEnabled(true);
            } else {
                // Default status-20 case: cancel, edit and start are all available and enabled.
                btn_cancel_bottom.setVisibility(View.VISIBLE);
                btn_cancel_bottom.setOnClickListener(this);
                btn_edit_arrange_bottom.setVisibility(View.VISIBLE);
                btn_edit_arrange_bottom.setEnabled(true);
                btn_edit_arrange_bottom.setText(R.string.edit_arrange);
                btn_edit_arrange_bottom.setOnClickListener(this);
                btn_start_visit_bottom.setVisibility(View.VISIBLE);
                btn_start_visit_bottom.setText(R.string.start_visit);
                btn_start_visit_bottom.setEnabled(true);
            }
        } else if (mBookShowVo.brokerActionStatus == 40) {
            // Status 40 keeps only one button, and only for statusLabel 22, leading to the
            // customer steps. Any other label hides the whole bar, and other statuses leave the
            // bar's earlier state.
            if (mBookShowVo.statusLabel == 22) {
                btn_cancel_bottom.setVisibility(View.GONE);
                btn_edit_arrange_bottom.setVisibility(View.GONE);
                btn_start_visit_bottom.setVisibility(View.VISIBLE);
                btn_start_visit_bottom.setText(R.string.into_add_customer);
                btn_start_visit_bottom.setEnabled(true);
            } else {
                ll_bottom_btn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Three outcomes. If anything was modified, RESULT_OK goes back to the list with an optional
     * "type". Otherwise, when opened with is_back_to_arrange_list, the list screen is opened with
     * back_to_mainpage. Otherwise the activity just finishes.
     */
    private void back() {
        if (isModified) {
            mBundle = new Bundle();
            if (mArrangeType > 0) {
                mBundle.putInt("type", mArrangeType);
            }
            backForResult(ArrangeListActivity.class, mBundle, RESULT_OK);
        } else {
            if (isBackToList) {
                mBundle = new Bundle();
                mBundle.putBoolean("back_to_mainpage", true);
                goToOthersF(ArrangeListActivity.class, mBundle);
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
            case R.id.btn_chat:
                // Chat is possible only when isLj is true; the record's ucid becomes the chat user
                // id and callName the display name. Otherwise only a toast is shown.
                if (mBookShowVo.isLj) {
                    ChatPersonBean chatPersonBean = new ChatPersonBean(mBookShowVo.callName, "", "" + mBookShowVo.ucid, null, 0, 1, mBookShowVo.callName);
                    ContactUtils.goToChat(this, chatPersonBean);
                } else {
                    ToastUtil.toast(R.string.chat_error_userid_tips);
                }
                break;
            case R.id.btn_call:
                // A caller who is not a customer is dialled by the trimmed mobile number; an added
                // customer is reached through customerId.
                String mobile = Tools.trim(mBookShowVo.mobile);
                if (!mBookShowVo.customerAdded) {
                    ContactUtils.goToCall(this, mobile);
                } else {
                    ContactUtils.goToCallCustomer(this, mBookShowVo.customerId);
                }
                break;
            case R.id.btn_cancel_bottom:
                // isModified is set as soon as the button is pressed, even if the following dialog
                // is declined, so back() will still report a change to the list.
                isModified = true;
                cancel();
                break;
            case R.id.btn_edit_arrange_bottom:
                isModified = true;
                editArrange();
                break;
            case R.id.btn_start_visit_bottom:
                isModified = true;
                startVisit();
                break;
            case R.id.btn_add_customer:
                isModified = true;
                goToAddCustomer();
                break;
            case R.id.btn_expand_tv:
                setRemarkLines();
                break;
            default:
                break;
        }
    }


    /**
     * Pre-fills the add-customer form with the caller's name and a single phone entry of type 1,
     * and asks the next screen to return here. Request code 200 is handled in onActivityResult,
     * which reloads with the id it returns.
     */
    private void goToAddCustomer() {
        mBundle = new Bundle();
        CustomerAddForm customerAddForm = new CustomerAddForm();
        customerAddForm.name = mBookShowVo.callName;
        customerAddForm.phoneList = new ArrayList<>();
        PhoneForm phoneForm = new PhoneForm();
        phoneForm.type = 1;
        phoneForm.phone = mBookShowVo.mobile;
        customerAddForm.phoneList.add(phoneForm);
        mBundle.putSerializable("from", customerAddForm);
        mBundle.putBoolean("is_back_to_arrange_detail", true);
        goToOthersForResult(AddCustomerActivity.class, mBundle, 200);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row status 0 opens the house detail; status 1 toasts "sold out"; any other non-zero
        // status toasts the deal message.
        if (mAdapter.getItem(position).status == 0) {
            HouseSourceDetailActivity.startActivity(this, mAdapter.getItem(position).id);
        } else {
            ToastUtil.toast(mAdapter.getItem(position).status == 1 ? R.string.the_house_sold_out : R.string.the_house_deal);
        }
    }


    /**
     * Toggles between MIN_REMARK_LINES and the measured count, swapping the arrow icon to match.
     * mRemarkLines is 0 until the layout listener has run.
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
     * Builds a share bean from the title, getDescription, the record's share URL and the picture.
     * Link sharing goes to shareToIM; the SMS override sends by phone number for a non-customer
     * and by customerId for an added customer.
     */
    private void showShareDialog() {
        new ShareDialog(this, new ShareDialog.ShareToThirdAppBean(
                UIUtils.getString(R.string.arrange_house_share_title),
                getDescription(), mBookShowVo.shareUrl, SHARE_PIC), null, new ShareDialog.OnLinkShareClickListener() {
            @Override
            public void onLinkShare() {
                shareToIM();
            }
        }) {
            @Override
            protected void doShareSms() {
                if (!mBookShowVo.customerAdded) {
                    ArrangeVisitActivity.this.goToSms(mBookShowVo.mobile, getShareSMSContent());
                } else {
                    ContactUtils.goToSmsCustomer(ArrangeVisitActivity.this, mBookShowVo.customerId, getShareSMSContent());
                }
            }
        }.show();
    }


    /**
     * Produces the meet time, the house count and the meeting address in one Chinese sentence. The
     * count comes from the record's own list, not a draft, and is 0 when that list is null. For
     * example, 3 houses give "…带看3套房源,…见".
     */
    private String getDescription() {
        String description = getMeetTime() + "带看" +
                (mBookShowVo.houseData == null ? 0 : mBookShowVo.houseData.size()) + "套房源," +
                mBookShowVo.meetAddrStr + "见";
        return description;
    }

    /**
     * Scheduled start as a date and time, a dash, then the scheduled end as hours and minutes;
     * shared by the description and the SMS text.
     */
    private String getMeetTime() {
        return DateUtil.sdfMM_dd_hh_mm.format(new Date(mBookShowVo.scheduleStartTime)) + " — " +
                DateUtil.sdfHH_mm.format(new Date(mBookShowVo.scheduleEndTime));
    }

    /**
     * Packs title, address, start and end, house count, record id and share URL into a card,
     * serialises it with fastjson under "arrangeContent", and lets the user pick a chat target.
     */
    private void shareToIM() {
        ArrangeCardBean cardBean = new ArrangeCardBean();
        cardBean.setTitle(UIUtils.getString(R.string.arrange_house_share_title));
        cardBean.setAddress(mBookShowVo.meetAddrStr);
        cardBean.setStart_time(mBookShowVo.scheduleStartTime);
        cardBean.setEnd_time(mBookShowVo.scheduleEndTime);
        cardBean.setHouse_count(mBookShowVo.houseData == null ? 0 : mBookShowVo.houseData.size());
        cardBean.setRecord_id(String.valueOf(mBookShowVo.id));
        cardBean.setUrl(mBookShowVo.shareUrl);

        Bundle bundle = new Bundle();
        bundle.putString("arrangeContent", JSON.toJSONString(cardBean));
        goToOthers(ChooseChatUserActivity.class, bundle);
    }


    /**
     * Fills the arrange_card_sms_share template through Tools.getReleaseString with broker name,
     * broker mobile, share URL, meet time and address, in that order.
     */
    private String getShareSMSContent() {
        return Tools.getReleaseString(
                UIUtils.getString(R.string.arrange_card_sms_share),
                mBookShowVo.brokerName,
                mBookShowVo.brokerMobile,
                mBookShowVo.shareUrl,
                getMeetTime(),
                mBookShowVo.meetAddrStr).toString();
    }


    /**
     * Chooses the tag passed to the scheduling screen. Status 10 uses 3. With status 20, label 31
     * uses 4; labels 11, 12 and 13 use 2; any other label asks for confirmation first and then
     * uses 1. Other statuses do nothing.
     */
    private void editArrange() {
        if (mBookShowVo.brokerActionStatus == 10) {
            goToArrageSeeHouseActivity(3);
        } else if (mBookShowVo.brokerActionStatus == 20) {
            if (mBookShowVo.statusLabel == 31) {
                goToArrageSeeHouseActivity(4);
            } else if (mBookShowVo.statusLabel == 12 ||
                    mBookShowVo.statusLabel == 11 ||
                    mBookShowVo.statusLabel == 13) {
                goToArrageSeeHouseActivity(2);
            } else {
                showEditScheduleDialog();
            }
        }
    }

    /**
     * Declining closes the dialog with no request; confirming opens the scheduling screen with tag
     * 1.
     */
    private void showEditScheduleDialog() {
        new MyAlertDialog(this).setMessage(R.string.edit_schedule_tips).setIcon(R.drawable.icon_alert_prompt)
                .setNegativeButton(R.string.not_modify, new DialogInterface.OnClickListener() {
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
     * Passes the whole record and the tag, the tag boxed as an Integer, and waits on request code
     * 0, whose outcomes are handled in onActivityResult.
     */
    private void goToArrageSeeHouseActivity(int arrangeDateTags) {
        mBundle = new Bundle();
        mBundle.putSerializable("data", mBookShowVo);
        mBundle.putSerializable("info", arrangeDateTags);
        goToOthersForResult(ArrageSeeHouseActivity.class, mBundle, 0);
    }


    /**
     * With status 20, the edit button's visibility serves as state: GONE means a visit has begun,
     * set either by the label-21 branch or by a successful "BEGIN". With status 40, the customer's
     * added state picks between the visit-entry dialog and the add-customer prompt.
     */
    private void startVisit() {
        if (mBookShowVo.brokerActionStatus == 20) {
            if (btn_edit_arrange_bottom.getVisibility() == View.GONE) {
                showOverVisitDialog();
            } else {
                // Begins only when the scheduled start is no later than two hours from now;
                // otherwise it only explains why the visit cannot start yet.
                if (isIn2Hours(mBookShowVo.scheduleStartTime)) {
                    startLookHouse();
                } else {
                    showStartLookHouseDialog();
                }
            }
        } else if (mBookShowVo.brokerActionStatus == 40) {
            if (mBookShowVo.customerAdded) {
                showGoToCustomerVisitDialog();
            } else {
                showAddCustomerDialog(R.string.commit_look_house_tips);
            }
        }
    }

    private void showStartLookHouseDialog() {
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.start_look_house_tips).setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void startLookHouse() {
        executeLookHouseTask(true);
    }

    /**
     * isRefresh is set before navigating so the record is reloaded when the visit-entry screen
     * returns.
     */
    private void showGoToCustomerVisitDialog() {
        new MyAlertDialog(this).setMessage(R.string.go_to_visit_activity).setIcon(R.drawable.icon_alert_prompt).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isRefresh = true;
                goToCustomerInputVisiteActivity();
            }
        }).show();
    }

    /**
     * Confirming sends the "OVER" request; cancelling does nothing.
     */
    private void showOverVisitDialog() {
        new MyAlertDialog(this).setMessage(R.string.look_house_tips).setIcon(R.drawable.icon_alert_prompt).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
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
     * Sends "BEGIN" or "OVER" for the record with a progress dialog. On network or format errors
     * only the progress dialog is dismissed; a rejected operation toasts the server's message.
     */
    private void executeLookHouseTask(boolean isBegin) {
        int buyOrRent = mSharedPreferencesFactory.getBuyOrRent();
        String status = isBegin ? "BEGIN" : "OVER";
        mProgressBar.show();
        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
        mPostLookHouseCall = service.postLookHouse(buyOrRent, mBookShowVo.id, status);
        mPostLookHouseCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
            @Override
            public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect && result.data != null) {
                    if (result.data.result) {
                        // A successful begin updates the buttons locally instead of reloading.
                        // Hiding the edit button is what routes the next press of the same button
                        // to showOverVisitDialog.
                        if (isBegin) {
                            btn_edit_arrange_bottom.setVisibility(View.GONE);
                            btn_cancel_bottom.setVisibility(View.GONE);
                            btn_start_visit_bottom.setText(R.string.complete_visit_and_commit);
                            btn_share.setVisibility(View.GONE);
                        } else {
                            // Recorded so back() tells the list that this visit was finished.
                            mArrangeType = 40;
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
     * Confirming cancels the booking through cancelLookHouse; declining closes the dialog.
     */
    private void cancel() {
        new MyAlertDialog(this).setMessage(R.string.edit_schedule_tips).setIcon(R.drawable.icon_alert_prompt)
                .setNegativeButton(R.string.not_cancel, new DialogInterface.OnClickListener() {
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
     * On success, shows a toast and leaves through back(). isModified was already set by the
     * click, so the list receives RESULT_OK.
     */
    private void cancelLookHouse() {
        mProgressBar.show();
        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
        mPostLookHouseCall = service.cancelLookHouse(mSharedPreferencesFactory.getBuyOrRent(), mBookShowVo.id);
        mPostLookHouseCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
            @Override
            public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.dismiss();
                if (dataCorrect && result.data != null) {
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
     * Single-button prompt; isRefresh is set before leaving so this screen reloads on return.
     */
    private void showAddCustomerDialog(int messageId) {
        new MyAlertDialog(this).setMessage(messageId).setIcon(R.drawable.icon_alert_prompt).setPositiveButton(R.string.go_to_add_customer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isRefresh = true;
                goToAddCustomer();
            }
        }).show();
    }

    /**
     * For a non-customer, the record is reloaded at once and the add-customer prompt follows. For
     * an added customer, declining reloads and accepting goes to visit entry with a reload on
     * return.
     */
    private void showLookHouseOverDialog() {
        if (!mBookShowVo.customerAdded) {
            executeDetailTask(mBookSHowId);
            showAddCustomerDialog(R.string.commit_look_house_tips);
        } else {
            new MyAlertDialog(this).setMessage(R.string.commit_look_house_and_go_to_add_customer)
                    .setIcon(R.drawable.icon_alert_prompt)
                    .setNegativeButton(R.string.not_commit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executeDetailTask(mBookSHowId);
                        }
                    }).setPositiveButton(R.string.continue_to_add_customer, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isRefresh = true;
                    goToCustomerInputVisiteActivity();
                }
            }).show();
        }
    }


    /**
     * Does nothing when the scheduled start is before yesterday's midnight, apart from the warning
     * dialog shown by canGoToCustomerInputVisit.
     */
    private void goToCustomerInputVisiteActivity() {
        if (canGoToCustomerInputVisit()) {
            CustomerShowAddForm customerShowAddForm = initCustomerShowAddForm();
            mBundle = new Bundle();
            mBundle.putString("id", customerShowAddForm.customerId);
            mBundle.putSerializable("data", customerShowAddForm);
            goToOthers(CustomerInputVisiteActivity.class, mBundle);
        }
    }

    /**
     * Start of yesterday: today's date minus one day at 00:00:00. On the 1st of a month the
     * lenient Calendar rolls back to the previous month's last day. set() leaves MILLISECOND at
     * its current value, so the result can sit up to 999 ms after midnight.
     */
    private long getYesterdayST() {
        long yesterdaySTime;
        Calendar yesterdayStart = Calendar.getInstance(Locale.CHINA);
        yesterdayStart.set(yesterdayStart.get(Calendar.YEAR),
                yesterdayStart.get(Calendar.MONTH),
                yesterdayStart.get(Calendar.DAY_OF_MONTH) - 1,
                0, 0, 0);
        yesterdaySTime = yesterdayStart.getTimeInMillis();
        return yesterdaySTime;
    }

    /**
     * Yesterday at 23:50:00. A start at or before this counts as yesterday; for example, a start
     * at 23:55 yesterday is treated as today.
     */
    private long getYesterdayOT() {
        long yesterdayOTime;
        Calendar yesterdayOver = Calendar.getInstance(Locale.CHINA);
        yesterdayOver.set(yesterdayOver.get(Calendar.YEAR),
                yesterdayOver.get(Calendar.MONTH),
                yesterdayOver.get(Calendar.DAY_OF_MONTH) - 1,
                23, 50, 0);
        yesterdayOTime = yesterdayOver.getTimeInMillis();
        return yesterdayOTime;
    }

    /**
     * Compares against now plus two hours, so any past time is also accepted. For example, at
     * 14:00 a 15:30 start returns true and a 16:30 start returns false.
     */
    private boolean isIn2Hours(long time) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        long twoHoursAgo = calendar.getTimeInMillis();
        return time <= twoHoursAgo;
    }

    /**
     * Shows a warning and returns false when the scheduled start lies before yesterday's midnight;
     * otherwise returns true without any dialog.
     */
    private boolean canGoToCustomerInputVisit() {
        boolean canGo;
        if (mBookShowVo.scheduleStartTime < getYesterdayST()) {
            new MyAlertDialog(this).setMessage(R.string.add_customer_show_tips).setIcon(R.drawable.icon_alert_prompt)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            canGo = false;
        } else {
            canGo = true;
        }
        return canGo;
    }

    /**
     * Maps the scheduled times onto hour and ten-minute fields. For example, 9:37 becomes 9 and
     * 30. A start before 06:00, such as 5:45, is raised to 6:00; the end is only floored, never
     * raised. houseData is copied into a new list only when non-empty.
     */
    private CustomerShowAddForm initCustomerShowAddForm() {
        CustomerShowAddForm customerShowAddForm = new CustomerShowAddForm();
        customerShowAddForm.customerId = mBookShowVo.customerId + "";
        customerShowAddForm.dkId = mBookShowVo.id;
        if (mBookShowVo.scheduleStartTime <= getYesterdayOT()) {
            customerShowAddForm.day = YESTERDAY;
        } else {
            customerShowAddForm.day = TODAY;
        }

        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(mBookShowVo.scheduleStartTime);
        customerShowAddForm.startHour = startTime.get(Calendar.HOUR_OF_DAY);
        customerShowAddForm.startMinute = startTime.get(Calendar.MINUTE) / 10 * 10;
        if (customerShowAddForm.startHour < 6) {
            customerShowAddForm.startHour = 6;
            customerShowAddForm.startMinute = 0;
        }

        Calendar overTime = Calendar.getInstance();
        overTime.setTimeInMillis(mBookShowVo.scheduleEndTime);
        customerShowAddForm.endHour = overTime.get(Calendar.HOUR_OF_DAY);
        customerShowAddForm.endMinute = overTime.get(Calendar.MINUTE) / 10 * 10;

        if (mBookShowVo.houseData != null && mBookShowVo.houseData.size() > 0) {
            customerShowAddForm.houseData = new ArrayList<HouseDetailInfoVo>();
            customerShowAddForm.houseData.addAll(mBookShowVo.houseData);
        }
        return customerShowAddForm;
    }

    /**
     * Row clicks are handled by the AdapterView listener; this interface callback has no body.
     */
    @Override
    public void onItemClick(int position, HouseDetailInfoVo item, View v) {
    }

    /**
     * 是否正在加载
     *
     * @param isLoading
     */
    private void resetLoading(boolean isLoading) {
        // Finishing a load only hides the loading panel and leaves resetContentView to choose
        // between content and the no-data panel.
        if (isLoading) {
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * 是否有内容
     *
     * @param isNoData
     */
    private void resetContentView(boolean isNoData) {
        // Exactly one of the no-data panel and the content panel is visible after this call.
        if (isNoData) {
            ll_no_data.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request 200 (add customer) reloads only on result code 200. Request 0 (edit schedule) passes
     * RESULT_OK straight back to the list; on 200 it stores the pending share and draft flags and
     * reloads. In both, a returned id of 0 keeps the current id, while for example 57 replaces it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        switch (requestCode) {
            case 200://转客户来带你看返回
                if (200 == resultCode) {
                    mBookSHowId = data.getLong("data") == 0 ? mBookSHowId : data.getLong("data");
                    executeDetailTask(mBookSHowId);
                }
                break;
            case 0://点击编辑改签用
                if (RESULT_OK == resultCode) {
                    backForResult(ArrangeListActivity.class, null, RESULT_OK);
                } else if (200 == resultCode) {
                    isShowDraftDialog = data.getBoolean("show_draft_dialog");
                    mBookShowCreateForm = (BookShowCreateForm) data.getSerializable("info");
                    mBookSHowId = data.getLong("data") == 0 ? mBookSHowId : data.getLong("data");
                    executeDetailTask(mBookSHowId);
                }
                break;
            default:
                break;
        }
    }

    private void showConfirmShareDialog(BookShowCreateForm bookShowCreateForm) {
        // commitAllowingStateLoss is used because this runs from a network callback that may fire
        // after the activity's state was saved, where a plain commit would throw
        // IllegalStateException.
        ConfirmShareDialog dialog = new ConfirmShareDialog(this, mBookShowVo, bookShowCreateForm);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, "shareDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Success dialog with a subtitle and a single button that only dismisses it.
     */
    public void showDraftDialog() {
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
}
