/*
 * Maps each known subscriber class to a fixed table of its event handlers, so greenrobot EventBus
 * can register those subscribers without scanning their methods. createSubscribersFor compares the
 * given class against a chain of classes and returns a new array with one entry per handler. Each
 * entry gives the method name, the event type it accepts, the thread it runs on, a priority and a
 * sticky flag. The names and event types must stay in step with the real handler methods; renaming
 * one or changing its parameter type leaves an entry that no longer matches.
 */
package de.greenrobot.event;

import com.torneza.im.MyApplicationProxy;
import com.torneza.im.sdk.chat.MsgEvent;
import com.torneza.im.sdk.chat.MsgReadedEvent;
import com.torneza.im.sdk.chat.MsgSendEvent;
import com.torneza.im.sdk.chat.MsgSentEvent;
import com.torneza.im.sdk.chat.MsgUnreadNumEvent;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.ResblockSimpleInfoVo;
import com.torneza.model.event.AddinfoEvent;
import com.torneza.model.event.AgentModeEvent;
import com.torneza.model.event.AgentTaskUpdateEvent;
import com.torneza.model.event.ArrangeRemindEvent;
import com.torneza.model.event.AvatorEvent;
import com.torneza.model.event.BellEvent;
import com.torneza.model.event.BlockedNofityEvent;
import com.torneza.model.event.BookShowListUpdateEvent;
import com.torneza.model.event.ConfigUpdateEvent;
import com.torneza.model.event.CustomerFeedPushEvent;
import com.torneza.model.event.CustomerListEvent;
import com.torneza.model.event.FeedPushEvent;
import com.torneza.model.event.FilterUpdateEvent;
import com.torneza.model.event.FriendlyCompanyEvent;
import com.torneza.model.event.HouseFeedPushEvent;
import com.torneza.model.event.HouseFollowUpBackEvent;
import com.torneza.model.event.HouseListEvent;
import com.torneza.model.event.HouseSearchEvent;
import com.torneza.model.event.HouseSelectEvent;
import com.torneza.model.event.HouseTabEvent;
import com.torneza.model.event.LatestWeeklyReportReadEvent;
import com.torneza.model.event.NetEvent;
import com.torneza.model.event.RecommendHolderEvent;
import com.torneza.model.event.RedStarTaskCompletedEvent;
import com.torneza.model.event.RedStarTaskNotifyEvent;
import com.torneza.model.event.RemarkEvent;
import com.torneza.model.event.SwitchCusAndHouseModeEvent;
import com.torneza.model.event.UpdateDraftEvent;
import com.torneza.model.event.UpdateUserEvent;
import com.torneza.model.event.VocationNotifyEvent;
import com.torneza.model.event.YeZhuDongTaiPushEvent;
import com.torneza.model.event.YeZhuWeiTuoPushEvent;
import com.torneza.newhouse.ui.app.message.NewHouseCustomerFeedActivity;
import com.torneza.ui.adapter.HouseFollowSoundRecordAdapter;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.arrange.ArrageSeeHouseActivity;
import com.torneza.ui.app.arrange.fragment.BookShowListFragment;
import com.torneza.ui.app.contract.ContractAccessoryActivity;
import com.torneza.ui.app.contract.ContractUploadHolder;
import com.torneza.ui.app.customer.CustomerFragment;
import com.torneza.ui.app.customer.CustomerHouseFragment;
import com.torneza.ui.app.house.HouseSourceListFragment;
import com.torneza.ui.app.house.fragment.HouseAddAddressFragment;
import com.torneza.ui.app.house.fragment.HouseAddInformationFragment;
import com.torneza.ui.app.house.fragment.HouseEntryCompletedFragment;
import com.torneza.ui.app.house.fragment.HouseListFilterFragmentView;
import com.torneza.ui.app.house.fragment.HouseSourceScrollFragment;
import com.torneza.ui.app.house.fragment.OwnerHouseListFilterFragment;
import com.torneza.ui.app.house.fragment.OwnerHouseListFragment;
import com.torneza.ui.app.mainpage.FunctionGridFragment;
import com.torneza.ui.app.mainpage.MainHomeBannerFragment;
import com.torneza.ui.app.mainpage.MainPageFragment;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.app.message.CustomerFeedActivity;
import com.torneza.ui.app.message.HouseFeedActivity;
import com.torneza.ui.app.message.UserAvatorActivity;
import com.torneza.ui.app.message.UserProfileDetailActivity;
import com.torneza.ui.app.message.fragment.ChatBtnFragment;
import com.torneza.ui.app.message.fragment.MessageListFragment;
import com.torneza.ui.app.self.fragment.SelfHomePageFragment;
import com.torneza.ui.base.BaseWebViewActivity;
import com.torneza.ui.view.RemarkPeerDialog;
import com.torneza.util.MediaPlayerProxy;

