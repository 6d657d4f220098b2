package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.RankListCardBean;

/**
 *  Function:
 *  A--我的排行
 */
public class RankingListCardInfo extends MainPageCardInfo<RankListCardBean> {
}
