/*
 * Shows the stored messages of one service conversation, as either an owner-delegation list or an
 * owner-feed list, chosen by the KEY_SERVICE_TYPE extra. initIntentData reads the type and
 * conversation id, and when login info exists it builds a ChatPresenter and passes it a bundle
 * holding a synthetic ChatPersonBean. onCreate then asks the presenter to fetch the conversation,
 * or loads messages directly when there is no presenter. Messages are read from the local provider
 * on an io thread, then unread marks are cleared and the adapter is filled on the main thread. The
 * presenter's LoadDBData callback and pull-to-load-more both end in getList. Item clicks open
 * chats, dial numbers, open house web pages or claim a delegation over the network.
 */
package com.torneza.ui.app.owner;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.dbWrapper.Msgs;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.io.service.OwnerDelegationApi;
import com.torneza.model.bean.ArrangeCardBean;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.MsgEntrustBean;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.model.request.ChangeDelegationsRequest;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.PersonalServiceEntrustMsgAdapter;
import com.torneza.ui.adapter.PersonalServiceOwnerFeedAdapter;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.app.message.ChatActivityViewItf;
import com.torneza.ui.app.message.HouseWapActivity;
import com.torneza.ui.app.message.presenter.ChatPresenter;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.XListView;
import com.torneza.util.ContactUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.List;

import retrofit2.Response;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("ClickableViewAccessibility")
public class PersonalServiceActivity extends BaseActivity implements XListView.IXListViewListener, OnItemClickListener<MsgEntrustBean> {

    private static final String TAG = PersonalServiceActivity.class.getSimpleName();
    private View ll_back;
    /**
     * Bundle keys written by startChatActivity and read back in initIntentData.
     */
    public static final String KEY_SERVICE_TYPE = "com.torneza.im.owner.KEY_SERVICE_TYPE";
    public static final String KEY_SERVICE_CONV_ID = "com.torneza.im.owner.KEY_SERVICE_CONV_ID";
    private static final String EXTRA_URI = "com.torneza.im.owner.EXTRA_URI";
    /**
     * The concrete adapter depends on mListType, and it is left null for any type other than the
     * two IListType values.
     */
    private BaseListAdapter<Msgs> mListAdapter;
    private XListView lv_chat;
    /**
     * Holds one of the IListType values; init and initAdapter branch on it, so it must be set
     * before they run.
     */
    private int mListType;
    /**
     * Created only when login info exists, so it can be null throughout the activity.
     */
    private ChatPresenter mChatPresenter;//事件处理
    private String mConvID;

