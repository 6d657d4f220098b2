/*
 * Runs one conversation's chat screen. The arguments go to ChatFragmentHelper, and both ways of
 * getting the conversation, fetchConversationDetail and createConversation, end in ConvCallback,
 * which hands a loaded ConvBean to onConvReady. Until then mConvBean is null, and sending, history
 * paging, listener updates and draft saving each check it and do nothing. onConvReady registers
 * the fragment as a message listener, loads the first page and the draft, and then calls the
 * helper's executePendingAction. Outgoing messages join the adapter list at once with a sending
 * status, and onMsgUpdated later replaces or appends entries; onDestroyView unregisters everything
 * and stores the input box as the draft.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.photocollection.album.model.ImageItem;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.chat.chatfunc.ChatFunctionAdapter;
import com.cydetec.sdk.chatui.conv.chat.chatfunc.ChatFunctionInteractions;
import com.cydetec.sdk.chatui.conv.chat.chatfunc.ChatFunctionItem;
import com.cydetec.sdk.chatui.conv.chat.chatfunc.ChatFunctionManager;
import com.cydetec.sdk.chatui.conv.chat.event.ChatImageClickEvent;
import com.cydetec.sdk.chatui.conv.chat.event.ResendMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.topbar.ChatTopBarController;
import com.cydetec.sdk.chatui.conv.event.DraftUpdateEvent;
import com.cydetec.sdk.chatui.dependency.IChatTitleBarDependency;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.ui.base.BaseFragment;
import com.cydetec.sdk.common.util.ToastTools;
import com.cydetec.sdk.common.util.view.V;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.DraftBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.itf.MsgListener;
import com.cydetec.sdk.im.param.MsgStatus;
import com.cydetec.sdk.im.util.MsgUtils;
import com.cydetec.sdk.im.util.UserConfigSP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.List;

/**
 * The chat of one conversation: its history (older pages load at the top), new messages as they
 * arrive, the input box with its draft, sending text, pictures and cards, the function panel, the
 * host's title bar and top bars.
 */
