/*
 * Receives click and long-click events for system, subscription and folded official-account rows
 * in the conversation list. It also supplies the optional configuration for that list, which is
 * returned as null when absent.
 */
package com.cydetec.sdk.chatui.dependency;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.conv.bean.officialaccount.ConvListOfficialAccountConfigBean;
import com.cydetec.sdk.chatui.conv.convlist.ConvListFoldedAccountBean;
import com.cydetec.sdk.chatui.conv.convlist.ConvListSubscriptionAccountBean;
import com.cydetec.sdk.chatui.conv.convlist.ConvListSystemAccountBean;

public interface IConvListOfficialAccountDependency {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void onOfficialAccountItemClicked(@NonNull Context context, @NonNull ConvListSystemAccountBean account,
            @NonNull View view);

    boolean onSystemAccountItemLongClick(@NonNull Context context, @NonNull ConvListSystemAccountBean account,
            @NonNull View view);

    boolean onSubscriptionAccountItemLongClick(@NonNull Context context,
            @NonNull ConvListSubscriptionAccountBean account, @NonNull View view);

    /**
     * The folded-account handlers leave the account, and for clicks the view, unannotated.
     * Implementations cannot rely on a non-null contract for those arguments.
     */
    void onFoldedAccountItemClicked(@NonNull Context context, ConvListFoldedAccountBean account, View view);

    boolean onFoldedAccountItemLongClick(@NonNull Context context, ConvListFoldedAccountBean account, @NonNull View view);

    /**
     * 获取公众号列表配置项
     */
    @Nullable
    ConvListOfficialAccountConfigBean getOfficialAccountConfig();
}
