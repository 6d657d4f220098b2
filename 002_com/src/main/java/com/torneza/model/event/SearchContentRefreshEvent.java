/*
 * Carries a search keyword and a resold-mode flag as public fields set by the constructor.
 */
package com.torneza.model.event;

public class SearchContentRefreshEvent {

    public boolean isResoldMode;

    /**
     * 关键字
     */
    public String keyWord;

    public SearchContentRefreshEvent(boolean isResoldMode, String keyWord) {
        this.isResoldMode = isResoldMode;
        this.keyWord = keyWord;
    }
}
