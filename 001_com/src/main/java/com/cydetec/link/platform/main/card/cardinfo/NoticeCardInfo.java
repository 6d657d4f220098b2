package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.NoticeFeedCardBean;

/**
 *  Function:
 *  A-- 公告
 */
public class NoticeCardInfo extends MainPageCardInfo<NoticeFeedCardBean> {
}
