/*
 * Declares the search contract: perform a search for a possibly null keyword, or clear the current
 * results.
 */
package com.cydetec.sdk.chatui.conv.search;

import android.support.annotation.Nullable;

import com.cydetec.nuwa.Hack;

public interface ISearchConversation {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void performSearch(@Nullable String keyword);

    void clearSearchResult();
}
