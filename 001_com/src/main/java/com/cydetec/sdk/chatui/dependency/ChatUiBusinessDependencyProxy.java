/*
 * Implements the full business dependency interface by forwarding each call to one of eight
 * narrower dependency objects supplied at construction. Only the user-info dependency is required,
 * and it is stored as given. Each of the other seven is passed through NullSafeCallback.wrap with
 * its interface class before being stored. Every interface method then makes a single call on the
 * matching field and returns its result unchanged, with no null checks, caching or logic of its
 * own.
 */
package com.cydetec.sdk.chatui.dependency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.ChatActivityTopBarBean;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.ConvListOfficialAccountConfigBean;
import com.cydetec.sdk.chatui.conv.chat.chatfunc.ChatFunctionItem;
import com.cydetec.sdk.chatui.conv.convlist.ConvListFoldedAccountBean;
import com.cydetec.sdk.chatui.conv.convlist.ConvListSubscriptionAccountBean;
import com.cydetec.sdk.chatui.conv.convlist.ConvListSystemAccountBean;
import com.cydetec.sdk.common.util.dynamicproxy.NullSafeCallback;
import com.cydetec.sdk.common.util.java.Objects;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.List;

/**
 * {@link IChatUiBusinessDependency} 的一个代理（装饰），方便外部业务从中选择一部分实现即可
 * <p>
 * 用法：
 * 1. 先选择实现 {@link IChatUserInfoDependency}
 * 2. 参考 {@link #ChatUiBusinessDependencyProxy} 为构造函数，选择性的构造出自己业务实际的依赖，
 * 3. 再使用构造的 {@link ChatUiBusinessDependencyProxy} 去实现真正的 {@link IChatUiBusinessDependency}
 */
public class ChatUiBusinessDependencyProxy implements IChatUiBusinessDependency {

    /**
     * Stored unwrapped, so getMyInfo calls the caller's object directly; this is why the
     * constructor rejects null for this one.
     */
    @NonNull
    private final IChatUserInfoDependency mIChatUserInfoDependency;
    /**
     * This and the remaining fields hold the results of NullSafeCallback.wrap, and the forwarding
     * methods call them without checking for null.
     */
    @NonNull
    private final IConvListOfficialAccountDependency mIConvListOfficialAccountWrapper;
    @NonNull
    private final IChatFunctionItemDependency mIChatFunctionItemWrapper;
    @NonNull
    private final IChatMsgOperationDependency mIChatMsgOperationWrapper;
    @NonNull
    private final IChatActivityTopBarDependency mIChatActivityTopBarWrapper;
    @NonNull
    private final IChatSettingsDependency mIChatSettingsWrapper;
    @NonNull
    private final IChatTitleBarDependency mIChatTitleBarDependency;
    @NonNull
    private final IChatConvListDependency mIChatConvListDependency;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param iChatUserInfoDependency     个人基本信息（必填）
     * @param convListFixedItemDependency 会话列表的固定位置内容，如 底部订阅号和系统账号
     * @param chatFunctionItemDependency  聊天底部功能items（+号里面的按钮列表）
     * @param chatMsgOperationDependency  聊天的长按、点击消息的相关操作
     * @param chatActivityTopBarDependency 聊天页顶部bar按钮
     */
    public ChatUiBusinessDependencyProxy(
            @NonNull IChatUserInfoDependency iChatUserInfoDependency,
            // ConvList 和会话列表
            @Nullable IConvListOfficialAccountDependency convListFixedItemDependency,
            @Nullable IChatFunctionItemDependency chatFunctionItemDependency,
            // Chat
            @Nullable IChatMsgOperationDependency chatMsgOperationDependency,
            @Nullable IChatActivityTopBarDependency chatActivityTopBarDependency,
            @Nullable IChatSettingsDependency chatSettingsDependency,
            @Nullable IChatTitleBarDependency iChatTitleBarDependency,
            @Nullable IChatConvListDependency iChatConvListDependency) {
        // A null here fails at construction rather than on the first getMyInfo call, since this
        // dependency is the only one not wrapped.
        Objects.requireNonNull(iChatUserInfoDependency, "IChatUserInfoDependency cannot be null");
        // 个人基本信息
        mIChatUserInfoDependency = iChatUserInfoDependency;

        // 公众号和系统账号
        mIConvListOfficialAccountWrapper = NullSafeCallback.wrap(IConvListOfficialAccountDependency.class, convListFixedItemDependency);
        mIChatFunctionItemWrapper = NullSafeCallback.wrap(IChatFunctionItemDependency.class, chatFunctionItemDependency);
        // 聊天核心操作
        mIChatMsgOperationWrapper = NullSafeCallback.wrap(IChatMsgOperationDependency.class, chatMsgOperationDependency);
        // 聊天页顶部 Bar 按钮
        mIChatActivityTopBarWrapper = NullSafeCallback.wrap(IChatActivityTopBarDependency.class, chatActivityTopBarDependency);
        // 用户相关设置
        mIChatSettingsWrapper = NullSafeCallback.wrap(IChatSettingsDependency.class, chatSettingsDependency);
        // titleBar
        mIChatTitleBarDependency = NullSafeCallback.wrap(IChatTitleBarDependency.class, iChatTitleBarDependency);
        // The settings, title-bar and conv-list arguments have no javadoc entry but are optional
        // like the others: each may be null and goes through wrap in the same way.
        mIChatConvListDependency = NullSafeCallback.wrap(IChatConvListDependency.class, iChatConvListDependency);
    }

