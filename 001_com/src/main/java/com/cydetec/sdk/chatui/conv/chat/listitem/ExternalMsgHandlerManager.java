/*
 * Holds the handler factories that host code registers for its own message types, as a single
 * process-wide instance. registerHandler wraps each factory, with its type, side and cache size,
 * in a MsgHandlerBean and stores it in one of two SparseArrays keyed by message type: mRightList
 * for isMe messages and mLeftList for the rest. getLeftList and getRightList turn those arrays
 * into lists. Every access to the arrays happens under the instance lock, so registration and
 * reads from different threads do not interleave.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.util.SparseArray;

import com.cydetec.sdk.common.util.java.CollectionTools;
import com.cydetec.sdk.common.util.java.Objects;

import java.util.List;

/**
 * 业务方自定义的msg handler仓库，每种消息类型对应一个工厂
 */
public class ExternalMsgHandlerManager {

    /**
     * One registration; mCachedHandlerSize has already been raised to at least 1 by
     * registerHandler.
     */
    static class MsgHandlerBean {
        final int msgType;
        final boolean mIsMe;
        final int mCachedHandlerSize;
        final INewMsgHandler mINewMsgHandler;

        MsgHandlerBean(int msgType, boolean isMe, int cachedHandlerSize, @NonNull INewMsgHandler iNewMsgHandler) {
            this.msgType = msgType;
            mIsMe = isMe;
            mCachedHandlerSize = cachedHandlerSize;
            mINewMsgHandler = iNewMsgHandler;
        }
    }


    private final SparseArray<MsgHandlerBean> mLeftList = new SparseArray<>();
    private final SparseArray<MsgHandlerBean> mRightList = new SparseArray<>();


    public static ExternalMsgHandlerManager getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        static ExternalMsgHandlerManager sInstance = new ExternalMsgHandlerManager();
    }

    private ExternalMsgHandlerManager() {
    }

    /**
     * 注册外部消息处理器
     *
     * @param msgType         消息类型
     * @param isMe            消息属于我还是对方
     * @param iNewMsgHandler  新消息工厂
     * @param cachedViewCount 保存多少个用完的MsgItemHandler，用于节省创建对象的资源
     */
    public void registerHandler(
            int msgType,
            boolean isMe,
            @NonNull INewMsgHandler iNewMsgHandler,
            @Size(min = 1) int cachedViewCount) {

        Objects.requireNonNull(iNewMsgHandler);
        // The @Size hint is not checked at runtime, so a count such as 0 or -5 is raised to 1
        // here.
        cachedViewCount = Math.max(1, cachedViewCount);

        MsgHandlerBean bean = new MsgHandlerBean(msgType, isMe, cachedViewCount, iNewMsgHandler);

        // A second registration for the same type and side replaces the earlier bean, because
        // SparseArray.put overwrites an existing key.
        synchronized (this) {
            if (isMe) {
                mRightList.put(msgType, bean);
            } else {
                mLeftList.put(msgType, bean);
            }
        }
    }

    /**
     * The conversion runs while holding the lock, so it never overlaps a registerHandler call.
     */
    synchronized List<MsgHandlerBean> getLeftList() {
        return CollectionTools.sparseArrayToList(mLeftList);
    }

    synchronized List<MsgHandlerBean> getRightList() {
        return CollectionTools.sparseArrayToList(mRightList);
    }
}