    public interface IListType {
        int agentFeed = 0;
        int agentEntrust = 1;
    }

    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_msg_detail);
        init();
        initAdapter();
        initListView();
        // With a presenter, loading is driven through its fetchConv and its LoadDBData callback;
        // without one, the local list is read at once.
        if (mChatPresenter != null) {
            mChatPresenter.fetchConv();
        } else {
            getList();
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels notification id 4 for the feed type (0) and id 3 for any other type.
        manager.cancel(mListType == 0 ? 4 : 3);

    }

    /**
     * Entry point for other screens: the type and conversation id travel in a bundle that
     * initIntentData unpacks.
     */
    public static void startChatActivity(BaseActivity act, int serviceType, String convID) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SERVICE_TYPE, serviceType);
        bundle.putString(KEY_SERVICE_CONV_ID, convID);
        act.goToOthers(PersonalServiceActivity.class, bundle);
    }


    @Override
    protected void initIntentData(Bundle b) {
        super.initIntentData(b);
        // getInt yields 0 when the key is absent, which selects agentFeed.
        mListType = b.getInt(KEY_SERVICE_TYPE);
        mConvID = b.getString(KEY_SERVICE_CONV_ID);
        if (MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo() != null) {
            // An existing presenter is reused when onNewIntent calls this again.
            if (mChatPresenter == null) {
                mChatPresenter = new ChatPresenter(mChatViewItf);
            }
            Bundle bundle = new Bundle();
            ChatPersonBean chatPersonBean = new ChatPersonBean();
            chatPersonBean.convid = mConvID;
            // "info" is stored as the Integer 0, and "person" carries the bean built here.
            bundle.putSerializable("info", 0);
            bundle.putSerializable("person", chatPersonBean);

            // The ucid and display name of the synthetic person depend on the list type; other
            // types leave both unset.
            if (IListType.agentEntrust == mListType) {
                chatPersonBean.ucid = "yezhuweituo";
                chatPersonBean.name = UIUtils.getString(R.string.owner_entrust_title);
            } else if (mListType == IListType.agentFeed) {
                chatPersonBean.ucid = "yezhudongtai_agent";
                chatPersonBean.name = UIUtils.getString(R.string.owner_feed_title);
            }
            mChatPresenter.handeBundle(bundle);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle intentDataExtras = intent.getExtras();
        // Data may arrive wrapped in a nested "intentData" bundle, which is unwrapped when
        // present.
        if (intentDataExtras != null && intentDataExtras.getBundle("intentData") != null) {
            intentDataExtras = intentDataExtras.getBundle("intentData");
        }
        // An empty bundle stands in when there are no extras, so initIntentData never receives
        // null.
        if (intentDataExtras == null) {
            intentDataExtras = new Bundle();
        }
        initIntentData(intentDataExtras);
    }

    private void init() {
        lv_chat = (XListView) findViewByIdExt(R.id.lv_chat);
        tv_name = (TextView) findViewByIdExt(R.id.tv_title);
        ll_back = findViewByIdExt(R.id.leftContainer);
        ll_back.setOnClickListener(this);
        // The title follows the list type; unknown types keep the layout's default text.
        if (IListType.agentEntrust == mListType) {
            tv_name.setText(R.string.owner_entrust_title);
        } else if (mListType == IListType.agentFeed) {
            tv_name.setText(R.string.owner_feed_title);
        }
        hideInputWindow();
    }

    @SuppressLint("NewApi")
    private void initListView() {
        lv_chat.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_chat.setXListViewListener(this);
        lv_chat.setAdapter(mListAdapter);
    }

    private void initAdapter() {
        if (IListType.agentEntrust == mListType) {
            // The delegation adapter is started here and stopped again in onDestroy.
            mListAdapter = new PersonalServiceEntrustMsgAdapter(this, this);
            ((PersonalServiceEntrustMsgAdapter) mListAdapter).start();
        } else if (mListType == IListType.agentFeed) {
            mListAdapter = new PersonalServiceOwnerFeedAdapter(this, this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftContainer:
                initBackButton();
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Asks the presenter on an io thread whether more online messages were prepared; without a
        // presenter the answer is false.
        Subscription subscription = Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber singleSubscriber) {
                Boolean hasMore = false;
                if (mChatPresenter != null) {
                    hasMore = mChatPresenter.prepareMoreOnlineChatMsgs();
                }
                singleSubscriber.onSuccess(hasMore);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                // On true the whole conversation is reloaded from the local store; on false the
                // pull header is hidden.
                if (result) {
                    LoadDBData(mConvID, 0);
                } else {
                    lv_chat.setHeadVisible(false);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // Kept with the activity's other subscriptions in mCompositeSubscription.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Both arguments are ignored, and the full message list of mConvID is reloaded.
     */
    public void LoadDBData(String convid, int size) {
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The instanceof test is already false for null, so only the delegation adapter gets
        // stop().
        if(mListAdapter instanceof PersonalServiceEntrustMsgAdapter && mListAdapter != null){
            ((PersonalServiceEntrustMsgAdapter) mListAdapter).stop();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void moveToLastMessage() {//列表滚动到最后一条消息
        // 滚动到底部
        lv_chat.post(new Runnable() {
            @Override
            public void run() {
                lv_chat.setSelection(lv_chat.getBottom());
            }
        });
    }

    /**
     * Callbacks from ChatPresenter; LoadDBData is the only one with a body, and it reloads the
     * list.
     */
    ChatActivityViewItf mChatViewItf = new ChatActivityViewItf() {
        @Override
        public void onSendSuccess() {
        }

        @Override
        public void onSendError() {
        }

        @Override
        public void onResendSuccess() {
        }

        @Override
        public void showSendHouseDialog(HouseCardBean houseInfo) {

        }

        @Override
        public void showSendArrangeDialog(ArrangeCardBean arrangeBean) {

        }

        @Override
        public void showProgress(boolean b) {

        }

        @Override
        public void LoadDBData(String convID, int before) {
            PersonalServiceActivity.this.getList();

        }

        @Override
        public void showSendNewHouseDialog(NewHouseCardBean newHouseCardBean) {

        }

        @Override
        public void showSendPublicEyeDialog(PublicEyeEntity publicEye) {

        }

        @Override
        public void getUserInfo(final String ucId) {

        }

        @Override
        public void onPersonaInfoUpdate(ChatPersonBean chatPersonBean) {

        }

        @Override
        public void showSendMessageDialog(String content) {

        }

        @Override
        public void onPersonChanged(ChatPersonBean chatPersonNew) {
        }

        @Override
        public void onFetchConvSuccess() {

        }

        @Override
        public void onFetchConvFailed() {

        }
    };

    /**
     * Reads every message of mConvID on an io thread. Then, on the main thread, it clears the
     * unread state and replaces the adapter contents.
     */
    private void getList() {
        //获取聊天记录
        Subscription subscription = Single.create(new Single.OnSubscribe<List<Msgs>>() {
            @Override
            public void call(SingleSubscriber singleSubscriber) {
                List<Msgs> msg = MyProviderHelp.getConvMessageList(mConvID);
                singleSubscriber.onSuccess(msg);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Msgs>>() {
            @Override
            public void call(List<Msgs> msgs) {
                MyProviderHelp.clearUnread(mConvID);
                mListAdapter.setDatas(msgs);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        mCompositeSubscription.add(subscription);
    }


    @Override
    public void onItemClick(int position, MsgEntrustBean item, View v) {
        // Dispatches on the id of the clicked child view inside the item row.
        switch (v.getId()) {
            case R.id.iv_owner_chat:
                goToChat(item.owner_name, item.owner_ucid);
                break;
            case R.id.iv_owner_call:
                goToCall(item.owner_mobile, item.owner_name);
                break;
            case R.id.btn_get_house_action:
                // The action button depends on the item status: "valid" claims the delegation,
                // "done" opens the house page, and any other status does nothing.
                if("valid".equals(item.status)){
                    acceptHouse(item);
                }else if("done".equals(item.status)){
                    houseDetailClick(item);
                }
                break;
            case R.id.iv_op_chat:
                goToChat(item.op_name, item.op_ucid);
                break;
            case R.id.iv_op_call:
                goToCall(item.op_mobile, item.op_name);
                break;
            case R.id.btn_house_detail_action:
                houseDetailClick(item);
                break;
        }
    }

    private void goToCall(String tel, String name) {
        // An empty number shows a toast instead of dialing; otherwise the trimmed number is passed
        // to the dialer helper.
        if (!Tools.isEmpty(tel)) { // 拨号
            String phone = Tools.trim(tel);
            ContactUtils.goToCall(this, phone);
        } else {
            ToastUtil.toast(R.string.workmate_no_tele_prompt);
        }
    }

    private void goToChat(String name, String ucid) {
        // An empty ucid or "0" means there is no one to chat with, so a toast is shown.
        if (Tools.isEmpty(ucid) || "0".equals(ucid)) {
            ToastUtil.toast(R.string.no_chat_permission_prompt);
        } else {//聊天页
            ChatPersonBean chatPerson = new ChatPersonBean(name, null, ucid, null, 0, 2, null);
            ChatActivity.startChatActivity(this, chatPerson);
        }
    }

    private void goToWapHouseActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The same URL is stored under both "url" and "info".
        bundle.putString("info", url);
        goToOthers(HouseWapActivity.class, bundle);
    }

    private void houseDetailClick(MsgEntrustBean item) {
        // An empty house_url shows an error toast instead of opening the web page.
        if (TextUtils.isEmpty(item.house_url)) {
            ToastUtil.toast(getResources().getString(R.string.enter_wap_house_error));
        } else {
            goToWapHouseActivity(item.house_url);
        }
    }

    private void acceptHouse(MsgEntrustBean bean){
        // The claim request carries the delegation id, the action "claim", the house code and a
        // single space as its last field.
        ChangeDelegationsRequest requestInfo = new ChangeDelegationsRequest(bean.delegation_id, "claim", bean.house_code, " ");
        OwnerDelegationApi service = ServiceGenerator.createService(OwnerDelegationApi.class);
        // The request bean is flattened into a map of parameters for the call.
        LinkCall<Result> mStatesCall = service.handleDelegationStates(Tools.parseBean2Map(requestInfo));
        mStatesCall.enqueue(new LinkCallbackAdapter<Result>(){
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // dataCorrect is read after super.onResponse has handled the result. Only then
                // does the screen show success and close; otherwise it stays open with no message
                // here.
                if(dataCorrect){
                    ToastUtil.toast(PersonalServiceActivity.this.getResources().getString(R.string.claim_success));
                    PersonalServiceActivity.this.finish();
                }
            }
        });
    }
}
