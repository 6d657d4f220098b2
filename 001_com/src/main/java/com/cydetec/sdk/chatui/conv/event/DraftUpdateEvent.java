/*
 * Carries one draft change as an action code plus an optional DraftBean; the constructor sets both
 * public fields and toString prints them.
 */
package com.cydetec.sdk.chatui.conv.event;

import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.im.bean.DraftBean;

public class DraftUpdateEvent {

    public static final int ACTION_NONE = 1;

    public static final int ACTION_DELETE_DRAFT = 2;
    public static final int ACTION_SET_DRAFT = 3;

    /**
     * The default 0 matches none of the ACTION constants, but the constructor always overwrites
     * it.
     */
    public int action = 0;

    public DraftBean draftBean;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DraftUpdateEvent(int action, @Nullable DraftBean draftBean) {
        this.action = action;
        this.draftBean = draftBean;
    }

    @Override
    public String toString() {
        return "DraftUpdateEvent{" +
                "action=" + action +
                ", draftBean=" + draftBean +
                '}';
    }
}