    ////////////// IChatFunctionItemDependency  start //////////////

    @Nullable
    @Override
    public List<ChatFunctionItem> getChatFunctionItems() {
        // Returns whatever the wrapped function-item dependency yields, which may be null under
        // the @Nullable contract.
        return mIChatFunctionItemWrapper.getChatFunctionItems();
    }

    @Override
    public void onChatFunctionItemClicked(@NonNull Activity context, @NonNull ChatFunctionItem item, int itemIndexInSdk, int itemIndexInExtensionList) {
        // Both indices are forwarded unchanged; the interface describes them as the item's
        // position in the IM SDK's list and in the extension function-item list.
        mIChatFunctionItemWrapper.onChatFunctionItemClicked(context, item, itemIndexInSdk, itemIndexInExtensionList);
    }

    @Override
    public void onChatActivityResult(Context context, @IntRange(from = 1000) int requestCode, int resultCode, Intent data) {
        // @IntRange(from = 1000) is only a lint hint, so a smaller requestCode still reaches the
        // delegate; the interface asks implementations to tell request codes apart.
        mIChatFunctionItemWrapper.onChatActivityResult(context, requestCode, resultCode, data);
    }

    ////////////// IChatFunctionItemDependency  end   //////////////


    ////////////// IChatMsgOperationDependency  start //////////////

    @Override
    public void onMsgLongClick(@NonNull Context chatDetailActivity, @NonNull ConvBean convBean, @NonNull Msg msg, @NonNull View rootView) {
        mIChatMsgOperationWrapper.onMsgLongClick(chatDetailActivity, convBean, msg, rootView);
    }

    @Override
    public void onMsgClick(@NonNull Context chatDetailActivity, @NonNull ConvBean convBean, @NonNull Msg msg, @NonNull View rootView) {
        mIChatMsgOperationWrapper.onMsgClick(chatDetailActivity, convBean, msg, rootView);
    }

    @Override
    public void onImageMsgClick(@NonNull Context chatDetailActivity,
                                @NonNull ConvBean convBean,
                                @NonNull Msg imgMsg,
                                @NonNull View rootView,
                                @NonNull List<ChatImageBrowseBean> imageBrowseItemList,
                                int currentItemLocation) {
        // currentItemLocation is handed over as the interface's currentItemIndex, and the browse
        // list is passed as the same reference, not copied.
        mIChatMsgOperationWrapper.onImageMsgClick(chatDetailActivity, convBean, imgMsg, rootView, imageBrowseItemList, currentItemLocation);
    }

    @Override
    public void onAddLinkToTextMsg(@NonNull TextView textView, boolean from) {
        // The boolean named from here arrives as the interface's isMe, the flag for whether the
        // current user sent the message.
        mIChatMsgOperationWrapper.onAddLinkToTextMsg(textView, from);
    }

    @Override
    public void onUrlClick(@NonNull Context context, String url) {
        // The url parameter has no null annotation on either side and is forwarded exactly as
        // received.
        mIChatMsgOperationWrapper.onUrlClick(context, url);
    }

    ////////////// IChatMsgOperationDependency  end   //////////////


    ////////////// IChatUserInfoDependency      start //////////////

    @Nullable
    @Override
    public MyInfoBean getMyInfo() {
        // Unwrapped call: the result, possibly null, comes straight from the required user-info
        // dependency.
        return mIChatUserInfoDependency.getMyInfo();
    }

    ////////////// IChatUserInfoDependency      end   //////////////


    ////////////// IChatSettingsDependency      start //////////////

    @Override
    public void jumpToUserProfilePage(@NonNull Context context, @NonNull String toUserId, int rawToUserIdentity) {
        // rawToUserIdentity is passed unchanged as the interface's toUserIdentity.
        mIChatSettingsWrapper.jumpToUserProfilePage(context, toUserId, rawToUserIdentity);
    }

    @Override
    public void jumpToAutoReplySettingPage(@NonNull Context context) {
        mIChatSettingsWrapper.jumpToAutoReplySettingPage(context);
    }

    ////////////// IChatSettingsDependency      end   //////////////


    ////////////// IConvListOfficialAccountDependency  start //////////////

    @Nullable
    @Override
    public ConvListOfficialAccountConfigBean getOfficialAccountConfig() {
        // When this proxy is the SDK's business dependency,
        // OfficialAccountConfigManager.updateConfig reads its config through here, and a null
        // result leaves that manager's maps empty.
        return mIConvListOfficialAccountWrapper.getOfficialAccountConfig();
    }

