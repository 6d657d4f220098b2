/*
 * Plain feed entry that implements IFeedItemView by returning its public fields, so
 * OfficialFeedItemAdapter can render it. The field is called schema, and getScheme returns it.
 */
package com.torneza.newlink.ui.shangji.model;

import com.torneza.newlink.ui.shangji.official.IFeedItemView;

public class IMFeedItemModel implements IFeedItemView {

    public String title;
    public String content;
    public String schema;
    /**
     * Seconds: the adapter multiplies this by 1000, and a value of zero or less shows no time.
     */
    public long time;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getScheme() {
        return schema;
    }

    @Override
    public long getTime() {
        return time;
    }
}
