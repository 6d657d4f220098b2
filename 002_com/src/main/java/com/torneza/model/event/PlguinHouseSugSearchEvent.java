/*
 * Holds a house-search action type, a keyword and an extra string, all fixed by the constructor;
 * only the type and keyword have getters.
 */
package com.torneza.model.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 插件房源相关数据传递 event
 */

public class PlguinHouseSugSearchEvent {

    private int mEventType;
    private String mKeyWord;
    private String mExt;

    // event type
    public static final int HOUSE_SUG_EVENT = 1;
    public static final int HOUSE_SEARCH_EVENT = 2;
    public static final int HOUSE_HISTORY_EVENT = 3;
    public static final int HOUSE_NEW_ITEM_CLICK_EVENT = 4;

    /**
     * Source-retained, so it only drives lint checks on the constructor's type argument; it lists
     * types 1 to 3 and leaves 4 out.
     */
    @IntDef({
            HOUSE_SUG_EVENT,
            HOUSE_SEARCH_EVENT,
            HOUSE_HISTORY_EVENT})
    @Retention(RetentionPolicy.SOURCE)
    private @interface EventType {
    }

    public PlguinHouseSugSearchEvent(@EventType int type, String keyWord, String ext) {
        this.mEventType = type;
        this.mKeyWord = keyWord;
        this.mExt = ext;
    }

    public int getEventType() {
        return mEventType;
    }

    public String getKeyWord() {
        return mKeyWord;
    }
}
