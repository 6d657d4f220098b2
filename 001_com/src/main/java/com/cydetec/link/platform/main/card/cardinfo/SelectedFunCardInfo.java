/*
 * Card built directly on CardInfo, carrying a list of ConfigItemVo items instead of a data bean.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.alliance.common.model.ConfigItemVo;
import com.cydetec.link.platform.newmain.card.CardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  Function:
 *  A--我的必备X选X卡片
 */
public class SelectedFunCardInfo extends CardInfo {
    // 已选卡片信息
    public List<ConfigItemVo> mSelectedItems = new ArrayList<>();

    // 卡片是否需要显示，有选中的才显示
    @Override
    public boolean isValidCardInfo() {
        // The list starts empty, so a card that is never filled stays invalid; a null list would
        // throw here.
        return !mSelectedItems.isEmpty();
    }
}
