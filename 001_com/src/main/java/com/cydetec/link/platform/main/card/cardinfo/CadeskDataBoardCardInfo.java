/*
 * Main page card holding a DataBoardCardBean, plus a public isResumeUpdate flag.
 */
package com.cydetec.link.platform.main.card.cardinfo;

import com.cydetec.link.platform.main.model.DataBoardCardBean;

public class CadeskDataBoardCardInfo extends MainPageCardInfo<DataBoardCardBean> {
    public boolean isResumeUpdate;
}
