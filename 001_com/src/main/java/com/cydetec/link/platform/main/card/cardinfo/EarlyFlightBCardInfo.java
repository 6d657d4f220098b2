/*
 * Main page card holding an EarlyFlightCardBean, without the isResumeUpdate flag.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.EarlyFlightCardBean;

public class EarlyFlightBCardInfo extends MainPageCardInfo<EarlyFlightCardBean> {
}
