/*
 * Shows one viewing booking: the customer's name and phone, when it was created, the booked
 * houses, the visit window and remark, and a bottom button that grabs or accepts the booking. The
 * booking arrives either as a BookShowVo in the "data" extra or, when a non-negative "id" extra is
 * given, from a network fetch whose result replaces mBookShowVo and runs initView again. The grab
 * or accept reply swaps the house list for a success or failure panel and posts
 * BookShowListUpdateEvent on the EventBus. Both calls still pending are cancelled in onDestroy so
 * no callback touches this screen after it is gone.
 */
package com.torneza.ui.app.arrange;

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

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.BookShowApi;
import com.torneza.model.bean.BookShowOpRtnVo;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.CustomerAddForm;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.PhoneForm;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.OwnerHouseListAdapter;
import com.torneza.ui.app.customer.AddCustomerActivity;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.app.message.fragment.ChatBtnFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.ui.widget.ShareDialog;
import com.torneza.util.ContactUtils;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Response;

public class BookShowDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnItemClickListener<HouseDetailInfoVo> {

    /**
     * Value of the "info" extra that makes initView open straight on the success panel instead of
     * the action button.
     */
    public static final String INFO_SHOWRESULT = "show";

    private BookShowVo mBookShowVo;
    private String mInfo = null;
    /**
     * -1 means no id was passed; the detail fetch only runs for ids of 0 or more.
     */
    private long mBookShowId = -1;

    private LinearLayout btn_back;
    private TextView tv_customer_name;
    private TextView tv_customer_details;
    private TextView tv_action_time;
    private TextView tv_house_count;
    private TextView tv_house_unit;
    private TextView tv_house_addr;
    private ListView lv_house_list;
    private LinearLayout ll_book_operate_result;
    private LinearLayout ll_has_no_data;
    private TextView tv_add_customer;
    private TextView tv_visit_remark;
    private TextView tv_visit_time_title;
    private TextView tv_visit_time_start;
    private TextView tv_visit_time_end;
    private ImageView btn_chat;
    private ImageView btn_call;
    private View ll_bottom;
    private View ll_bottom_btn; // 底部按钮
    private TextView tv_book_action;
    private TextView tv_book_action_hint;
    OwnerHouseListAdapter mAdapter;

