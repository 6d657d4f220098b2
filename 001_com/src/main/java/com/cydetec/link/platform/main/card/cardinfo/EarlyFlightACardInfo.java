/*
 * Main page card holding an EarlyFlightCardBean, plus a public isResumeUpdate flag.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.EarlyFlightCardBean;

public class EarlyFlightACardInfo extends MainPageCardInfo<EarlyFlightCardBean> {
    public boolean isResumeUpdate;
}
