package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.BroadcastCardBean;

/**
 * Function:
 * A-- 成交播报
 */
public class DealNewsCardInfo extends MainPageCardInfo<BroadcastCardBean> {
}
