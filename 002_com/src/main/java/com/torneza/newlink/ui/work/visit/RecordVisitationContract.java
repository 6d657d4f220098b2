/*
 * Pairs the visit-entry view, which loads Result data and gets the submit outcome as a flag and
 * message, with its presenter.
 */
package com.torneza.newlink.ui.work.visit;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.IBaseLoadView;
import com.torneza.newlink.libcore.model.response.Result;

public interface RecordVisitationContract {
    interface View extends IBaseLoadView<Result> {
        void onSubmitResult(boolean success, String msg);
    }

    interface Present extends BasePresenter<View> {
    }
}
