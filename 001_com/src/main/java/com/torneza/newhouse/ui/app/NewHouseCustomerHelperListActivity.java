/*
 * Paged list of customer recommendations, loaded 20 per page through a loader, with three row
 * actions: call, mark invalid and add as a private customer. Each action first checks the row's
 * phone field and, except for calling, its answer deadline. It then runs a BaseAsyncTask whose
 * network request runs in doInBackground. The result arrives in an OnPostResultListener that hides
 * the shared progress bar and then updates the row bean or opens another screen. Row beans are
 * changed in place and redrawn with notifyDataSetChanged. Coming back from any screen started for
 * a result reloads the list.
 */
package com.torneza.newhouse.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.model.event.FeedPushEvent;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.BaseStateBean;
import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.torneza.newhouse.model.bean.NewHouseRecommandVo;
import com.torneza.newhouse.model.request.NewHouseCusHelperInvalidInfo;
import com.torneza.newhouse.model.response.BaseStateResponse;
import com.torneza.newhouse.model.response.NewHouseCustomerRecResponse;
import com.torneza.newhouse.ui.adapter.NewHouseCustomerHelperAdapter;
import com.torneza.newhouse.ui.app.customer.EnterCustomerActivity;
import com.torneza.newhouse.ui.app.customer.MarkInvalidationActivity;
import com.torneza.newhouse.ui.base.BaseListActivity;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewHouseCustomerHelperListActivity extends BaseListActivity<NewHouseRecommandVo, NewHouseCustomerRecResponse> implements OnItemClickListener<NewHouseRecommandVo> {

    private static final String TAG = NewHouseCustomerHelperListActivity.class.getSimpleName();
    /**
     * Each field keeps only the latest task of its kind, for onDestroy to cancel; starting a new
     * one replaces the reference.
     */
    private BaseAsyncTask<BaseStateResponse> clickTask;
    private BaseAsyncTask<BaseStateResponse> callResultTask;
    private BaseAsyncTask<BaseStateResponse> checkAddCusTask;

    /**
     * One progress bar shared by all three tasks: each task shows it before starting and dismisses
     * it first thing in its result listener.
     */
    private MyProgressBar mProgressBar;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // The bundle must not be null here. A missing "id" reads as 0, so only a positive id
        // clears that conversation's unread count.
        if (bundle.getLong("id") > 0) {
            IMProxy.clearConvUnreadCount(bundle.getLong("id"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressBar = new MyProgressBar(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                finish();
            }
        });
        ((NewHouseCustomerHelperAdapter)mAdapter).setOnItemClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_custtomer_helper);
    }

    @Override
    protected BaseListAdapter<NewHouseRecommandVo> getAdapter() {
        return new NewHouseCustomerHelperAdapter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) is asked only for tasks that were ever started.
        if ( clickTask != null ) {
            clickTask.cancel(true);
        }

        if (callResultTask != null) {
            callResultTask.cancel(true);
        }
        
        if (checkAddCusTask != null) {
            checkAddCusTask.cancel(true);
        }
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        // restartLoader with the same id 0 drops the previous loader, so each page request fetches
        // again instead of reusing an old result.
        bundle.putInt("pageIndex", getPageIndex());
        getSupportLoaderManager().restartLoader(0, bundle, NewHouseCustomerHelperListActivity.this);
    }

    @Override
    protected void loadFinished(final int action, NewHouseCustomerRecResponse result) {
        View noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(NewHouseCustomerHelperListActivity.this, result, "您还没有收到过消息哦");
        // The default empty view is replaced only when the helper returns a view for this result.
        if ( noDataView != null ) {
            defultNoDataView = noDataView;
        }
        // Reset first, so a null, failed or empty response leaves no further pages to load.
        setTotalPages(0);
        List<NewHouseRecommandVo> data = new ArrayList<NewHouseRecommandVo>();
        if ( result != null && result.data != null && CollectionUtil.isNotEmpty(result.data.voList) ) {
            MsgPushFeedBean pushFeedBean = BaseSharedPreferences.getNewhouseTuokePushFeedData();
            // The saved unread counter is written back and FeedPushEvent posted only when it is
            // non-zero, and only once real rows arrive.
            if (pushFeedBean.unReadNumNewhouse != 0) {
                pushFeedBean.unReadNumNewhouse = 0;
                BaseSharedPreferences.setNewhouseTuokePushFeedData(pushFeedBean);
                EventBus.getDefault().post(new FeedPushEvent());
            }
            setTotalPages(getTotalPages(result.data.total));
            data.addAll(result.data.voList);
        }
        // Always called, with an empty list when nothing came back.
        setDatas(data);
    }

    @Override
    public Loader<NewHouseCustomerRecResponse> onCreateLoader(int id, Bundle args) {
        // Page index becomes an offset of 20 rows per page. For example, page 2 asks for 20 rows
        // after skipping 40; a missing index means page 0.
        final int pageIndex = args.getInt("pageIndex", 0);
        final int offset = pageIndex * 20;
        return new BaseAsyncTaskLoader<NewHouseCustomerRecResponse>(this) {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public NewHouseCustomerRecResponse loadInBackground() {
                NewHouseCustomerRecResponse result = null;
                try {
                    result = new NewHouseLinkApi().getCustomerRecResponse(20, offset);
                } catch (Exception e) {
                    LogUtil.e(NewHouseCustomerHelperListActivity.class.getSimpleName(), e.getMessage());
                }
                return result;
            }
        };
    }

    @Override
    public void onItemClick(int position, final NewHouseRecommandVo bean, View v) {
        switch (v.getId()) {
            case R.id.tv_customer_call:
                // Calling uses bean.phone, while the invalid and add actions use bean.realPhone.
                if ( StringUtil.isEmpty(bean.phone) ) {
                    ToastUtil.toast(getString(R.string.newhouse_failed_recall));
                } else {
                    // The dialer is opened first, then the call is reported to the server.
                    IntentUtils.gotoCallPhone(this, bean.phone);
                    postClickRecall(bean);
                }
                break;
            case R.id.tv_customer_nullity:
                if ( StringUtil.isEmpty(bean.realPhone) ) {
                    ToastUtil.toast("没有获取到手机号，不能标为无效");
                } else if ( !checkTimeDated(bean)) {
                    executeCallResultTask(bean);
                }
                break;
            case R.id.tv_customer_add:
                if ( StringUtil.isEmpty(bean.realPhone) ) {
                    ToastUtil.toast(getString(R.string.newhouse_failed_recall));
                } else if (!checkTimeDated(bean)) {
                    // Before opening the add screen, the server is asked whether this
                    // recommendation can still be added.
                    mProgressBar.show();
                    checkAddCusTask = new BaseAsyncTask<BaseStateResponse>(new OnPostResultListener<BaseStateResponse>() {
                        static {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onPostResult(BaseStateResponse result) {
                            mProgressBar.dismiss();
                            if ( UIUtils.isResponseSuc(result)) {
                                LogUtil.e("NewHouseCustomerHelperListActivity", "拓客加私客:" + result.data.status);
                                // A null status ends here without any message.
                                if (result.data.status == null) {
                                    return;
                                }
                                // Status 1 opens the add screen. Status 3 means the customer is
                                // already private: the row is marked state 5 with a success
                                // remark. Any other status shows the trimmed server message, or a
                                // busy message when the server message is empty.
                                switch (result.data.status) {
                                    case 1: // 可以添加到联众
                                        addCustomer(bean);
                                        break;
                                    case 3: // 不可以再次添加到联众（已经是私客）
                                        ToastUtil.toast("该客户已存在于您的私客列表中，默认维护成功");
                                        bean.state = 5;
                                        bean.stateRemark = getString(R.string.toast_add_private_customer_success);
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    default:
                                        if (StringUtil.isNotEmpty(result.data.message)) {
                                            ToastUtil.toast(StringUtil.trim(result.data.message));
                                        } else {
                                            ToastUtil.toast(getString(R.string.newhouse_net_busy));
                                        }
                                        break;
                                }
                            } else {
                                // A failed response shows the generic error toast for that result.
                                ToastUtil.toastError(NewHouseCustomerHelperListActivity.this, result);
                            }
                        }
                    }) {
                        static {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        protected BaseStateResponse doInBackground(String... params) {
                            BaseStateResponse result = null;
                            try {
                                // recommandId and from together identify the recommendation in all
                                // three requests.
                                result = new NewHouseLinkApi().getCusHelperCheckResponse(bean.recommandId, bean.from);
                            } catch (Exception e) {
                                LogUtil.e(TAG, e.getMessage());
                            }
                            return result;
                        }
                    };
                    checkAddCusTask.execute();
                }
                break;

            default:
                break;
        }
    }

    /**
     * uanswerTime is in seconds and is compared with the current time in milliseconds. For
     * example, 100 becomes a deadline of 100000 ms, and any later moment counts as expired. A null
     * uanswerTime never expires. The remark is picked from the old state before state is
     * overwritten with 4: state 2 or 3 gives the expired text, and anything else gives the
     * never-called text.
     */
    private boolean checkTimeDated(final NewHouseRecommandVo bean) {
        boolean ret = false;
        if (bean.uanswerTime != null && System.currentTimeMillis() > bean.uanswerTime * 1000L) {
            ret = true;
            ToastUtil.toast(getString(R.string.newhouse_time_dated_toast));
            if (null == bean.state || (bean.state != 2 && bean.state != 3)) { // 说明未拨打过电话
                bean.stateRemark = UIUtils.getString(R.string.newhouse_no_recall);
            } else {
                bean.stateRemark = UIUtils.getString(R.string.newhouse_time_dated);
            }
            bean.state = 4;
            mAdapter.notifyDataSetChanged();
        }
        return ret;
    }

    private void executeCallResultTask(final NewHouseRecommandVo bean) {
        mProgressBar.show();
        callResultTask = new BaseAsyncTask<BaseStateResponse>(new OnPostResultListener<BaseStateResponse>() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPostResult(BaseStateResponse result) {
                mProgressBar.dismiss();
                if (UIUtils.isResponseSuc(result)) {
                    // Only status 1 opens the invalid-marking screen with request code 100+1,
                    // passing the recommendation details under "info". Any other status shows a
                    // fixed failure toast.
                    if (result.data.status != null  && result.data.status == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", new NewHouseCusHelperInvalidInfo(bean.recommandId, bean.from));
                        IntentUtils.goToActivityForResult(NewHouseCustomerHelperListActivity.this, MarkInvalidationActivity.class, bundle, 101);
                    }else{
                        ToastUtil.toast("通话状态请求失败，请稍后再试");
                    }
                } else {
                    ToastUtil.toastError(NewHouseCustomerHelperListActivity.this, result);
                }
            }
        }) {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected BaseStateResponse doInBackground(String... params) {
                BaseStateResponse result = null;
                try {
                    result = new NewHouseLinkApi().getRecallResponse(bean.recommandId, bean.from);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return result;
            }
        };
        callResultTask.execute();
    }

    /**
     * Reports that the customer was called. On success the row becomes state 2, which
     * checkTimeDated later reads as having been called.
     */
    private void postClickRecall(final NewHouseRecommandVo bean) {
        mProgressBar.show();
        clickTask = new BaseAsyncTask<BaseStateResponse>(new OnPostResultListener<BaseStateResponse>() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPostResult(BaseStateResponse result) {
                mProgressBar.dismiss();
                if (UIUtils.isResponseSuc(result)) {
                    bean.state = 2;
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toastError(NewHouseCustomerHelperListActivity.this, result);
                }
            }
        }) {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected BaseStateResponse doInBackground(String... params) {
                BaseStateResponse result = null;
                try {
                    result = new NewHouseLinkApi().getRecallStateResponse(bean.recommandId, bean.from);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                return result;
            }
        };
        clickTask.execute();
    }

    /**
     * Copies the recommendation into a new customer form with realPhone as its only mobile number.
     * It sets "from" to true and opens the entry screen with request code 100.
     */
    private void addCustomer(final NewHouseRecommandVo bean) {
        NewHouseCustomerInfoForm customer = new NewHouseCustomerInfoForm();
        customer.name = bean.name;
        List<PhoneForm> phoneList = new ArrayList<PhoneForm>();
        phoneList.add(new PhoneForm(PhoneForm.MOBILE_PHONE, bean.realPhone));
        customer.phone = phoneList;
        customer.sex = bean.sex;
        customer.customerDemandList =bean.demandInfo;
        Bundle mBundle = new Bundle();
        customer.recommendType = bean.from;
        customer.recommendId = bean.recommandId;
        mBundle.putBoolean("from", true);
        mBundle.putSerializable("info", customer);
        IntentUtils.goToActivityForResult(NewHouseCustomerHelperListActivity.this, EnterCustomerActivity.class,
                mBundle, 100);
    }

    /**
     * Any returning screen, with any request or result code, reloads the list, so rows show server
     * state after an add or an invalid mark.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        onRefresh();
    }
}
