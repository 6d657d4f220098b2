/*
 * Declares the callbacks through which the list presenter reports a loaded page together with its
 * request type, or reports a failed load.
 */
package com.torneza.newlink.ui.shangji.qiangdan;

import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.ui.shangji.qiangdan.bean.QiangdanListResponseBean;

public class QiangdanLibraryContract {

    interface View extends BaseView {
        void onResponseSuccess(QiangdanListResponseBean dataList, int type);

        void onResponseFail(boolean isEmpty);
    }

}
