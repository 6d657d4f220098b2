package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.NewNoticeCardBean;

/**
 *  Function:
 *  A-- 最新公告
 */
public class NewNoticeCardInfo extends MainPageCardInfo<NewNoticeCardBean> {
}
