package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.newmain.card.CardInfo;
import com.cydetec.link.platform.newmain.model.FeedCardsVo;

/**
 *  Function:
 *  A--首页卡片数据
 */
public class MainPageCardInfo<D> extends CardInfo {
    // 卡片所需数据
    public D data;
    // 后台下发卡片信息
    public FeedCardsVo feedCardsVo;
}
