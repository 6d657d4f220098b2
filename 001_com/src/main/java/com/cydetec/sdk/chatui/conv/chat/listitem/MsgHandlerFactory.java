/*
 * Builds chat message row handlers on demand from two lookup tables keyed by message type: one for
 * messages from the current user (right) and one for everyone else's (left). The constructor fills
 * the tables with built-in handler creators first and then with externally registered ones, so an
 * external creator for an existing type replaces the built-in one. MsgHandlerManager creates one
 * factory and calls newMsgHandler only when its pool for that type and side has no free handler.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.NonNull;
import android.util.SparseArray;

class MsgHandlerFactory {

    /**
     * Maps message type to the creator used when isFromMe is false; some types exist only here, so
     * messages of those types from the user get no handler.
     */
    private final SparseArray<INewMsgHandler> mLeftMsgHandlerFactory = new SparseArray<>();
    private final SparseArray<INewMsgHandler> mRightMsgHandlerFactory = new SparseArray<>();

    /**
     * Every handler this factory creates receives this same instance.
     */
    private final MsgHandlerParam mMsgHandlerParam;

    /**
     * Order matters: external registrations run after the built-ins so they win on a duplicate
     * type key, because SparseArray.put replaces an existing entry.
     */
    MsgHandlerFactory(@NonNull MsgHandlerParam msgHandlerParam) {
        mMsgHandlerParam = msgHandlerParam;
        initSdkMsgHandlerTypes();
        addExternalMsgHandlers();
    }

    /**
     * Picks the right-side table for the user's own messages and the left one otherwise, then
     * builds a fresh handler on each call; nothing is cached here. Returns null when the chosen
     * table has no entry for msgType, e.g. newMsgHandler(211, true) is null because 211 is
     * registered only on the left.
     */
    MsgItemHandler newMsgHandler(int msgType, boolean isFromMe) {
        final SparseArray<INewMsgHandler> factoryArray = isFromMe ? mRightMsgHandlerFactory : mLeftMsgHandlerFactory;
        final INewMsgHandler newMsgHandler = factoryArray.get(msgType);
        return newMsgHandler == null ? null : newMsgHandler.newHandler(mMsgHandlerParam);
    }


    ///////////////////// 以下是sdk内部的消息类型 /////////////////////

    private void initSdkMsgHandlerTypes() {
        // Most types below get a left and a right creator; each entry must stay in step with the
        // pool MsgHandlerManager creates for the same type and side, otherwise obtain returns null
        // for that type.
        mLeftMsgHandlerFactory.put(-1, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftTextMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(-1, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightTextMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(109, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftGifEmoticonMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(109, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightGifEmoticonMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(-2, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftImageMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(-2, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightImageMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(1, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftSecondHandHouseMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(1, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightSecondHandHouseMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(6, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftNewHouseMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(6, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightNewHouseMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(99, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftUrlCardMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(99, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightUrlCardMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(5, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftScheduleCardMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(5, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightScheduleCardMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(105, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftAutoReplyMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(105, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightAutoReplyMsgHandler(msgHandlerParam);
            }
        });

        // Types 211, 310 and 320 get only a left-side creator, so a message of these types flagged
        // as from the user has no handler.
        mLeftMsgHandlerFactory.put(211, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftImageSetMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(310, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new PublicCardMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(320, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new SecretCardMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(7, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftCommunityCardMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(7, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightCommunityCardMsgHandler(msgHandlerParam);
            }
        });

        // Type 0 is registered like any other key; newMsgHandler does not fall back to it for
        // unregistered types, which still yield null.
        mLeftMsgHandlerFactory.put(0, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftUnknownMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(0, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightUnknownMsgHandler(msgHandlerParam);
            }
        });

        mLeftMsgHandlerFactory.put(120, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new LeftRichTextMsgHandler(msgHandlerParam);
            }
        });
        mRightMsgHandlerFactory.put(120, new INewMsgHandler() {
            @Override
            public MsgItemHandler newHandler(@NonNull MsgHandlerParam msgHandlerParam) {
                return new RightRichTextMsgHandler(msgHandlerParam);
            }
        });
    }

    /**
     * Reads the external registry once, at construction, so beans added to it later are not seen
     * by this factory. Each bean's creator is stored under its msgType in that side's table and
     * overwrites any earlier entry for that type, whether a built-in one or a previous bean with
     * the same type.
     */
    private void addExternalMsgHandlers() {
        final ExternalMsgHandlerManager manager = ExternalMsgHandlerManager.getInstance();
        for (ExternalMsgHandlerManager.MsgHandlerBean bean : manager.getLeftList()) {
            mLeftMsgHandlerFactory.put(bean.msgType, bean.mINewMsgHandler);
        }
        for (ExternalMsgHandlerManager.MsgHandlerBean bean : manager.getRightList()) {
            mRightMsgHandlerFactory.put(bean.msgType, bean.mINewMsgHandler);
        }
    }
}