    @Override
    public void onOfficialAccountItemClicked(@NonNull Context context, @NonNull ConvListSystemAccountBean systemAccountBean, @NonNull View rootView) {
        // The click handlers return nothing, while the three long-click handlers below return the
        // delegate's boolean unchanged.
        mIConvListOfficialAccountWrapper.onOfficialAccountItemClicked(context, systemAccountBean, rootView);
    }

    @Override
    public void onFoldedAccountItemClicked(@NonNull Context context, ConvListFoldedAccountBean convListFoldedAccountBean, View rootView) {
        // Unlike the system-account click, the folded-account bean and root view carry no @NonNull
        // here and are forwarded as given.
        mIConvListOfficialAccountWrapper.onFoldedAccountItemClicked(context, convListFoldedAccountBean, rootView);
    }

    @Override
    public boolean onFoldedAccountItemLongClick(@NonNull Context context, ConvListFoldedAccountBean convListFoldedAccountBean, @NonNull View rootView) {
        // The long-click results for folded, system and subscription items all come from the one
        // official-account delegate.
        return mIConvListOfficialAccountWrapper.onFoldedAccountItemLongClick(context, convListFoldedAccountBean, rootView);
    }

    @Override
    public boolean onSystemAccountItemLongClick(@NonNull Context context, @NonNull ConvListSystemAccountBean convListSystemAccountBean, @NonNull View rootView) {
        return mIConvListOfficialAccountWrapper.onSystemAccountItemLongClick(context, convListSystemAccountBean, rootView);
    }

    @Override
    public boolean onSubscriptionAccountItemLongClick(@NonNull Context context, @NonNull ConvListSubscriptionAccountBean convListSubscriptionAccountBean, @NonNull View rootView) {
        return mIConvListOfficialAccountWrapper.onSubscriptionAccountItemLongClick(context, convListSubscriptionAccountBean, rootView);
    }

    ////////////// IConvListOfficialAccountDependency  end   //////////////


    ////////////// IChatActivityTopBarDependency  start //////////////

    @Override
    public void notifyConversationStarted(@NonNull Context context, @NonNull ConvBean conv) {
        // Called on entering a conversation; notifyChatActivityDestroyed below is its counterpart
        // when the chat screen is destroyed.
        mIChatActivityTopBarWrapper.notifyConversationStarted(context, conv);
    }

    @Override
    public void notifyChatActivityDestroyed(@NonNull Context context, @NonNull ConvBean conv) {
        mIChatActivityTopBarWrapper.notifyChatActivityDestroyed(context, conv);
    }

    @Nullable
    @Override
    public List<ChatActivityTopBarBean> getTopBarConfig() {
        // The top-bar list may be null under @Nullable; onTopBarClicked later receives the chosen
        // item and its position.
        return mIChatActivityTopBarWrapper.getTopBarConfig();
    }

    @Override
    public void onTopBarClicked(@NonNull Context context, @NonNull View rootView, @NonNull ConvBean convBean, @NonNull ChatActivityTopBarBean item, int position) {
        mIChatActivityTopBarWrapper.onTopBarClicked(context, rootView, convBean, item, position);
    }

    ////////////// IChatActivityTopBarDependency  end   //////////////


    ////////////// IChatTitleBarDependency  start //////////////

    @Override
    public IChatTitleBarDependency.ITitleBarDependency getChatActivityTitleBar(@NonNull Activity activity, ViewGroup titleBarContainerView, boolean attachToRoot,
                                                       @NonNull IChatTitleBarDependency.IChatActivityInfo info) {
        // Returns the delegate's title-bar object for the activity; the container view,
        // attachToRoot flag and activity info are forwarded untouched.
        return mIChatTitleBarDependency.getChatActivityTitleBar(activity, titleBarContainerView, attachToRoot, info);
    }

    ////////////// IChatTitleBarDependency  end   //////////////

    ////////////// IChatConvListDependency  start //////////////

    @Override
    public void onConvListChatAndGroupItemClick(@NonNull Context context, @NonNull ConvBean convBean, @NonNull View rootView) {
        mIChatConvListDependency.onConvListChatAndGroupItemClick(context, convBean, rootView);
    }

    @Override
    public boolean onConvListChatAndGroupItemLongClick(@NonNull Context context, @NonNull ConvBean convBean, @NonNull View rootView) {
        // The long-press result for a chat or group row is the conv-list delegate's boolean,
        // passed back as is.
        return mIChatConvListDependency.onConvListChatAndGroupItemLongClick(context, convBean, rootView);
    }

    @Override
    public View getNoDataView(@NonNull Context context, @NonNull ViewGroup parentView, boolean attachToRoot,
                              int dataSource) {
        // The empty-list view comes entirely from the delegate; dataSource is an int forwarded
        // without interpretation.
        return mIChatConvListDependency.getNoDataView(context, parentView, attachToRoot, dataSource);
    }

    ////////////// IChatConvListDependency  end   //////////////

}
