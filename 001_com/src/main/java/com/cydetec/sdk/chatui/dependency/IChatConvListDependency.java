/*
 * Declares conversation-list hooks: click and long-click on chat or group rows, each given the
 * conversation and row view, plus a factory for the view shown when the list has no data.
 */
package com.cydetec.sdk.chatui.dependency;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.im.bean.ConvBean;

/**
 * chat 会话列表相关
 */
public interface IChatConvListDependency {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void onConvListChatAndGroupItemClick(@NonNull Context context,
                                         @NonNull ConvBean conv,
                                         @NonNull View convItemView);

    /**
     * The returned boolean is passed back unchanged by ChatUiBusinessDependencyProxy.
     */
    boolean onConvListChatAndGroupItemLongClick(@NonNull Context context,
                                                @NonNull ConvBean conv,
                                                @NonNull View convItemView);

    /**
     * dataSource is a plain int that the proxy forwards untouched.
     */
    View getNoDataView(@NonNull Context context,
                       @NonNull ViewGroup rootView,
                       boolean attachToRoot,
                       int dataSource);
}
