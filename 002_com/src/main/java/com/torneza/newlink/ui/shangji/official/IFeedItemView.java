package com.torneza.newlink.ui.shangji.official;

/**
 * 公众号接口item统一接口
 */

public interface IFeedItemView {
    String getTitle();

    String getContent();

    String getScheme();

    long getTime();
}
