/*
 * Main page card whose inherited data field holds a ReadingCardBean.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.ReadingCardBean;

public class ReadingCardInfo extends MainPageCardInfo<ReadingCardBean> {
}
