package com.cydetec.link.platform.main.card.cardinfo;

import com.prinono.libbusiness.model.ListVo;
import com.cydetec.link.platform.main.card.BannerCardBean;

/**
 * Function:
 * A--banner顶部广告
 */
public class BannerCardInfo extends MainPageCardInfo<ListVo<BannerCardBean>> {
}
