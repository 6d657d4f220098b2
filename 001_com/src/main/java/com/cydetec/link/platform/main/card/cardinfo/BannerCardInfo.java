package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.alliance.common.model.ListVo;
import com.cydetec.link.platform.main.card.BannerCardBean;

/**
 * Function:
 * A--banner顶部广告
 */
public class BannerCardInfo extends MainPageCardInfo<ListVo<BannerCardBean>> {
}
