/*
 * Main page card whose inherited data field holds a ShopQuanYiCardBean.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.ShopQuanYiCardBean;

public class ShopQuanYiCardInfo extends MainPageCardInfo<ShopQuanYiCardBean> {

}
