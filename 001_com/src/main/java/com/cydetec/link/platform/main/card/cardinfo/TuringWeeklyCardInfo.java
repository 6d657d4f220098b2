/*
 * Main page card whose inherited data field holds a TuringWeeklyCardBean.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.TuringWeeklyCardBean;

public class TuringWeeklyCardInfo extends MainPageCardInfo<TuringWeeklyCardBean> {
}
