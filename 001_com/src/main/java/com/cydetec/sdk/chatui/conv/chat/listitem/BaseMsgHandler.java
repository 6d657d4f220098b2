/*
 * Base for chat list row handlers, where an adapter-style getView inflates or reuses a row and
 * then fills it from the message set by bindToMsg. bindToMsg must run before getView, because
 * getView reads mMsg and mMsgType; unbind clears the message. Rows are reused only when their
 * stored tag matches this handler's side and message type, and each row keeps its view holder as a
 * tag. After the subclass's bindView, the base sets up the avatar, the timestamp bar and the
 * detail view's click handlers, which forward to the business dependency from ChatUiSdk.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.chat.ChatAdapter;
import com.cydetec.sdk.chatui.conv.chat.context.ChatContext;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.ChatDateUtil;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.view.ChildWidthHeightViewStub;
import com.cydetec.sdk.common.util.view.V;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.ShortUserInfo;
import com.cydetec.sdk.im.db.wrapper.Msg;

import java.util.Locale;
import java.util.Map;

public abstract class BaseMsgHandler<HolderType extends ChatViewHolderBase>
        implements MsgItemHandler {
    protected final ChatAdapter mChatAdapter;
    protected final Context mContext;
    /**
     * Takes the runtime subclass's simple name, so logs name the concrete handler.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Replaced on every getView call: taken from the row's tag when the row is reused, otherwise
     * created with the new row.
     */
    protected HolderType mViewHolder;
    protected View mView;

    protected
    @Nullable
    LayoutInflater mInflater;

    protected final ChatContext mChatContext;

    private final
    @LayoutRes
    int mDetailLayoutResId;

    protected
    @Nullable
    Msg mMsg;

    /**
     * Set by bindToMsg and used in the reuse tag, so it must be current before getView runs.
     */
    protected int mMsgType;
    protected int mPosition;
    /**
     * Chooses the right or left base layout, which user id an avatar tap opens and where the
     * avatar URL comes from; it is also part of the reuse tag.
     */
    protected final boolean mIsMe;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseMsgHandler(@NonNull MsgHandlerParam param, @LayoutRes int detailLayoutResId, boolean isMe) {
        mChatAdapter = param.mChatAdapter;
        mContext = param.mContext;
        mChatContext = param.mChatContext;
        mInflater = LayoutInflater.from(param.mContext);
        mDetailLayoutResId = detailLayoutResId;
        mIsMe = isMe;
    }

    @LayoutRes
    protected int overrideBaseLayoutResId() {
        // -1 means no override, and inflateView then picks the left or right base layout from
        // mIsMe.
        return -1;
    }

    @Override
    public void bindToMsg(@NonNull Msg msg, int position) {
        mMsg = msg;
        mMsgType = msg.getMsg_type();
        mPosition = position;
    }

    @Override
    @CallSuper
    public void unbind() {
        mMsg = null;
    }

    protected abstract void bindView();

    @Override
    public String toString() {
        // Example: a subclass named TextMsgHandler with identity hash 1a2b prints as
        // TextMsgHandler@1A2B.
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this)).toUpperCase(Locale.US);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passed on to avatar loading so it knows whether the row was recycled.
        boolean convertViewBeingReused = true;

        // A right-hand row of one type is never bound by a handler for the other side or another
        // type, because the stored tags would differ.
        if (canBeReused(convertView)) {
            mViewHolder = (HolderType) convertView.getTag(R.id.id_chat_view_holder);
        } else {
            Pair<View, View> view = inflateView(parent);
            convertView = view.first;
            mViewHolder = newViewHolder(view.first, view.second);
            convertViewBeingReused = false;

            // Both tags go on every new row, so later calls can check reuse and recover the
            // holder.
            convertView.setTag(R.id.id_chat_view_holder, mViewHolder);
            convertView.setTag(R.id.id_chat_view_holder_type_tag, getItemTag());
        }

        mView = convertView;
        // bindView runs before the base setup. A click listener set there, for example through
        // setDetailLayoutOnClickListener, keeps the default one from being installed, but the
        // long-click listener is always replaced.
        bindView();
        setupAvatar(convertViewBeingReused);
        setupMsgTimeline(position);
        setupMsgClickListener();
        return convertView;
    }

    /**
     * Call this from bindView, before setupMsgClickListener runs, so the default click listener is
     * skipped.
     */
    public void setDetailLayoutOnClickListener(View.OnClickListener onClickListener) {
        View detailView = getDetailView();
        detailView.setOnClickListener(onClickListener);
    }

    private void setupMsgClickListener() {
        final Msg msg = mMsg;
        final Context context = mContext;
        final ConvBean convBean = mChatContext.getConvBean();

        final View detailView = getDetailView();

        // Recreated on every bind to capture this bind's message and conversation. It always
        // returns true, consuming the long press even when it only logs.
        detailView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (convBean == null || msg == null) {
                    Logg.e(TAG, "onMsgLongClick: ConvBean or Msg is null: " + MsgContentUtils.getDebugString(msg));
                } else {
                    ChatUiSdk.getBusinessDependency().onMsgLongClick(context, convBean, msg, v);
                    Logg.d(TAG, "onMsgLongClick: " + MsgContentUtils.getDebugString(msg));
                }
                return true;
            }
        });

        // The default click listener reads the message bound last to this view, so a recycled
        // row reports the message it currently shows.
        detailView.setTag(R.id.chat_item_detail_container, Pair.create(msg, convBean));
        // Added only when the view has no click listener, so a listener set by a subclass is kept
        // and later binds only refresh the tag it reads.
        if (!detailView.hasOnClickListeners()) {
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    Pair<Msg, ConvBean> bound =
                            (Pair<Msg, ConvBean>) v.getTag(R.id.chat_item_detail_container);
                    Msg msg = bound.first;
                    ConvBean convBean = bound.second;
                    if (convBean == null) {
                        Logg.e(TAG, "onMsgClick: ConvBean is null. " + MsgContentUtils.getDebugString(msg));
                    } else {
                        ChatUiSdk.getBusinessDependency().onMsgClick(context, convBean, msg, v);
                        Logg.d(TAG, "onMsgClick: " + MsgContentUtils.getDebugString(msg));
                    }
                }
            });
        }

    }

    /**
     * Falls back to the row root when the holder has no separate detail view, so listeners then
     * cover the whole row.
     */
    private View getDetailView() {
        View detailView = mViewHolder.getDetailView();
        if (detailView == null) {
            detailView = mViewHolder.getView();
        }
        return detailView;
    }

    private boolean canBeReused(View convertView) {
        return convertView != null &&
                getItemTag().equals(convertView.getTag(R.id.id_chat_view_holder_type_tag));
    }

    /**
     * Returns the row root and its detail view as a pair; the root becomes the convertView and
     * both go to newViewHolder.
     */
    private Pair<View, View> inflateView(ViewGroup parent) {
        // check if subclass overrides base layout resource id.
        int baseLayoutId = overrideBaseLayoutResId();
        if (baseLayoutId == -1) {
            baseLayoutId = mIsMe? R.layout.chatui_chat_item_main_right : R.layout.chatui_chat_item_main_left;
        }

        // @formatter:off
        View topView = mInflater.inflate(baseLayoutId, parent, false);
        ChildWidthHeightViewStub stub =
                (ChildWidthHeightViewStub) V.findView(topView, R.id.chat_detail_layout_stub);
        View detailView;
        // With a stub, the subclass's detail layout is inflated into it; without one, the base
        // layout must provide its own detail container.
        if (stub != null) {
            stub.setLayoutResource(mDetailLayoutResId);
            detailView = stub.inflate();
            if (mIsMe) {
                propagateLayoutParameter(topView, detailView);
            }
        } else {
            detailView = V.findView(topView, R.id.chat_item_detail_container);
        }
        // @formatter:on

        return Pair.create(topView, detailView);
    }

    /**
     * Copies the detail layout's width and height onto the row content container; for example, a
     * detail root declared match_parent makes the container match_parent as well.
     */
    private void propagateLayoutParameter(View topView, View detailView) {
        View mainContainer = V.findView(topView, R.id.ll_msg_content_row_container);
        if (mainContainer != null) {
            ViewGroup.LayoutParams parentParams = detailView.getLayoutParams();
            ViewGroup.LayoutParams params = mainContainer.getLayoutParams();
            params.width = parentParams.width;
            params.height = parentParams.height;
            mainContainer.setLayoutParams(params);
        }
    }

    protected abstract HolderType newViewHolder(@NonNull View topView, @Nullable View detailView);

    /**
     * Shows the time bar only for a positive send time, and then for the first row, after a row
     * whose time is -1, or when ChatDateUtil reports a gap. Example: row 0 sent at 1000 shows the
     * bar, and any row with send time 0 hides it.
     */
    private void setupMsgTimeline(int position) {
        long msgSendTime = mMsg.getSend_time();
        long lastMsgSendTime = -1;
        if (position > 0) {
            // Reads the previous adapter item, so the item order in ChatAdapter decides which rows
            // get a time bar.
            lastMsgSendTime = mChatAdapter.getItem(position - 1).getSend_time();
        }
        if (msgSendTime > 0 && (position == 0 || lastMsgSendTime == -1
                || ChatDateUtil.haveTimeGap(lastMsgSendTime, msgSendTime))) {
            mViewHolder.mMsgTimeTextView.setVisibility(View.VISIBLE);
            mViewHolder.mMsgTimeTextView.setText(ChatDateUtil.formatChatTime(msgSendTime));
        } else {
            mViewHolder.mMsgTimeTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Skipped entirely when the layout has no avatar view.
     */
    private void setupAvatar(boolean convertViewBeingReused) {
        if (mViewHolder.mAvatarImageView != null) {
            mViewHolder.mAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    String userId;
                    // userType stays 1 except for another user's message in a conversation whose
                    // convType is 3 or 4, where it becomes 2.
                    int userType = 1;
                    if (mIsMe) {
                        userId = mChatContext.getMyUserId();
                    } else {
                        userId = mMsg.getMsg_from();
                        ConvBean convBean = mChatContext.getConvBean();
                        if (convBean != null && (convBean.convType == 3
                                || convBean.convType == 4)) {
                            userType = 2;
                        }
                    }
                    // Does not navigate when the user id is null or empty.
                    if (!TextUtils.isEmpty(userId)) {
                        ChatUiSdk.getBusinessDependency().jumpToUserProfilePage(mContext, userId, userType);
                    }
                }
            });
            loadAvatar(convertViewBeingReused);
        }
    }

    /**
     * With no user-info map, the URL comes from my info or the conversation bean depending on the
     * side. Otherwise it is looked up by the sender id, even for own messages, and stays null for
     * an unknown sender.
     */
    private void loadAvatar(boolean convertViewBeingReused) {
        String avatarUrl = null;

        Map<String, ShortUserInfo> userInfoMap = mChatContext.getUserInfo();
        if (userInfoMap == null || userInfoMap.isEmpty()) {
            if (mIsMe) {
                MyInfoBean myInfoBean = mChatContext.getMyInfo();
                if (myInfoBean != null) {
                    avatarUrl = myInfoBean.avatarUrl;
                }
            } else {
                ConvBean convBean = mChatContext.getConvBean();
                if (convBean != null) {
                    avatarUrl = convBean.avatarUrl;
                }
            }
        } else {
            ShortUserInfo userInfo = userInfoMap.get(mMsg.getMsg_from());
            if (userInfo != null) {
                avatarUrl = userInfo.avatar;
            }
        }

        ConvUiHelper.loadAvatar(mContext, avatarUrl, mViewHolder.mAvatarImageView,
                R.dimen.chatui_chat_avatar_size, R.dimen.chatui_chat_avatar_size,
                convertViewBeingReused, mContext);
    }

    /**
     * Example: an own message of type 2 gives "1|t:2", and another user's message of type 2 gives
     * "0|t:2".
     */
    private String getItemTag() {
        return String.format(Locale.US, "%d|t:%d", mIsMe ? 1 : 0, mMsgType);
    }

}
