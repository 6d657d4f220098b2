/*
 * Runs the chat screen for a single conversation. Its starting Bundle comes from a custom-scheme
 * deep link when one matches, or else from the extras passed in, and is handed to ChatPresenter.
 * The presenter calls back through the view interface (LoadDBData, getUserInfo,
 * onPersonaInfoUpdate, the fetch results) to fill mChatPersonBean and the message list. EventBus
 * events for new, sent, read or resent messages reload the whole list from the local provider, but
 * only when their conversation id matches the presenter's. This class also toggles the input
 * panels, opens cards and images, resends failed items and shows a no-network banner. It restores
 * draft text in onStart and writes it back, keyed by conversation id, in onStop.
 */
package com.torneza.ui.app.message;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torneza.Service.domain.FeedbackUseCase;
import com.torneza.Service.domain.UseCase;
import com.torneza.Service.domain.VocationUseCase;
import com.torneza.Service.rxcompat.SchedulersCompat;
import com.torneza.Service.rxcompat.SimpleObserver;
import com.torneza.Service.rxcompat.SimpleSubscriber;
import com.torneza.analytics.AnalyticsAgent;
import com.torneza.config.UIConfig;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.bean.DraftsBean;
import com.torneza.im.sdk.chat.IM;
import com.torneza.im.sdk.chat.MsgEvent;
import com.torneza.im.sdk.chat.MsgReadedEvent;
import com.torneza.im.sdk.chat.MsgSendEvent;
import com.torneza.im.sdk.chat.MsgSentEvent;
import com.torneza.im.sdk.dbWrapper.Msgs;
import com.torneza.im.sdk.dbWrapper.Users;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.model.bean.ArrangeCardBean;
import com.torneza.model.bean.ChatImageViewBean;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.ChatStickerBean;
import com.torneza.model.bean.CityCodeBean;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.MarkedVocationInfoEntity;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.model.bean.RetDataStatueVo;
import com.torneza.model.bean.UsefulExpressionRequestInfo;
import com.torneza.model.event.BlockedNofityEvent;
import com.torneza.model.event.HouseSelectEvent;
import com.torneza.model.event.NetEvent;
import com.torneza.model.event.RemarkEvent;
import com.torneza.model.event.UpdateDraftEvent;
import com.torneza.model.event.VocationNotifyEvent;
import com.torneza.model.request.FeedBackRequest;
import com.torneza.model.request.VocationRequest;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.newhouse.ui.app.webview.H5URLConstants;
import com.torneza.newhouse.ui.app.webview.ui.NewHouseShareWebviewActivity;
import com.torneza.ui.adapter.ChatAdapter;
import com.torneza.ui.app.UserLoginActivity;
import com.torneza.ui.app.customer.HouseSelectedActivity;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.app.message.presenter.ChatPresenter;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.view.MyEditText;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.XListView;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ConstantUtil;
import com.torneza.util.ContactUtils;
import com.torneza.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DownloadImageLoader;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.LogUtil;
import com.torneza.util.PathUtils;
import com.torneza.util.PriceUtil;
import com.torneza.util.StorageUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.UrlSchemeUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 聊天的Activity
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class ChatActivity extends BaseActivity implements ChatActivityViewItf, ChatAdapter.OnChatContentClickListener, XListView.IXListViewListener, IM.ConnectionListener, ChatAdapter.ViewLoadListener {
    private static final String TAG = ChatActivity.class.getSimpleName();
    private static final int GET_USERINFO_ID = 200;
    private static final int GET_MSGS_LOAD_ID = 400;

    public static final String VOCATION_ENTITY = "vocationEntity";

    private final static String EXTRA_USER_ID = "com.torneza.im.EXTRA_USER_ID";
    private final static String EXTRA_URI = "com.torneza.im.EXTRA_URI";

    /**
     * Page length used by initChatData to tell whether history is exhausted. If a reload after
     * load-more returns fewer than the previous count plus 20 rows, the pull header is hidden.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Filled by onPersonaInfoUpdate and then updated in place by initUserData, onRemarkSetSuccess
     * and onStop. Most click and dialog handlers dereference it directly, so they depend on the
     * presenter having delivered it first.
     */
    private ChatPersonBean mChatPersonBean = null;
    private XListView lv_chat;
    private MyEditText et_message;
    private TextView btn_send;
    private ImageView btn_add;
    private ImageView btn_profile;
    @Bind(R.id.btn_face)
    protected View btn_face;
    @Bind(R.id.btn_keyboard)
    protected View btn_keyboard;
    @Bind(R.id.btn_send)
    protected View btnSend;
    @Bind(R.id.fl_left)
    FrameLayout leftLayout;
    private TextView btn_pic;
    private TextView btn_photograph;
    private TextView btn_scan;
    private TextView btn_housewap;
    @Nullable
    @Bind(R.id.chat_act_vocation_ll)
    LinearLayout vocationLl;
    @Nullable
    @Bind(R.id.chat_act_blocked_ll)
    LinearLayout blockedLL;
    @Nullable
    @Bind(R.id.chat_act_layout_notify_tv)
    TextView notifyTv;
    @Nullable
    @Bind(R.id.chat_act_layout_blocked_tv)
    TextView blockedTv;
    private TextView btn_useful_expression;
    private MyTextView btn_newhousewap;
    @Bind(R.id.rightContainer)
    @Nullable
    protected LinearLayout remarkContainer;
    private TextView tv_name;
    private TextView tv_online_status;

    //底部布局
    @Bind(R.id.bottomLayout)
    @Nullable
    protected LinearLayout bottomLl;

    private FrameLayout chat_bottom_container;

    private View ll_back;
    private View ll_state;
    private TextView tv_state;
    private View lyt_chat_bottom_more;

    private View lyt_chat_bottom_face;

    private ChatAdapter mChatContentAdapter;

    private ChatPresenter mChatPresenter;

    /**
     * The Bundle actually given to the presenter, either from the deep link or from the caller.
     * goToGalleryActivityNew reads its "info" int, and onCreate forwards it to login when no
     * session exists.
     */
    private Bundle mToHandBundle;

    /**
     * Camera output file created just before the capture screen opens. Request code 1 in
     * onActivityResult sends it only if it still exists.
     */
    private File mPhotograph;

    /**
     * Size of the last non-empty list rendered. After load-more, the new rows that have been
     * prepended are counted as newSize minus this value, which lets the old scroll position be
     * restored.
     */
    private int mMsgCount = 0;

    /**
     * True only for the one onConnectionChanged call made inside onCreate. This makes an offline
     * start show the banner at once instead of after the 10-second delay.
     */
    private boolean isOnCreate;

    /**
     * Flat list of every viewable image in the current messages, rebuilt on each non-empty render.
     * Both gallery launchers pass it whole, and getPageIndex searches it.
     */
    private ArrayList<ChatImageViewBean> mImgListOfMsgs = new ArrayList<ChatImageViewBean>();

    /**
     * Set by onLoadMore and cleared at the end of initChatData. While set, a render keeps the
     * reading position instead of jumping to the newest message.
     */
    private boolean isLoadMore;

    //标识是否拉取会话完成
    private boolean isFetchFinished;
    //标识用户信息是否已经获取
    private boolean isGetUserInfoFinished;
    //标识重发成功，此时刷新数据后不滚动到底部
    private boolean isResendSuccess;

    /**
     * A single pair of fade animators is shared by the send/add toggle and the face/keyboard
     * toggle. Each toggle retargets them and replaces their listeners before starting.
     */
    private Animator hideAnim, showAnim;

    private UseCase<FeedBackRequest, Result> feedBackUseCase = FeedbackUseCase.createdUseCase();

    private MarkedVocationInfoEntity mMarkedVocationInfoEntity;
    private RetDataStatueVo.Vocation vocation;
    private UseCase<VocationRequest, MarkedVocationInfoEntity> vocationUseCase = VocationUseCase.createdUseCase();

    /**
     * Maps a message id to an index into mImgListOfMsgs so that tapping an album can open the
     * gallery at the right page. It is replaced in getAllImgsInCurMsgs and stays null until a
     * non-empty list has been rendered.
     */
    private ArrayMap<String, Integer> mAlbumsIDCache;

    @Override
    public void onResendSuccess() {
        // Consumed by the next initChatData call, which clears it and skips the scroll to the
        // bottom, so a resent item does not move the view.
        isResendSuccess = true;
    }

    @Override
    public void getHouseCardIfEmpty(String house_code, String msgId) {
    }

    @Override
    public void onPersonChanged(ChatPersonBean chatPersonNew) {
        // Re-opens the chat for the new person with bundle type 2 and no card, through the same
        // intent wrapper the other launchers use.
        startChatActivity(this, chatPersonNew, null, 2);
    }

    /**
     * Pauses Picasso requests tagged with this activity while the user drags or flings the list.
     * Any other scroll state, including idle, resumes them.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int state) {
            Picasso picasso = CydetecImageLoader.getInstance(ChatActivity.this);
            if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || state == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                picasso.pauseTag(ChatActivity.this);
            } else {
                picasso.resumeTag(ChatActivity.this);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int mFirstVisibleItem, int mVisibleItemCount,
                             int mTotalItemCount) {
        }
    };

    @Override
    protected void initIntentData(Bundle bundle) {
        // 获取通知的bundle
        mToHandBundle = resolveUriToBundle();

        if (mToHandBundle == null) {
            mToHandBundle = bundle;
        }

        // The presenter is only built when login info exists, and it is created once. Later calls,
        // such as from onNewIntent, hand the new Bundle to the same instance.
        if (MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo() != null) {
            if (mChatPresenter == null) {
                mChatPresenter = new ChatPresenter(this);
            }
            mChatPresenter.handeBundle(mToHandBundle);
        }
    }

    /**
     * scheme 格式：
     * - lianjialink://im/subscription?name=xxxx&id=xxxx
     * - lianjialink://im?agent_name=xxxx&agent_id=xxxx
     */
    private Bundle resolveUriToBundle() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Returns null unless the URI has the expected scheme and host "im". The path
        // "/subscription" builds a public-account person. Any other path builds an agent chat. If
        // either query parameter is empty, that branch falls through to null.
        if (data != null
                && TextUtils.equals(data.getScheme(), "lianjialink")
                && TextUtils.equals(data.getHost(), "im")) {
            //订阅公众号
            if (TextUtils.equals(data.getPath(), "/subscription")) {
                String name = data.getQueryParameter("name");
                String id = data.getQueryParameter("id");
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
                    Bundle bundle = new Bundle();
                    // "info" 7 marks a public-account chat; goToGalleryActivityNew checks for this
                    // value before sending its image feedback report.
                    bundle.putInt("info", 7);
                    ChatPersonBean personBean = new ChatPersonBean(name, null, id, null,
                            1, 1,
                            null);
                    personBean.messageType = ConstantUtil.PUBLIC_EYE_TYPE;
                    bundle.putSerializable("person", personBean);
                    return bundle;
                }
            } else {
                //聊天
                String agent_name = data.getQueryParameter("agent_name");
                String agent_id = data.getQueryParameter("agent_id");
                if (!TextUtils.isEmpty(agent_name) && !TextUtils.isEmpty(agent_id)) {
                    // Only the agent branch runs its values through decodeUrl; the subscription
                    // branch stores name and id exactly as getQueryParameter returns them.
                    agent_name = UrlSchemeUtils.decodeUrl(agent_name);
                    agent_id = UrlSchemeUtils.decodeUrl(agent_id);
                    ChatPersonBean chatPersonBean = new ChatPersonBean(agent_name, null, agent_id,
                            null, 1, 1,
                            null);
                    Bundle bundle = new Bundle();
                    // "info" 0 is the same type the two-argument startChatActivity uses. The
                    // person goes through isChatYourSelf, as in the static launchers.
                    bundle.putInt("info", 0);
                    if (chatPersonBean != null) {
                        // 不允许和自己聊天
                        bundle.putSerializable("person", ContactUtils
                                .isChatYourSelf(this, chatPersonBean));
                    }
                    return bundle;
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and ButterKnife binding must come before init, because init uses the bound
        // views btn_face, btn_keyboard and leftLayout. EventBus registration happens even on the
        // login path, and onDestroy always unregisters.
        setContentView(R.layout.activity_im_chat);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Without a session, the screen does not build its UI. It opens login with this class name
        // and the pending Bundle under "data", so the same chat can be reopened afterwards.
        if (mSharedPreferencesFactory.getLoginResultInfo() == null) {
            Bundle bundle = new Bundle();
            bundle.putString("activityName", getClass().getName());
            bundle.putBundle("data", mToHandBundle);
            goToOthersF(UserLoginActivity.class, bundle);
        } else {
            // The order matters: init creates the views and the adapter, which initBaseData writes
            // to. The connectivity check runs with isOnCreate briefly true so an offline start is
            // reported immediately.
            init();
            initBaseData();
            isOnCreate = true;
            onConnectionChanged(Tools.isConnectNet(MyApplication.getInstance()));
            isOnCreate = false;
            //取消通知栏中的通知
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
            //最新带看状态互动
            requestIfVocation();
        }
    }

    private void requestIfVocation() {
        // Only persons with usertype 1 or 2 trigger the request. For any other person the vocation
        // and blocked banners keep their layout defaults.
        if (mChatPersonBean != null && (mChatPersonBean.usertype == 1 || mChatPersonBean.usertype == 2)) {
            vocationUseCase.subscribe(new VocationRequest(mChatPersonBean.ucid), new SimpleSubscriber<MarkedVocationInfoEntity>() {

                @Override
                public void onNext(MarkedVocationInfoEntity entity) {
                    // status controls the vocation banner, and its text depends on whether
                    // getMarkCount is zero. blocked controls the blocked banner on its own;
                    // onSendFailedButtonClick reads that banner's visibility to refuse resends.
                    if (entity.isStatus()) {
                        mMarkedVocationInfoEntity = entity;
                        vocationLl.bringToFront();
                        vocationLl.setVisibility(View.VISIBLE);
                        if (entity.getMarkCount() != 0) {
                            notifyTv.setText(String.format(getString(R.string.vocation_notify_notify), entity.getMarkCount()));
                        } else {
                            notifyTv.setText(getString(R.string.vocation_notified));
                        }
                    } else {
                        vocationLl.setVisibility(View.GONE);
                    }
                    if (entity.isBlocked()) {
                        blockedLL.bringToFront();
                        blockedLL.setVisibility(View.VISIBLE);
                    } else {
                        blockedLL.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageReceived(MsgEvent msgEvent) {
        // Reloads only when the conversation exists and the message belongs to it. This handler
        // compares the id untrimmed, while the read and sent handlers below trim it first.
        if (mChatPresenter != null && mChatPresenter.isConvExists() && msgEvent.getMsg().getConversationId().equals(mChatPresenter.getConvId())) {
            LoadDBData(mChatPresenter.getConvId(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConnectionChanged(NetEvent event) {
        onConnectionChanged(Tools.isConnectNet(MyApplication.getInstance()));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageReaded(MsgReadedEvent msgEvent) {
        if (mChatPresenter != null && mChatPresenter.isConvExists() && Tools.trim(msgEvent.convID).equals(mChatPresenter.getConvId())) {
            LoadDBData(mChatPresenter.getConvId(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageSent(MsgSentEvent msgEvent) {
        if (mChatPresenter != null && mChatPresenter.isConvExists() && Tools.trim(msgEvent.convID).equals(mChatPresenter.getConvId())) {
            LoadDBData(mChatPresenter.getConvId(), 0);
        }
    }


    /**
     * 消息发送
     *
     * @param msgEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageSend(MsgSendEvent msgEvent) {

        // Unlike the other message handlers this one does not check isConvExists. For a resend,
        // the flag is set before the reload so initChatData keeps the current scroll position.
        if (mChatPresenter != null && Tools.trim(msgEvent.msg.getConversationId()).equals(mChatPresenter.getConvId())) {

            //重发成功
            if (msgEvent.isResend()) {
                onResendSuccess();
            }
            LoadDBData(mChatPresenter.getConvId(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateVocation(VocationNotifyEvent vocationNotifyEvent) {
        //请求通知信息
        requestIfVocation();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateBlockState(BlockedNofityEvent blockedNofityEvent) {
        //请求通知信息
        requestIfVocation();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHouseSelected(HouseSelectEvent houseSelected) {
        // Each selected house becomes its own card message, in list order. A null or empty
        // selection sends nothing.
        List<HouseDetailInfoVo> houseData = houseSelected.getHouseSelectedList();
        if (houseData != null && houseData.size() > 0) {
            HouseCardBean houseCardBean;
            for (HouseDetailInfoVo itemHouse : houseData) {
                houseCardBean = itemHouse.getHouseCardBean();

                //发送房源卡片消息
                mChatPresenter.sendHouseCard(houseCardBean);
            }
        }
    }


    /**
     * 根据聊天人的信息，startChatActivity
     *
     * @param activity
     * @param chatPersonBean
     */
    public static void startChatActivity(Activity activity, ChatPersonBean chatPersonBean) {
        startChatActivity(activity, chatPersonBean, null, 0);
    }

    /**
     * 跳转至公众号聊天页面
     *
     * @param activity
     * @param chatPersonBean
     */
    public static void startPublicEyeChatActivity(BaseActivity activity, ChatPersonBean chatPersonBean) {
        startChatActivity(activity, chatPersonBean, null, 7);
    }

    public static void startChatActivity(Activity activity, ChatPersonBean chatPersonBean, HouseCardBean houseCardBean, int bundleType) {
        startChatActivity(activity, chatPersonBean, houseCardBean, bundleType, false);
    }

    /**
     * Base launcher for the Activity overloads. The Bundle is wrapped under "intentData", which is
     * the key onNewIntent unwraps, and isSingleTop adds FLAG_ACTIVITY_CLEAR_TOP so an existing
     * chat instance is reused.
     */
    public static void startChatActivity(Activity activity, ChatPersonBean chatPersonBean, HouseCardBean houseCardBean, int bundleType, boolean isSingleTop) {
        Bundle bundle = new Bundle();
        bundle.putInt("info", bundleType);
        if (chatPersonBean != null) {
            //不允许和自己聊天
            bundle.putSerializable("person", ContactUtils.isChatYourSelf(activity, chatPersonBean));
        }
        if (houseCardBean != null)
            bundle.putSerializable("housecard", houseCardBean);
        Intent intent = new Intent(activity, ChatActivity.class);
        if (isSingleTop)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intentData", bundle);
        activity.startActivity(intent);
    }

    /**
     * 发送新房卡片
     *
     * @param activity
     * @param chatPersonBean
     * @param houseCardBean
     * @param bundleType
     * @param isUpToHome
     */
    public static void startChatActivity(BaseActivity activity, ChatPersonBean chatPersonBean, NewHouseCardBean houseCardBean, int bundleType, boolean isUpToHome) {
        Bundle bundle = new Bundle();
        bundle.putInt("info", bundleType);
        if (chatPersonBean != null) {
            //不允许和自己聊天
            bundle.putSerializable("person", ContactUtils.isChatYourSelf(activity, chatPersonBean));
        }
        if (houseCardBean != null)
            bundle.putSerializable("newhousecard", houseCardBean);

        if (isUpToHome) {
            activity.upToHome(ChatActivity.class, bundle);
        } else {
            activity.goToOthers(ChatActivity.class, bundle);
        }
    }

    /**
     * 发送日程和带看卡片
     *
     * @param activity
     * @param chatPersonBean
     * @param arrangeCardBean
     * @param bundleType
     * @param isUpHome
     */
    public static void startChatActivity(BaseActivity activity, ChatPersonBean chatPersonBean, ArrangeCardBean arrangeCardBean, int bundleType, boolean isUpHome) {
        Bundle bundle = new Bundle();
        bundle.putInt("info", bundleType);
        if (chatPersonBean != null) {
            //不允许和自己聊天
            bundle.putSerializable("person", ContactUtils.isChatYourSelf(activity, chatPersonBean));
        }
        if (arrangeCardBean != null) {
            bundle.putSerializable("arrangecard", arrangeCardBean);
        }
        if (isUpHome) {
            activity.upToHome(ChatActivity.class, bundle);
        } else {
            activity.goToOthers(ChatActivity.class, bundle);
        }
    }

    /**
     * 公众号卡片转发
     */
    public static void startChatActivity(BaseActivity activity, ChatPersonBean chatPersonBean,
                                         PublicEyeEntity entity, int bundleType, boolean isUpHome) {
        Bundle bundle = new Bundle();
        bundle.putInt("info", bundleType);
        if (chatPersonBean != null) {
            //不允许和自己聊天
            bundle.putSerializable("person", ContactUtils.isChatYourSelf(activity, chatPersonBean));
        }
        if (entity != null) {
            bundle.putSerializable("publicEyeCard", entity);
        }
        if (isUpHome) {
            activity.upToHome(ChatActivity.class, bundle);
        } else {
            activity.goToOthers(ChatActivity.class, bundle);
        }
    }

    /**
     * 根据聊天人的信息，startChatActivity
     *
     * @param activity
     * @param chatPersonBean
     */
    public static void startChatActivity(BaseActivity activity, String text, ChatPersonBean chatPersonBean, int bundleType) {
        startChatActivity(activity, text, chatPersonBean, bundleType, false);
    }

    public static void startChatActivity(BaseActivity activity, String text, ChatPersonBean chatPersonBean, int bundleType, boolean isSingleTop) {
        Bundle bundle = new Bundle();
        bundle.putInt("info", bundleType);
        if (chatPersonBean != null) {
            //不允许和自己聊天
            bundle.putSerializable("person", ContactUtils.isChatYourSelf(activity, chatPersonBean));
        }
        // The text goes in with putSerializable under "text". In this overload isSingleTop selects
        // upToHome rather than adding an intent flag.
        bundle.putSerializable("text", text);
        if (isSingleTop) {
            activity.upToHome(ChatActivity.class, bundle);
        } else {
            activity.goToOthers(ChatActivity.class, bundle);
        }

    }

    /**
     * 打开聊天页面并发送公众号卡片
     *
     * @param activity
     */
    public static void startActivityAndSendPublicCard(final Activity activity, final ChatPersonBean mPerson, PublicEyeEntity entity) {
        Bundle bundle = new Bundle();
        // Type 12 carries the card under "toWebCard". This launcher stores the person as given and
        // does not pass it through isChatYourSelf.
        bundle.putInt("info", 12);
        bundle.putSerializable("person", mPerson);
        bundle.putSerializable("toWebCard", entity);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("intentData", bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开聊天页面并发送图片
     *
     * @param context
     */
    public static void startActivityAndSendImage(Context context, ChatPersonBean mPerson, String imagePath) {
        Bundle bundle = new Bundle();
        // Type 13 carries a file path under "imagepath" and is started from a plain Context.
        bundle.putInt("info", 13);
        bundle.putSerializable("person", mPerson);
        bundle.putString("imagepath", imagePath);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("intentData", bundle);
        context.startActivity(intent);
    }

    /**
     * 从本地数据库读取聊天对象的用户信息
     */
    @Override
    public void getUserInfo(final String UserID) {
        // The flag is set before the lookup finishes, so onConnectionChanged stops re-requesting
        // person info even if the stored user turns out to be null.
        isGetUserInfoFinished = true;

        // The provider lookup runs on the io scheduler and the result is applied on the main
        // thread. Errors are swallowed, and a null user is ignored by initUserData. The
        // subscription joins mCompositeSubscription along with the other async work.
        Subscription sub = Single.create(new Single.OnSubscribe<Users>() {
            @Override
            public void call(SingleSubscriber singleSubscriber) {
                Users value = MyProviderHelp.getUsers(UserID);
                singleSubscriber.onSuccess(value);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Users>() {
                    @Override
                    public void call(Users users) {
                        initUserData(users);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mCompositeSubscription.add(sub);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Accepts both shapes of extras: the nested "intentData" Bundle written by the launchers,
        // or plain extras. An empty Bundle replaces null so initIntentData never receives null.
        Bundle bunde = intent.getExtras();
        if (bunde != null) {
            if (bunde.getBundle("intentData") != null)
                bunde = bunde.getBundle("intentData");
        }
        if (bunde == null)
            bunde = new Bundle();

        initIntentData(bunde);
    }

    private void init() {

        chat_bottom_container = (FrameLayout) findViewByIdExt(R.id.chat_bottom_container);
        // In the new-house app variant, the face container is a bare FrameLayout that is never
        // attached. The expression fragment and the new-house button below are set up only in the
        // other variant.
        if (MyApplication.getInstance().isNewHouseApp()) {
            getLayoutInflater().inflate(R.layout.view_newhouse_chat_bottom_more, chat_bottom_container, true);
            lyt_chat_bottom_face = new FrameLayout(this);
        } else {
            getLayoutInflater().inflate(R.layout.view_chat_bottom_more, chat_bottom_container, true);

            //添加表情容器
            lyt_chat_bottom_face = new FrameLayout(this);
            // The container gets a fixed id and is added to the hierarchy before the fragment
            // transaction, because add() looks the container up by that id.
            lyt_chat_bottom_face.setVisibility(View.GONE);
            lyt_chat_bottom_face.setId(R.id.vocation_layout_content_ll);
            lyt_chat_bottom_face.setBackgroundColor(getResources()
                    .getColor(R.color.bg_chat_face));

            chat_bottom_container.addView(lyt_chat_bottom_face, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The expression switch comes from UIConfig, and null counts as off. When it is off,
            // the left face area is hidden; showFaceBtn reads the same switch and does nothing in
            // that case.
            Boolean isOpenResult = (Boolean) UIConfig.getInstance().getSwitchView().get("EXPRESSION_SHOW");

            if (isOpenResult != null && isOpenResult) {
                // 添加表情界面到表情容器
                Fragment chatFaceFragment = Fragment.instantiate(this, ChatFaceFragment.class.getName(), getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(R.id.vocation_layout_content_ll, chatFaceFragment).commit();

            } else {

                leftLayout.setVisibility(View.GONE);//隐藏表情区域
            }

            //底部添加“新房”按钮
            if (mSharedPreferencesFactory.isNewHouseCardSwitchOpen()) {
                btn_newhousewap = (MyTextView) chat_bottom_container.findViewById(R.id.btn_newhousewap);
                btn_newhousewap.setOnClickListener(this);
                btn_newhousewap.setVisibility(View.VISIBLE);
            }
        }

        tv_name = (TextView) findViewByIdExt(R.id.tv_name);
        tv_online_status = (TextView) findViewByIdExt(R.id.tv_online_status);

        lv_chat = (XListView) findViewByIdExt(R.id.lv_chat);
        ll_back = findViewByIdExt(R.id.btn_back);


        btn_add = (ImageView) findViewByIdExt(R.id.btn_add);
        btn_profile = (ImageView) findViewByIdExt(R.id.btn_go_profile);

        lyt_chat_bottom_more = findViewByIdExt(R.id.view_chat_bottom_more);
        lyt_chat_bottom_more.setVisibility(View.GONE);
        btn_pic = (TextView) findViewByIdExt(R.id.btn_pic);
        btn_photograph = (TextView) findViewByIdExt(R.id.btn_photograph);
        btn_scan = (TextView) findViewByIdExt(R.id.btn_scan);

        et_message = (MyEditText) findViewByIdExt(R.id.et_message);
        btn_send = (TextView) findViewByIdExt(R.id.btn_send);
        tv_state = (TextView) findViewByIdExt(R.id.tv_state);

        ll_state = findViewByIdExt(R.id.ll_state);
        btn_housewap = (TextView) findViewByIdExt(R.id.btn_housewap);
        btn_useful_expression = (TextView) findViewByIdExt(R.id.btn_useful_expression);

        //点击事件
        ll_back.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_face.setOnClickListener(this);
        btn_keyboard.setOnClickListener(this);
        btn_profile.setOnClickListener(this);
        btn_pic.setOnClickListener(this);
        btn_photograph.setOnClickListener(this);
        btn_scan.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        btn_housewap.setOnClickListener(this);
        btn_useful_expression.setOnClickListener(this);
        // The animators are loaded once here and reused for every toggle. They must exist before
        // any text change or tap calls showSendBtn or showFaceBtn.
        hideAnim = AnimatorInflater.loadAnimator(this, R.animator.fade_out);
        showAnim = AnimatorInflater.loadAnimator(this, R.animator.fade_in);
        // initListView creates mChatContentAdapter, which initBaseData configures next in
        // onCreate, so this call must stay inside init.
        initListView();
        setEditTextListener();
        hideInputWindow();
    }

    /**
     * 加载用户信息；并且绑定到adapter上 用户名称 是否在线 头像地址
     */
    private void initBaseData() {
        if (mChatPersonBean != null) {

            // A non-empty remark takes precedence over the trimmed name in the title. chatStatus 1
            // is shown as online; any other value is shown as offline.
            if (!Tools.isEmpty(mChatPersonBean.remark)) {
                tv_name.setText(mChatPersonBean.remark);
            } else {
                tv_name.setText(Tools.trim(mChatPersonBean.name));
            }
            if (mChatPersonBean.chatStatus == 1) {
                tv_online_status.setText(R.string.chat_online);
            } else {
                tv_online_status.setText(R.string.chat_offline);
            }

            //公众号消息隐藏在线状态和输入区域
            if (ConstantUtil.PUBLIC_EYE_TYPE.equals(mChatPersonBean.messageType) || (ConstantUtil.PUBLIC_EYE_OLD_TYPE.equals(mChatPersonBean.messageType)) && !"YueDaiKan".equalsIgnoreCase(mChatPersonBean.msgFrom)) {
                tv_name.setText(Tools.trim(mChatPersonBean.name));
                dismissKeyboard();
            }

            // The adapter receives the avatar only when it is non-empty, and the sex defaults to
            // "F" when null. usertype and ucid are passed through unchanged.
            if (mChatContentAdapter != null) {
                mChatContentAdapter.setmAvastarPath(mChatPersonBean != null && !Tools.isEmpty(mChatPersonBean.avastarPath) ? mChatPersonBean.avastarPath : null);
                mChatContentAdapter.setSexAndType(mChatPersonBean.sex == null ? "F" : mChatPersonBean.sex, mChatPersonBean.usertype);
                mChatContentAdapter.setUc_Id(mChatPersonBean.ucid);
            }
        }
    }

    private void showState(String message, boolean isShortExist) {
        LogUtil.i(TAG, "showState=" + message);
        ll_state.setVisibility(View.VISIBLE);
        tv_state.setText(message);
        // With isShortExist the banner hides itself after 3000 ms. Otherwise it stays until
        // onConnectionChanged sees the network again and hides ll_state.
        if (isShortExist) {
            // 3秒后消失
            ll_state.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_state.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    private void initListView() {
        lv_chat.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_chat.setXListViewListener(this);
        lv_chat.setOnScrollListener(onScrollListener);
        mChatContentAdapter = new ChatAdapter(ChatActivity.this);
        lv_chat.setAdapter(mChatContentAdapter);
        // 界面交互
        lv_chat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showLytBottom(0);
                showFaceBtn(true);
                return false;
            }
        });
    }

    /**
     * 设置文本框的动作
     */
    public void setEditTextListener() {

        // Tapping the input closes both panels and scrolls to the newest message. Returning false
        // lets the EditText still take focus and place the cursor.
        et_message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                lyt_chat_bottom_more.setVisibility(View.GONE);
                lyt_chat_bottom_face.setVisibility(View.GONE);
                showFaceBtn(true);

                moveToLastMessage();
                return false;
            }
        });
        et_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action sends the text. Returning false leaves the default
                // editor-action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                }
                return false;
            }
        });
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so the add button stays visible until real
                // content is typed.
                if (s.length() > 0 && !Tools.isEmpty(s.toString().trim())) {
                    showSendBtn(true);
                } else {
                    showSendBtn(false);
                }
            }
        });
    }

    private void showSendBtn(boolean isShowSendBtn) {
        if (isShowSendBtn) {
            // An alpha of 0 marks the button as hidden, so the swap runs only on an actual change.
            // The old end-listener is removed first because the shared hideAnim may still carry
            // one that would hide the wrong button.
            if (btn_send.getAlpha() == 0) {
                hideAnim.setTarget(btn_add);
                showAnim.setTarget(btn_send);
                btn_send.setVisibility(View.VISIBLE);
                hideAnim.removeAllListeners();
                hideAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        btn_add.setVisibility(View.GONE);
                    }
                });
                hideAnim.start();
                showAnim.start();
            }
        } else {
            if (btn_add.getAlpha() == 0) {
                hideAnim.setTarget(btn_send);
                showAnim.setTarget(btn_add);
                btn_add.setVisibility(View.VISIBLE);
                hideAnim.removeAllListeners();
                hideAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        btn_send.setVisibility(View.GONE);
                    }
                });
                hideAnim.start();
                showAnim.start();
            }
        }
    }

    private void showFaceBtn(boolean isShowFaceBtn) {
        Boolean isOpenResult = (Boolean) UIConfig.getInstance().getSwitchView().get("EXPRESSION_SHOW");
        // When the expression switch is off or missing, the face and keyboard buttons are never
        // toggled.
        if (isOpenResult == null || !isOpenResult) {
            return;
        }
        if (isShowFaceBtn) {
            if (btn_face.getAlpha() == 0) {
                hideAnim.setTarget(btn_keyboard);
                showAnim.setTarget(btn_face);
                btn_face.setVisibility(View.VISIBLE);
                hideAnim.removeAllListeners();
                hideAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        btn_keyboard.setVisibility(View.GONE);
                    }
                });
                hideAnim.start();
                showAnim.start();
            }
        } else {
            if (btn_keyboard.getAlpha() == 0) {
                hideAnim.setTarget(btn_face);
                showAnim.setTarget(btn_keyboard);
                btn_keyboard.setVisibility(View.VISIBLE);
                hideAnim.removeAllListeners();
                hideAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        btn_face.setVisibility(View.GONE);
                    }
                });
                hideAnim.start();
                showAnim.start();
            }
        }
    }

    /**
     * 聊天室输入框下面的功能区
     *
     * @param type 0--都不显示，1--表情，2--功能，3--软键盘
     */
    private void showLytBottom(int type) {
        // Modes 0 to 2 hide the soft keyboard. Only mode 3 focuses the input and shows it. Any
        // other value changes nothing.
        switch (type) {
            case 0:
                lyt_chat_bottom_more.setVisibility(View.GONE);
                lyt_chat_bottom_face.setVisibility(View.GONE);
                hideInputWindow();
                break;
            case 1:
                hideInputWindow();
                lyt_chat_bottom_more.setVisibility(View.GONE);
                lyt_chat_bottom_face.setVisibility(View.VISIBLE);
                break;
            case 2:
                hideInputWindow();
                lyt_chat_bottom_more.setVisibility(View.VISIBLE);
                lyt_chat_bottom_face.setVisibility(View.GONE);
                break;
            case 3:
                lyt_chat_bottom_more.setVisibility(View.GONE);
                lyt_chat_bottom_face.setVisibility(View.GONE);
                et_message.requestFocus();
                showInputWindow(et_message);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                super.initBackButton();
                break;
            case R.id.btn_send:
                //点击发送
                sendMessage();
                break;
            case R.id.btn_add:
                //更多的功能
                if (lyt_chat_bottom_more.getVisibility() == View.VISIBLE) {
                    //显示键盘
                    showLytBottom(3);
                } else {
                    showLytBottom(2);
                }
                break;
            case R.id.btn_go_profile:

                // A ucid containing "self" opens the current user's own profile by login id.
                // Otherwise public-account chats open the account page and all other chats open
                // the person's profile.
                if (mChatPersonBean.ucid.contains("self")) {
                    UserProfileDetailActivity.goToUserProfileDetailActivity(this, mSharedPreferencesFactory.getLoginResultInfo().id);
                } else {
                    if (ConstantUtil.PUBLIC_EYE_TYPE.equals(mChatPersonBean.messageType) || (ConstantUtil.PUBLIC_EYE_OLD_TYPE.equals(mChatPersonBean.messageType)) && !"YueDaiKan".equalsIgnoreCase(mChatPersonBean.msgFrom)) {
                        OfficialAccountsActivity.goOfficialAccountProfile(this, mChatPersonBean.ucid);
                    } else {
                        UserProfileDetailActivity.goToUserProfileDetailActivity(this, mChatPersonBean.ucid);
                    }
                }
                break;
            case R.id.btn_pic:
                // Request code 2 matches the gallery case in onActivityResult, which expects an
                // ImageItem list under "data".
                goToOthersForResult(GalleryActivity.class, null, 2);
                break;
            case R.id.btn_photograph:
                mPhotograph = StorageUtils.getPhotoFile();
                goToPhoto(mPhotograph);
                break;
            case R.id.btn_scan:
                CaptureActivity.startActivityForResult(this, 4, "FILE", true);
                break;
            case R.id.btn_housewap:
                Bundle bundle = new Bundle();
                // When the house tab exists, house selection goes to HouseSelectedActivity.
                // Otherwise a web page opens with need_send set so a card can be sent back.
                if (UrlSchemeUtils.hasHouseTab()) {
                    bundle.putString("id", "HouseCard");
                    goToOthers(HouseSelectedActivity.class, bundle);
                } else {
                    bundle.putString("url", "http://m.homes.example/");
                    bundle.putBoolean("need_send", true);
                    goToOthers(HouseWapActivity.class, bundle);
                }
                break;
            case R.id.btn_newhousewap:
                String sendCityCode = null;
                CityCodeBean cityCodeBean = MyApplication.getInstance().getSharedPreferencesFactory().getCityCode();
                // The stored city code is parsed as an int to get the city abbreviation. Without a
                // city code, or with an empty abbreviation, the tap does nothing.
                if (cityCodeBean != null) {
                    sendCityCode = Tools.getCityAbbr(Integer.parseInt(cityCodeBean.code));
                }
                if (!TextUtils.isEmpty(sendCityCode)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", H5URLConstants.getMBaseUri() + sendCityCode + "/loupan");
                    mBundle.putBoolean("need_send", true);
                    goToOthers(HouseWapActivity.class, mBundle);
                }
                break;
            case R.id.btn_useful_expression:
                // Request code 5 pairs with the case that copies a saved phrase into the input.
                goToOthersForResult(UsefulExpressionActivity.class, null, 5);
                break;
            case R.id.btn_face:
                showLytBottom(1);
                showFaceBtn(false);
                break;
            case R.id.btn_keyboard:
                showLytBottom(3);
                showFaceBtn(true);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @OnClick(R.id.chat_vocation_to_detail_iv)
    void onVocationClick() {
        // mMarkedVocationInfoEntity is set only when the vocation response has status true, which
        // is also the only case that shows this banner.
        VocationListActivity.startActivity(this, mMarkedVocationInfoEntity.getUcId());
    }

    /**
     * 发送输入框中的文本消息，并清空输入框
     */
    private void sendMessage() {

        if (mChatPresenter != null) {
            // The text is trimmed, and empty content is not sent. The field is cleared either way,
            // but only if a presenter exists.
            String content = et_message.getText().toString().trim();
            if (!content.equals("")) {
                mChatPresenter.sendMessageText(content);
            }
            et_message.setText("");
        }
    }

    /**
     * 下拉加载更多聊天记录
     */
    @Override
    public void onLoadMore() {
        // The flag is set before the background work so the coming render keeps the reading
        // position. true means more messages are ready locally and triggers a reload; false means
        // no more history, so the header is hidden. On error the flag stays set until the next
        // render.
        isLoadMore = true;
        if (mChatPresenter != null) {
            Subscription sub = Single.create(new Single.OnSubscribe<Boolean>() {
                @Override
                public void call(SingleSubscriber singleSubscriber) {
                    Boolean value = mChatPresenter.prepareMoreOnlineChatMsgs();
                    singleSubscriber.onSuccess(value);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean value) {
                            if (value) {
                                LoadDBData(mChatPersonBean.convid, 0);
                            } else {
                                lv_chat.setHeadVisible(false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            mCompositeSubscription.add(sub);
        }

    }

    /**
     * 点击图片时，进入图片的查看界面
     */
    @Override
    public void onImageItemClick(String path, String url) {
        goToGalleryActivity(path, url);
    }

    /**
     * 点击图集时，进入图片的查看界面
     */
    @Override
    public void onAlbumsViewClick(Msgs msg) {
        goToGalleryActivityNew(msg);
    }

    @Override
    public void onPublicEyeCardClick(PublicEyeEntity mPublicEyeEntity) {
        // Before opening the card, a feedback report of type 2 is sent with the current time in
        // milliseconds, the card's bizType and its extend-map URL.
        FeedBackRequest feedBackRequest = new FeedBackRequest(2, String.valueOf(System.currentTimeMillis()),
                mPublicEyeEntity.getFromUserId().bizType, mPublicEyeEntity.getFromUserId().getExtendMap().url);
        feedBackUseCase.subscribe(feedBackRequest, new SimpleObserver());
        onPublicEyeShareCardClick(mPublicEyeEntity);
    }

    @Override
    public void onPublicEyeCardLongClick(PublicEyeEntity mPublicEyeEntity) {
        onPublicEyeShareCardLongClick(mPublicEyeEntity);
    }

    @Override
    public void onPublicEyeShareCardClick(PublicEyeEntity mPublicEyeEntity) {
        CommonWebviewActivity.startActivityWithEye(ChatActivity.this, mPublicEyeEntity);
    }

    @Override
    public void onPublicEyeShareCardLongClick(final PublicEyeEntity mPublicEyeEntity) {
        // Every item in the card menu forwards, since the chosen index is ignored.
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setItems(R.array.menu_chat_card, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                transpondPublicEyeCard(mPublicEyeEntity);
            }
        }).show();

    }

    /**
     * 点击对方聊天的头像时，跳转到个人信息的界面
     *
     * @param uc_id
     */
    @Override
    public void onAvastarClick(String uc_id) {

        if (ConstantUtil.PUBLIC_EYE_TYPE.equals(mChatPersonBean.messageType) || (ConstantUtil.PUBLIC_EYE_OLD_TYPE.equals(mChatPersonBean.messageType)) && !"YueDaiKan".equalsIgnoreCase(mChatPersonBean.msgFrom)) {
            OfficialAccountsActivity.goOfficialAccountProfile(this, mChatPersonBean.ucid);

        } else {
            UserProfileDetailActivity.goToUserProfileDetailActivity(this, uc_id);
        }
    }

    /**
     * 点击房源卡片，跳转到房源详情
     *
     * @param url
     * @param card
     * @param isMe
     */
    @Override
    public void onHouseCardClick(String url, HouseCardBean card, boolean isMe) {
        // A null URL only shows a toast. Otherwise the page opens with the card as JSON and
        // need_send set, and the sender's login id goes under "from" when the card is the user's
        // own.
        if (url == null) {
            ToastUtil.toast(getString(R.string.no_data));
        } else {
            AnalyticsAgent.houseCardMClick();//统计M站房源卡片的点击数
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("info", "ChatActivity");
            bundle.putString("data", JSON.toJSONString(card));
            if (isMe) {
                //自己发出的卡片
                bundle.putString("from", MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().id);
            }
            bundle.putBoolean("need_send", true);
            goToOthers(HouseWapActivity.class, bundle);
        }
    }

    @Override
    public void onHouseCardLinkClick(HouseCardBean card) {
        AnalyticsAgent.houseCardLinkClick();//统计房源链接点击数
        HouseSourceDetailActivity.startActivity(this, card.house_code);
    }

    /**
     * 点击新房源卡片，跳转到新房详情
     *
     * @param cardBean
     * @param isMe
     */
    @Override
    public void onNewHouseCardClick(NewHouseCardBean cardBean, boolean isMe) {
        if (cardBean == null || TextUtils.isEmpty(cardBean.mUrl)) {
            ToastUtil.toast(getString(R.string.no_data));
        } else {
            Bundle iBundle = new Bundle();
            // Cards with fromType 1 open the share web view with project_id and agent_id parsed
            // from the URL query, if it parses. All other cards open the house web page with the
            // card serialized as JSON.
            if (cardBean.fromType == 1) {
                iBundle.putString("url", cardBean.mUrl);
                iBundle.putString("name", getString(R.string.newhouse_DM_preview));

                //从url中解析出projectId、agentId
                Map<String, String> urls = UrlSchemeUtils.URLRequest(cardBean.mUrl);
                if (urls != null) {
                    iBundle.putString("projectId", urls.get("project_id"));
                    iBundle.putString("agId", urls.get("agent_id"));
                    iBundle.putString("projectName", cardBean.projectName);
                }

                goToOthers(NewHouseShareWebviewActivity.class, iBundle);
            } else {
                iBundle.putString("url", cardBean.mUrl);
                iBundle.putString("info", "ChatActivity");
                iBundle.putBoolean("need_send", true);
                iBundle.putString("data", JSON.toJSONString(cardBean));
                goToOthers(HouseWapActivity.class, iBundle);
            }
        }

    }

    @Override
    public void onSendFailedButtonClick(Object item, int msgItemType, String msgId) {
        // Nothing is resent while the blocked banner is visible or unbound. msgItemType selects
        // the resend call, and item is cast to the matching type: -2 image path, -1 text, 1 house
        // card, 6 new-house card, 99 public card, 5 schedule card, 109 sticker. Any other code is
        // ignored.
        if (blockedLL == null || blockedLL.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (msgItemType) {
            case -2:
                if (mChatPresenter != null) {
                    mChatPresenter.resendMessageImg((String) item, msgId);
                }
                break;
            case -1:
                if (mChatPresenter != null) {
                    mChatPresenter.resendMessageText((String) item, msgId);
                }
                break;
            case 1:
                if (mChatPresenter != null) {
                    mChatPresenter.resendHouseCard((HouseCardBean) item, msgId);
                }
                break;
            case 6:
                if (mChatPresenter != null) {
                    mChatPresenter.resendHouseCard((NewHouseCardBean) item, msgId);
                }
                break;
            case 99:
                if (mChatPresenter != null) {
                    mChatPresenter.resendPublicCard((PublicEyeEntity) item, msgId);
                }
                break;
            case 5:
                if (mChatPresenter != null) {
                    mChatPresenter.resendArrangeCard((ArrangeCardBean) item, msgId);
                }
                break;
            case 109:
                if (mChatPresenter != null) {
                    mChatPresenter.resendSticker((ChatStickerBean) item, msgId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void menuText(final String text) {
        new MyAlertDialog(ChatActivity.this).setIcon(R.drawable.icon_alert_prompt).setItems(R.array.menu_chat_text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the menu_chat_text array, so this switch has to
                        // stay in the same order as that resource.
                        switch (which) {
                            case 0://COPY:
                                copyText(text);
                                break;
                            case 1://TRANSPOND:
                                transpondText(text);
                                break;
                            case 2://ADDUSEFULEXPRESSIONS
                                addUsefulExpressions(text);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 通过剪切板复制文本信息
     *
     * @param text
     */
    @SuppressLint("NewApi")
    private void copyText(String text) {
        // API 11 and above use the content ClipboardManager, older releases use the text one, and
        // both show the same toast afterwards.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        } else {
            android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        }
        ToastUtil.toast(R.string.copy_success);
    }

    /**
     * 转发
     *
     * @param text
     */
    private void transpondText(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("content", text);
        goToOthers(ChooseChatUserActivity.class, bundle);
    }

    private void addUsefulExpressions(String text) {
        UsefulExpressionRequestInfo usefulExpressionRequestInfo = new UsefulExpressionRequestInfo(
                mSharedPreferencesFactory.getLoginResultInfo().id, text);
        UsefulExpressionEditActivity.goToEditUsefulExpression(this, usefulExpressionRequestInfo);
    }

    /**
     * 选中的房源卡片，的菜单功能；
     *
     * @param card
     */
    @Override
    public void menuHouseCard(final HouseCardBean card) {
        new MyAlertDialog(ChatActivity.this).setIcon(R.drawable.icon_alert_prompt).setItems(R.array.menu_chat_card,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transpondHouseCard(card);
                    }
                }).show();
    }

    @Override
    public void menuNewHouseCard(final NewHouseCardBean card) {
        new MyAlertDialog(ChatActivity.this).setIcon(R.drawable.icon_alert_prompt).setItems(R.array.menu_chat_card,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transpondHouseCard(card);
                    }
                }).show();
    }

    /**
     * 点击日程卡片
     *
     * @param arrangeCard
     */
    @Override
    public void onArrangeCardClick(ArrangeCardBean arrangeCard) {
        CommonWebviewActivity.startActivity(this, arrangeCard.getUrl(), "日程详情");

    }

    /**
     * 对选中的房源卡片进行转发
     *
     * @param card 二手房或新房卡片
     */
    private void transpondHouseCard(Object card) {
        Bundle bundle = new Bundle();
        // New-house cards add the "keynewhouse" flag. Both kinds of card are sent as JSON under
        // "content" with isTranspond set.
        if (card != null && (card instanceof NewHouseCardBean)) {
            bundle.putBoolean("keynewhouse", true);
        }
        bundle.putString("content", JSON.toJSONString(card));
        bundle.putBoolean("isTranspond", true);
        goToOthers(ChooseChatUserActivity.class, bundle);

    }

    private void transpondPublicEyeCard(PublicEyeEntity mPublicEyeEntity) {
        Bundle bundle = new Bundle();
        // The public card travels as the string returned by the entity's toString, not as JSON.
        bundle.putString("publicEye", mPublicEyeEntity.toString());
        bundle.putBoolean("isTranspond", true);
        goToOthers(ChooseChatUserActivity.class, bundle);
    }

    /**
     * 聊天内容的数据绑定，并通过adapter设置到listview上
     *
     * @param msgsList
     */
    private void initChatData(List<Msgs> msgsList) {

        // An empty list hides the pull header and changes nothing else. A null list leaves both
        // the header and the state untouched.
        if (msgsList != null && msgsList.size() == 0) {
            this.lv_chat.setHeadVisible(false);
        }

        if (msgsList != null && msgsList.size() > 0) {

            // 已经拉取完所有消息记录了，不再显示
            if ((isLoadMore || mMsgCount == 0) && msgsList.size() < mMsgCount + PAGE_SIZE) {
                this.lv_chat.setHeadVisible(false);
            }

            // Read status is marked before the list goes to the adapter, so the rows render with
            // their updated state.
            mChatPresenter.markReadStatus(msgsList);

            mChatContentAdapter.setDatas(msgsList);

            //定位显示的页面
            if (!isLoadMore) {
                //重发成功时不滚动到底部
                if (isResendSuccess) {
                    isResendSuccess = false;
                } else {
                    moveToLastMessage();
                }
            } else {
                //获取第一个元素的位置
                int headerCount = this.lv_chat.getHeaderViewsCount();
                int firstVisiblePos = this.lv_chat.getFirstVisiblePosition();
                // The rows prepended by load-more come first. With 35 rows now and 20 before, the
                // row previously at the top is at position 15, and header views are added before
                // selecting it.
                int newCursorPosition = msgsList.size() - mMsgCount;
                //加载更多后保持原来的浏览位置
                if (Build.VERSION.SDK_INT >= 21) {
                    // API 21 and above also restore the pixel offset from getOffsetY so the list
                    // does not jump. Older releases only select the row.
                    int offsetY = getOffsetY(msgsList, firstVisiblePos, newCursorPosition);
                    this.lv_chat.setSelectionFromTop(newCursorPosition + headerCount, offsetY);
                } else {
                    this.lv_chat.setSelection(newCursorPosition + headerCount);
                }
            }
            //只有拉取到消息记录，才更新图片列表和消息数量
            mImgListOfMsgs = getAllImgsInCurMsgs(msgsList);
            mMsgCount = msgsList.size();
        }

        if (isLoadMore) {
            isLoadMore = false;
        }
    }

    /**
     * 初始化聊天对象的信息,并显示到界面上
     *
     * @param user
     */
    private void initUserData(Users user) {
        if (user != null) {

            // Copies the stored nick name, remark, type, chat status and avatar into the shared
            // person, then repaints the title and the adapter through initBaseData.
            isGetUserInfoFinished = true;

            mChatPersonBean.name = Tools.trim(user.getNick_name());
            mChatPersonBean.remark = Tools.trim(user.getRemark());
            mChatPersonBean.usertype = user.getUser_type();
            mChatPersonBean.chatStatus = user.getChat_status();
            mChatPersonBean.avastarPath = user.getAvatar_url();
            initBaseData();
            LogUtil.i(TAG, "mChatPersonBean.chatStatus=" + mChatPersonBean.chatStatus + "mChatPresenter.isConvExists()" + mChatPresenter.isConvExists());
        }
    }

    private ArrayList<ChatImageViewBean> getAllImgsInCurMsgs(List<Msgs> messages) {

        // Walks the messages in list order and numbers every image with a running index,
        // taskCount. It also records in mAlbumsIDCache where each message's images start.
        ArrayList<ChatImageViewBean> imgAllList = new ArrayList<>();
        mAlbumsIDCache = new ArrayMap<>();

        DataUtil mDatautil = new DataUtil();
        PublicEyeEntity entity;
        ChatImageViewBean item;

        int taskCount = 0;
        int mAlbumNum = -1;

        if (messages != null) {
            for (Msgs msg : messages) {

                int iType = msg.getMsg_type();

                if (iType == -2) {

                    String imgUrl = msg.getFile_url();
                    String localPath = msg.getFile_path();
                    item = new ChatImageViewBean();
                    item.mImageUrl = imgUrl;
                    item.mInAllIndex = taskCount++;
                    // For a plain image the cached value is taskCount after the increment, while
                    // album messages below store the value before any of their images.
                    mAlbumsIDCache.put(msg.getMsg_id(), taskCount);
                    if (localPath != null) {
                        File file = new File(localPath);
                        if (file.exists()) {
                            item.mFilePath = "file:///" + localPath;
                            imgAllList.add(item);
                            continue;
                        }
                    }
                    imgAllList.add(item);
                } else if (iType == 107) {
                    // Type 107 public-account messages contribute images only when originId is 211
                    // or 210. Those with 211 are marked mIsSet.
                    entity = mDatautil.getData(msg.getContent(), PublicEyeEntity.class);
                    int bucketClass = entity.getFromUserId().originId;
                    if (bucketClass != 211 && bucketClass != 210) continue;
                    PublicEyeEntity.FromUserId fromUser = entity.getFromUserId();
                    PublicEyeEntity.FromUserId.ExtendMap curMap = fromUser.getExtendMap();
                    // 记录该消息第一张图片在全部图片中的下标
                    mAlbumsIDCache.put(msg.getMsg_id(), taskCount);

                    int setId = 0;
                    if (curMap != null && curMap.images != null) {
                        // Example: with taskCount 4 and mAlbumNum -1, a 3-image album becomes
                        // album 0 with global indices 4, 5 and 6, album indices 0, 1 and 2, and a
                        // count of 3. The next image then gets index 7.
                        if (curMap.images.length > 1) {
                            mAlbumNum++;
                            for (String imgUrl : curMap.images) {
                                item = new ChatImageViewBean();
                                item.mImageUrl = imgUrl;
                                item.mInAllIndex = taskCount++;
                                item.mAlbumNum = mAlbumNum;
                                item.mAlbumIndex = setId++;
                                item.mCurrentAlbumCount = curMap.images.length;
                                item.mIsSet = bucketClass == 211 ? true : false;
                                imgAllList.add(item);
                            }
                            continue;
                        } else if (curMap.images.length == 1) {
                            item = new ChatImageViewBean();
                            item.mImageUrl = curMap.images[0];
                            item.mInAllIndex = taskCount++;
                            item.mAlbumNum = -1;
                            item.mIsSet = bucketClass == 211 ? true : false;
                            imgAllList.add(item);

                        }
                    }
                }
            }

        }
        return imgAllList;
    }


    private int getOffsetY(List<Msgs> messages, int firstVisiblePos, int newCursorPosition) {

        int y = 0;

        LinearLayout linearLayout = null;
        // When position 0 is visible, child 0 is the list header, so the first message row is
        // child 1. Otherwise child 0 is already a message row.
        if (firstVisiblePos == 0) {
            linearLayout = (LinearLayout) lv_chat.getChildAt(1);
            lv_chat.getChildAt(0);
        } else {
            linearLayout = (LinearLayout) lv_chat.getChildAt(0);
        }

        if (linearLayout != null) {

            linearLayout.getChildAt(1);
            View timeView = linearLayout.getChildAt(0);

            // When the row's time header is visible and DateUtil reports no time gap between the
            // message at the restore position and the one before it, the offset adds the time
            // view's height and vertical margins to the row's top. Otherwise the offset is the
            // row's top alone, and 0 is returned when nothing can be measured.
            if (timeView != null && timeView.getVisibility() == View.VISIBLE) {
                //最后一条消息
                Msgs curMsg = mChatContentAdapter.getItem(newCursorPosition);
                if (curMsg != null) {
                    String curTime = curMsg.getTime();
                    String preTime = null;
                    if (newCursorPosition != 0) {
                        Msgs frontMsg = mChatContentAdapter.getItem(newCursorPosition - 1);
                        preTime = frontMsg.getTime();
                    }

                    if (curTime != null && preTime != null && !DateUtil.haveTimeGap(preTime, curTime)) {
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) timeView.getLayoutParams();
                        y = linearLayout.getTop() + timeView.getHeight() + param.topMargin + param.bottomMargin;
                    } else {
                        y = linearLayout.getTop();
                    }
                }
            }
        }
        return y;
    }

    /**
     * 滚动到最后一条消息
     */
    public void moveToLastMessage() {
        // Posting defers the selection until after the list has laid out the new adapter data.
        lv_chat.post(new Runnable() {
            @Override
            public void run() {
                lv_chat.setSelection(lv_chat.getBottom());
            }
        });
    }

    /**
     * 处理拍照、选择图片和选择常用语返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Bundle data) {
        // Request codes: 1 is the camera, 2 is the gallery and 5 is the saved-phrase picker.
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The captured file is first scanned into the media store, then wrapped as a
                    // one-item list so it goes through the same compress-and-send path as gallery
                    // picks.
                    if (mPhotograph != null && mPhotograph.exists()) {
                        //扫描照片
                        Log.i(TAG, mPhotograph.getAbsolutePath());
                        PathUtils.scanPhotos(mPhotograph.getAbsolutePath(), this);
                        // 向消息列表发送一张图片
                        if (mChatPresenter != null) {
                            List<ImageItem> imgList = new ArrayList<ImageItem>();
                            ImageItem imageItem = new ImageItem();
                            imageItem.setImagePath(mPhotograph.getAbsolutePath());
                            imgList.add(imageItem);
                            mChatPresenter.compressAndSendImages(imgList);
                        }
                    }
                    break;
                case 2:
                    // 选择照片之后得到一组图片地址，并进行处理
                    if (data != null) {
                        List<ImageItem> selectedImageList = (ArrayList<ImageItem>) data.getSerializable("data");
                        if (selectedImageList != null && mChatPresenter != null) {
                            mChatPresenter.compressAndSendImages(selectedImageList);
                        }
                    }
                    break;
                case 5:
                    // 将选中的常用语填入输入框
                    if (data != null) {
                        String content = data.getString("data");
                        et_message.setText(Tools.trim(content));
                        et_message.requestFocus();
                        // The cursor is placed at the end of the trimmed phrase, matching the
                        // trimmed text just set.
                        et_message.setSelection(Tools.trim(content).length());
                    }
                    break;

            }
        }
    }

    /**
     * 跳转到大图界面；相应的图片路径地址集合列表和图片的信息
     *
     * @param path 本地图片路径地址
     * @param url  网络图片路径地址
     */
    private void goToGalleryActivity(String path, String url) {

        Bundle bundle = new Bundle();
        int pageIndex = 0;
        if (path != null && new File(path).exists()) {
            pageIndex = getPageIndex(mImgListOfMsgs, "file:///" + path);
        } else {
            if (url != null) {
                pageIndex = getPageIndex(mImgListOfMsgs, url);
            }
            if (pageIndex == -1) {
                return;
            }
        }
        bundle.putInt("pageIndex", pageIndex);
        bundle.putParcelableArrayList("data", mImgListOfMsgs);
        bundle.putString("type", "gallery_type_msg_img");
        goToOthers(GalleryIMActivity.class, bundle);
    }

    /**
     * 获取该地址在集合中的下标
     *
     * @param data 集合列表
     * @param url  地址
     * @return 下标
     */
    private int getPageIndex(ArrayList<ChatImageViewBean> data, String url) {
        int pageIndex = -1;
        for (int i = 0; i < data.size(); ++i) {
            // Returns the first entry whose URL or local path equals the key, or -1 when none
            // does.
            if (url.equals(data.get(i).mImageUrl) || url.equals(data.get(i).mFilePath)) {
                pageIndex = i;
                break;
            }
        }
        return pageIndex;
    }

    private void goToGalleryActivityNew(Msgs msg) {
        Bundle bundle = new Bundle();
        int pageIndex = 0;
        String msgID = msg.getMsg_id();
        // The start page comes from the album index cache, and defaults to page 0 when the message
        // is not cached.
        if (mAlbumsIDCache.containsKey(msgID)) {
            pageIndex = (int) mAlbumsIDCache.get(msgID);
        }


        //公众号消息的图片点击时上报
        if (mToHandBundle.getInt("info") == 7) {
            PublicEyeEntity publicEyeEntity;
            DataUtil mDatautil = new DataUtil();
            publicEyeEntity = mDatautil.getData(msg.getContent(), PublicEyeEntity.class);
            if (publicEyeEntity != null && publicEyeEntity.getFromUserId() != null) {
                String bucketID = publicEyeEntity.getFromUserId().bizId.toString();
                bundle.putString("id", bucketID);
                if (bucketID != null) {
                    FeedBackRequest feedBackRequest = new FeedBackRequest(6,
                            null, null, null, bucketID);
                    feedBackUseCase.subscribe(feedBackRequest, new SimpleObserver());
                }
            }
        }


        bundle.putInt("pageIndex", pageIndex);
        bundle.putParcelableArrayList("data", mImgListOfMsgs);
        bundle.putString("type", "gallery_type_public_set");
        goToOthers(GalleryIMActivity.class, bundle);
    }

    @Override
    public void onConnectionChanged(boolean isOnline) {
        // The conversation is fetched on every connectivity change, online or not. Nothing runs
        // until a presenter exists.
        if (mChatPresenter != null) {
            //拉取会话
            mChatPresenter.fetchConv();

            if (isOnline) {
                //网络在线
                endUnconnectTimer();
                ll_state.setVisibility(View.GONE);
                // The person info is re-requested only while getUserInfo has not yet run, so the
                // avatar is not left at its default.
                if (!isGetUserInfoFinished) {
                    //若是没有加载到头像等，重新获取，防止其为默认头像
                    mChatPresenter.getChatPersonInfoByUserId();
                }
            } else {
                if (isOnCreate) {
                    showAbnormalState();
                } else {
                    //延时10秒后再提示无网络
                    if (!isUnConnectTimerStart) {
                        startUnconnectTimer(10 * 1000);
                    }
                }
            }
        }
    }


    @Override
    public void onSendError() {
    }

    @Override
    public void onSendSuccess() {
    }


    private void showAbnormalState() {
        showState(getString(R.string.error_no_net), false);
    }

    /**
     * The timer flag is true from startUnconnectTimer until the runnable fires or
     * endUnconnectTimer cancels it.
     */
    private boolean isUnConnectTimerStart;
    private Handler unConnectTimeHandler = new Handler();

    private Runnable unConnectTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isUnConnectTimerStart = false;
            showAbnormalState();
        }
    };

    private void startUnconnectTimer(int timeLimit) {
        isUnConnectTimerStart = true;
        unConnectTimeHandler.postDelayed(unConnectTimeRunnable, timeLimit);
    }

    private void endUnconnectTimer() {
        isUnConnectTimerStart = false;
        unConnectTimeHandler.removeCallbacks(unConnectTimeRunnable);
    }

    /**
     * 监听修改备注事件
     *
     * @param event 修改备注事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRemarkSetSuccess(RemarkEvent event) {

        // The new remark replaces the old one. An empty remark makes the title fall back to the
        // name.
        mChatPersonBean.remark = event.remarkContent;
        tv_name.setText(Tools.isEmpty(mChatPersonBean.remark) ? mChatPersonBean.name : mChatPersonBean.remark);
    }

    @Override
    public void LoadDBData(final String convid, int beginID) {

        // The message list is read from the provider when subscribed, and a result is dropped if
        // the composite was unsubscribed meanwhile. The shared io scheduler transformer is
        // applied, and each emitted list is rendered through initChatData.
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<List<Msgs>>() {
            @Override
            public void call(Subscriber<? super List<Msgs>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    List<Msgs> list = MyProviderHelp.getConvMessageList(mChatPersonBean.ucid, convid, 0, 0L);
                    subscriber.onNext(list);
                }
            }
        }).filter(new Func1<List<Msgs>, Boolean>() {
            @Override
            public Boolean call(List<Msgs> msgs) {
                return !mCompositeSubscription.isUnsubscribed();
            }
        }).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<Msgs>>() {
                    @Override
                    public void onNext(List<Msgs> msgs) {
                        initChatData(msgs);
                    }
                }));
    }

    @Override
    public void onPersonaInfoUpdate(ChatPersonBean chatPersonBean) {
        LogUtil.i(TAG, "onPersonaInfoUpdate");
        // The person from the presenter replaces the current one. Any stored draft for its ucid is
        // copied onto it and restored into the input, so the draft survives the replacement.
        mChatPersonBean = chatPersonBean;
        //避免草稿流失
        if (mChatPersonBean != null && !TextUtils.isEmpty(mChatPersonBean.ucid)) {
            DraftsBean draftsBean = MyProviderHelp.getDraftsByOpposeId(mChatPersonBean.ucid);
            if (draftsBean != null) {
                mChatPersonBean.draftTime = draftsBean.getTime();
                mChatPersonBean.draftType = draftsBean.getDraftType();
                mChatPersonBean.draftContent = draftsBean.getContent();
                restoreDraftContent();
            }
        }
    }

    @Override
    public void onFetchConvSuccess() {
        // The fetch counts as finished on success and on failure alike.
        isFetchFinished = true;
        LogUtil.i(TAG, "onFetchConvSuccess");
    }

    @Override
    public void onFetchConvFailed() {
        isFetchFinished = true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        //设置草稿信息
        restoreDraftContent();

    }

    /**
     * 设置草稿信息
     */
    private void restoreDraftContent() {

        // Only text drafts (type -1) with non-empty content are restored. The cursor goes to the
        // end and the keyboard opens. The check also skips the call when init never ran, as on the
        // login path.
        if (et_message != null) {
            if (mChatPersonBean != null) {
                if (mChatPersonBean.draftType == -1 && !TextUtils.isEmpty(mChatPersonBean.draftContent)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_message.setText(mChatPersonBean.draftContent);
                            et_message.setSelection(mChatPersonBean.draftContent.length());
                            et_message.requestFocus();
                            showInputWindow(et_message);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only conversations with a convid save drafts. updateType records what happened: 0
        // nothing, 1 deleted, 2 saved.
        if (mChatPersonBean != null && !TextUtils.isEmpty(mChatPersonBean.convid)) {

            DraftsBean draftsBean = null;
            // 0--不更新，1--删除草稿，2--保存草稿
            int updateType = 0;
            String content = et_message.getText().toString();
            // New or changed text replaces the stored draft by deleting, then inserting. Example:
            // a stored draft "hi" and input "hi there" save type -1 with the current time.
            // Unchanged text does nothing.
            if (!TextUtils.isEmpty(content) && !content.equals(mChatPersonBean.draftContent)) {

                draftsBean = new DraftsBean();
                draftsBean.setConvId(mChatPersonBean.convid);
                draftsBean.setDraftType(-1);
                draftsBean.setContent(content);
                draftsBean.setTime(System.currentTimeMillis());
                draftsBean.setId(null);

                mChatPersonBean.draftType = -1;
                mChatPersonBean.draftContent = content;
                mChatPersonBean.draftTime = draftsBean.getTime();

                MyProviderHelp.deleteDraftByConvId(mChatPersonBean.convid);
                MyProviderHelp.insertDraft(draftsBean);

                updateType = 2;

            } else if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(mChatPersonBean.draftContent)) {//连续删除

                draftsBean = new DraftsBean();
                draftsBean.setConvId(mChatPersonBean.convid);

                mChatPersonBean.draftContent = null;
                mChatPersonBean.draftType = 0;
                mChatPersonBean.draftTime = 0;
                MyProviderHelp.deleteDraftByConvId(mChatPersonBean.convid);
                updateType = 1;
            }

            if (updateType != 0) {
                // Only an actual save or delete posts UpdateDraftEvent, so other screens can
                // refresh their draft display.
                EventBus.getDefault().post(new UpdateDraftEvent(updateType, draftsBean));
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(getClass().getSimpleName(), "onDestroy");
        // Unregisters from EventBus and unsubscribes both use cases before the base class tears
        // down.
        EventBus.getDefault().unregister(this);
        feedBackUseCase.unsubscribe();
        vocationUseCase.unsubscribe();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        LogUtil.i(getClass().getSimpleName(), "onResume");
        super.onResume();
    }

    @Override
    public void showProgress(boolean isShow) {
        // Progress changes are skipped once the activity is finishing.
        if (!isFinishing()) {
            if (isShow)
                mProgressBar.show();
            else
                mProgressBar.cancel();
        }
    }

    @Override
    public void showSendMessageDialog(final String message) {
        // The prompt names the current chat person, and confirming sends the given text as a
        // normal text message.
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(Tools.getReleaseString(getString(R.string.forward_dialogmessage_des), new String[]{mChatPersonBean.name}))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mChatPresenter.sendMessageText(message);
            }
        }).show();
    }

    @Override
    public void showSendHouseDialog(final HouseCardBean item) {
        View view = View.inflate(this, R.layout.view_dialog_sendhouse, null);
        TextView tvHousetitle = (TextView) view.findViewById(R.id.tv_house_title);
        ImageView ivHouseimg = (ImageView) view.findViewById(R.id.iv_house_img);
        TextView tvHouseinfo = (TextView) view.findViewById(R.id.tv_house_info);
        TextView tvHouseprice = (TextView) view.findViewById(R.id.tv_house_price);
        tvHousetitle.setText(Tools.trim(item.title));
        CydetecImageLoader.loadCenterCrop(this, item.cover_pic, R.drawable.img_defult, R.drawable.img_defult, ivHouseimg);
        // The info line is filled with bedroom count, hall count, area rounded to a whole number
        // and trimmed orientation. The price is formatted by house type.
        tvHouseinfo.setText(Tools.getReleaseString(getString(R.string.second_hand_house_info), new Object[]{item.blueprint_bedroom_num, item.blueprint_hall_num, Math.round(item.area), Tools.trim(item.orientation)}));
        tvHouseprice.setText(PriceUtil.getHousePrice(this, item.house_type, item.getPrice()));

        new MyAlertDialog(this).setView(view).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mChatPresenter.sendHouseCard(item);
            }
        }).show();
    }

    @Override
    public void showSendNewHouseDialog(final NewHouseCardBean item) {
        View view = View.inflate(this, R.layout.view_dialog_sendhouse, null);
        TextView tvHousetitle = (TextView) view.findViewById(R.id.tv_house_title);
        ImageView ivHouseimg = (ImageView) view.findViewById(R.id.iv_house_img);
        TextView tvHouseinfo = (TextView) view.findViewById(R.id.tv_house_info);
        TextView tvHouseprice = (TextView) view.findViewById(R.id.tv_house_price);
        CydetecImageLoader.loadCenterCrop(this, item.imageUrl, R.drawable.img_defult, R.drawable.img_defult, ivHouseimg);
        // New-house fields are joined with spaces exactly as stored, with no trimming or
        // formatting.
        tvHousetitle.setText(item.location + " " + item.name);
        tvHouseprice.setText(item.avgPrice);
        tvHouseinfo.setText(item.roomType + " " + item.area);

        new MyAlertDialog(this).setView(view).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mChatPresenter.sendHouseCard(item);
            }
        }).show();
    }

    private String getRealPicUrl(String originUrl) {
        String picUrl = null;
        // Resolves the trimmed URL to the BOX image type through DownloadImageLoader.
        picUrl = DownloadImageLoader.getInstance().getRealImgUrl(Tools.trim(originUrl),
                DownloadImageLoader.ImageType.BOX);
        return picUrl;
    }

    @Override
    public void showSendArrangeDialog(final ArrangeCardBean item) {
        View view = View.inflate(this, R.layout.view_dialog_sendhouse, null);
        TextView tvHousetitle = (TextView) view.findViewById(R.id.tv_house_title);
        ImageView ivHouseimg = (ImageView) view.findViewById(R.id.iv_house_img);
        TextView tvHouseinfo = (TextView) view.findViewById(R.id.tv_house_info);
        TextView tvHouseprice = (TextView) view.findViewById(R.id.tv_house_price);
        tvHousetitle.setText(Tools.trim(item.title));
        ivHouseimg.setImageDrawable(UIUtils.getDrawable(R.drawable.img_defult));
        // Calendar months are zero-based, hence the +1. Example: a start in March at 14:05 and an
        // end at 15:30 give the values 3, day, 14, 5, 15, 30.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(item.start_time);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(item.end_time);
        tvHouseinfo.setText(Tools.getReleaseString(this.getString(R.string.arrange_card_im_share), new Object[]{calendarStart.get(Calendar.MONTH) + 1, calendarStart.get(Calendar.DAY_OF_MONTH), calendarStart.get(Calendar.HOUR_OF_DAY), calendarStart.get(Calendar.MINUTE), calendarEnd.get(Calendar.HOUR_OF_DAY), calendarEnd.get(Calendar.MINUTE)}).toString());
        tvHouseprice.setTextColor(UIUtils.getColor(R.color.black));
        tvHouseprice.setText("带看套数: " + item.getHouse_count() + "套");

        new MyAlertDialog(this).setView(view).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mChatPresenter.sendArrangeCard(item);
            }
        }).show();
    }

    /**
     * 发送公众号卡片前的确认对话框
     *
     * @param entity
     */
    @Override
    public void showSendPublicEyeDialog(final PublicEyeEntity entity) {
        View rootView = View.inflate(this, R.layout.view_dialog_sendpublic, null);
        TextView title = (TextView) rootView.findViewById(R.id.view_dialog_public_title_tv);
        ImageView thumbIv = (ImageView) rootView.findViewById(R.id.view_dialog_public_thumb_iv);
        TextView descriptionTv = (TextView) rootView.findViewById(R.id.view_dialog_public_des_tv);
        title.setText(Tools.trim(entity.alert));
        PublicEyeEntity.FromUserId.ExtendMap extendMap = entity.getFromUserId().getExtendMap();
        // The first image of the card is the thumbnail, and the default drawable is used when
        // there are none.
        if (extendMap.images != null && extendMap.images.length > 0) {
            CydetecImageLoader.loadCenterCrop(this, extendMap.images[0], R.drawable.ic_lianjie, R.drawable.ic_lianjie, thumbIv);
        } else {
            thumbIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_lianjie));
        }
        descriptionTv.setText(Tools.trim(extendMap.content));

        new MyAlertDialog(this).setView(rootView).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mChatPresenter.sendPublicCard(entity);

            }
        }).show();
    }

    /**
     * Hides the online status and the whole bottom input area. Public-account chats use this to
     * allow no typing.
     */
    public void dismissKeyboard() {
        tv_online_status.setVisibility(View.GONE);
        bottomLl.setVisibility(View.GONE);
    }

    /**
     * Forwards the chosen sticker straight to the presenter, which must already exist.
     */
    public void sendSticker(ChatStickerBean stickerBean) {
        mChatPresenter.sendSticker(stickerBean);
    }

}
