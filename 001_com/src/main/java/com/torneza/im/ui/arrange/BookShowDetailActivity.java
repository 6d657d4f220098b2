/*
 * Shows one house-viewing booking (customer, listed houses, expected visit time, remark) and lets
 * the agent accept or grab it. initIntentData reads the booking and its id from the bundle, then
 * fetches fresh details; initView renders whatever mBookShowVo currently holds and runs again when
 * the fetch returns. The bottom button posts a grab or accept request, switches the page to a
 * success or failure result panel, and posts a BookShowListUpdateEvent on EventBus. Each network
 * call is kept in a field so onDestroy can cancel it.
 */
package com.torneza.im.ui.arrange;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.adapter.OwnerHouseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.AddCustomerActivity;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.MobileNumberInfo;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.message.fragment.ChatBtnFragment;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.im.widget.dialog.ShareDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BookShowDetailActivity extends BaseOldActivity implements AdapterView.OnItemClickListener, OnItemClickListener<HouseDetailInfoVo>, View.OnClickListener {
    /**
     * When the "info" extra equals this value, initView shows the success result panel straight
     * away, with no network request.
     */
    public static final String INFO_SHOWRESULT = "show";

    private LinearLayout btn_back;
    private TextView tv_action_time;

    private TextView tv_customer_name;
    private TextView tv_customer_details;

    private TextView tv_add_customer;
    private TextView tv_house_addr;
    private TextView tv_house_count;
    private TextView tv_house_unit;
    private ListView lv_house_list;
    private LinearLayout ll_book_operate_result;
    private LinearLayout ll_has_no_data;
    private TextView tv_visit_time_title;
    private TextView tv_visit_time_start;
    private TextView tv_visit_time_end;
    private TextView tv_visit_remark;
    private ImageView btn_chat;
    private ImageView btn_call;
    private View ll_bottom;
    private View ll_bottom_btn;

    private TextView tv_book_action;
    private TextView tv_book_action_hint;

    private MyProgressBar mProgressBar;

    /**
     * Created on the first initView that has houses, then reused on later renders; only its data
     * list is replaced.
     */
    OwnerHouseListAdapter mAdapter;
    /**
     * The booking being shown. It is replaced when the detail fetch succeeds, and every click
     * handler reads it.
     */
    private BookShowVo mBookShowVo;
    private String mInfo;
    /**
     * Taken from the "id" extra, otherwise from the passed booking's id; it stays 0 if neither is
     * present.
     */
    private long mBookShowId;

    /**
     * Set from AddCustomerActivity.gotoAddCustomer when the add-customer link is tapped.
     */
    private HttpCall<Result<MobileNumberInfo>> mTeleNumCall;
    /**
     * Holds either the grab or the accept request, so a single cancel in onDestroy covers both.
     */
    private HttpCall<Result<BookShowOpRtnVo>> mBookShowAcceptCall;
    private HttpCall<Result<BookShowVo>> mBookShowDetailCall;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes the class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it already exists if initIntentData, which calls
        // show(), runs during the base class's onCreate.
        mProgressBar = new MyProgressBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_show_details);
        // Puts a ChatBtnFragment into the btn_msg container.
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.btn_msg, new ChatBtnFragment(), false);
        // Renders any booking passed in the intent. If there is none yet, only the back button is
        // wired until the fetch result arrives.
        initView();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);

        // A booking passed under "data" lets the page render at once, before the server copy
        // replaces it.
        if (bundle.containsKey("data")) {
            mBookShowVo = (BookShowVo) bundle.get("data");
        }
        if (bundle.containsKey("info")) {
            mInfo = (String) bundle.get("info");
        }
        if (bundle.containsKey("id")) {
            mBookShowId = (Long) bundle.get("id");
        } else if (mBookShowVo != null) {
            mBookShowId = mBookShowVo.id;
        }

        // The progress bar is shown after the request is enqueued; the response callback dismisses
        // it whether the load succeeds or fails.
        if (mBookShowId >= 0) {
            getBookShowDetail();
            mProgressBar.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each call field is null until its request has been made, hence the null checks before
        // cancelling.
        if (mBookShowAcceptCall != null) {
            mBookShowAcceptCall.cancel();
        }
        if (mBookShowDetailCall != null) {
            mBookShowDetailCall.cancel();
        }
        if (mTeleNumCall != null) {
            mTeleNumCall.cancel();
        }
    }

    /**
     * Can run more than once, once for the intent booking and again after the fetch. Each run
     * looks the views up again and overwrites their text and visibility from mBookShowVo.
     */
    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        // The early return leaves chat, call and the bottom button without listeners, so their
        // handlers never see a null booking.
        if (mBookShowVo == null) {
            return;
        }

        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_name.setText(mBookShowVo.callName);
        tv_customer_details = (TextView) findViewById(R.id.tv_customer_details);
        tv_customer_details.setText(mBookShowVo.mobile);
        tv_add_customer = (TextView) findViewById(R.id.tv_add_customer);

        tv_action_time = (TextView) findViewById(R.id.tv_action_time);
        // Only the hour and minute of createTime are shown, so a booking created at 14:05 on any
        // day reads "14:05".
        tv_action_time.setText(DateUtil.getSafeSimpleDateFormat("HH:mm").format(new Date(mBookShowVo.createTime)));

        tv_house_addr = (TextView) findViewById(R.id.tv_house_addr);
        tv_house_count = (TextView) findViewById(R.id.tv_house_count);
        tv_house_unit = (TextView) findViewById(R.id.tv_house_unit);
        lv_house_list = (ListView) findViewById(R.id.lv_house_list);
        ll_book_operate_result = (LinearLayout) findViewById(R.id.ll_book_operate_result);
        ll_has_no_data = (LinearLayout) findViewById(R.id.ll_has_no_data);
        // A null or empty house list shows the no-booking hint and the empty-state block, and
        // hides the count, unit and list. The count text is still set to 0 even though it is
        // hidden.
        if (mBookShowVo.houseData == null || mBookShowVo.houseData.size() < 1) {
            tv_house_addr.setText(R.string.book_show_nobookhint);
            tv_house_count.setText(getString(R.string.house_unit, 0));
            tv_house_count.setVisibility(View.GONE);
            tv_house_unit.setVisibility(View.GONE);

            lv_house_list.setVisibility(View.GONE);
            ll_book_operate_result.setVisibility(View.GONE);
            ll_has_no_data.setVisibility(View.VISIBLE);
        } else {
            // The address comes from the first house's resblockName followed by " - ", and the
            // count is the total. With three houses, house_unit is formatted with 3.
            tv_house_addr.setText(mBookShowVo.houseData.get(0).info.resblockName + " - ");
            tv_house_count.setText(getString(R.string.house_unit, mBookShowVo.houseData.size()));
            tv_house_count.setVisibility(View.VISIBLE);
            tv_house_unit.setVisibility(View.VISIBLE);

            if (mAdapter == null) {
                mAdapter = new OwnerHouseListAdapter(this, this);
            }
            ArrayList<HouseDetailInfoVo> houseList = new ArrayList<HouseDetailInfoVo>();
            // Unwraps each entry's info, so adapter positions match houseData indexes, which
            // onItemClick relies on.
            for (int i = 0;i < mBookShowVo.houseData.size();i++) {
                houseList.add(mBookShowVo.houseData.get(i).info);
            }
            mAdapter.setDatas(houseList);
            lv_house_list.setVisibility(View.VISIBLE);
            lv_house_list.setAdapter(mAdapter);
            lv_house_list.setOnItemClickListener(this);

            // The result panel starts hidden on a normal render; only onUpdateSuccessView or
            // onUpdateFailView show it.
            ll_book_operate_result.setVisibility(View.GONE);
            ll_has_no_data.setVisibility(View.GONE);
        }

        tv_visit_remark = (TextView) findViewById(R.id.tv_visit_remark);
        // A remark that is null, empty or only whitespace after trimming shows "无"; otherwise the
        // untrimmed userNote is shown.
        tv_visit_remark.setText(StringUtil.isEmpty(StringUtil.trim(mBookShowVo.userNote)) ? "无" : mBookShowVo.userNote);

        btn_chat = (ImageView) findViewById(R.id.btn_chat);
        btn_chat.setOnClickListener(this);
        btn_call = (ImageView) findViewById(R.id.btn_call);
        btn_call.setOnClickListener(this);

        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom_btn = findViewById(R.id.ll_bottom_btn);
        // The bottom bar uses mBtnClickListener rather than the activity's onClick.
        ll_bottom_btn.setOnClickListener(mBtnClickListener);
        tv_book_action = (TextView) findViewById(R.id.tv_book_action);
        tv_book_action_hint = (TextView) findViewById(R.id.tv_book_action_hint);

        initVisitTime();
        initBottomBtn();

        // compareTo returning 0 means an exact match with "show".
        if (mInfo != null && mInfo.compareTo(INFO_SHOWRESULT) == 0) {
            onUpdateSuccessView();
        }
    }

    /**
     * generalTime 0 means any time: the start text shows time_whatever and the end text is hidden.
     * Otherwise the start shows generalDate as month and day plus a space, and the end shows the
     * slot, e.g. 2 gives time_afternoon. Any value above 4 leaves the end text unchanged but
     * visible.
     */
    private void initVisitTime() {
        tv_visit_time_title = (TextView) findViewById(R.id.tv_visit_time_title);
        tv_visit_time_start = (TextView) findViewById(R.id.tv_visit_time_start);
        tv_visit_time_end = (TextView) findViewById(R.id.tv_visit_time_end);
        tv_visit_time_title.setText(R.string.expect_visit_house_time);
        if (mBookShowVo.generalTime == 0) {
            tv_visit_time_start.setText(R.string.time_whatever);
            tv_visit_time_end.setVisibility(View.GONE);
        } else {
            tv_visit_time_start.setVisibility(View.VISIBLE);
            tv_visit_time_start.setText(DateUtil.getSafeSimpleDateFormat("MM月dd日").format(new Date(mBookShowVo.generalDate)) + " ");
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

    // status 4: can be accepted, status 3: can be grabbed
    private void initBottomBtn() {
        // The accept case puts the green background on the action text. The grab and fallback
        // cases colour the whole bar instead, green or gray, and the fallback shows the too-late
        // text.
        if (mBookShowVo.status == BookShowVo.STATUS_WAIT_ACCEPT) {
            tv_book_action.setText(R.string.book_show_accept);
            tv_book_action_hint.setText(R.string.book_show_accepthint);
            tv_book_action.setBackgroundResource(R.drawable.btn_green_selector);
        } else if (mBookShowVo.status == BookShowVo.STATUS_WAIT_GRAB) {
            tv_book_action.setText(R.string.book_show_grab);
            tv_book_action_hint.setText(R.string.book_show_grabhint);
            ll_bottom_btn.setBackgroundResource(R.drawable.btn_green_selector);
        } else {
            tv_book_action.setText(R.string.book_show_toolate);
            tv_book_action_hint.setText(R.string.book_show_grabhint);
            ll_bottom_btn.setBackgroundResource(R.drawable.btn_gray_selector);
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
            case R.id.btn_chat:
                // Chat opens only when isLj is true; the numeric ucid is turned into a string by
                // concatenating it with "". Otherwise a toast explains that chat is unavailable.
                if (mBookShowVo.isLj) {
                    ContactUtils.goToChat(this, "" + mBookShowVo.ucid);
                } else {
                    ToastUtil.toast(R.string.chat_error_userid_tips);
                }
                break;
            case R.id.btn_call:
                ContactUtils.goToCall(this,mBookShowVo.mobile);
                break;
			default:
				break;
        }
    }

    /**
     * The buy-or-rent type from shared preferences is sent with the booking id.
     */
    private void getBookShowDetail() {
        int rtype = BaseSharedPreferences.getBuyOrRent();
        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
        mBookShowDetailCall = service.getBookShowDetail(rtype, mBookShowId);
        mBookShowDetailCall.enqueue(new LinkCallbackAdapter<Result<BookShowVo>>() {
            @Override
            public void onResponse(Result<BookShowVo> result, Response<?> response, Throwable t) {
                // super.onResponse runs first, and the inherited dataCorrect flag is checked after
                // it.
                super.onResponse(result, response, t);

                mProgressBar.dismiss();
                // On failure the toast appears and whatever the page already shows stays
                // unchanged; the short-circuit keeps result from being read when dataCorrect is
                // false.
                if (!dataCorrect || result.data == null) {
                    ToastUtil.toast(R.string.error_load_data_failed);
                    return;
                }
                mBookShowVo = result.data;
                initView();
            }
        });
    }

    /**
     * A request is attempted when the status is grab or accept, or when lateReason is empty;
     * otherwise the trimmed lateReason is shown in a non-cancelable dialog. With any other status
     * and an empty lateReason, the inner else just hides the progress bar again and returns
     * without a request.
     */
    View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnalyticsEventsBridge.onViewClick(view);
            if (mBookShowVo.status == BookShowVo.STATUS_WAIT_GRAB || mBookShowVo.status == BookShowVo.STATUS_WAIT_ACCEPT || TextUtils.isEmpty(mBookShowVo.lateReason)) {
                mProgressBar.show();

                int rtype = BaseSharedPreferences.getBuyOrRent();

                BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
                if (mBookShowVo.status == BookShowVo.STATUS_WAIT_GRAB) {
                    mBookShowAcceptCall = service.postBookShowGrab(rtype, mBookShowVo.id);
                } else if (mBookShowVo.status == BookShowVo.STATUS_WAIT_ACCEPT) {
                    mBookShowAcceptCall = service.postBookShowAccept(rtype, mBookShowVo.id);
                } else {
                    mProgressBar.dismiss();
                    return;
                }
                mBookShowAcceptCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {
                    @Override
                    public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable t) {
                        super.onResponse(result, response, t);
                        mProgressBar.dismiss();
                        // A failed load only toasts; no result panel is shown and no update event
                        // is posted.
                        if (!dataCorrect || result.data == null) {
                            ToastUtil.toast(R.string.error_load_data_failed);
                            return;
                        }

                        // result true shows the success panel. false shows the failure panel plus
                        // a non-cancelable dialog with the server's trimmed message.
                        if (result.data.result) {
                            onUpdateSuccessView();
                        } else {
                            onUpdateFailView();

                            int btn_text = R.string.i_know;
                            // Server code 5 changes the dialog button to the grab-tomorrow label;
                            // every other code uses i_know. The button handler only reports the
                            // click to analytics.
                            if (result.data.code == 5) {
                                btn_text = R.string.book_show_grabtomorrow;
                            }
                            MyAlertDialog promptDialog = new MyAlertDialog(BookShowDetailActivity.this);
                            promptDialog.setIcon(R.drawable.icon_alert_prompt);
                            promptDialog.setMessage(StringUtil.trim(result.data.message));
                            promptDialog.setPositiveButton(btn_text, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                                }
                            });
                            promptDialog.setCancelable(false);
                            promptDialog.show();
                        }
                        Log.d("BookShowDetailActivity", "BookShowListUpdateEvent");
                        // Posted after both a true and a false result, so any EventBus subscriber
                        // to the list event hears of either outcome. It is not posted after a load
                        // failure.
                        EventBus.getDefault().post(new BookShowListUpdateEvent());
                    }
                });
            } else {
                MyAlertDialog promptDialog = new MyAlertDialog(BookShowDetailActivity.this);
                promptDialog.setIcon(R.drawable.icon_alert_prompt);
                promptDialog.setMessage(StringUtil.trim(mBookShowVo.lateReason));
                promptDialog.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                    }
                });
                promptDialog.setCancelable(false);
                promptDialog.show();
            }
        }
    };


    /**
     * Swaps the house list and bottom bar for the result panel and shows the chat and call
     * buttons. The title depends on the status loaded with the booking, which this code never
     * updates after the request: STATUS_WAIT_GRAB gives the grab-success texts, any other status
     * gives the accept-success texts.
     */
    private void onUpdateSuccessView() {
        mProgressBar.dismiss();
        ll_bottom.setVisibility(View.GONE);
        lv_house_list.setVisibility(View.GONE);
        ll_book_operate_result.setVisibility(View.VISIBLE);
        btn_chat.setVisibility(View.VISIBLE);
        btn_call.setVisibility(View.VISIBLE);

        String title, hint;
        if (mBookShowVo.status == BookShowVo.STATUS_WAIT_GRAB) {
            title = UIUtils.getString(R.string.book_show_grabsuccess);
            hint = UIUtils.getString(R.string.book_show_grabhint);
        } else {
            title = UIUtils.getString(R.string.book_show_acceptsuccess);
            hint = UIUtils.getString(R.string.book_show_accepthint);
        }

        View schedule_title = findViewById(R.id.schedule_title);
        schedule_title.setVisibility(View.VISIBLE);

        View schedule_detail = findViewById(R.id.schedule_detail);
        schedule_detail.setVisibility(View.VISIBLE);

        ImageView iv_book_logo = (ImageView) findViewById(R.id.iv_book_logo);
        iv_book_logo.setBackgroundResource(R.drawable.icon_alert_success);
        TextView tv_book_result = (TextView) findViewById(R.id.tv_book_result);
        tv_book_result.setText(title);
        TextView tv_book_resulthint = (TextView) findViewById(R.id.tv_book_resulthint);
        tv_book_resulthint.setText(hint);
        Button btn_book_resultaction = (Button) findViewById(R.id.btn_book_resultaction);
        btn_book_resultaction.setText(R.string.book_show_check_list);
        btn_book_resultaction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AnalyticsEventsBridge.onViewClick(arg0);
                // The static sArrangeType is set to 10 before the activity is started, so the
                // value is already in place when ArrangeListActivity is created.
                ArrangeListActivity.sArrangeType = 10;
                IntentUtils.goToActivity(BookShowDetailActivity.this, ArrangeListActivity.class);
            }
        });

        // The customer line, which first showed the mobile number, now shows whether the caller is
        // already a customer. The add link appears only when they are not.
        if (mBookShowVo.customerAdded) {
            tv_customer_details.setText(getString(R.string.customer_added));
            tv_add_customer.setVisibility(View.GONE);
        } else {
            tv_customer_details.setText(getString(R.string.customer_not_add));
            tv_add_customer.setVisibility(View.VISIBLE);
            tv_add_customer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    AnalyticsEventsBridge.onViewClick(arg0);
                    Bundle bundle = new Bundle();
                    // The form is prefilled with the caller's name and one PhoneForm of type 1; no
                    // number is put into that phone entry here. It travels under the "from" key.
                    CustomerAddForm form = new CustomerAddForm();
                    form.name = mBookShowVo.callName;
                    form.phoneList = new ArrayList<>();
                    PhoneForm mobile = new PhoneForm();
                    mobile.type = 1;
                    form.phoneList.add(mobile);
                    bundle.putSerializable("from", form);

                    // The call returned here is kept so onDestroy can cancel it.
                    mTeleNumCall = AddCustomerActivity.gotoAddCustomer(BookShowDetailActivity.this, mBookShowId, bundle, 0);
                }
            });
        }
    }

    /**
     * Uses the same layout switch as the success view, but the schedule title goes INVISIBLE
     * (keeping its space) while the schedule detail goes GONE. The action button returns to
     * BookShowActivity instead of the arrange list.
     */
    private void onUpdateFailView() {
        mProgressBar.dismiss();
        ll_bottom.setVisibility(View.GONE);
        lv_house_list.setVisibility(View.GONE);
        ll_book_operate_result.setVisibility(View.VISIBLE);
        btn_chat.setVisibility(View.VISIBLE);
        btn_call.setVisibility(View.VISIBLE);

        View schedule_title = findViewById(R.id.schedule_title);
        schedule_title.setVisibility(View.INVISIBLE);

        View schedule_detail = findViewById(R.id.schedule_detail);
        schedule_detail.setVisibility(View.GONE);

        ImageView iv_book_logo = (ImageView) findViewById(R.id.iv_book_logo);
        iv_book_logo.setBackgroundResource(R.drawable.icon_alert_fail);
        TextView tv_book_result = (TextView) findViewById(R.id.tv_book_result);
        tv_book_result.setText(R.string.book_show_tooslow);
        TextView tv_book_resulthint = (TextView) findViewById(R.id.tv_book_resulthint);
        tv_book_resulthint.setText(R.string.book_show_tooslowhint);
        Button btn_book_resultaction = (Button) findViewById(R.id.btn_book_resultaction);
        btn_book_resultaction.setText(R.string.book_show_return_list);
        btn_book_resultaction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AnalyticsEventsBridge.onViewClick(arg0);
                IntentUtils.goToActivity(BookShowDetailActivity.this, BookShowActivity.class, null);
            }
        });
    }

    private void showShareDialog() {
        // The dialog is created with both extra arguments null.
        ShareDialog dialog = new ShareDialog(this, null, null);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        if (mAdapter.getItem(position).status != 0) {
            String warn_msg = "";
            if (mAdapter.getItem(position).status == 1) {
                warn_msg = "该房源已下架！无法查看房源详情。";
            } else {
                warn_msg = "该房源已成交！无法查看房源详情。";
            }
            ToastUtil.toast(warn_msg);
            return;
        }
        HouseSourceDetailActivity.startActivity(this, mAdapter.getItem(position).id);

    }

    @Override
    public void onItemClick(int position, HouseDetailInfoVo item, View view) {

    }
}
