/*
 * Base for handlers of other users' messages, which passes isMe false so BaseMsgHandler inflates
 * the left-hand row layout.
 */
package com.cydetec.sdk.chatui.conv.chat.listitem;

import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.cydetec.nuwa.Hack;

public abstract class BaseLeftMsgHandler<HolderType extends BaseLeftViewHolder>
        extends BaseMsgHandler<HolderType> {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseLeftMsgHandler(@NonNull MsgHandlerParam param, @LayoutRes int detailLayoutResId) {
        super(param, detailLayoutResId, false);
    }

    /**
     * Does nothing here; subclasses still call super to satisfy CallSuper.
     */
    @CallSuper
    @Override
    protected void bindView() {

    }

}
