/*
 * Builds the rows of a message list screen. Chat rooms come from a local provider on an io thread
 * and are mapped into ChatPersonBean rows; when feed rows are wanted, summary rows read from
 * shared preferences are put in front. The result reaches a listener on the Android main thread.
 * getDynamicData fetches the latest feed info from a server and writes it into those same stored
 * feed records, so a later getMessageData call shows the refreshed feed rows. All three public
 * loaders share one subscription field and each cancels the previous one first, so a superseded
 * request no longer reaches its listener; close cancels whatever is pending.
 */
package com.torneza.ui.app.message.presenter;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.config.BaseSharedPreferences;
import com.torneza.config.UIConfig;
import com.torneza.crashhandle.LogBuffer;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.sdk.bean.DraftsBean;
import com.torneza.im.sdk.bean.RoomBean;
import com.torneza.im.sdk.dbWrapper.Msgs;
import com.torneza.im.sdk.dbWrapper.Users;
import com.torneza.im.sdk.provider.MyProviderHelp;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.LastMsgFeedBean;
import com.torneza.model.bean.MsgPushFeedBean;
import com.torneza.model.bean.UnreadMsgItemVo;
import com.torneza.model.response.Result;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.util.ConstantUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageListWrapper {
    /**
     * Cold observable built once per instance: each subscription runs getLatestChatRoomList again,
     * emits that single list and completes, so the same observable can be reused by every
     * getMessageData call.
     */
    private Observable obserable = Observable.create(new Observable.OnSubscribe<List<RoomBean>>() {
        @Override
        public void call(Subscriber<? super List<RoomBean>> subscriber) {
            List<RoomBean> latestChatUserList = MyProviderHelp.getLatestChatRoomList();
            subscriber.onNext(latestChatUserList);
            subscriber.onCompleted();
        }
    });
    /**
     * Holds the one load in progress; every loader overwrites it after cancelling the old one.
     */
    private Subscription mSubscription;

    /**
     * Does nothing when no load has started or the last one already finished, so calling it before
     * any load or twice in a row has no effect.
     */
    private void unSubscription() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * After this call, a pending load's result is dropped and its listener is not called.
     */
    public void close() {
        unSubscription();
    }

    /**
     * Non-search load: ChatFunc(true) puts the enabled feed rows ahead of the chat rows. On
     * failure the error is only logged and the listener receives nothing.
     */
    public void getMessageData(final OnPostResultListener<List<ChatPersonBean>> onPostResultListener) {
        unSubscription();
        LogBuffer.getInstance().log("MessageListWrapper", "getMessageData Enter");
        // subscribeOn(io) moves the provider query and the mapping off the main thread;
        // observeOn(mainThread) makes the listener run on the UI thread. The raw Action1 receives
        // Object, hence the cast to the mapped list type.
        mSubscription = obserable.map(new ChatFunc(true)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override public void call(Object o) {
                        if(onPostResultListener != null) {
                            onPostResultListener.onPostResult((List<ChatPersonBean>) o);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable e) {
                        LogBuffer.getInstance().log("MessageListWrapper", "getMessageData error: " + e);
                    }
                });
        // Logged right after subscribing, usually before the result arrives, because the work runs
        // asynchronously.
        LogBuffer.getInstance().log("MessageListWrapper", "getMessageData Leave");
    }

    /**
     * Search load: a new observable is built on each call so it captures this searchKey.
     * ChatFunc(false) leaves out the feed rows, so the result holds only the matching chat rooms.
     */
    public void getMessageSearchData(final String searchKey,final OnPostResultListener<List<ChatPersonBean>> onPostResultListener) {
        unSubscription();
        Observable obserable = Observable.create(new Observable.OnSubscribe<List<RoomBean>>() {
            @Override
            public void call(Subscriber<? super List<RoomBean>> subscriber) {
                List<RoomBean> result =  MyProviderHelp.searchChatRoomList(searchKey);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
        LogBuffer.getInstance().log("MessageListWrapper", "getSearchMessageData Enter");
        mSubscription = obserable.map(new ChatFunc(false)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override public void call(Object o) {
                        if(onPostResultListener != null) {
                            onPostResultListener.onPostResult((List<ChatPersonBean>) o);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable e) {
                        LogBuffer.getInstance().log("MessageListWrapper", "getSearchMessageData error: " + e);
                    }
                });
        LogBuffer.getInstance().log("MessageListWrapper", "getSearchMessageData Leave");
    }

    /**
     * Refreshes the stored feed records from the server and tells the listener whether the
     * response was usable; it does not rebuild the list itself.
     */
    public void getDynamicData(final OnPostResultListener<Boolean> onPostResultListener){
        unSubscription();
        Observable observable = Observable.create(new Observable.OnSubscribe<Result<LastMsgFeedBean>>() {
            @Override
            public void call(Subscriber<? super Result<LastMsgFeedBean>> subscriber) {
                // The call runs synchronously with execute(), which is acceptable here because the
                // subscription is on the io scheduler.
                UserApi service = ServiceGenerator.createService(UserApi.class);
                LinkCall<Result<LastMsgFeedBean>> linkCall = service.getLastMsgFeed();
                Result<LastMsgFeedBean> reponse = null;
                try {
                    //同步方法
                    reponse = linkCall.execute().body();
                } catch (IOException e) {
                    // A network failure leaves reponse null, and null is still emitted, so func1
                    // maps it to false instead of ending the stream.
                    e.printStackTrace();
                }
                subscriber.onNext(reponse);
                subscriber.onCompleted();
            }
        });

        // Returns true only for a non-null result with errno 0 and non-null data. For example,
        // errno 0 with all four infos null still returns true but writes nothing. Each present
        // section is stored read-modify-write: only msgFeedBean is replaced, and other fields of
        // the stored record, such as its unread counts, keep their saved values.
        Func1<Result<LastMsgFeedBean>,Boolean> func1 = new Func1<Result<LastMsgFeedBean>, Boolean>() {
            @Override
            public Boolean call(Result<LastMsgFeedBean> lastMsgFeedBeanResult) {
                if(lastMsgFeedBeanResult != null && lastMsgFeedBeanResult.errno == 0 && lastMsgFeedBeanResult.data != null){
                    LastMsgFeedBean lastMsgFeedBean = lastMsgFeedBeanResult.data;
                    UnreadMsgItemVo houseInfo = lastMsgFeedBean.houseInfo;
                    UnreadMsgItemVo customerInfo = lastMsgFeedBean.customerInfo;
                    UnreadMsgItemVo newhouseHouseInfo = lastMsgFeedBean.buildingInfo;
                    UnreadMsgItemVo newhouseTuokeInfo = lastMsgFeedBean.assistantInfo;
                    if(houseInfo != null && houseInfo.lastInfo != null){
                        MsgPushFeedBean housePushFeedBean = MyApplication.getInstance().getSharedPreferencesFactory().getHousePushFeedData();
                        housePushFeedBean.msgFeedBean = houseInfo.lastInfo;
                        MyApplication.getInstance().getSharedPreferencesFactory().setHousePushFeedData(housePushFeedBean);
                    }

                    if(customerInfo != null && customerInfo.lastInfo != null){
                        // 新房App只写新房客源动态
                        if(MyApplication.getInstance().isNewHouseApp()){
                            MsgPushFeedBean customerPushFeedBean = MyApplication.getInstance().getSharedPreferencesFactory().getNewHouseCustomerPushFeedData();
                            customerPushFeedBean.msgFeedBean = customerInfo.lastInfo;
                            MyApplication.getInstance().getSharedPreferencesFactory().setNewHouseCustomerPushFeedData(customerPushFeedBean);
                        }else{
                            // In the other apps the same lastInfo is written to both the
                            // second-hand and the new-house customer records, so the merged
                            // customer row and the new-house customer row both show it.
                            MsgPushFeedBean customerPushFeedBean = MyApplication.getInstance().getSharedPreferencesFactory().getCustomerPushFeedData();
                            customerPushFeedBean.msgFeedBean = customerInfo.lastInfo;
                            MyApplication.getInstance().getSharedPreferencesFactory().setCustomerPushFeedData(customerPushFeedBean);

                            MsgPushFeedBean customerPushFeedBean2 = MyApplication.getInstance().getSharedPreferencesFactory().getNewHouseCustomerPushFeedData();
                            customerPushFeedBean2.msgFeedBean = customerInfo.lastInfo;
                            MyApplication.getInstance().getSharedPreferencesFactory().setNewHouseCustomerPushFeedData(customerPushFeedBean2);
                        }
                    }

                    if(newhouseHouseInfo != null && newhouseHouseInfo.lastInfo != null){
                        MsgPushFeedBean newhouseHousePushFeedBean = MyApplication.getInstance().getSharedPreferencesFactory().getNewhouseHousePushFeedData();
                        newhouseHousePushFeedBean.msgFeedBean = newhouseHouseInfo.lastInfo;
                        MyApplication.getInstance().getSharedPreferencesFactory().setNewhouseHousePushFeedData(newhouseHousePushFeedBean);
                    }

                    if(newhouseTuokeInfo != null && newhouseTuokeInfo.lastInfo != null){
                        MsgPushFeedBean newhouseTukePushFeedBean = MyApplication.getInstance().getSharedPreferencesFactory().getNewhouseTuokePushFeedData();
                        newhouseTukePushFeedBean.msgFeedBean = newhouseTuokeInfo.lastInfo;
                        MyApplication.getInstance().getSharedPreferencesFactory().setNewhouseTuokePushFeedData(newhouseTukePushFeedBean);
                    }
                    return true;
                }
                return false;
            }
        };
        // The listener receives the boolean from func1. False covers a null response, a nonzero
        // errno and missing data.
        mSubscription = observable.map(func1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(onPostResultListener != null){
                    onPostResultListener.onPostResult(aBoolean);
                }
            }
        });
    }

    /**
     * Maps a room list into display rows. isNeedDynamic chooses between the full list, with feed
     * rows, and the search list, with chats only.
     */
    private class ChatFunc implements Func1<List<RoomBean>, List<ChatPersonBean>> {
        private boolean isNeedDynamic;

        public ChatFunc(boolean isNeedDynamic) {
            this.isNeedDynamic = isNeedDynamic;
        }

        @Override
        public List<ChatPersonBean> call(List<RoomBean> roomBean) {
            LogBuffer.getInstance().log("MessageListWrapper", "解析RoomBean");
            List<ChatPersonBean> data = new ArrayList<>();
            // 非搜索状态
            if(isNeedDynamic) {
                // 把小区动态加到列表
                if(UIConfig.getInstance().hasHouseDynamic()){
                    // Feed rows always come in this fixed order before any chat row: house,
                    // new-house building, merged customer, new-house customer, then helper. Each
                    // one is added only when UIConfig enables it.
                    data.add(getHouseDynamicItem(MyApplication.getInstance().getSharedPreferencesFactory().getHousePushFeedData()));
                }

                // This check returns a string, not a boolean: null disables the building row, and
                // any other value is copied onto that row as tarUrl.
                String tarUrl = UIConfig.getInstance().hasNewhouseHouseDynamic();
                if(tarUrl != null){
                    ChatPersonBean chatPersonBean = getNewHouseDynamicItem(MyApplication.getInstance().getSharedPreferencesFactory().getNewhouseHousePushFeedData());
                    chatPersonBean.tarUrl = tarUrl;
                    data.add(chatPersonBean);
                }
                BaseSharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferencesFactory();
               // Reads both customer records so that one row can show their combined unread count
               // and the newer content.
               if(UIConfig.getInstance().hasCustomerDynamic()){
                   MsgPushFeedBean oldHouseData = sharedPref.getCustomerPushFeedData();
                   MsgPushFeedBean newHouseData = sharedPref.getNewHouseCustomerPushFeedData();
                   data.add(getMergeCustomerDynamicItem(oldHouseData,newHouseData));
                }
                if(UIConfig.getInstance().hasNewhouseCustomerDynamic()){
                    data.add(getCustomerDynamicItem(MyApplication.getInstance().getSharedPreferencesFactory().getNewHouseCustomerPushFeedData()));
                }
                if(UIConfig.getInstance().hasNewhouseTuokeDynamic()){
                    data.add(getCustomerHelperDynamicItem(MyApplication.getInstance().getSharedPreferencesFactory().getNewhouseTuokePushFeedData()));
                }
            }

            // A null room list gives only the feed rows, or an empty list when searching.
            if (roomBean != null) {
                LogBuffer.getInstance().log("MessageListWrapper", "roomBean不为空");
                data.addAll(getChatData(roomBean));
            }
            LogBuffer.getInstance().log("MessageListWrapper", "完成roomBean解析");
            return data;
        }
    }

    /**
     * Produces one row per room in the order the provider returned them, skipping only rooms
     * rejected by the id check below.
     */
    private List<ChatPersonBean> getChatData(List<RoomBean> rooms) {
        LogBuffer.getInstance().log("MessageListWrapper", "getChatData Enter");
        List<ChatPersonBean> data = new ArrayList<>();

        if (rooms != null) {
            LogBuffer.getInstance().log("MessageListWrapper", "rooms的数量为" + rooms.size());
            for (RoomBean room : rooms) {
                String ucid = room.getmOpposeID();
                // A room is skipped only when its id is empty and ConstantUtil.im_dynamic does not
                // contain it; every other room becomes a row.
                if (!ConstantUtil.im_dynamic.contains(ucid) && Tools.isEmpty(ucid)) {
                    LogBuffer.getInstance().log("MessageListWrapper", "当前ucid为空");
                    continue;
                }
                ChatPersonBean bean = new ChatPersonBean();
                bean.ucid = ucid;
                bean.convid = room.getmConvID();
                bean.unreadCount = room.getmUnreadCount();

                Users user = room.user;
                if (user != null) {
                    bean.name = user.getNick_name();
                    // Missing user fields fall back to defaults: status 1, sex "M", chat status 0
                    // and user type 0.
                    bean.userStatus = user.getUser_status() == null ? 1 : user.getUser_status();
                    bean.sex = user.getSex() == null ? "M" : user.getSex();
                    bean.orgName = user.getOrg_name();
                    bean.avastarPath = user.getAvatar_url();
                    bean.chatStatus = user.getChat_status() == null ? 0 : user.getChat_status();
                    bean.usertype = user.getUser_type() == null ? 0 : user.getUser_type();
                    bean.remark = user.getRemark();
                } else {
                    // With no user record, the name is filled in only when the room id starts with
                    // the logged-in agent's id, and then the agent's own name is shown; otherwise
                    // the name stays unset.
                    AgentInfoVo agent = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo();
                    if(agent != null && ucid.startsWith(agent.id)){
                        bean.name = agent.name;
                    }
                }

                Msgs message = room.msg;
                if (message != null) {
                    bean.msgFrom = message.getMsg_from();
                    bean.content = message.getContent();
                    bean.messageType = message.getMsg_type();
                    // The message time is stored as text and parsed here. A null or non-numeric
                    // value throws, and the throw travels out of the map step to the subscriber's
                    // error action, so that load delivers no list.
                    bean.timestamp = Long.parseLong(message.getTime());
                    bean.msgStatus = message.getStatus();
                }

                // Draft fields are copied unchanged so the row can show an unsent draft next to
                // the last message.
                DraftsBean draft = room.draft;
                if (draft != null) {
                    bean.draftType = draft.getDraftType();
                    bean.draftContent = draft.getContent();
                    bean.draftTime = draft.getTime();
                }
                data.add(bean);
            }
            LogBuffer.getInstance().log("MessageListWrapper", "UI的显示的对话数量为" + data.size());
        }

    
        LogBuffer.getInstance().log("MessageListWrapper", "getChatData Leave");
        return data;
    }

    // 小区动态条目
    private ChatPersonBean getHouseDynamicItem(MsgPushFeedBean info) {
        // Each call creates a new row, so changes to it never touch the stored feed record.
        ChatPersonBean data = new ChatPersonBean();
        data.name = UIUtils.getString(R.string.house_feed);
        data.msgFrom = UIUtils.getString(R.string.house_feed);

        if (info.msgFeedBean != null) {
            // House unread count is buy plus rent; for example, 2 and 3 give 5. Content is
            // "key：info" trimmed again as a whole.
            data.unreadCount = info.unReadNumBuy + info.unReadNumRent;
            data.timestamp = info.msgFeedBean.time;
            data.content = Tools.trim(Tools.trim(info.msgFeedBean.key)+"："+info.msgFeedBean.info);
        } else {
            // With no stored feed the row shows a placeholder tip, and its unread count and
            // timestamp are left unset.
            data.content = UIUtils.getString(R.string.no_house_feed_tips);
        }

        return data;
    }


    // 客源动态条目
    private ChatPersonBean getCustomerDynamicItem(MsgPushFeedBean info) {
        ChatPersonBean data = new ChatPersonBean();
        data.name = UIUtils.getString(R.string.customer_feed);
        data.msgFrom = UIUtils.getString(R.string.customer_feed);
        if (info.msgFeedBean != null) {
            // Customer unread count sums buy, rent and new-house counts. Content shows only info
            // in new-house mode and "key：info" otherwise.
            data.unreadCount = info.unReadNumBuy + info.unReadNumRent + info.unReadNumNewhouse;
            data.timestamp = info.msgFeedBean.time;
            if(MyApplication.getInstance().isNewHouseMode()){
                data.content = Tools.trim(info.msgFeedBean.info);
            }else{
                data.content = Tools.trim(Tools.trim(info.msgFeedBean.key)+"："+info.msgFeedBean.info);
            }
        } else {
            data.content = UIUtils.getString(R.string.no_customer_feed_tips);
        }
        return data;
    }

    // 合并二手房和新房客源动态：未读数相加，内容取时间较新的那一个
    private ChatPersonBean getMergeCustomerDynamicItem(MsgPushFeedBean oldHouse,MsgPushFeedBean newHouse) {
        ChatPersonBean data = new ChatPersonBean();
        data.name = UIUtils.getString(R.string.customer_feed);
        data.msgFrom = UIUtils.getString(R.string.customer_feed);
        // A record's counts are added only when that record holds feed content, so a record with
        // no content adds nothing even if its stored counts are nonzero.
        if (oldHouse.msgFeedBean != null) {
            data.unreadCount += oldHouse.unReadNumBuy + oldHouse.unReadNumRent + oldHouse.unReadNumNewhouse;

        }

        if (newHouse.msgFeedBean != null) {
            data.unreadCount += newHouse.unReadNumBuy + newHouse.unReadNumRent + newHouse.unReadNumNewhouse;
        }

        // When neither record holds content, the else branch shows the placeholder tip.
        if(oldHouse.msgFeedBean != null || newHouse.msgFeedBean != null){

            long oldHouseTime = -1;
            long newHouseTime = -1;
            if(oldHouse != null) {
                oldHouseTime = oldHouse.time;
            }

            if(newHouse != null){
                newHouseTime = newHouse.time;
            }
            MsgPushFeedBean choseHouse;
            // 只在有动态内容的一方中选择
            if(newHouse.msgFeedBean == null || (oldHouse.msgFeedBean != null && oldHouseTime >= newHouseTime)){
                choseHouse = oldHouse;
            }else{
                choseHouse = newHouse;
            }
            data.timestamp = choseHouse.msgFeedBean.time;

            if(MyApplication.getInstance().isNewHouseMode()){
                data.content = Tools.trim(choseHouse.msgFeedBean.info);
            }else{
                // In this branch key and info are trimmed separately before joining, unlike the
                // single-record rows, which trim the joined string.
                data.content = Tools.trim(choseHouse.msgFeedBean.key) + "："+Tools.trim(choseHouse.msgFeedBean.info);
            }
        } else {
            data.content = UIUtils.getString(R.string.no_customer_feed_tips);
        }
        return data;
    }

    // 楼盘动态
    private ChatPersonBean getNewHouseDynamicItem(MsgPushFeedBean info) {
        // Building row: only the new-house unread count is used, and the content is the trimmed
        // info with no key prefix.
        ChatPersonBean data = new ChatPersonBean();
        data.name = UIUtils.getString(R.string.newhouse_house_msgtitle);    // 楼盘消息标题
        data.msgFrom = UIUtils.getString(R.string.newhouse_house_msgtitle);
        if (info.msgFeedBean != null) {
            data.unreadCount = info.unReadNumNewhouse;
            data.timestamp = info.msgFeedBean.time;
            data.content = Tools.trim(info.msgFeedBean.info);
        } else {
            data.content = UIUtils.getString(R.string.newhouse_house_nomsg);
        }
        return data;
    }

    // 新房客源助手动态
    private ChatPersonBean getCustomerHelperDynamicItem(MsgPushFeedBean info) {
        // Helper row: built the same way as the building row but with its own title and empty tip,
        // counting only new-house unread messages.
        ChatPersonBean data = new ChatPersonBean();
        data.name = UIUtils.getString(R.string.newhouse_customer_helper);
        data.msgFrom = UIUtils.getString(R.string.newhouse_customer_helper);
        if (info.msgFeedBean != null) {
            data.unreadCount = info.unReadNumNewhouse;
            data.timestamp = info.msgFeedBean.time;
            data.content = Tools.trim(info.msgFeedBean.info);
        } else {
            data.content = UIUtils.getString(R.string.newhouse_customer_nomsg);
        }
        return data;
    }
}
