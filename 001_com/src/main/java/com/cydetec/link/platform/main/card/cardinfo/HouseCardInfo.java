/*
 * Main page card whose inherited data field holds a HouseInfoBean.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.HouseInfoBean;

public class HouseCardInfo extends MainPageCardInfo<HouseInfoBean> {
}
