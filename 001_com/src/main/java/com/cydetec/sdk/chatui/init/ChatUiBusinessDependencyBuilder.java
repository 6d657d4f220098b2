/*
 * Collects separate chat UI callback implementations through setters and merges them into one
 * IChatUiBusinessDependency by passing all of them to ChatUiBusinessDependencyProxy. Only the
 * user-info dependency is required; the other seven may stay null and are handed on as null.
 * Setters may be called in any order and more than once, and the last value set wins.
 */
package com.cydetec.sdk.chatui.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.dependency.ChatUiBusinessDependencyProxy;
import com.cydetec.sdk.chatui.dependency.IChatActivityTopBarDependency;
import com.cydetec.sdk.chatui.dependency.IChatConvListDependency;
import com.cydetec.sdk.chatui.dependency.IChatFunctionItemDependency;
import com.cydetec.sdk.chatui.dependency.IChatMsgOperationDependency;
import com.cydetec.sdk.chatui.dependency.IChatSettingsDependency;
import com.cydetec.sdk.chatui.dependency.IChatTitleBarDependency;
import com.cydetec.sdk.chatui.dependency.IChatUiBusinessDependency;
import com.cydetec.sdk.chatui.dependency.IChatUserInfoDependency;
import com.cydetec.sdk.chatui.dependency.IConvListOfficialAccountDependency;
import com.cydetec.sdk.common.util.java.Objects;

public class ChatUiBusinessDependencyBuilder {

    /**
     * Set by setChatUserInfoDependency. It is the only field build checks for null.
     */
    private IChatUserInfoDependency mIChatUserInfoDependency;
    private IConvListOfficialAccountDependency mIConvListOfficialAccountDependency;
    private IChatFunctionItemDependency mIChatFunctionItemDependency;
    private IChatMsgOperationDependency mIChatMsgOperationDependency;
    private IChatActivityTopBarDependency mIChatActivityTopBarDependency;
    private IChatSettingsDependency mIChatSettingsDependency;
    private IChatTitleBarDependency mIChatTitleBarDependency;
    private IChatConvListDependency mIChatConvListDependency;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passing null here, or never calling this, makes the requireNonNull check in build reject the
     * build.
     */
    public void setChatUserInfoDependency(@NonNull IChatUserInfoDependency dependency) {
        mIChatUserInfoDependency = dependency;
    }

    /**
     * Like the other optional setters, passing null clears any earlier value and the proxy then
     * receives null for this contract.
     */
    public void setConvListOfficialAccountDependency(@Nullable IConvListOfficialAccountDependency dependency) {
        mIConvListOfficialAccountDependency = dependency;
    }

    public void setChatFunctionItemDependency(@Nullable IChatFunctionItemDependency dependency) {
        mIChatFunctionItemDependency = dependency;
    }


    public void setChatMsgOperationDependency(@Nullable IChatMsgOperationDependency dependency) {
        mIChatMsgOperationDependency = dependency;
    }

    public void setChatActivityTopBarDependency(@Nullable IChatActivityTopBarDependency dependency) {
        mIChatActivityTopBarDependency = dependency;
    }

    public void setChatSettingsDependency(@Nullable IChatSettingsDependency dependency) {
        mIChatSettingsDependency = dependency;
    }

    public void setChatTitleBarDependency(@Nullable IChatTitleBarDependency dependency) {
        mIChatTitleBarDependency = dependency;
    }

    public void setChatConvListDependency(@Nullable IChatConvListDependency dependency) {
        mIChatConvListDependency = dependency;
    }

    /**
     * Each call creates a new proxy from the current field values. A setter called afterwards
     * changes only the builder, not proxies already built.
     */
    public IChatUiBusinessDependency build() {
        // The user-info dependency is the only field checked here; the other seven arguments may
        // reach the proxy as null.
        Objects.requireNonNull(mIChatUserInfoDependency);
        return new ChatUiBusinessDependencyProxy(mIChatUserInfoDependency, mIConvListOfficialAccountDependency,
                mIChatFunctionItemDependency, mIChatMsgOperationDependency, mIChatActivityTopBarDependency,
                mIChatSettingsDependency, mIChatTitleBarDependency, mIChatConvListDependency);
    }
}
