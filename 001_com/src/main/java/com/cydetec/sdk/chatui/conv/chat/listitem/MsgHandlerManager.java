/*
 * Hands out reusable chat row handlers, keeping a bounded pool per message type for each side:
 * left for others' messages and right for the user's own. obtain takes a pooled handler if one is
 * free and otherwise asks the factory for a new one, and recycle returns a handler to its pool.
 * Pools start empty; the sizes only cap how many released handlers are kept. Pool keys must match
 * the factory's registrations, including external types, which both classes read from
 * ExternalMsgHandlerManager at construction.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.util.Pools;
import android.util.SparseArray;

/**
 * Pools.SimplePool does no locking, so all calls are expected on the UI thread.
 */
@UiThread
public class MsgHandlerManager implements IMsgHandlerManager {

    /**
     * Maximum number of idle handlers kept per side for each type; any number can be created, but
     * extras are dropped on recycle.
     */
    private static final int TEXT_MSG_CACHED_HANDLER_SIZE = 10;
    private static final int EMOTICON_GIF_MSG_CACHED_HANDLER_SIZE = 8;
    private static final int IMG_MSG_CACHED_HANDLER_SIZE = 4;
    private static final int SECOND_HAND_HOUSE_MSG_CACHED_HANDLER_SIZE = 3;
    private static final int NEW_HOUSE_MSG_CACHED_HANDLER_SIZE = 3;
    private static final int URL_CARD_MSG_CACHED_HANDLER_SIZE = 4;
    private static final int SCHEDULE_CARD_MSG_CACHED_HANDLER_SIZE = 4;
    private static final int AUTO_REPLY_MSG_CACHED_HANDLER_SIZE = 3;
    private static final int IMG_SET_MSG_CACHED_HANDLER_SIZE = 4;
    private static final int PUBLIC_CARD_CACHED_HANDLER_SIZE = 3;
    private static final int COMMUNITY_CARD_MSG_CACHED_HANDLER_SIZE = 3;
    private static final int UNKNOWN_TYPE_MSG_CACHED_HANDLER_SIZE = 4;
    private static final int RICH_TEXT_MSG_CACHED_HANDLER_SIZE = 10;
    private static final int SECRET_CARD_CACHED_HANDLER_SIZE = 4;


    private final SparseArray<Pools.Pool<MsgItemHandler>> mLeftMsgHandlerPools = new SparseArray<>();
    private final SparseArray<Pools.Pool<MsgItemHandler>> mRightMsgHandlerPools = new SparseArray<>();

    private final MsgHandlerFactory mMsgHandlerFactory;

    public MsgHandlerManager(@NonNull MsgHandlerParam msgHandlerParam) {
        mMsgHandlerFactory = new MsgHandlerFactory(msgHandlerParam);

        initMsgHandlerPoolOfType(-1, TEXT_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(109, EMOTICON_GIF_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(-2, IMG_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(1, SECOND_HAND_HOUSE_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(6, NEW_HOUSE_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(99, URL_CARD_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(5, SCHEDULE_CARD_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(105, AUTO_REPLY_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(7, COMMUNITY_CARD_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(0, UNKNOWN_TYPE_MSG_CACHED_HANDLER_SIZE);
        initMsgHandlerPoolOfType(120, RICH_TEXT_MSG_CACHED_HANDLER_SIZE);

        // These three types get a left pool only, matching the factory, which registers them only
        // on the left side.
        addMsgTypeHandler(mLeftMsgHandlerPools, 211, IMG_SET_MSG_CACHED_HANDLER_SIZE);
        addMsgTypeHandler(mLeftMsgHandlerPools, 310, PUBLIC_CARD_CACHED_HANDLER_SIZE);
        addMsgTypeHandler(mLeftMsgHandlerPools, 320, SECRET_CARD_CACHED_HANDLER_SIZE);

        addExternalMsgTypeHandlers();
    }

    private void initMsgHandlerPoolOfType(int msgType, int cachedHandlerSize) {
        addMsgTypeHandler(mLeftMsgHandlerPools, msgType, cachedHandlerSize);
        addMsgTypeHandler(mRightMsgHandlerPools, msgType, cachedHandlerSize);
    }

    /**
     * SimplePool's constructor throws IllegalArgumentException for a size of zero or less, so an
     * external bean's cached size must be positive.
     */
    private static void addMsgTypeHandler(SparseArray<Pools.Pool<MsgItemHandler>> pool, int msgType, int cachedHandlerSize) {
        pool.put(msgType, new Pools.SimplePool<MsgItemHandler>(cachedHandlerSize));
    }

    private void addExternalMsgTypeHandlers() {
        final ExternalMsgHandlerManager manager = ExternalMsgHandlerManager.getInstance();
        for (ExternalMsgHandlerManager.MsgHandlerBean bean : manager.getLeftList()) {
            addMsgTypeHandler(mLeftMsgHandlerPools, bean.msgType, bean.mCachedHandlerSize);
        }
        for (ExternalMsgHandlerManager.MsgHandlerBean bean : manager.getRightList()) {
            addMsgTypeHandler(mRightMsgHandlerPools, bean.msgType, bean.mCachedHandlerSize);
        }
    }

    @Nullable
    @Override
    public MsgItemHandler obtain(int msgType, boolean isFromMe) {
        final Pools.Pool<MsgItemHandler> handlerPool = getHandlerPool(msgType, isFromMe);
        if (handlerPool == null) {
            return null;
        } else {
            final MsgItemHandler msgItemHandler = handlerPool.acquire();
            return msgItemHandler != null ? msgItemHandler
                    : mMsgHandlerFactory.newMsgHandler(msgType, isFromMe);
        }
    }

    @Override
    public void recycle(int msgType, boolean isFromMe, @Nullable MsgItemHandler msgItemHandler) {
        final Pools.Pool<MsgItemHandler> handlerPool = getHandlerPool(msgType, isFromMe);
        if (handlerPool != null) {
            handlerPool.release(msgItemHandler);
        }
    }

    @Nullable
    private Pools.Pool<MsgItemHandler> getHandlerPool(int msgType, boolean isFromMe) {
        final SparseArray<Pools.Pool<MsgItemHandler>> pool =
                isFromMe ? mRightMsgHandlerPools : mLeftMsgHandlerPools;
        return pool.get(msgType);
    }
}