public class ChatFragment extends BaseFragment implements MsgListener, ChatFunctionInteractions,
        IChatTitleBarDependency.IChatActivityInfo {
    /**
     * Request code used both when starting the gallery and when matching its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_GALLERY = 1;
    /**
     * Passed to GalleryActivity.buildStartIntent as the picture limit for one pick.
     */
    private static final int MAX_PICTURE_COUNT = 9;
    /**
     * Number of messages asked for per history page; each page holds messages older than the first
     * row in the list.
     */
    private static final int PAGE_SIZE = 20;

    private ChatFragmentHelper mHelper;
    private ChatAdapter mAdapter;
    private ListView mListView;
    private EditText mInputEditText;
    private RecyclerView mFunctionView;
    private ChatTopBarController mTopBarController;
    private IChatTitleBarDependency.ITitleBarDependency mTitleBar;
    /**
     * Set once in onConvReady; null before that, and every path that needs the conversation checks
     * it first.
     */
    private ConvBean mConvBean;
    /**
     * True while a history page request is in flight, so the many onScroll calls at the top start
     * only one request.
     */
    private boolean mLoadingHistory;
    /**
     * Set when a history page comes back null or empty; it is never cleared, so loadHistory
     * returns at once for the rest of this fragment's life.
     */
    private boolean mNoMoreHistory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onActivityCreated can pass it the arguments.
        mHelper = new ChatFragmentHelper(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.chatui_fragment_chat, container, false);
        final Activity activity = getActivity();
        FrameLayout titleBarContainer = V.findView(root, R.id.fl_title_bar);
        // The host's business dependency supplies the title bar; when it returns null, no bar is
        // added and no back listener is set.
        mTitleBar = ChatUiSdk.getBusinessDependency().getChatActivityTitleBar(activity, titleBarContainer, false, this);
        if (mTitleBar != null) {
            // Added only when it has no parent, because adding a view that already has a parent
            // throws; a bar the host has already placed stays where it is.
            if (mTitleBar.getTitleBar().getParent() == null) {
                titleBarContainer.addView(mTitleBar.getTitleBar());
            }
            mTitleBar.setOnBackClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        // Set up here and released with uninit in onDestroyView.
        mTopBarController = new ChatTopBarController(activity, this, (ListView) V.findView(root, R.id.lv_top_bar));
        mTopBarController.init();

        mAdapter = new ChatAdapter(activity);
        mListView = V.findView(root, R.id.lv_chat);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads an older page once row 0 is visible and its top edge is not above the
                // list. totalItemCount > 0 skips the empty list, and loadHistory's own flags keep
                // repeated calls to one request at a time.
                if (firstVisibleItem == 0 && totalItemCount > 0 && view.getChildAt(0) != null
                        && view.getChildAt(0).getTop() >= 0) {
                    loadHistory();
                }
            }
        });
        mInputEditText = V.findView(root, R.id.et_input);
        V.findView(root, R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInputEditText.getText().toString();
                // Whitespace-only input is ignored and left in the box. Other text is sent
                // untrimmed as type -1, and the box is then cleared.
                if (!TextUtils.isEmpty(text.trim())) {
                    sendMessage(-1, text, null);
                    mInputEditText.setText("");
                }
            }
        });
        mFunctionView = V.findView(root, R.id.rv_function);
        // Four function buttons per row.
        mFunctionView.setLayoutManager(new GridLayoutManager(activity, 4));
        mFunctionView.setAdapter(new ChatFunctionAdapter(activity, this));
        V.findView(root, R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button toggles the panel between visible and gone.
                mFunctionView.setVisibility(mFunctionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so bus events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        mHelper.handleArguments(getArguments());
    }

    /**
     * Sends a bundle that arrives later through the same helper handling as the first arguments.
     */
    void handleNewArguments(Bundle bundle) {
        mHelper.handleArguments(bundle);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mTopBarController.uninit();
        // Only a loaded conversation has a listener to remove and a draft to save.
        if (mConvBean != null) {
            IMManager.getInstance().unregisterMsgListener(this);
            // Runs before super.onDestroyView, while the input box still holds the user's text.
            saveDraft();
            ChatUiSdk.getBusinessDependency().notifyChatActivityDestroyed(getActivity(), mConvBean);
        }
        super.onDestroyView();
    }

    // ---- the conversation ----

    void fetchConversationDetail(long convId) {
        IMManager.getInstance().fetchConvDetail(convId, new ConvCallback());
    }

    void createConversation(String userId) {
        IMManager.getInstance().createConv(Collections.singletonList(userId), 1, new ConvCallback());
    }

    /**
     * Shared by both ways of getting the conversation. A null result or an error shows a toast and
     * closes the activity; a result that arrives after the activity is gone is dropped.
     */
    private class ConvCallback implements CallBackListener<ConvBean> {
        @Override
        public void onResponse(ConvBean convBean) {
            if (convBean == null) {
                onConvFailed();
            } else if (getActivity() != null) {
                onConvReady(convBean);
            }
        }

        @Override
        public void onError(IMException e) {
            onConvFailed();
        }
    }

    private void onConvFailed() {
        Activity activity = getActivity();
        if (activity != null) {
            ToastTools.toast(activity, R.string.chatui_chat_parameter_incorrect);
            activity.finish();
        }
    }

    /**
     * Stores the conversation first, because the listener registration and both loads that follow
     * depend on mConvBean being set.
     */
    private void onConvReady(@NonNull ConvBean convBean) {
        mConvBean = convBean;
        MyInfoBean myInfo = ChatUiSdk.getBusinessDependency().getMyInfo();
        // When the host returns no MyInfoBean, the adapter gets a new empty one instead of null.
        mAdapter.init(myInfo == null ? new MyInfoBean() : myInfo, convBean);
        if (mTitleBar != null) {
            mTitleBar.notifyConversationInfoSet();
        }
        // Registered only now, because onMsgUpdated returns early while mConvBean is null.
        IMManager.getInstance().registerMsgListener(this);
        ChatUiSdk.getBusinessDependency().notifyConversationStarted(getActivity(), convBean);
        IMManager.getInstance().fetchConvMsgList(convBean.convId, new CallBackListener<List<Msg>>() {
            @Override
            public void onResponse(List<Msg> msgs) {
                if (msgs != null && mAdapter != null) {
                    mAdapter.setDataList(msgs);
                    // Scrolls to the last row, the newest message.
                    mListView.setSelection(mAdapter.getCount() - 1);
                }
                // Runs even when msgs is null. The pending action then runs on success and on
                // error alike, so it always runs once the first load has ended.
                ChatUiSdk.clearConvMsgUnreadCount(mConvBean.convId, null);
                mHelper.executePendingAction();
            }

            @Override
            public void onError(IMException e) {
                mHelper.executePendingAction();
            }
        });
        IMManager.getInstance().fetchDraftByConvId(convBean.convId, new CallBackListener<DraftBean>() {
            @Override
            public void onResponse(DraftBean draft) {
                // A draft fills only an empty box, so text typed or appended before the draft
                // arrives is not overwritten; the caret moves to the end.
                if (draft != null && mInputEditText != null && mInputEditText.length() == 0) {
                    mInputEditText.setText(draft.content);
                    mInputEditText.setSelection(mInputEditText.length());
                }
            }

            @Override
            public void onError(IMException e) {
                // no draft
            }
        });
    }

    private void loadHistory() {
        // Returns when there is no conversation yet, a request is already running, history is used
        // up, or the list is empty and so has no oldest message to page from.
        if (mConvBean == null || mLoadingHistory || mNoMoreHistory || mAdapter.getCount() == 0) {
            return;
        }
        mLoadingHistory = true;
        // The oldest shown message's send time is the cursor, so the next page holds messages sent
        // before it.
        long before = mAdapter.getItem(0).getSend_time();
        IMManager.getInstance().fetchConvMsgList(mConvBean.convId, PAGE_SIZE, before, new CallBackListener<List<Msg>>() {
            @Override
            public void onResponse(List<Msg> msgs) {
                mLoadingHistory = false;
                if (msgs == null || msgs.isEmpty()) {
                    mNoMoreHistory = true;
                } else if (mAdapter != null) {
                    // Older messages are put at the front. setSelection(msgs.size()) keeps the
                    // former first row in view: with 20 loaded, old row 0 becomes row 20 and stays
                    // at the top.
                    mAdapter.getDataList().addAll(0, msgs);
                    mAdapter.notifyDataSetChanged();
                    mListView.setSelection(msgs.size());
                }
            }

            @Override
            public void onError(IMException e) {
                // Only the in-flight flag is cleared, so the next scroll to the top retries the
                // same page.
                mLoadingHistory = false;
            }
        });
    }

    private void saveDraft() {
        String text = mInputEditText.getText().toString();
        // An empty box deletes the stored draft and posts a delete event with a null draft.
        // Whitespace-only text is not empty, so "  " is saved as a draft.
        if (TextUtils.isEmpty(text)) {
            IMManager.getInstance().deleteDraftByConvId(mConvBean.convId, null);
            EventBus.getDefault().post(new DraftUpdateEvent(DraftUpdateEvent.ACTION_DELETE_DRAFT, null));
        } else {
            DraftBean draft = new DraftBean();
            draft.convId = mConvBean.convId;
            draft.content = text;
            // The draft's time is the local clock, with no server time shift.
            draft.updateTime = System.currentTimeMillis();
            IMManager.getInstance().insertOrUpdateDraft(draft, null);
            EventBus.getDefault().post(new DraftUpdateEvent(DraftUpdateEvent.ACTION_SET_DRAFT, draft));
        }
    }

    // ---- sending ----

    /** Sends each content as a message of msgType (for pictures, each content is the file's path). */
    void sendMessageList(int msgType, List<String> contents) {
        for (String content : contents) {
            // Type -2 takes each content as a file path; every other type takes it as text.
            if (msgType == -2) {
                sendMessage(msgType, null, content);
            } else {
                sendMessage(msgType, content, null);
            }
        }
    }

    /**
     * TextView.append adds the text at the end of the box, not at the caret.
     */
    void appendMessageContent(CharSequence text) {
        mInputEditText.append(text);
    }

    private void sendMessage(int msgType, String content, String filePath) {
        if (mConvBean == null) {
            return;
        }
        MyInfoBean myInfo = ChatUiSdk.getBusinessDependency().getMyInfo();
        long now = System.currentTimeMillis();
        // The send time is the local clock shifted by the stored server time difference. For
        // example, local 10000 with a difference of -200 gives 9800, while the unshifted now is
        // also stored on the message.
        long sendTime = now + UserConfigSP.getInstance(getActivity()).getServerTimeDifference();
        // The message starts in SEND_SENDING, with a null sender id when the host gives no user
        // info.
        Msg msg = new Msg(null, 0L, now, mConvBean.convId, sendTime, content, myInfo == null ? null : myInfo.userId,
                msgType, 0L, filePath, 0L, MsgStatus.SEND_SENDING, 0);
        // Shown before the send completes. The result reaches onMsgUpdated, which replaces the
        // entry that MsgUtils.isSameMessage matches or appends the result if nothing matches.
        mAdapter.getDataList().add(msg);
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);
        IMManager.getInstance().sendMsg(mConvBean.convId, msg, new SendCallback());
    }

    /**
     * Used for both first sends and resends. Success goes through onMsgUpdated; an error only
     * redraws the list and changes no entry here.
     */
    private class SendCallback implements CallBackListener<Msg> {
        @Override
        public void onResponse(Msg msg) {
            onMsgUpdated(msg);
        }

        @Override
        public void onError(IMException e) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResendMsg(ResendMsgEvent event) {
        // Only events for this conversation are handled; a resend for another conversation is
        // ignored.
        if (mConvBean != null && event.msg != null && event.msg.getConv_id() == mConvBean.convId) {
            IMManager.getInstance().resendMsg(mConvBean.convId, event.msg, new SendCallback());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatImageClicked(ChatImageClickEvent event) {
        // EventBus delivers to every registered subscriber, so only the resumed fragment acts on
        // the click.
        if (isResumed()) {
            mAdapter.onChatImageClicked(event);
        }
    }

    // ---- MsgListener: new and changed messages of this conversation ----

    @Override
    public void onMsgUpdated(Msg msg) {
        // Updates that arrive before the conversation is loaded are dropped.
        if (msg == null || mAdapter == null || mConvBean == null) {
            return;
        }
        List<Msg> list = mAdapter.getDataList();
        String myUserId = mAdapter.getChatContext().getMyUserId();
        boolean replaced = false;
        // Searches from the newest end and replaces only the first match found there.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (MsgUtils.isSameMessage(myUserId, list.get(i), msg)) {
                list.set(i, msg);
                replaced = true;
                break;
            }
        }
        // A message with no match is appended. Unread is cleared only while resumed, so messages
        // that arrive while paused stay counted.
        if (!replaced) {
            list.add(msg);
            if (isResumed()) {
                ChatUiSdk.clearConvMsgUnreadCount(mConvBean.convId, null);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Only an appended message scrolls to the bottom; a replacement such as a send result
        // leaves the scroll position as it is.
        if (!replaced) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    @Override
    public long getConvId() {
        // Returns 0 until the conversation is loaded.
        return mConvBean == null ? 0 : mConvBean.convId;
    }

    @Nullable
    @Override
    public ConvBean getConvBean() {
        return mConvBean;
    }

    // ---- the function panel ----

    @Override
    public void onFunctionClicked(@NonNull ChatFunctionItem function) {
        // Only the picture function is handled here; any other function id reaching this method
        // does nothing.
        if (function.functionId == ChatFunctionManager.FUNCTION_PICTURE) {
            startActivityForResult(GalleryActivity.buildStartIntent(getActivity(), MAX_PICTURE_COUNT), REQUEST_CODE_GALLERY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored. After an OK result the panel is hidden even
        // when the image list is null.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            List<ImageItem> images = GalleryActivity.getData(data);
            if (images != null) {
                for (ImageItem image : images) {
                    // Each picture is sent as its own message of type -2, carrying the file path.
                    sendMessage(-2, null, image.getImagePath());
                }
            }
            mFunctionView.setVisibility(View.GONE);
        }
    }
}
