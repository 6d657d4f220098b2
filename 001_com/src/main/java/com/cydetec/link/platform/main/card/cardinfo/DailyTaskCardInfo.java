/*
 * Main page card whose inherited data field holds a DailyTaskCardBean.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.DailyTaskCardBean;

public class DailyTaskCardInfo extends MainPageCardInfo<DailyTaskCardBean> {
}
