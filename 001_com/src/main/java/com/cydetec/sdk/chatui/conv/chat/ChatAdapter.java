/*
 * Feeds chat messages into a list view by handing each row to a message-item handler taken from a
 * pool keyed by message type and by whether the current user sent it. One ChatContext holds the
 * current user's info, the conversation and the user-info map. init and setupUserInfo fill it, and
 * the same instance reaches every handler through MsgHandlerParam. getView binds a handler and
 * records it in view tags, and recycleView reads those tags back to unbind the handler and return
 * it to the pool. Image clicks collect every image in the loaded messages and pass them, with the
 * clicked position, to the business dependency.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.chat.context.ChatContext;
import com.cydetec.sdk.chatui.conv.chat.event.ChatImageClickEvent;
import com.cydetec.sdk.chatui.conv.chat.listitem.IMsgHandlerManager;
import com.cydetec.sdk.chatui.conv.chat.listitem.MsgHandlerManager;
import com.cydetec.sdk.chatui.conv.chat.listitem.MsgHandlerParam;
import com.cydetec.sdk.chatui.conv.chat.listitem.MsgItemHandler;
import com.cydetec.sdk.chatui.dependency.IChatMsgOperationDependency;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.common.ui.base.BaseListAdapter;
import com.cydetec.sdk.common.util.ToastTools;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.ShortUserInfo;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatAdapter extends BaseListAdapter<Msg> {

    private static final String TAG = ChatAdapter.class.getSimpleName();

    /**
     * Created inline so it already exists when the constructor body passes it to the handler
     * manager; the shown code only mutates it, through init and setupUserInfo, and never replaces
     * it.
     */
    private ChatContext mChatContext = new ChatContext();

    private final IMsgHandlerManager mMsgHandlerManager;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    ChatAdapter(@NonNull Context context) {
        super(context);

        // Handlers receive this adapter, the context and the shared ChatContext, so later changes
        // made through init or setupUserInfo reach them without rebuilding the manager.
        MsgHandlerParam param = new MsgHandlerParam(this, context, mChatContext);
        mMsgHandlerManager = new MsgHandlerManager(param);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        View bindingView = null;
        Msg msg = getItem(position);
        // A null item yields a null row and no handler is taken from the pool.
        if (msg == null) {
            return null;
        }
        boolean isMine = isMyself(msg.getMsg_from());
        // The pool is keyed by type and side, so one message type can get different handlers for
        // sent and received rows.
        MsgItemHandler handler = getMsgHandler(msg, isMine);
        handler.bindToMsg(msg, position);

        bindingView = handler.getView(position, convertView, parent);
        // recycleView later reads these four tags. The recycled flag starts false, so the first
        // recycle call for this binding goes through and later calls are ignored.
        bindingView.setTag(R.id.id_chat_msg_handler, handler);
        bindingView.setTag(R.id.id_chat_msg, msg);
        bindingView.setTag(R.id.id_chat_is_me, isMine);
        bindingView.setTag(R.id.id_chat_is_recycled, false);
        return bindingView;
    }

    public void init(@NonNull MyInfoBean agent, @NonNull ConvBean convBean) {
        mChatContext.setMyInfo(agent);
        mChatContext.setConvBean(convBean);
    }

    public void setupUserInfo(Map<String, ShortUserInfo> userInfoMap) {
        mChatContext.setUserInfo(userInfoMap);
        // Redraws the rows so handlers read the new map from the shared context.
        notifyDataSetChanged();
    }

    /**
     * Acts at most once per binding, because the recycled tag flips to true here and only getView
     * sets it back to false. Views that never passed through getView have no Boolean tag and are
     * ignored. The handler is unbound before it returns to the pool under the message type and
     * side read from the tags.
     */
    @UiThread
    public void recycleView(View itemView) {
        if (itemView != null) {
            Object val = itemView.getTag(R.id.id_chat_is_recycled);
            if (val instanceof Boolean && !((Boolean) val)) {
                itemView.setTag(R.id.id_chat_is_recycled, true);

                Object handlerObj = itemView.getTag(R.id.id_chat_msg_handler);
                Object msgObj = itemView.getTag(R.id.id_chat_msg);
                Object isMineObj = itemView.getTag(R.id.id_chat_is_me);
                if (handlerObj instanceof MsgItemHandler && msgObj instanceof Msg && isMineObj instanceof Boolean) {
                    Msg msg = (Msg) msgObj;
                    boolean isMine = (boolean) isMineObj;
                    MsgItemHandler handler = (MsgItemHandler) handlerObj;
                    handler.unbind();
                    mMsgHandlerManager.recycle(msg.getMsg_type(), isMine, handler);
                }
            }
        }
    }

    /**
     * Asks the pool for a handler. If there is none for the type, it shows a debug toast and logs
     * the message, throws in debug builds, and otherwise uses the type-0 handler.
     */
    private MsgItemHandler getMsgHandler(Msg msg, boolean isMine) {
        MsgItemHandler handler = mMsgHandlerManager.obtain(msg.getMsg_type(), isMine);
        if (handler == null) {
            String error = String.format(Locale.US, "未知消息类型, msgType = %d, isMe = %b", msg.getMsg_type(), isMine);
            ToastTools.debug(context, error);
            Logg.e(TAG, "unknown msg type: %d, %s", msg.getMsg_type(),
                    MsgContentUtils.getDebugString(msg));
            if (ChatUiSdk.getChatUiDependency().isDebug()) {
                throw new RuntimeException(error);
            }
            // fall back to the handler for message type 0
            handler = mMsgHandlerManager.obtain(0, isMine);
        }
        return handler;
    }

    /**
     * equals is called on the id from the context, so that id must be set before rows are drawn; a
     * null sender gives false.
     */
    private boolean isMyself(String senderGuid) {
        return mChatContext.getMyUserId().equals(senderGuid);
    }

    /**
     * Null events, or events without a message, are dropped. The helper returns every image in the
     * loaded list plus the index of the clicked one. An empty result shows a not-found toast
     * instead of calling the business dependency.
     */
    void onChatImageClicked(ChatImageClickEvent event) {
        Logg.d(TAG, "onChatImageClicked: " + event);
        if (event == null || event.msg == null) {
            return;
        }
        Msg eventMsg = event.msg;
        String loginGuid = mChatContext.getMyUserId();

        List<Msg> data = getDataList();
        Pair<List<ChatImageBrowseBean>, Integer> listIntegerPair = ChatAdapterHelper.getAllChatImages(
                context, data, eventMsg, loginGuid);

        List<ChatImageBrowseBean> imgList = listIntegerPair.first;
        int initialIndex = listIntegerPair.second;

        if (!imgList.isEmpty()) {
            IChatMsgOperationDependency dependency = ChatUiSdk.getBusinessDependency();
            dependency.onImageMsgClick(context, mChatContext.getConvBean(), eventMsg, event.clickedView, imgList,
                    initialIndex);
            Logg.d(TAG, "onImageMsgClick: imgListSize: %d, initialIndex: %d", imgList.size(), initialIndex);
        } else {
            ToastTools.toast(context, R.string.chatui_chat_corresponding_image_not_found);
            Logg.e(TAG, "onImageMsgClick: image not found");
        }
    }

    @NonNull
    public ChatContext getChatContext() {
        return mChatContext;
    }

}
