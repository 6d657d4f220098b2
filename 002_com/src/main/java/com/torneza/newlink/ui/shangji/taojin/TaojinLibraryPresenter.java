/*
 * Presents three lists of leads plus the actions on them. The waiting list is polled every five
 * seconds, and the history and mine lists are paged on request. Actions include grabbing a lead,
 * checking whether a recall may go ahead before chatting or calling, and opening the add-customer
 * page. Polling runs on a java.util.Timer, and its results are passed as messages to a main-looper
 * Handler. That handler stores the data per chance_id and drives a one-second countdown loop,
 * which decrements deadlines locally and restarts polling when one runs out. onAttach must run
 * first because the callbacks use the view and context it sets, and onDetach stops the timer, the
 * handler queue and the pending calls.
 */
package com.torneza.newlink.ui.shangji.taojin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.ui.house.model.request.NewHouseCardRequest;
import com.torneza.newlink.ui.shangji.model.CheckRecallBean;
import com.torneza.newlink.ui.shangji.model.TaojinBean;
import com.torneza.newlink.ui.shangji.model.TaojinListBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TaojinLibraryPresenter implements TaojinLibraryContract.Presenter {

    /**
     * Set in onAttach and used by every network callback and the handler.
     */
    private TaojinLibraryContract.View mView;

    /**
     * Each pending call is kept so a newer request or onDetach can cancel it.
     */
    private HttpCall<Result<TaojinListBean>> mHistoryGrabListCall;
    private HttpCall<Result<TaojinListBean>> mMineGrabListCall;
    private HttpCall<Result<TaojinListBean>> mWaitGrabListCall;
    private HttpCall<Result<CheckRecallBean>> mCheckRecallStatusCall;

    private HttpCall<Result<Map<String, Integer>>> mGrabCustomerCall;
    private HttpCall<Result<Map<String, String>>> mOwnCreateSchemaCall;

    private Context mContext;
    private TaojinListBean mTaojinListBean;
    private HttpCall<Result<NewHouseCardBean>> mNewHouseCardInfoCall;


    @Override
    public void onAttach(TaojinLibraryContract.View view) {
        mView = view;
        // The view must itself be a Context, or this cast throws ClassCastException.
        mContext = (Context) mView;
    }

    /******************************
     * 待抢淘金
     ********************************/
    private final static int MESSAGE_COUNT_DOWN = 1;
    /**
     * Message codes for mMainHandler: poll results arrive from the timer thread and are handled on
     * the main looper.
     */
    private final static int MESSAGE_REQUEST_SUCCESS = 2;
    private final static int MESSAGE_REQUEST_FAILURE = 3;

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so cancelCycleTimer nulls both fields
     * and startCycleTimer always builds new ones.
     */
    private Timer mCycleTimer;
    private TimerTask mCycleTimerTask;

    private long mTempTime = 0;
    /**
     * Keyed by chance_id; these beans' counters are decremented locally every second and handed to
     * the view as the source for each row's countdown.
     */
    private Map<Integer, TaojinBean> mLocalRecordDatas = new HashMap<Integer, TaojinBean>();

    /**
     * Handles the countdown tick and both poll outcomes on the main thread, so the countdown state
     * is only changed there.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_COUNT_DOWN:
                    // Posting the next tick before updating keeps the one-second loop running; it
                    // stops only when the runnable is removed.
                    startCountDownTime();
                    updateCountDownTime();
                    break;

                case MESSAGE_REQUEST_SUCCESS:  // 成功回调
                    TaojinListBean result = (TaojinListBean) msg.obj;
                    mTaojinListBean = result;
                    // With an empty record map, a new loop starts on every success;
                    // resetCountDownTime first removes any queued tick, so two loops never run
                    // side by side.
                    if (mLocalRecordDatas.size() == 0) { // 第一次去刷新数据
                        resetCountDownTime();
                        startCountDownTime();
                    }
                    saveFirstData(result);
                    mView.onGrabResponseSuccess(result, 0, mLocalRecordDatas);
                    mView.refreshTaojinCount(result.list != null ? result.list.size() : 0);
                    break;
                case MESSAGE_REQUEST_FAILURE: // 失败回调
                    // True when the server answered with an error or without data, false when no
                    // response came at all.
                    boolean failed = (boolean) msg.obj;
                    mView.onResponseFail(failed);
                    break;
            }
        }
    };

    /**
     * Keeps the first bean seen for each chance_id. Later polls overwrite it only once its local
     * recall deadline has expired, so its counters keep counting down locally until then.
     */
    private void saveFirstData(TaojinListBean resut) {
        // A null result or list leaves the stored records unchanged.
        if (resut == null || resut.list == null) {
            return;
        }
        List<TaojinBean> reqResut = resut.list;
        if (reqResut != null && reqResut.size() > 0) {
            for (TaojinBean data : reqResut) {
                TaojinBean temp = mLocalRecordDatas.get(data.chance_id);
                // Example: chance 7 is stored with deadline 30 and ticks down to 25; a poll
                // reporting 25 is ignored. Once the local value has hit 0, the next poll's bean
                // replaces it.
                if (temp == null || temp.recall_deadline <= 0) {
                    mLocalRecordDatas.put(data.chance_id, data);
                }
            }
        }
    }

    /**
     * 更新CountDown UI时间变化
     */
    private void updateCountDownTime() {
        // Only ids in the latest poll are ticked; stored records missing from that list keep their
        // values.
        List<TaojinBean> reqResut = mTaojinListBean.list;
        if (reqResut == null) {
            return;
        }
        boolean expired = false;
        for (int i = 0; i < reqResut.size(); i++) {
            TaojinBean reqIteamOne = reqResut.get(i);
            TaojinBean recordData = mLocalRecordDatas.get(reqIteamOne.chance_id);
            recordData.recall_deadline--;
            if (recordData.panning_countdown > 0) {
                recordData.panning_countdown--;
            }
            // A deadline that has just reached zero restarts polling at once after this tick,
            // because the timer's first run has no delay; an entry already at zero stays there
            // until a poll replaces it.
            if (recordData.recall_deadline <= 0) {
                // Only the tick that lands exactly on 0 triggers a re-poll; a record already at 0
                // goes to -1 and is clamped back to 0 without re-polling.
                if (recordData.recall_deadline == 0) {
                    LogUtil.e("taojin", "dead_line小于0了------>" + recordData.recall_deadline + "   :  " + recordData.customer_name);
                    expired = true;
                }
                recordData.recall_deadline = 0;
            }
            mLocalRecordDatas.put(reqIteamOne.chance_id, recordData);
        }
        if (expired) {
            // Passing false skips the loading view and leaves the history and mine calls running.
            requestTaojinBeingDataList(false);
        }
        mView.refreshItemCountDownTime(mLocalRecordDatas);
    }

    // 开始倒计时
    private void startCountDownTime() {
        // The runnable only sends MESSAGE_COUNT_DOWN, so each tick is handled by mMainHandler one
        // second after the previous one.
        mMainHandler.postDelayed(mCountDownRunnable, 1000);
    }

    private Runnable mCountDownRunnable;

    // 创建倒计时任务，已存在时移除已排队的任务
    private void resetCountDownTime() {
        if (mCountDownRunnable == null) {
            mCountDownRunnable = new Runnable() {
                @Override
                public void run() {
                    mMainHandler.sendEmptyMessage(MESSAGE_COUNT_DOWN);
                }
            };
        } else {
            mMainHandler.removeCallbacks(mCountDownRunnable);
        }
    }

    /**
     * Stops further polls; a wait-list call already in flight is cancelled separately by
     * cancelTaojinBeingRequest.
     */
    private void cancelCycleTimer() {
        if (mCycleTimer != null) {
            mCycleTimer.cancel();
            mCycleTimer = null;
        }
        if (mCycleTimerTask != null) {
            mCycleTimerTask.cancel();
            mCycleTimerTask = null;
        }
    }

    /**
     * 切换到待抢淘金时候
     */
    @Override
    public void requestTaojinBeingDataList(boolean showLoading) {
        // A visible reload also cancels pending history and mine requests, so a late page cannot
        // overwrite the waiting tab.
        if (showLoading) {
            mView.showLoading();
            cancelRequest();  // 调接口前，取消其他的请求
        }
        // Restarting the timer makes a poll fire at once, because the schedule below has no
        // initial delay.
        cancelCycleTimer();
        startCycleTimer();
    }

    /**
     * 抢TA的客户
     */
    @Override
    public void grabGoldRequest(int customerId, int chanceId) {
        // Each call replaces the stored reference, so onDetach cancels only the latest grab
        // request.
        mGrabCustomerCall = ApiClient.create(ShangjiApi.TaojinApi.class).grabCustomer(customerId, chanceId);
        mGrabCustomerCall.enqueue(new SimpleCallback<Result<Map<String, Integer>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, Integer>>> call, Result<Map<String, Integer>> response) {
                if (checkResultHasData(response)) {
                    Map<String, Integer> data = response.data;
                    // The view receives the integer the server puts under the "result" key.
                    mView.grabResponseSuccess(data.get("result").intValue());
                } else {
                    ToastUtil.toast((Context) mView, response == null ? mContext.getString(R.string.something_wrong) : response.error);
                }
            }
        });
    }


    /***********************************************
     * 循环调接口
     **************************************/
    private void startCycleTimer() {
        // The task runs on the Timer's own thread, first after 0 ms and then every 5000 ms; each
        // run cancels the previous wait-list call, so at most one is pending.
        mCycleTimer = new Timer();
        mCycleTimerTask = new TimerTask() {
            @Override
            public void run() {
                cancelTaojinBeingRequest();
                mWaitGrabListCall = ApiClient.create(ShangjiApi.TaojinApi.class).getWaitGrabList();
                mWaitGrabListCall.enqueue(new SimpleCallback<Result<TaojinListBean>>() {

                    @Override
                    public void onResponse(HttpCall<Result<TaojinListBean>> call, Result<TaojinListBean> response) {
                        // The loading view is dismissed whether the poll succeeds or fails.
                        mView.dismissLoading();
                        if (response != null && response.errno == 0 && response.data != null) {
                            // Results are sent as messages rather than applied here, so the record
                            // map and countdown are changed only on the main looper.
                            Message msg = new Message();
                            msg.what = MESSAGE_REQUEST_SUCCESS;
                            msg.obj = response.data;
                            mMainHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            if (response != null) {
                                msg.what = MESSAGE_REQUEST_FAILURE;
                                msg.obj = true;
                            } else {
                                msg.what = MESSAGE_REQUEST_FAILURE;
                                msg.obj = false;
                            }
                            mMainHandler.sendMessage(msg);
                        }
                    }
                });
            }
        };
        mCycleTimer.schedule(mCycleTimerTask, 0, 5000);
    }

    /**
     * Cancels the paged history and mine requests but leaves the waiting-list poll running.
     */
    private void cancelRequest() {
        if (mHistoryGrabListCall != null) {
            mHistoryGrabListCall.cancel();
        }
        if (mMineGrabListCall != null) {
            mMineGrabListCall.cancel();
        }
    }

    private void cancelTaojinBeingRequest() {
        if (mWaitGrabListCall != null) {
            mWaitGrabListCall.cancel();
            mWaitGrabListCall = null;
        }
    }

    /*********************************
     * 救活和展开已回收
     ****************************************/
    @Override
    public void requestTaojinHistoryDataList(int currentPage, int pageSize) {
        // Switching pages cancels any pending mine or history call; a success is reported with tab
        // index 1, where the waiting list uses 0 and mine uses 2.
        cancelRequest();
        mHistoryGrabListCall = ApiClient.create(ShangjiApi.TaojinApi.class).getHistoryGrabList(currentPage, pageSize);
        mHistoryGrabListCall.enqueue(new SimpleCallback<Result<TaojinListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<TaojinListBean>> call, Result<TaojinListBean> response) {
                if (checkResultHasData(response)) {
                    mView.onResponseSuccess(response.data, 1);
                } else {
                    // The flag is true only when no response arrived, the opposite of the polling
                    // path's flag.
                    mView.onResponseFail(response == null);
                }
            }
        });
    }


    @Override
    public void requestTaojinMineDataList(int currentPage, int pageSize) {
        cancelRequest();
        mMineGrabListCall = ApiClient.create(ShangjiApi.TaojinApi.class).getMineGrabList(currentPage, pageSize);
        mMineGrabListCall.enqueue(new SimpleCallback<Result<TaojinListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<TaojinListBean>> call, Result<TaojinListBean> response) {
                if (checkResultHasData(response)) {
                    mView.onResponseSuccess(response.data, 2);
                } else {
                    mView.onResponseFail(response == null);
                }
            }
        });
    }


    @Override
    public void requestCheckRecallStatus(int chanceId, final int type, int recall_type,
                                         final String project_name, final String uc_id, final String recall_text) {
        // Only this request shows the loading view, and the callback dismisses it before
        // branching.
        mView.showLoading();
        mCheckRecallStatusCall = ApiClient.create(ShangjiApi.TaojinApi.class).checkRecallStatus(chanceId, type, recall_type);
        mCheckRecallStatusCall.enqueue(new SimpleCallback<Result<CheckRecallBean>>() {
            @Override
            public void onResponse(HttpCall<Result<CheckRecallBean>> call, Result<CheckRecallBean> response) {
                mView.dismissLoading();
                if (checkResultHasData(response)) {
                    CheckRecallBean data = response.data;
                    // Status 1 lets the action go ahead: type 1 opens a chat, with plain text or
                    // with a new-house card when a project name is given, and any other type dials
                    // the returned phone. Any other status refreshes the current tab and shows the
                    // recycled-lead toast.
                    if (data.status == 1) {
                        if (type == 1) {
                            if (TextUtils.isEmpty(project_name)) {
                                IMHandler.goToChatWithText(uc_id, recall_text);
                            } else {
                                sendNewHouseCard(project_name, uc_id);
                            }
                        } else {
                            IntentUtil.goToCall(mContext, data.phone);
                        }
                    } else {
                        mView.refreshCurrentTab();
                        ToastUtil.toast(mContext, mContext.getString(R.string.taojin_has_recycle));
                    }
                } else {
                    ToastUtil.toast(mContext, response == null ? mContext.getString(R.string.something_wrong) : response.error);
                }
            }
        });
    }

    @Override
    public void requestAddCustomer(String customerId) {
        // Only one schema request is kept; a newer call cancels the older so its navigation cannot
        // fire late.
        if (mOwnCreateSchemaCall != null) {
            mOwnCreateSchemaCall.cancel();
        }
        // The fixed argument 2 is sent with the customer id.
        mOwnCreateSchemaCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).getOwnCreateSchema(customerId, 2);
        mOwnCreateSchemaCall.enqueue(new SimpleCallback<Result<Map<String, String>>>() {
            @Override
            public void onResponse(HttpCall<Result<Map<String, String>>> call, Result<Map<String, String>> response) {
                // Uses Result.hasData instead of checkResultHasData; an empty scheme produces no
                // navigation and no toast.
                if (response != null && response.hasData()) {
                    String scheme = response.data.get("scheme");
                    if (!TextUtils.isEmpty(scheme)) {
                        Router.create(scheme).navigate(mContext);
                    }
                } else {
                    ToastUtil.toast(mContext, response == null ? mContext.getString(R.string.newhouse_net_busy) : response.error);
                }
            }
        });
    }


    /**
     * Fetches the card for the named project with fromType "1" and sends it to uc_id through
     * IMHandler only when the fetch returns data.
     */
    private void sendNewHouseCard(String projectName, final String uc_id) {
        NewHouseCardRequest request = new NewHouseCardRequest();
        request.projectName = projectName;
        request.fromType = "1";
        // The request object is turned into body parameters for getNewHouseCardInfo.
        Map<String, String> params = RequestMapGenerateUtil.getBodyParams(request);
        if (mNewHouseCardInfoCall != null) {
            mNewHouseCardInfoCall.cancel();
        }
        mNewHouseCardInfoCall = ApiClient.create(HouseApi.class).getNewHouseCardInfo(params);
        mNewHouseCardInfoCall.enqueue(new SimpleCallback<Result<NewHouseCardBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> response) {
                if (checkResultHasData(response)) {
                    IMHandler.sendNewHouseCard(uc_id, NewHouseMsgBean.valueOf(response.data));
                } else {
                    ToastUtil.toast(mContext, response == null ? mContext.getString(R.string.something_wrong) : response.error);
                }
            }
        });
    }

    /**
     * Shared success test: a non-null response, errno 0 and non-null data; anything else takes
     * each caller's failure branch.
     */
    private boolean checkResultHasData(Result response) {
        return response != null && response.errno == 0 && response.data != null;
    }

    @Override
    public void onDetach() {
        // Timer and calls are cancelled before the handler is cleared.
        cancelRequest();
        cancelTaojinBeingRequest();
        cancelCycleTimer();
        // A null token removes every queued message and runnable, including the next countdown
        // tick, which ends the one-second loop.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mCheckRecallStatusCall != null) {
            mCheckRecallStatusCall.cancel();
        }

        if (mGrabCustomerCall != null) {
            mGrabCustomerCall.cancel();
        }

        if (mNewHouseCardInfoCall != null) {
            mNewHouseCardInfoCall.cancel();
        }
    }
}