/**
 * index类
 */
class GeneratedSubscriberIndex extends SubscriberIndex {

    /**
     * Each branch builds a fresh array on every call, so a caller may keep or change the result.
     * Every entry uses priority 0, so this table puts no order on delivery among the subscribers
     * of one event.
     */
    @Override
    SubscriberMethod[] createSubscribersFor(Class<?> subscriberClass) {
        // The checks use == on Class objects, so a subclass of a listed class matches no branch.
        // Branch order does not matter, because each of the thirty listed classes appears exactly
        // once.
        if (subscriberClass == HouseFollowSoundRecordAdapter.class) {
            // Both entries use the method name onMediaPlayReceive and differ only by event type,
            // so the adapter needs two overloads, one for MediaPlayEvent and one for
            // MediaErrorEvent.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onMediaPlayReceive", MediaPlayerProxy.MediaPlayEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMediaPlayReceive", MediaPlayerProxy.MediaErrorEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == OwnerHouseListFilterFragment.class) {
            // AgentModeEvent is also handled by CustomerFragment, HouseListFilterFragmentView and
            // OwnerHouseListFragment, so a single post reaches the registered instances of all
            // four classes.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onAgentModeChanged", AgentModeEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onFilterUpdated", FilterUpdateEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == CustomerFragment.class) {
            // SwitchCusAndHouseModeEvent goes to a method named onSwitchMode both here and in
            // HouseSourceListFragment.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onAgentModeChanged", AgentModeEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onSwitchMode", SwitchCusAndHouseModeEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onCustomerDetailChanged", CustomerListEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == HouseSourceScrollFragment.class) {
            // PostThread runs this handler on whichever thread posts LatestWeeklyReportReadEvent,
            // so it must not assume it is on the main thread.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onLatestWeeklyReportReaded", LatestWeeklyReportReadEvent.class, ThreadMode.PostThread, 0, false),
            };
        } else if (subscriberClass == FunctionGridFragment.class) {
            // Both handlers are sticky, so on registration they also receive the last
            // ConfigUpdateEvent or ArrangeRemindEvent that was posted as sticky before the
            // fragment existed.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "updateFunctionGrid", ConfigUpdateEvent.class, ThreadMode.MainThread, 0, true),
                    createSubscriberMethod(subscriberClass, "updateArrangeRemind", ArrangeRemindEvent.class, ThreadMode.MainThread, 0, true),
            };
        } else if (subscriberClass == MyApplicationProxy.class) {
            // The application proxy receives MsgEvent on the posting thread. ChatBtnFragment,
            // ChatActivity, MainActivity and MessageListFragment receive the same event on the
            // main thread.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "receiveIMMsg", MsgEvent.class, ThreadMode.PostThread, 0, false),
            };
        } else if (subscriberClass == HouseEntryCompletedFragment.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onHouseFollowUpBack", HouseFollowUpBackEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == ChatBtnFragment.class) {
            // These three handlers match three of MainActivity's handlers in both method name and
            // event type.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onMessageReceived", MsgEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onFeedPushReceived", FeedPushEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageUnreadNumClear", MsgUnreadNumEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == MainPageFragment.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "updateBellVisibility", BellEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == CustomerFeedActivity.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onCustomerFeedPushReceived", CustomerFeedPushEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == HouseAddAddressFragment.class) {
            // The event type here is the bean ResblockSimpleInfoVo, not a dedicated event class,
            // so every posted instance of that bean reaches getResblockResult. UserAvatorActivity
            // does the same with ImageItem.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "getResblockResult", ResblockSimpleInfoVo.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == CustomerHouseFragment.class) {
            // Four classes handle HouseSelectEvent. This fragment, BaseWebViewActivity and
            // ArrageSeeHouseActivity use selectHouse, and ChatActivity uses onHouseSelected.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "selectHouse", HouseSelectEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == HouseListFilterFragmentView.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onAgentModeChanged", AgentModeEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == HouseSourceListFragment.class) {
            // onHouseSearched is registered twice. The HouseSearchEvent entry is sticky, so a
            // search posted as sticky before the fragment registers is still delivered. The
            // HouseListEvent entry is not sticky.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onHouseSearched", HouseSearchEvent.class, ThreadMode.MainThread, 0, true),
                    createSubscriberMethod(subscriberClass, "onHouseSearched", HouseListEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onSwitchMode", SwitchCusAndHouseModeEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == UserProfileDetailActivity.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "refreshAvator", AvatorEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "refreshAddInfo", AddinfoEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "updateVocation", VocationNotifyEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == HouseAddInformationFragment.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "selectRecommendHolder", RecommendHolderEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == BaseWebViewActivity.class) {
            // Only BaseWebViewActivity itself matches. An activity that extends it gets null here,
            // because the check is by identity.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "selectHouse", HouseSelectEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == ChatActivity.class) {
            // VocationNotifyEvent reaches both this activity and UserProfileDetailActivity through
            // methods named updateVocation.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onMessageReceived", MsgEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onConnectionChanged", NetEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageReaded", MsgReadedEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageSent", MsgSentEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageSend", MsgSendEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "updateVocation", VocationNotifyEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "updateBlockState", BlockedNofityEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onHouseSelected", HouseSelectEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onRemarkSetSuccess", RemarkEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == NewHouseCustomerFeedActivity.class) {
            // This entry has the same handler name and event type as CustomerFeedActivity, so one
            // CustomerFeedPushEvent reaches both activities when both are registered.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onCustomerFeedPushReceived", CustomerFeedPushEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == MainHomeBannerFragment.class) {
            // updateBanner is sticky for ConfigUpdateEvent, like FunctionGridFragment's
            // updateFunctionGrid, so both fragments receive the latest sticky config update when
            // they register.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "updateBanner", ConfigUpdateEvent.class, ThreadMode.MainThread, 0, true),
            };
        } else if (subscriberClass == UserAvatorActivity.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "setPortraitEvent", ImageItem.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == HouseFeedActivity.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onHouseFeedPushReceived", HouseFeedPushEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == MainActivity.class) {
            // updateMyPointView takes RedStarTaskNotifyEvent. Task completion is a separate type,
            // RedStarTaskCompletedEvent, handled by SelfHomePageFragment.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onHouseTabChanged", HouseTabEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageReceived", MsgEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onFeedPushReceived", FeedPushEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageUnreadNumClear", MsgUnreadNumEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "updateMyPointView", RedStarTaskNotifyEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == ContractAccessoryActivity.class) {
            // Both photo events run on the posting thread, so these handlers run on whatever
            // thread posts them, not necessarily the main thread.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onEvent", ContractUploadHolder.TakePhotoEvent.class, ThreadMode.PostThread, 0, false),
                    createSubscriberMethod(subscriberClass, "delPhoto", ContractUploadHolder.DelPhotoEvent.class, ThreadMode.PostThread, 0, false),
            };
        } else if (subscriberClass == ArrageSeeHouseActivity.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "selectHouse", HouseSelectEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == BookShowListFragment.class) {
            // This handler is sticky, so a BookShowListUpdateEvent posted as sticky before the
            // fragment registers is delivered when it registers.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "updateBookShowList", BookShowListUpdateEvent.class, ThreadMode.MainThread, 0, true),
            };
        } else if (subscriberClass == OwnerHouseListFragment.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onAgentModeChanged", AgentModeEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == MessageListFragment.class) {
            // MsgSendEvent and MsgSentEvent are separate types. Each is handled both here and in
            // ChatActivity, under onMessageSend and onMessageSent respectively. NetEvent likewise
            // goes to onConnectionChanged in both classes.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "onUserUpdated", UpdateUserEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onYeZhuDongTaiPushReceived", YeZhuDongTaiPushEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onYeZhuWeiTuoPushReceived", YeZhuWeiTuoPushEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onFeedPushReceived", FeedPushEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageReceived", MsgEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageSend", MsgSendEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageSent", MsgSentEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onMessageUnreadNumClear", MsgUnreadNumEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onConnectionChanged", NetEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "onUpdateDraftEvent", UpdateDraftEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == RemarkPeerDialog.class) {
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "refreshCompanyName", FriendlyCompanyEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else if (subscriberClass == SelfHomePageFragment.class) {
            // refreshAvator with AvatorEvent is shared with UserProfileDetailActivity, so one
            // avatar update reaches both when both are registered.
            return new SubscriberMethod[]{
                    createSubscriberMethod(subscriberClass, "refreshAvator", AvatorEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "updateAgentTaskInfo", AgentTaskUpdateEvent.class, ThreadMode.MainThread, 0, false),
                    createSubscriberMethod(subscriberClass, "completeRedStarTask", RedStarTaskCompletedEvent.class, ThreadMode.MainThread, 0, false),
            };
        } else {
            // Any class not listed, including a subclass of a listed class, gets null rather than
            // an empty array.
            return null;
        }
    }
}
