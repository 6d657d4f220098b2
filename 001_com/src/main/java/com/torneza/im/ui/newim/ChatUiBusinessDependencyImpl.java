/*
 * Supplies the business behaviour that the chat UI SDK calls back into: top bar, bottom function
 * buttons, message clicks, links, navigation, the official-account layout of the conversation list
 * and delete confirmations. Most work goes to four delegate objects built with the instance,
 * chosen by type codes. The conversation from notifyConversationStarted and the title bar from
 * getChatActivityTitleBar are kept so that EventBus events can refresh them later; these arrive
 * because the constructor registers the instance. The static sConvId holds the current
 * conversation id from start until destroy.
 */
package com.torneza.im.ui.newim;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.login.model.OfficialAccountConfigVo;
import com.torneza.im.ui.message.OfficialAccountsActivity;
import com.torneza.im.ui.message.event.VocationNotifyEvent;
import com.torneza.im.ui.newim.model.OfficialAccount;
import com.torneza.im.ui.self.AutoReplyActivity;
import com.torneza.im.ui.self.UserProfileDetailActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.FoldItem;
import com.torneza.model.event.ChatUiEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.conv.bean.ChatActivityTopBarBean;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.ConvListOfficialAccountConfigBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.FoldedAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.FoldedAccountIdBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.OfficialAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.SubscriptionAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.SystemAccountBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.TopAccountBean;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.chatfunc.ChatFunctionItem;
import com.cydetec.sdk.chatui.conv.convlist.ConvListFoldedAccountBean;
import com.cydetec.sdk.chatui.conv.convlist.ConvListSubscriptionAccountBean;
import com.cydetec.sdk.chatui.conv.convlist.ConvListSystemAccountBean;
import com.cydetec.sdk.chatui.dependency.IChatTitleBarDependency;
import com.cydetec.sdk.chatui.dependency.IChatUiBusinessDependency;
import com.cydetec.sdk.chatui.util.CommonPatterns;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatUiBusinessDependencyImpl implements IChatUiBusinessDependency {
    /**
     * Id of the conversation most recently started through notifyConversationStarted, reset to 0
     * by notifyChatActivityDestroyed, and readable from anywhere without an instance.
     */
    public static long sConvId;
    public static int REQ_SCANQR_CODE = 1001;
    private static final String PHONE_SCHEME = "tel:";
    private static final String HTTP_SCHEME = "http://";

    /**
     * Each delegate is created once per instance and shared by every callback of this class.
     */
    ChatBottomFunctionDelegate bottomFuncDelegation = new ChatBottomFunctionDelegate();
    ChatTopBarDelegate topBarDelegate = new ChatTopBarDelegate();
    ChatMsgCardDelegate cardDelegate = new ChatMsgCardDelegate();
    SystemAccountDelegate systemAccountDelegate = new SystemAccountDelegate();
    /**
     * Last conversation passed to notifyConversationStarted; the event handlers reuse it to query
     * the top bar again.
     */
    private ConvBean mConvBean;
    /**
     * Only the most recently created title bar is kept, so remark updates reach that one alone.
     */
    private UserChatActivityTitleBar mUserChatActivityTitleBar;

    public ChatUiBusinessDependencyImpl() {
        // Registration is what lets the two @Subscribe methods receive events; from here on,
        // posted events reach this instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void notifyConversationStarted(@NonNull Context activityContext, @NonNull ConvBean convBean) {
        mConvBean = convBean;
        // The top-bar query starts as soon as the conversation opens, and its result arrives later
        // through the SDK reload.
        topBarDelegate.isHorizontalCompetitionOrBlocked(convBean);
        sConvId = convBean.convId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatUi(ChatUiEvent event) {
        // Type 0 repeats the top-bar query; type 1 updates the title-bar remark; every other type
        // is ignored.
        switch (event.type) {
            case 0:
                // Does nothing until notifyConversationStarted has stored a bean.
                if (mConvBean != null) {
                    topBarDelegate.isHorizontalCompetitionOrBlocked(mConvBean);
                }
                break;
            case 1:
                if (event.data instanceof AgentInfoVo) {
                    AgentInfoVo vo = (AgentInfoVo) event.data;
                    // When StringUtil.isBlanks reports the remark, the name is shown instead, so a
                    // remark of "  " falls back to vo.name.
                    String s = StringUtil.isBlanks(vo.remark) ? vo.name : vo.remark;
                    // Does nothing until getChatActivityTitleBar has created the title bar.
                    if (mUserChatActivityTitleBar != null) {
                        mUserChatActivityTitleBar.updateRemark(vo.id, s);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Being sticky, the latest VocationNotifyEvent is also delivered during registration in the
     * constructor. At that moment mConvBean is still null, so that delivery does nothing, and only
     * events posted after a conversation starts trigger a query.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateChatUi(VocationNotifyEvent event) {
        if (mConvBean != null) {
            topBarDelegate.isHorizontalCompetitionOrBlocked(mConvBean);
        }
    }

    @Override
    public void notifyChatActivityDestroyed(@NonNull Context activityContext, @NonNull ConvBean convBean) {
        // Pending requests of three delegates are cancelled when the chat screen goes away, and
        // sConvId goes back to 0.
        topBarDelegate.destoryRequestTask();
        cardDelegate.destoryRequestTask();
        bottomFuncDelegation.destoryRequestTask();
        sConvId = 0;
    }

    @Override
    @Nullable
    public List<ChatActivityTopBarBean> getTopBarConfig() {
        // Returns whatever the latest finished top-bar request stored; this is null before any
        // response has arrived.
        return topBarDelegate.topBarBeanList;
    }

    @Override
    public void onTopBarClicked(@NonNull Context activityContext, @NonNull View view, @NonNull ConvBean convBean, @NonNull ChatActivityTopBarBean topBarBean, int position) {
        // Only HORIZONTAL_COMPETITION banners react; a click on the BLOCKED banner falls through
        // and does nothing.
        switch (topBarBean.mId) {
            case ChatTopBarDelegate.HORIZONTAL_COMPETITION:
                topBarDelegate.goToHoriziontalCompetitionActivity(activityContext, convBean);
                break;
        }
    }

    @Override
    @Nullable
    public List<ChatFunctionItem> getChatFunctionItems() {
        // Four buttons in a fixed order. Clicks are dispatched on functionId values 1 to 4 in
        // onChatFunctionItemClicked.
        List<ChatFunctionItem> items = new ArrayList<>();
        items.add(bottomFuncDelegation.buildScanQrCodeFunc());
        items.add(bottomFuncDelegation.buildSecondHouseBtnFunc());
        items.add(bottomFuncDelegation.buildNewHouseBtnFunc());
        items.add(bottomFuncDelegation.buildQuickResponseFunc());
        return items;
    }

    @Override
    public void onChatFunctionItemClicked(@NonNull Activity activityContext, @NonNull ChatFunctionItem item, int position, int index) {
        // Any functionId outside 1 to 4 is ignored.
        switch (item.functionId) {
            case 1:
                bottomFuncDelegation.clickScanQrCodeFunc(activityContext);
                break;
            case 2:
                bottomFuncDelegation.clickSecondHouseBtnFunc(activityContext);
                break;
            case 3:
                bottomFuncDelegation.clickNewHouseBtnFunc(activityContext);
                break;
            case 4:
                bottomFuncDelegation.clickQuickResponseFunc(activityContext);
                break;
        }
    }

    @Override
    public void onChatActivityResult(Context activityContext, @IntRange(from = 1) int requestCode, int resultCode, Intent data) {
        // Every activity result is passed on unfiltered; it is left to the bottom delegate to act
        // on the request code.
        bottomFuncDelegation.KeyQRCodeResult(activityContext, requestCode, resultCode, data);
    }

    @Override
    public void onMsgClick(@NonNull Context activityContext, @NonNull ConvBean convBean, @NonNull Msg msg, @NonNull View clickedView) {
        // Message type codes choose the card handler, and any type not listed does nothing on
        // click. Type 320 has a click handler but no long-click handler.
        switch (msg.getMsg_type()) {
            case 1:
                cardDelegate.secondHouseCardClick(activityContext, convBean, msg);
                break;
            case 5:
                cardDelegate.arrangeCardClick(activityContext, convBean, msg);
                break;
            case 6:
                cardDelegate.newHouseCardClick(activityContext, convBean, msg);
                break;
            case 7:
                cardDelegate.communityCardClick(activityContext, convBean, msg);
                break;
            case 99:
                cardDelegate.webShareCardClick(activityContext, convBean, msg);
                break;
            case 310:
                cardDelegate.subscribeAccountCardClick(activityContext, convBean, msg);
                break;
            case 320:
                cardDelegate.secretCardClick(activityContext, convBean, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMsgLongClick(@NonNull Context activityContext, @NonNull ConvBean convBean, @NonNull Msg msg, @NonNull View clickedView) {
        switch (msg.getMsg_type()) {
            // Types -1 and 105 share the text handler, which receives only the message content.
            case -1:
            case 105:
                cardDelegate.textMsgLongClick(activityContext, msg.getContent());
                break;
            case 1:
                cardDelegate.houseCardLongClick(activityContext, msg);
                break;
            case 5:
                cardDelegate.scheduleCardLongClick(activityContext, convBean, msg);
                break;
            case 6:
                cardDelegate.newHouseCardLongClick(activityContext, msg);
                break;
            case 7:
                cardDelegate.communityCardLongClick(activityContext, msg);
                break;
            case 99:
                cardDelegate.webShareCardLongClick(activityContext, convBean, msg);
                break;
            case 310:
                cardDelegate.subscribeAccountCardLongClick(activityContext, convBean, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onImageMsgClick(@NonNull Context activityContext, @NonNull ConvBean convBean, @NonNull Msg msg, @NonNull View clickedView, @NonNull List<ChatImageBrowseBean> imageList, int initialIndex) {
        // conversation type 3: official account
        if (convBean.convType == 3) {
            // Official-account images use their own image-set handler; every other conversation
            // type uses the plain chat image handler.
            cardDelegate.officialAccountImageSetClick(activityContext, convBean, msg, clickedView, imageList, initialIndex);
        } else {
            cardDelegate.chatImageClick(activityContext, convBean, msg, clickedView, imageList, initialIndex);
        }
    }

    @Override
    public void onAddLinkToTextMsg(@NonNull TextView textView, boolean isMe) {
        Linkify.addLinks(textView, CommonPatterns.CHINESE_PHONE_NUMBER, "calllink://");
        Linkify.addLinks(textView, CommonPatterns.AUTOLINK_WEB_URL, "chatlink://");
    }

    @Override
    public void onUrlClick(@NonNull Context activityContext, String url) {
        CommonWebviewActivity.startActivity(activityContext, url,"");
    }

    @Override
    public void jumpToUserProfilePage(@NonNull Context activityContext, @NonNull String userId, int userType) {
        // userType 1 opens a user profile; any other value opens the official accounts page for
        // the same id.
        if (userType == 1) {
            UserProfileDetailActivity.goToUserProfileDetailActivity(activityContext, userId);
        } else {
            OfficialAccountsActivity.startActivity(activityContext, userId);
        }
    }

    @Override
    public void jumpToAutoReplySettingPage(@NonNull Context activityContext) {
        activityContext.startActivity(new Intent(activityContext, AutoReplyActivity.class));
    }

    @Override
    @Nullable
    public MyInfoBean getMyInfo() {
        // If no login info is stored, an empty MyInfoBean with default fields is still returned
        // rather than null.
        AgentInfoVo agentInfoVo = BaseSharedPreferences.getLoginResultInfo();
        MyInfoBean myInfoBean = new MyInfoBean();
        if (agentInfoVo != null) {
            myInfoBean.userId = agentInfoVo.id;
            myInfoBean.avatarUrl = agentInfoVo.avatar;
        }
        return myInfoBean;
    }

    @Override
    @Nullable
    public ConvListOfficialAccountConfigBean getOfficialAccountConfig() {
        OfficialAccountConfigVo configVo = BaseSharedPreferences.getOfficialAccountConfig();
        // Without a stored config the method returns null, and nothing else is built.
        if (configVo == null) {
            return null;
        }
        List<SubscriptionAccountBean> subscriptionAccountBeanList = new LinkedList<>();
        List<SystemAccountBean> systemAccountBeanList = new LinkedList<>();

        // Subscription accounts keep only their ucId, while system accounts also keep their
        // schema, with null passed as the middle argument.
        if (CollectionUtil.isNotEmpty(configVo.officialAccount.subscribeAccount)) {
            for (OfficialAccount temp : configVo.officialAccount.subscribeAccount) {
                subscriptionAccountBeanList.add(new SubscriptionAccountBean(temp.ucId));
            }
        }
        if (CollectionUtil.isNotEmpty(configVo.officialAccount.systemAccount)) {
            for (OfficialAccount temp : configVo.officialAccount.systemAccount) {
                systemAccountBeanList.add(new SystemAccountBean(temp.ucId, null, temp.schema));
            }
        }
        OfficialAccountBean accountBean = new OfficialAccountBean(subscriptionAccountBeanList, systemAccountBeanList);
        List<TopAccountBean> topAccountBeanList = new LinkedList<>();
        // Null entries in topList are skipped, so a list of [A, null, B] yields two
        // TopAccountBeans.
        if (CollectionUtil.isNotEmpty(configVo.topList)) {
            for (OfficialAccountConfigVo.AccountItem topConfig : configVo.topList) {
                if(topConfig != null){
                    topAccountBeanList.add(new TopAccountBean(topConfig.ucId));
                }
            }
        }

        List<FoldedAccountBean> foldedAccountBeanList = new LinkedList<>();
        // Each fold group becomes one FoldedAccountBean carrying its key, name, avatar and the ids
        // of its accounts. For example, a group listing three accounts yields one bean with three
        // FoldedAccountIdBeans.
        if (CollectionUtil.isNotEmpty(configVo.foldList)) {
            for (FoldItem temp : configVo.foldList) {
                List<FoldedAccountIdBean> accountIdBeanList = new LinkedList<>();
                for (OfficialAccountConfigVo.AccountItem item : temp.list) {
                    accountIdBeanList.add(new FoldedAccountIdBean(item.ucId));
                }
                foldedAccountBeanList.add(new FoldedAccountBean(temp.key, temp.name, temp.avatar, accountIdBeanList));
            }
        }

        return new ConvListOfficialAccountConfigBean(accountBean, topAccountBeanList, foldedAccountBeanList);
    }

    @Override
    public void onOfficialAccountItemClicked(@NonNull Context activityContext, @NonNull ConvListSystemAccountBean systemAccountBean, @NonNull View view) {
        systemAccountDelegate.systemAccountItemClick(activityContext, systemAccountBean, view);
    }

    @Override
    public void onFoldedAccountItemClicked(@NonNull Context activityContext, ConvListFoldedAccountBean foldedAccountBean, View view) {
        Intent intent = new Intent(activityContext, FoldedConversationListActivity.class);
        // The whole folded bean is passed to the next screen under the extra key "data".
        intent.putExtra("data", foldedAccountBean);
        activityContext.startActivity(intent);
    }

    @Override
    public boolean onSystemAccountItemLongClick(@NonNull Context activityContext, @NonNull ConvListSystemAccountBean systemAccountBean, @NonNull View view) {
        // Returning true marks the long click as consumed after the confirmation dialog is shown.
        deleteConvListItem(activityContext, systemAccountBean.mConvBean);
        return true;
    }

    @Override
    public boolean onSubscriptionAccountItemLongClick(@NonNull Context activityContext, @NonNull ConvListSubscriptionAccountBean subscriptionAccountBean, @NonNull View view) {
        deleteConvListItem(activityContext, subscriptionAccountBean.mConvBean);
        return true;
    }

    @Override
    public boolean onFoldedAccountItemLongClick(@NonNull Context activityContext, final ConvListFoldedAccountBean foldedAccountBean, @NonNull View view) {
        // One confirmation deletes every conversation in both the subscription list and the system
        // list of the folded group, each with a null callback.
        new MyAlertDialog(activityContext)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.delete_chat_prompt)
                .setPositiveButton(R.string.delete,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                for (ConvListSubscriptionAccountBean subsAccountBean : foldedAccountBean.mSubscriptionAccountList) {
                                    IM.getInstance().deleteConv(subsAccountBean.mConvBean.convId, null);
                                }
                                for (ConvListSystemAccountBean accountBean : foldedAccountBean.mSystemAccountList) {
                                    IM.getInstance().deleteConv(accountBean.mConvBean.convId, null);
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
        return true;
    }

    @Override
    public void onConvListChatAndGroupItemClick(@NonNull Context context, @NonNull ConvBean convBean, @NonNull View view) {
         // Opens the chat screen by conversation id alone.
         ChatActivity.intent(context).convId(convBean.convId).start();
    }

    @Override
    public boolean onConvListChatAndGroupItemLongClick(@NonNull Context context, @NonNull ConvBean convBean, @NonNull View view) {
        deleteConvListItem(context,convBean);
        return true;
    }

    @Override
    public View getNoDataView(@NonNull Context activityContext, @NonNull ViewGroup parent, boolean attachToRoot, int source) {
        // Inflated without a parent, so parent, attachToRoot and source have no effect on the
        // returned view.
        View view = LayoutInflater.from(activityContext).inflate(R.layout.progresslayout_no_data, null);
        return view;
    }

    /**
     * Shows a confirm dialog. Delete dismisses it and then removes the conversation through IM
     * with a null callback, while Cancel only closes it.
     */
    public void deleteConvListItem(@NonNull Context context, @NonNull final ConvBean convBean) {
        new MyAlertDialog(context)
                .setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.delete_chat_prompt)
                .setPositiveButton(R.string.delete,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                IM.getInstance().deleteConv(convBean.convId, null);
                            }

                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    @Override
    public IChatTitleBarDependency.ITitleBarDependency getChatActivityTitleBar(@NonNull Activity activity, ViewGroup viewGroup, boolean b, @NonNull IChatTitleBarDependency.IChatActivityInfo iChatActivityInfo) {
        // Each call builds a new title bar and replaces the stored one, so later remark events
        // update only the newest.
        mUserChatActivityTitleBar = new UserChatActivityTitleBar(activity, viewGroup, b, iChatActivityInfo);
        return mUserChatActivityTitleBar;
    }
}
