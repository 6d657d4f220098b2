/*
 * Merges the eight chat UI callback contracts into one type, so one object can serve user info,
 * official accounts, function items, message actions, top bar, settings, title bar and
 * conversation list.
 */
package com.cydetec.sdk.chatui.dependency;

import com.cydetec.nuwa.Hack;

public interface IChatUiBusinessDependency extends IChatUserInfoDependency, IConvListOfficialAccountDependency,
        IChatFunctionItemDependency, IChatMsgOperationDependency, IChatActivityTopBarDependency,
        IChatSettingsDependency, IChatTitleBarDependency, IChatConvListDependency {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }
}
