/*
 * Card built directly on CardInfo that keeps a ConfigItemVo list, starting empty, and does not
 * override the validity check.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.alliance.common.model.ConfigItemVo;
import com.cydetec.link.platform.newmain.card.CardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  Function:
 *  A--我的必备TOP5卡片
 */
public class TopFiveFunCardInfo extends CardInfo {
    public List<ConfigItemVo> mTopFiveItems = new ArrayList<>();
}