    /**
     * Holds whichever of the grab or accept requests was sent last; both return the same result
     * type.
     */
    private LinkCall<Result<BookShowOpRtnVo>> mBookShowAcceptCall;// 抢单
    /**
     * Request that loads the booking by mBookShowId; its reply rebuilds the whole view.
     */
    private LinkCall<Result<BookShowVo>> mBookShowDetailCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_show_details);

        // 添加消息按钮
        replaceFragment(R.id.btn_msg, new ChatBtnFragment(), false);

        initView();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);

        // Each extra is optional; a missing key leaves the field's default (null, null, -1).
        if (bundle.containsKey("data")) {
            mBookShowVo = (BookShowVo) bundle.get("data");
        }
        if (bundle.containsKey("info")) {
            mInfo = (String) bundle.get("info");
        }
        if (bundle.containsKey("id")) {
            // The cast unboxes a Long, so the extra must be stored as a long.
            mBookShowId = (long) bundle.get("id");
            if (mBookShowId >= 0) {
                // The progress bar is dismissed in the fetch callback, on success or failure.
                getBookShowDetail();
                mProgressBar.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling here keeps late replies from calling initView or showing dialogs on a
        // destroyed activity.
        if (mBookShowAcceptCall != null) {
            mBookShowAcceptCall.cancel();
        }
        if (mBookShowDetailCall != null) {
            mBookShowDetailCall.cancel();
        }
    }

    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        // The back button is wired before the null check so the page can always be left, even
        // while the booking is still loading.
        btn_back.setOnClickListener(this);

        // With no booking yet (only an id was passed) nothing else is bound; the fetch callback
        // calls initView again once data exists, and the views and the adapter are simply looked
        // up or reused.
        if (mBookShowVo == null) {
            return;
        }

        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_name.setText(mBookShowVo.callName);

        tv_customer_details = (TextView) findViewById(R.id.tv_customer_details);
        tv_customer_details.setText(mBookShowVo.mobile);
        tv_add_customer = (TextView) findViewById(R.id.tv_add_customer);

        tv_action_time = (TextView) findViewById(R.id.tv_action_time);
        // createTime is read as epoch milliseconds and shown as hour and minute only.
        tv_action_time.setText(DateUtil.sdfHH_mm.format(new Date(mBookShowVo.createTime)));

        // 房源数量
        tv_house_addr = (TextView) findViewById(R.id.tv_house_addr);
        tv_house_count = (TextView) findViewById(R.id.tv_house_count);
        tv_house_unit = (TextView) findViewById(R.id.tv_house_unit);
        lv_house_list = (ListView) findViewById(R.id.lv_house_list);
        ll_book_operate_result = (LinearLayout) findViewById(R.id.ll_book_operate_result);
        ll_has_no_data = (LinearLayout) findViewById(R.id.ll_has_no_data);
        // Null or empty houseData shows the no-booking hint and hides the count, unit and list;
        // otherwise, say with 3 houses, the address line is the first house's resblockName
        // followed by " - " and the count text is house_unit formatted with 3.
        if (mBookShowVo.houseData == null || mBookShowVo.houseData.size() < 1) {

            tv_house_addr.setText(R.string.book_show_nobookhint);
            tv_house_count.setText(getString(R.string.house_unit, 0));
            tv_house_count.setVisibility(View.GONE);
            tv_house_unit.setVisibility(View.GONE);
            lv_house_list.setVisibility(View.GONE);
            ll_book_operate_result.setVisibility(View.GONE);
            ll_has_no_data.setVisibility(View.VISIBLE);

        } else {
            tv_house_addr.setText(mBookShowVo.houseData.get(0).resblockName + " - ");
            tv_house_count.setText(getString(R.string.house_unit, mBookShowVo.houseData.size()));
            tv_house_count.setVisibility(View.VISIBLE);
            tv_house_unit.setVisibility(View.VISIBLE);
            // The adapter is created once and reused when initView runs a second time after the
            // fetch.
            if (mAdapter == null) {
                mAdapter = new OwnerHouseListAdapter(this, false, this);
            }
            mAdapter.setDatas(mBookShowVo.houseData);
            lv_house_list.setVisibility(View.VISIBLE);
            lv_house_list.setAdapter(mAdapter);
            // Row taps go to this activity's AdapterView onItemClick, which checks the house
            // status first.
            lv_house_list.setOnItemClickListener(this);
            ll_book_operate_result.setVisibility(View.GONE);
            ll_has_no_data.setVisibility(View.GONE);
        }

        tv_visit_remark = (TextView) findViewById(R.id.tv_visit_remark);
        // A remark that is null or blank after trimming is shown as "无" (none).
        tv_visit_remark.setText(Tools.isEmpty(Tools.trim(mBookShowVo.userNote)) ? "无" : mBookShowVo.userNote);

        btn_chat = (ImageView) findViewById(R.id.btn_chat);
        btn_chat.setOnClickListener(this);
        btn_call = (ImageView) findViewById(R.id.btn_call);
        btn_call.setOnClickListener(this);

        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom_btn = findViewById(R.id.ll_bottom_btn);
        // The bottom button has its own listener, separate from the activity's onClick, because
        // its action depends on the booking status.
        ll_bottom_btn.setOnClickListener(mBtnClickListener);
        tv_book_action = (TextView) findViewById(R.id.tv_book_action);
        tv_book_action_hint = (TextView) findViewById(R.id.tv_book_action_hint);

        initVisitTime();

        initBottomBtn();
        // compareTo returning 0 is plain string equality with "show"; this runs after
        // initBottomBtn so the success panel hides the just-prepared bottom bar.
        if (mInfo != null && mInfo.compareTo(INFO_SHOWRESULT) == 0) {
            onUpdateSuccessView();
        }
    }

    private void initVisitTime() {
        tv_visit_time_title = (TextView) findViewById(R.id.tv_visit_time_title);
        tv_visit_time_start = (TextView) findViewById(R.id.tv_visit_time_start);
        tv_visit_time_end = (TextView) findViewById(R.id.tv_visit_time_end);

        tv_visit_time_title.setText(R.string.expect_visit_house_time);
        // generalTime 0 means any time: only the start text shows. Values 1 to 4 add morning,
        // afternoon, evening or all day after the month and day of generalDate; any other value
        // leaves the end view visible with its layout text.
        if (mBookShowVo.generalTime == 0) {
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
            }
        }
    }

    private void initBottomBtn() {
        // Waiting-for-accept gets the green background on the action text, waiting-for-grab on the
        // whole button container.
        if (mBookShowVo.status == BookShowVo.STATUS_WAIT_ACCEPT) {
            // 确认看房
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

    View.OnClickListener mBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Grab and accept statuses, or any status with an empty lateReason, take the network
            // path; a non-empty lateReason on another status only shows that reason in a dialog.
            if (mBookShowVo.status == BookShowVo.STATUS_WAIT_GRAB || mBookShowVo.status == BookShowVo.STATUS_WAIT_ACCEPT || TextUtils.isEmpty(mBookShowVo.lateReason)) {
                mProgressBar.show();
                // The buy-or-rent mode stored in shared preferences is sent with every booking
                // request.
                int buyOrRent = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
                BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
                if (mBookShowVo.status == BookShowVo.STATUS_WAIT_GRAB) {
                    mBookShowAcceptCall = service.postBookShowGrab(buyOrRent, mBookShowVo.id);
                } else if (mBookShowVo.status == BookShowVo.STATUS_WAIT_ACCEPT) {
                    mBookShowAcceptCall = service.postBookShowAccept(buyOrRent, mBookShowVo.id);
                } else {
                    mProgressBar.dismiss();
                    return;
                }
                mBookShowAcceptCall.enqueue(new LinkCallbackAdapter<Result<BookShowOpRtnVo>>() {

                    @Override
                    public void onResponse(Result<BookShowOpRtnVo> result, Response<?> response, Throwable throwable) {
                        super.onResponse(result, response, throwable);

                        mProgressBar.dismiss();
                        // Only a reply flagged dataCorrect with a non-null payload counts;
                        // anything else shows the load-failed toast and posts no update event.
                        if (dataCorrect && result.data != null) {
                            if (result.data.result) {
                                onUpdateSuccessView();
                            } else {
                                // 抢单失败 或者 晚来了
                                onUpdateFailView();
                                int hintResId = R.string.i_know;
                                // A result code of 5 switches the dialog button to the
                                // grab-tomorrow text; every other code keeps the plain acknowledge
                                // text.
                                if (result.data.code == 5) {
                                    hintResId = R.string.book_show_grabtomorrow;
                                }

                                MyAlertDialog promptDialog = new MyAlertDialog(BookShowDetailActivity.this);
                                promptDialog.setIcon(R.drawable.icon_alert_prompt);
                                promptDialog.setMessage(Tools.trim(result.data.message));
                                promptDialog.setPositiveButton(hintResId, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The button only closes the dialog; setCancelable(false)
                                        // below means this button is the only way out.
                                        return;
                                    }
                                });
                                promptDialog.setCancelable(false);
                                promptDialog.show();
                            }

                            Log.d("BookShowDetailActivity", "BookShowListUpdateEvent");
                            // Posted after both success and failure so any list showing this
                            // booking can refresh its status.
                            EventBus.getDefault().post(new BookShowListUpdateEvent());
                        } else {
                            ToastUtil.toast(R.string.error_load_data_failed);
                        }
                    }
                });
            } else {
                MyAlertDialog promptDialog = new MyAlertDialog(BookShowDetailActivity.this);
                promptDialog.setIcon(R.drawable.icon_alert_prompt);
                promptDialog.setMessage(Tools.trim(mBookShowVo.lateReason));
                promptDialog.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                promptDialog.setCancelable(false);
                promptDialog.show();
            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
            case R.id.btn_chat:
                // Chat opens only when isLj is set; the peer id is ucid turned into a string and
                // callName fills both name fields.
                if (mBookShowVo.isLj) {
                    ChatPersonBean mPerson = new ChatPersonBean(mBookShowVo.callName, "", mBookShowVo.ucid+"", null, 0, 1, mBookShowVo.callName);
                    ContactUtils.goToChat(this,mPerson);
                } else {
                    ToastUtil.toast(R.string.chat_error_userid_tips);
                }
                break;
            case R.id.btn_call:
                ContactUtils.goToCall(this,mBookShowVo.mobile);
                break;
        }

    }

    private void getBookShowDetail() {
        // Read once per fetch, so a mode change while the request is in flight does not affect it.
        final int buyOrRent = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();

        BookShowApi service = ServiceGenerator.createService(BookShowApi.class);
        mBookShowDetailCall = service.getBookShowDetail(buyOrRent, mBookShowId);
        mBookShowDetailCall.enqueue(new LinkCallbackAdapter<Result<BookShowVo>>() {

            @Override
            public void onResponse(Result<BookShowVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                mProgressBar.dismiss();
                if (dataCorrect && result.data != null) {
                    // The fetched booking fully replaces any one passed in "data" before the view
                    // is rebuilt.
                    mBookShowVo = result.data;
                    initView();
                } else {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
            }
        });
    }

    /**
     * Shared by a successful grab or accept and by opening with INFO_SHOWRESULT; it hides the
     * bottom bar and house list and shows the result panel plus the chat and call buttons.
     */
    private void onUpdateSuccessView() {
        mProgressBar.dismiss();
        ll_bottom.setVisibility(View.GONE);
        lv_house_list.setVisibility(View.GONE);
        ll_book_operate_result.setVisibility(View.VISIBLE);
        btn_chat.setVisibility(View.VISIBLE);
        btn_call.setVisibility(View.VISIBLE);

        String title = null;
        String hint = null;
        // The title follows the status still held locally: WAIT_GRAB gives the grab-success text,
        // every other status the accept-success text.
        if (mBookShowVo.status == BookShowVo.STATUS_WAIT_GRAB) {
            title = UIUtils.getString(R.string.book_show_grabsuccess);
            hint = UIUtils.getString(R.string.book_show_grabhint);
        } else {
            title = UIUtils.getString(R.string.book_show_acceptsuccess);
            hint = UIUtils.getString(R.string.book_show_accepthint);
        }
        View schedule = findViewById(R.id.schedule_title);
        schedule.setVisibility(View.VISIBLE);
        findViewById(R.id.schedule_detail).setVisibility(View.VISIBLE);

        ((ImageView) findViewById(R.id.iv_book_logo)).setBackgroundResource(R.drawable.icon_alert_success);
        ((TextView) findViewById(R.id.tv_book_result)).setText(title);
        ((TextView) findViewById(R.id.tv_book_resulthint)).setText(hint);

        Button button = (Button) findViewById(R.id.btn_book_resultaction);
        button.setText(R.string.book_show_check_list);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳到待办列表
                Bundle bundle = new Bundle();
                // The value 10 under "info" is passed as is to ArrangeListActivity, which reads
                // it.
                bundle.putInt("info", 10);
                goToOthers(ArrangeListActivity.class, bundle);
            }
        });

        // customerAdded decides between showing the added note or an add-customer link in place of
        // the phone number.
        if (mBookShowVo.customerAdded) {
            tv_customer_details.setText(getString(R.string.customer_added));
            tv_add_customer.setVisibility(View.GONE);
        } else {
            tv_customer_details.setText(getString(R.string.customer_not_add));
            tv_add_customer.setVisibility(View.VISIBLE);
            tv_add_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The form is prefilled with the booking's name and its mobile as a single
                    // phone entry of type 1, then passed as the "from" extra.
                    CustomerAddForm customerAddForm = new CustomerAddForm();
                    customerAddForm.name = mBookShowVo.callName;
                    customerAddForm.phoneList = new ArrayList<>();
                    PhoneForm phoneForm = new PhoneForm();
                    phoneForm.type = 1;
                    phoneForm.phone = mBookShowVo.mobile;
                    customerAddForm.phoneList.add(phoneForm);

                    bundle.putSerializable("from", customerAddForm);
                    goToOthers(AddCustomerActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Used when the server says the grab or accept did not succeed; schedule_title is made
     * INVISIBLE so it keeps its space while schedule_detail is removed entirely.
     */
    private void onUpdateFailView() {
        mProgressBar.dismiss();
        ll_bottom.setVisibility(View.GONE);
        lv_house_list.setVisibility(View.GONE);
        ll_book_operate_result.setVisibility(View.VISIBLE);
        btn_chat.setVisibility(View.VISIBLE);
        btn_call.setVisibility(View.VISIBLE);
        findViewById(R.id.schedule_title).setVisibility(View.INVISIBLE);
        findViewById(R.id.schedule_detail).setVisibility(View.GONE);

        ((ImageView) findViewById(R.id.iv_book_logo)).setBackgroundResource(R.drawable.icon_alert_fail);
        ((TextView) findViewById(R.id.tv_book_result)).setText(R.string.book_show_tooslow);
        ((TextView) findViewById(R.id.tv_book_resulthint)).setText(R.string.book_show_tooslowhint);

        Button button = (Button) findViewById(R.id.btn_book_resultaction);
        button.setText(R.string.book_show_return_list);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Goes back to the booking list screen rather than finishing, so the list is
                // opened fresh.
                goToOthers(BookShowActivity.class);
            }
        });
    }

    private void showShareDialog() {
        // The dialog is opened with both extra arguments null.
        ShareDialog shareDialog = new ShareDialog(BookShowDetailActivity.this, null, null);
        shareDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Status 0 opens the house detail; 1 shows a removed-from-listing toast, and any other
        // non-zero value shows a deal-closed toast.
        if (mAdapter.getItem(position).status != 0) {
            ToastUtil.toast(mAdapter.getItem(position).status == 1 ? "该房源已下架" : "该房源已成交");
        } else {
            HouseSourceDetailActivity.startActivity(BookShowDetailActivity.this, mAdapter.getItem(position).id);
        }
    }

    /**
     * Click callback the adapter was given in its constructor; it does nothing, as row taps are
     * handled by the ListView listener above.
     */
    @Override
    public void onItemClick(int position, HouseDetailInfoVo item, View v) {

    }
}
